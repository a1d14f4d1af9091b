/*
 * Base of attribute predicates. Subclasses supply the operator text for describe and run the test
 * in evaluate, pushing a result onto the context. The attribute name and integer operand are fixed
 * at construction, and toString gives only the "@name" part.
 */
package com.fenroto.android;

/**
 * An XPath predicate on one attribute of the node, written "@name" followed by the comparison.
 */
public abstract class ComparisonTest {
    public final String attribute;
    public final int value;

    public ComparisonTest(String attribute, int value) {
        this.attribute = attribute;
        this.value = value;
    }

    /** The predicate as written, with the given comparison operator. */
    public abstract String describe(String operator);

    /** Pushes TRUE_RESULT or FALSE_RESULT for the context's node onto its results. */
    public abstract void evaluate(MarkerInterface context) throws EvaluationException;

    @Override
    public String toString() {
        return "@" + attribute;
    }
}
