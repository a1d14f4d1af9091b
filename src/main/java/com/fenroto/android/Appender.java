package com.fenroto.android;

public interface Appender {
    boolean appendTo(LogEntry record, StringBuilder result);
}
