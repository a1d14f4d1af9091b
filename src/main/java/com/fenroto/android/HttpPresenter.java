package com.fenroto.android;

/**
 * Presenter of the plain HTTP screens (HttpActivity): holds the screen as its HttpView and the
 * model of its running requests.
 */
public class HttpPresenter extends BasePresenter {
    public HttpPresenter(HttpView view, HttpModel model) {
        super(view, model);
    }
}
