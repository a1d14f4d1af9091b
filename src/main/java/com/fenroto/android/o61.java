package com.fenroto.android;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

import okio.Timeout;

/**
 * Stands for okio's Timeout under its obfuscated method names, each handing on to the library:
 * a clearDeadline, b clearTimeout, c deadlineNanoTime, d(nanoTime) sets it, e hasDeadline,
 * f throwIfReached, g(duration, unit) timeout. NONE never times out.
 */
public class o61 extends Timeout {
    public static final o61 NONE = new o61() {
        @Override
        public o61 d(long value) {
            return this;
        }

        @Override
        public void f() {
        }

        @Override
        public o61 g(long duration, TimeUnit unit) {
            return this;
        }
    };

    public o61 a() {
        clearDeadline();
        return this;
    }

    public o61 b() {
        clearTimeout();
        return this;
    }

    public long c() {
        return deadlineNanoTime();
    }

    public o61 d(long value) {
        deadlineNanoTime(value);
        return this;
    }

    public boolean e() {
        return hasDeadline();
    }

    public void f() throws InterruptedIOException {
        try {
            throwIfReached();
        } catch (InterruptedIOException e) {
            throw e;
        } catch (IOException e) {
            throw new InterruptedIOException(e.getMessage());
        }
    }

    public o61 g(long duration, TimeUnit unit) {
        timeout(duration, unit);
        return this;
    }
}
