/*
 * Binds an InviteGuideView to the GuideStepFactory it is given, through BasePresenter.
 */
package com.fenroto.android;

/**
 * Presenter of the invite guide; its model is the GuideStepFactory.
 */
public final class InviteGuidePresenter extends BasePresenter {
    public InviteGuidePresenter(InviteGuideView view, GuideStepFactory model) {
        super(view, model);
    }
}
