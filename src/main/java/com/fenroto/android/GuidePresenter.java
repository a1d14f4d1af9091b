package com.fenroto.android;

/**
 * Host of a step-by-step guide (FragmentGuideActivity), as its step fragments see it.
 */
public interface GuidePresenter {
    /** Shows the next step. */
    void showGuideStep();

    /** The guide went back to its start. */
    void onGuideReset();
}
