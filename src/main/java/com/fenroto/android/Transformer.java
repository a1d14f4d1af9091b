package com.fenroto.android;

/**
 * Maps one {@link TemporalArithmetic} to another.
 */
public interface Transformer {

    /**
     * @param alpha the input value.
     * @return the transformed value.
     */
    TemporalArithmetic transform(TemporalArithmetic alpha);

}
