/*
 * Shows an email field, filled from the session email when there is one, and a send card whose
 * click goes to a ClickAction3 with action 19. The text watcher is added after the field is
 * filled, so the saved email does not trigger it. onDestroy sends an activity point with the ad id
 * and then removes the DataCallback field from DeviceControl.
 */
package com.fenroto.android.activity.basics;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.fenroto.android.AdManager;
import com.fenroto.android.ClickAction3;
import com.fenroto.android.DataCallback;
import com.fenroto.android.DeviceControl;
import com.fenroto.android.TextWatcherAdapter;
import com.fenroto.android.UserSession;
import com.fenroto.base_mvp.activity.BaseActivity;

public class EmailTemplateActivity extends BaseActivity {
    public CardView btn_send;
    public final DataCallback data = new DataCallback(1, this);
    public EditText tv_content;
    public TextView tv_send;

    @Override
    public final int getLayoutId() {
        return 2131492919;
    }

    @Override
    public final void initData() {
        setTransparentTitleBar();
        this.btn_send.setOnClickListener(new ClickAction3(19, this));
    }

    @Override
    public final void initView() {
        this.tv_content = (EditText) findViewById(2131296519);
        this.btn_send = (CardView) findViewById(2131297743);
        this.tv_send = (TextView) findViewById(2131297633);
        BaseActivity.setEmptyClickListener(findViewById(2131296361));
        String email = UserSession.getInstance().getEmail();
        // A null or empty session email leaves the field as laid out.
        if (!TextUtils.isEmpty(email)) {
            this.tv_content.setText(email);
        }
        // Added after setText, so only the user's own edits reach this watcher.
        this.tv_content.addTextChangedListener(new TextWatcherAdapter(4, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        DeviceControl.getInstance().sendActivityPoint(4, AdManager.getInstance().getAdId(), null);
        DeviceControl.getInstance().removeListener(this.data);
    }
}
