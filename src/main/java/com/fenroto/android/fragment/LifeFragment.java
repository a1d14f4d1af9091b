/*
 * Shows a static page and sizes its top content view to the status bar height; initData loads
 * nothing.
 */
package com.fenroto.android.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenroto.android.DensityUtils;
import com.fenroto.android.R;
import com.fenroto.base_mvp.fragment.BaseFragment;

public class LifeFragment extends BaseFragment {
    public View contentView;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_life;
    }

    @Override
    public final void initView(View rootView) {
        contentView = rootView.findViewById(R.id.content_view);
        // Starts at height 0 and then takes the status bar height, so the view works only as a
        // spacer above the page.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        layoutParams.height = DensityUtils.getStatusBarHeight(rootView.getContext());
        contentView.setLayoutParams(layoutParams);
    }

    @Override
    public final void initData() { }
}
