package com.fenroto.android;

/**
 * The main screen as its presenter sees it: a source of the Activity the requests and dialogs
 * run in.
 */
public interface ContextSource extends ContextHolder {
}
