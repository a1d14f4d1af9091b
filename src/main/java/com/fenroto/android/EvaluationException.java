/*
 * Checked exception for an XPath test that failed on a node; its message is followed by " in " and
 * the query's text.
 */
package com.fenroto.android;

/**
 * An XPath test could not be applied to the node it was given.
 */
public final class EvaluationException extends Exception {
    public EvaluationException(Object query, String message) {
        super(message + " in " + query);
    }
}
