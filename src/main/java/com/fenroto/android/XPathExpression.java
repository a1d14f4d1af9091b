package com.fenroto.android;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

/**
 * A compiled XPath expression made of a sequence of steps.
 */
public final class XPathExpression {
	/**
	 * If <code>true</code>, this expression is absolute (it starts with '/');
	 * if <code>false</code>, it is relative.
	 */
	public boolean absolute;

	/** The steps of which this expression consists. */
	public Stack steps;

	/**
	 * The string form of this XPathExpression - may be computed on demand
	 * through the {@link #toString() toString()} method.
	 */
	public String expression;

	/**
	 * Keyed by the source string, shared across threads and never evicted.
	 */
	public final static Hashtable CACHE = new Hashtable();

	/**
	 * Parses an <code>XPathExpression</code> from its string representation.
	 * Use {@link #compile(String) compile(String)} to share parsed instances.
	 */
	public XPathExpression(String input) {
		super();
		// getBytes uses the platform default charset.
		InputStreamReader in = new InputStreamReader(new ByteArrayInputStream(input.getBytes()));
		steps = new Stack();
		try {
			expression = input;
			XPathTokenizer tokenizer = new XPathTokenizer(in);
			// Character types are adjusted before the first nextToken so that '/', '.', ':' and
			// '_' tokenize as intended.
			int[] range = tokenizer.charTypes;
			/* '/' and '.' are returned as single-character tokens */
			range['/'] = '/';
			range['.'] = '.';
			/* ':' and '_' are treated as word characters */
			range[':'] = -3;
			range['_'] = -3;
			/* Is this an absolute expression? */
			boolean followingDescendants = false;
			// A leading "//" marks the first step as multi-level; "//a/b" is absolute, with a
			// multi-level first step.
			if (tokenizer.nextToken() == '/') {
				absolute = true;
				if (tokenizer.nextToken() == '/') {
					tokenizer.nextToken();
					followingDescendants = true;
				}
			} else {
				absolute = false;
			}
			XPathStep step = new XPathStep(this, followingDescendants, tokenizer);
			// Each step consumes its own tokens. Afterwards the current token must be '/' or end
			// of input (-1); anything else throws.
			while (true) {
				steps.push(step);
				int token = tokenizer.tokenType;
				if (token == '/') {
					if (tokenizer.nextToken() == '/') {
						tokenizer.nextToken();
						followingDescendants = true;
					} else {
						followingDescendants = false;
					}
					step = new XPathStep(this, followingDescendants, tokenizer);
				} else if (token != -1) {
					// -1 marks the end of the input
					throw new XPathSyntaxException(this, "at end of XPATH expression", tokenizer,
							"end of expression");
				} else {
					break;
				}
			}
		} catch (IOException ex) {
			// The IOException is kept as the root cause.
			XPathSyntaxException error = new XPathSyntaxException(this + " " + ex);
			error.rootCause = ex;
			throw error;
		}
	}

	/** Constructs an unitialized <code>XPathExpression</code>. */
	public XPathExpression() {
		super();
	}

	/**
	 * Compile or get from cache the XPath expression corresponding to the given
	 * string.
	 * The expression is compiled by {@link #XPathExpression(String)
	 * XPathExpression(String)} and
	 * cached for all subsequent invocations.
	 * 
	 * @param input The string to compile into an XPathExpression
	 * @return An XPathExpression that is equivalent to the given string
	 */
	public static XPathExpression compile(String input) {
		XPathExpression expression;
		// The lock is held during parsing, so one string yields one shared instance. Cached
		// instances are shared, so callers must not change their steps.
		synchronized (CACHE) {
			expression = (XPathExpression) CACHE.get(input);
			if (expression == null) {
				expression = new XPathExpression(input);
				CACHE.put(input, expression);
			}

		}
		return expression;
	}

	/**
	 * Copies the steps into a new stack; the string form is recomputed on demand.
	 */
	@Override
	public final Object clone() {
		// Shallow copy: the XPathStep objects are shared with the original.
		XPathStep[] nodes = new XPathStep[steps.size()];
		Enumeration e = steps.elements();
		for (int i = 0; i < nodes.length; ++i)
			nodes[i] = (XPathStep) e.nextElement();

		XPathExpression me = new XPathExpression();
		me.steps = new Stack();
		for (int i = 0; i < nodes.length; ++i) {
			me.steps.addElement(nodes[i]);
		}
		me.absolute = absolute;
		me.expression = null;
		return me;
	}

	/** Converts this XPathExpression into a legible string. */
	@Override
	public final String toString() {
		if (expression != null)
			return expression;
		final Enumeration e = steps.elements();
		StringBuffer sb = new StringBuffer();
		boolean firstElement = true;
		while (e.hasMoreElements()) {
			XPathStep s = (XPathStep) e.nextElement();
			// A '/' goes before every step except the first of a relative expression, doubled for
			// multi-level steps. Absolute steps a (multi-level) and b give "//a/b".
			if (firstElement == false || absolute) {
				sb.append('/');
				if (s.multiLevel == true)
					sb.append('/');
			}
			firstElement = false;
			sb.append(s.toString());
		}
		return expression = sb.toString();
	}
}
