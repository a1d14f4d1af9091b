/*
 * Unchecked parse error. Its second constructor builds the message from where parsing stopped, the
 * tokenizer's current token as describe renders it, and what was expected.
 */
package com.fenroto.android;

/**
 * An XPath expression could not be parsed.
 */
public final class XPathSyntaxException extends RuntimeException {
    /** The failure that stopped the parse, when it was not a syntax error. */
    public Throwable rootCause;

    public XPathSyntaxException(String message) {
        super(message);
    }

    public XPathSyntaxException(XPathExpression xpath, String where, XPathTokenizer tokenizer, String expected) {
        super(where + " got " + tokenizer.describe() + " instead of expected " + expected + " in \"" + xpath + "\"");
    }
}
