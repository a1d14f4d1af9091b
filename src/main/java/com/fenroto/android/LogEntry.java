/*
 * Holds one content string and compares, hashes and prints the entry by that string alone.
 */
package com.fenroto.android;

public final class LogEntry extends BaseEntity {
    public final String content;
    /**
     * content must not be null, because equals and hashCode call methods on it.
     */
    public LogEntry(String content) {
        this.content = content;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this || (obj instanceof BaseEntity && this.content.equals(((LogEntry) ((BaseEntity) obj)).content));
    }

    @Override
    public final int hashCode() {
        return this.content.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return StringUtils.appendSuffix(new StringBuilder("Log{content="), this.content, "}");
    }
}
