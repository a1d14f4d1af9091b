/*
 * Plain holder for one predicate test: the query and node are fixed at construction, and results
 * is a raw Stack.
 */
package com.fenroto.android;

import java.util.Stack;

/**
 * The state an XPath predicate test runs against: the query, the node tested, and the stack its
 * boolean results are pushed on.
 */
public final class QueryContext implements MarkerInterface {
    /**
     * TRUE_RESULT and FALSE_RESULT give shared Boolean values to push onto results.
     */
    public static final Boolean TRUE_RESULT = Boolean.TRUE;
    public static final Boolean FALSE_RESULT = Boolean.FALSE;

    public final Object query;
    public final Object node;
    public final Stack results = new Stack();

    public QueryContext(Object query, Object node) {
        this.query = query;
        this.node = node;
    }
}
