/*
 * Immutable value that holds one exception's type, reason, stack frames, optional cause record and
 * an overflow count. equals, hashCode and toString each read all five fields.
 */
package com.fenroto.android;

public final class ExceptionRecord extends BaseEntity {
    /**
     * Must not be null, because equals and hashCode call methods on it directly.
     */
    public final String type;
    /**
     * May be null; equals treats two null reasons as equal.
     */
    public final String reason;
    public final FrameList frames;
    /**
     * May be null when there is no cause; a null cause hashes as 0.
     */
    public final BaseEntity causedBy;
    public final int overflowCount;

    public ExceptionRecord(String type, String reason, FrameList frames, BaseEntity causedBy, int overflowCount) {
        this.type = type;
        this.reason = reason;
        this.frames = frames;
        this.causedBy = causedBy;
        this.overflowCount = overflowCount;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity short-circuits. Otherwise every field must match in order, and a null reason or
        // cause equals only null.
        if (obj == this) {
            return true;
        }
        if (obj instanceof BaseEntity) {
            ExceptionRecord exceptionRecord = (ExceptionRecord) obj;
            if (this.type.equals(exceptionRecord.type)) {
                String str = this.reason;
                if (str == null ? exceptionRecord.reason == null : str.equals(exceptionRecord.reason)) {
                    if (this.frames.items.equals(exceptionRecord.frames)) {
                        BaseEntity baseEntity = exceptionRecord.causedBy;
                        BaseEntity baseEntity2 = this.causedBy;
                        if (baseEntity2 == null ? baseEntity == null : baseEntity2.equals(baseEntity)) {
                            if (this.overflowCount == exceptionRecord.overflowCount) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes type, reason, frames, cause and count in that order: each step XORs in the next
        // hash and multiplies by 1000003. A null reason or cause contributes 0.
        int hashCode = (this.type.hashCode() ^ 1000003) * 1000003;
        String str = this.reason;
        int hashCode2 = (((hashCode ^ (str == null ? 0 : str.hashCode())) * 1000003) ^ this.frames.items.hashCode()) * 1000003;
        BaseEntity baseEntity = this.causedBy;
        return ((hashCode2 ^ (baseEntity != null ? baseEntity.hashCode() : 0)) * 1000003) ^ this.overflowCount;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Exception{type=");
        sb.append(this.type);
        sb.append(", reason=");
        sb.append(this.reason);
        sb.append(", frames=");
        sb.append(this.frames);
        sb.append(", causedBy=");
        sb.append(this.causedBy);
        sb.append(", overflowCount=");
        return StringUtils.build(sb, this.overflowCount, "}");
    }
}
