/*
 * Fragment base for MVP screens that adds public guide presenter and helper fields, null until
 * assigned.
 */
package com.fenroto.base_mvp.fragment;

import com.fenroto.android.BasePresenter;
import com.fenroto.android.GuideHelper;
import com.fenroto.android.GuidePresenter;

public abstract class BaseGuideFragment<T extends BasePresenter> extends MVPFragment<T> {

    public GuidePresenter guidePresenter;
    public GuideHelper guideHelper;
}
