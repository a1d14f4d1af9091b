/*
 * One action with no arguments and no result, run through execute.
 */
package com.fenroto.android;

public interface Task {
    void execute();
}
