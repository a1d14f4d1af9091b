/*
 * A value object whose equality, hash and text form all cover name, importance and frames.
 */
package com.fenroto.android;

/**
 * A thread in a crash event: its name, its importance and its stack frames.
 */
public final class FrameGroup {
    public final String name;
    public final int importance;
    public final FrameList frames;

    public FrameGroup(String name, Integer importance, FrameList frames) {
        this.name = name;
        // The Integer is unboxed here, so a null importance throws NullPointerException.
        this.importance = importance;
        this.frames = frames;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof FrameGroup)) {
            return false;
        }
        FrameGroup other = (FrameGroup) obj;
        // name and frames must be non-null. frames is a FrameList, so it compares as a list,
        // element by element.
        return this.name.equals(other.name) && this.importance == other.importance && this.frames.equals(other.frames);
    }

    @Override
    public final int hashCode() {
        // Folds each field in with XOR and multiplies by 1000003 between fields, so equal objects
        // always produce equal hashes.
        return (((this.name.hashCode() ^ 1000003) * 1000003 ^ this.importance) * 1000003) ^ this.frames.hashCode();
    }

    @Override
    public final String toString() {
        return "Thread{name=" + this.name + ", importance=" + this.importance + ", frames=" + this.frames + "}";
    }
}
