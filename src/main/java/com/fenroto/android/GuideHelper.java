/*
 * A plain mutable holder for one guide step; every field is public and is set by the code that
 * builds the step list.
 */
package com.fenroto.android;

import com.fenroto.base_mvp.fragment.BaseGuideFragment;

/**
 * One step of a FragmentGuideActivity: its index, the fragment shown, the title, the text of the
 * title bar's right button, and the value the step's fragment collects.
 */
public final class GuideHelper {
    /**
     * The step's position in the guide.
     */
    public int index;
    public BaseGuideFragment fragment;
    public String title;
    public String buttonText;
    /** What the step collected (the invite guide: permission level, devices, e-mail). */
    public Object data;
}
