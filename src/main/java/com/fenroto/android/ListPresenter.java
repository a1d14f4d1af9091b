/*
 * Adds only the resetPending flag, which starts false, to BasePresenter; the view and model pass
 * straight through.
 */
package com.fenroto.android;

/**
 * Presenter of a paged list: resetPending asks the next load to start again from the first page
 * (set when the user retries after a failed load).
 */
public class ListPresenter extends BasePresenter {
    public boolean resetPending;

    public ListPresenter(BaseView view, KeyedCallbackMap model) {
        super(view, model);
    }
}
