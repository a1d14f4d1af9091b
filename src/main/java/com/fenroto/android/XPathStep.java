/*
 * Parses one location step from an XPathTokenizer whose current token is already the step's first.
 * The constructor reads the node test, then calls readPredicate when a '[' follows. Both advance
 * the tokenizer themselves, so the caller continues from tokenType. Malformed input throws
 * XPathSyntaxException, naming where parsing stopped and what was expected. toString gives the
 * step back as text.
 */
package com.fenroto.android;

import java.io.IOException;

/**
 * One step of an XPath expression: a node test ("name", "*", ".", "..", or "text()") and an
 * optional predicate. The predicates read are numeric attribute comparisons, [@name&gt;n] and
 * [@name&lt;n]. The tokenizer is left on the token after the step.
 */
public final class XPathStep {
    /** True when the step is preceded by "//" (any depth). */
    public final boolean multiLevel;
    public final String nodeTest;
    /** The predicate, or null. */
    public final ComparisonTest predicate;

    public XPathStep(XPathExpression xpath, boolean multiLevel, XPathTokenizer tokenizer) throws IOException {
        this.multiLevel = multiLevel;
        int token = tokenizer.tokenType;
        // A '.' token followed by a second '.' token makes "..", which then needs its own
        // nextToken. A lone '.' has already advanced onto the following token, so there is no
        // extra call in that branch.
        if (token == '.') {
            if (tokenizer.nextToken() == '.') {
                nodeTest = "..";
                tokenizer.nextToken();
            } else {
                nodeTest = ".";
            }
        } else if (token == '*') {
            nodeTest = "*";
            tokenizer.nextToken();
        } else if (token == XPathTokenizer.TT_WORD) {
            String name = tokenizer.sval;
            // A name followed by '(' must be closed by ')' at once, so "text()" becomes the node
            // test and no arguments are accepted.
            if (tokenizer.nextToken() == '(') {
                if (tokenizer.nextToken() != ')') {
                    throw new XPathSyntaxException(xpath, "after " + name + "(", tokenizer, "')'");
                }
                name = name + "()";
                tokenizer.nextToken();
            }
            nodeTest = name;
        } else {
            throw new XPathSyntaxException(xpath, "at beginning of step", tokenizer, "'.' or '*' or name");
        }
        if (tokenizer.tokenType == '[') {
            predicate = readPredicate(xpath, tokenizer);
        } else {
            predicate = null;
        }
    }

    public static ComparisonTest readPredicate(XPathExpression xpath, XPathTokenizer tokenizer) throws IOException {
        if (tokenizer.nextToken() != '@') {
            throw new XPathSyntaxException(xpath, "at beginning of predicate", tokenizer, "'@'");
        }
        if (tokenizer.nextToken() != XPathTokenizer.TT_WORD) {
            throw new XPathSyntaxException(xpath, "after @", tokenizer, "name");
        }
        String attribute = tokenizer.sval;
        int operator = tokenizer.nextToken();
        if (operator != '>' && operator != '<') {
            throw new XPathSyntaxException(xpath, "after @" + attribute, tokenizer, "'>' or '<'");
        }
        int value;
        int token = tokenizer.nextToken();
        try {
            // sval is null after a one-character token, and the parse of it fails, giving the same
            // "number" error as bad digits.
            value = Integer.parseInt(tokenizer.sval);
        } catch (NumberFormatException | NullPointerException e) {
            throw new XPathSyntaxException(xpath, "after @" + attribute + (char) operator, tokenizer, "number");
        }
        // A quoted number such as '5' is accepted as well as a bare word, because the quote
        // tokenizer leaves the inner text in sval.
        if (token != XPathTokenizer.TT_WORD && token != '\'' && token != '"') {
            throw new XPathSyntaxException(xpath, "after @" + attribute + (char) operator, tokenizer, "number");
        }
        if (tokenizer.nextToken() != ']') {
            throw new XPathSyntaxException(xpath, "at end of predicate", tokenizer, "']'");
        }
        tokenizer.nextToken();
        return new NumericComparisonTest(attribute, value, operator == '>' ? 0 : 1);
    }

    @Override
    public String toString() {
        return predicate == null ? nodeTest : nodeTest + predicate;
    }
}
