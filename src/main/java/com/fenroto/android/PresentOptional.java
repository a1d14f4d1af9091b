/*
 * Holds the value of a present optional; equals and hashCode delegate to the held reference. A
 * null reference therefore makes equals and hashCode throw NullPointerException, and toString
 * prints the value inside "Optional.of(...)".
 */
package com.fenroto.android;

public final class PresentOptional extends Maybe {
    public final Object reference;

    public PresentOptional(Object reference) {
        this.reference = reference;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof PresentOptional) {
            PresentOptional other = (PresentOptional) object;
            return this.reference.equals(other.reference);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.reference.hashCode() + 1502476572;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final Object getValue() {
        return this.reference;
    }

    @Override
    public final String toString() {
        return "Optional.of(" + this.reference + ")";
    }
}
