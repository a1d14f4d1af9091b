/*
 * Static screen with two links, the user agreement and the privacy policy, each handled by
 * PrivacyClickListener with selector 0 or 1, under a transparent title bar.
 */
package com.fenroto.android.activity;

import com.fenroto.android.PrivacyClickListener;
import com.fenroto.android.R;
import com.fenroto.base_mvp.activity.BaseActivity;

public class PrivacyPolicyActivity extends BaseActivity {
    public static final int defaultValue = 0;

    @Override
    public final void initView() {
        findViewById(R.id.toProtocol).setOnClickListener(new PrivacyClickListener(this, 0));
        findViewById(R.id.toPrivacyPolicy).setOnClickListener(new PrivacyClickListener(this, 1));
        setTransparentTitleBar();
        setCenterTitle(R.string.Privacy);
    }

    /**
     * Returns false to BaseActivity's shouldRegisterActivity hook.
     */
    @Override
    public final boolean shouldRegisterActivity() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_privacy_policy;
    }

}
