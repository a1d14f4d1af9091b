/*
 * Value type for one frame. Two frames are equal only when all five fields match, and hashCode and
 * toString use the same five fields.
 */
package com.fenroto.android;

import java.util.Objects;

/**
 * One frame of a thread's stack in a crash report: program counter, symbol, file, offset in the
 * file and how important the frame is to the crash.
 */
public final class StackFrame extends AbstractBase {
    public final long pc;
    public final String symbol;
    public final String file;
    public final long offset;
    public final int importance;

    public StackFrame(long pc, String symbol, String file, long offset, int importance) {
        this.pc = pc;
        this.symbol = symbol;
        this.file = file;
        this.offset = offset;
        this.importance = importance;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StackFrame)) {
            return false;
        }
        StackFrame other = (StackFrame) o;
        // symbol and file may be null, and Objects.equals treats two nulls as equal.
        return this.pc == other.pc && Objects.equals(this.symbol, other.symbol) && Objects.equals(this.file, other.file)
                && this.offset == other.offset && this.importance == other.importance;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal frames hash alike, as HashMap and HashSet need.
        return Objects.hash(this.pc, this.symbol, this.file, this.offset, this.importance);
    }

    @Override
    public String toString() {
        // For example, Frame{pc=4096, symbol=null, file=libc.so, offset=12, importance=1}. Null
        // fields print as null.
        return "Frame{pc=" + this.pc + ", symbol=" + this.symbol + ", file=" + this.file + ", offset=" + this.offset + ", importance=" + this.importance + "}";
    }
}
