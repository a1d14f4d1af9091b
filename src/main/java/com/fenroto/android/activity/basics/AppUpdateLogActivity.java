/*
 * Shows the update log screen with its title and attaches a ClickAction3 listener, with action 1,
 * to a single view.
 */
package com.fenroto.android.activity.basics;

import com.fenroto.android.ClickAction3;
import com.fenroto.base_mvp.activity.BaseActivity;

public class AppUpdateLogActivity extends BaseActivity {

    @Override
    public final int getLayoutId() {
        return 2131492899;
    }

    @Override
    public final void initData() {
        setCenterTitle(2131755943);
        findViewById(2131296418).setOnClickListener(new ClickAction3(1, this));
    }
}
