/*
 * Implements a script function named log that evaluates its arguments in the calling scope and
 * passes a priority, a message and up to three extra strings to the logging service's callback.
 * With one argument, that argument is the message at priority 3. With more, the first is a number
 * mapped to a priority and the second is the message. It always returns the empty value.
 */
package com.fenroto.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogFunction extends NamedFunction {
    public final boolean flushNow;
    public final LoggingService loggingService;
    public final boolean traceEnabled;

    public LogFunction(LoggingService loggingService, boolean traceEnabled, boolean flushNow) {
        super("log");
        this.loggingService = loggingService;
        this.traceEnabled = traceEnabled;
        this.flushNow = flushNow;
    }

    @Override
    public final Value call(Scope evaluationContext, List arguments) {
        int priority;
        ScriptArgs.checkArgumentCount("log", 1, arguments);
        int size = arguments.size();
        Value value = Value.EMPTY_VALUE;
        LoggingService service = this.loggingService;
        if (size == 1) {
            ((RequestCallback) service.callback).dispatchLog(3, ((TaskContext) evaluationContext.context).evaluate(evaluationContext, (Value) arguments.get(0)).asString(), Collections.emptyList(), this.traceEnabled, this.flushNow);
            return value;
        }
        // The first argument selects the log priority, the second is the message.
        switch (ScriptArgs.toInt(((TaskContext) evaluationContext.context).evaluate(evaluationContext, (Value) arguments.get(0)).asNumber())) {
            case 2:
                priority = 4;
                break;
            case 3:
                priority = 1;
                break;
            case 4:
            default:
                priority = 3;
                break;
            case 5:
                priority = 5;
                break;
            case 6:
                priority = 2;
                break;
        }
        String message = ((TaskContext) evaluationContext.context).evaluate(evaluationContext, (Value) arguments.get(1)).asString();
        if (arguments.size() == 2) {
            ((RequestCallback) service.callback).dispatchLog(priority, message, Collections.emptyList(), this.traceEnabled, this.flushNow);
            return value;
        }
        ArrayList arrayList = new ArrayList();
        // Only arguments 2 to 4 are read, so at most three extras pass; with six arguments the
        // last one is never evaluated.
        for (int i = 2; i < Math.min(arguments.size(), 5); i++) {
            arrayList.add(((TaskContext) evaluationContext.context).evaluate(evaluationContext, (Value) arguments.get(i)).asString());
        }
        ((RequestCallback) service.callback).dispatchLog(priority, message, arrayList, this.traceEnabled, this.flushNow);
        return value;
    }
}
