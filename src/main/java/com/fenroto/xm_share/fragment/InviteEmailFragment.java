/*
 * Guide step where the user enters the email address of the person to invite. The tips text is
 * filled with the app name inserted. A click handler on the next button and a text watcher on the
 * email field carry out the step's actions.
 */
package com.fenroto.xm_share.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenroto.android.BasePresenter;
import com.fenroto.android.ClickAction3;
import com.fenroto.android.ContextHolder;
import com.fenroto.android.KeyedCallbackMap;
import com.fenroto.android.TextWatcherAdapter;
import com.fenroto.base_mvp.fragment.BaseGuideFragment;
import com.fenroto.xm_share.R;

/**
 * Description: 添加用户
 */
public class InviteEmailFragment extends BaseGuideFragment<BasePresenter> implements ContextHolder {


    public EditText emailInput;
    public TextView nextButton;
    public TextView tipsText;
    public String email;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_invite_email;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this, new KeyedCallbackMap(0));
    }

    @Override
    public final void initData() {
        // Places the app name into the format placeholder of the share description.
        String tips = String.format(getString(R.string.account_family_guests_share_des), getString(R.string.app_name));
        tipsText.setText(tips);
    }

    @Override
    public final void initView(View rootView) {
        emailInput = rootView.findViewById(R.id.et_email);
        nextButton = rootView.findViewById(R.id.tv_next);
        tipsText = rootView.findViewById(R.id.tv_tips);
        // The listeners are attached here, and tipsText is also assigned here, so initData depends
        // on initView having run first.
        nextButton.setOnClickListener(new ClickAction3(28, this));
        emailInput.addTextChangedListener(new TextWatcherAdapter(6, this));
    }
}
