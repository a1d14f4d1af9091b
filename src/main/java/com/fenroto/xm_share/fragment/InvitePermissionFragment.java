/*
 * Guide step where the user chooses the permission for the invitee. Tapping the guest card stores
 * 3 in guideHelper.data and tapping the admin card stores 2, the same levels that
 * InviteeInformationActivity uses. Each tap also restyles both cards so only the chosen one looks
 * selected. The next button asks the hosting guide activity to show its next step. initData clicks
 * the admin card, so admin is chosen when the step opens.
 */
package com.fenroto.xm_share.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenroto.android.BasePresenter;
import com.fenroto.android.ContextHolder;
import com.fenroto.android.KeyedCallbackMap;
import com.fenroto.base_mvp.activity.FragmentGuideActivity;
import com.fenroto.base_mvp.fragment.BaseGuideFragment;
import com.fenroto.xm_share.R;

/**
 * Description: 权限设置
 */
public class InvitePermissionFragment extends BaseGuideFragment<BasePresenter> implements ContextHolder, View.OnClickListener {

    public RelativeLayout guestLayout;
    public RelativeLayout adminLayout;
    public TextView guestTitle;
    public TextView adminTitle;
    public TextView guestDescription;
    public TextView adminDescription;
    public ImageView guestIcon;
    public ImageView adminIcon;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_invite_permission;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this, new KeyedCallbackMap(0));
    }

    @Override
    public final void initData() {
        // performClick goes through onClick, which sets the admin default (data 2) and its
        // styling. This needs the views from initView to exist.
        adminLayout.performClick();
    }

    @Override
    public final void initView(View rootView) {
        guestTitle = rootView.findViewById(R.id.tv_text1);
        guestDescription = rootView.findViewById(R.id.tv_text11);
        adminTitle = rootView.findViewById(R.id.tv_text2);
        adminDescription = rootView.findViewById(R.id.tv_text22);
        guestLayout = rootView.findViewById(R.id.layout_guest);
        guestIcon = rootView.findViewById(R.id.iv_state1);
        adminLayout = rootView.findViewById(R.id.layout_admin);
        adminIcon = rootView.findViewById(R.id.iv_state2);
        rootView.findViewById(R.id.tv_next).setOnClickListener(this);
        guestLayout.setOnClickListener(this);
        adminLayout.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Assumes guidePresenter is the hosting FragmentGuideActivity; the cast fails for any
        // other type.
        if (v.getId() == R.id.tv_next) {
            ((FragmentGuideActivity) guidePresenter).showGuideStep();
        } else if (v.getId() == R.id.layout_guest) {
            // Guest level 3 is recorded for the later steps of the guide.
            guideHelper.data = 3;
            // The chosen card gets the themed background, white text and the selected icon. The
            // other card goes back to a white background with default text colours.
            guestLayout.setBackgroundResource(R.drawable.bg_theme_r10);
            adminLayout.setBackgroundResource(R.drawable.bg_white_r10);
            guestIcon.setImageResource(R.mipmap.icon_select);
            adminIcon.setImageResource(R.mipmap.icon_unselect);
            guestTitle.setTextColor(getResources().getColor(R.color.white));
            guestDescription.setTextColor(getResources().getColor(R.color.white));
            adminTitle.setTextColor(getResources().getColor(R.color.color_text_default));
            adminDescription.setTextColor(getResources().getColor(R.color.color_bt_text));
        } else if (v.getId() == R.id.layout_admin) {
            // Admin level 2 is recorded, and the styling mirrors the guest branch.
            guideHelper.data = 2;
            adminLayout.setBackgroundResource(R.drawable.bg_theme_r10);
            guestLayout.setBackgroundResource(R.drawable.bg_white_r10);
            adminIcon.setImageResource(R.mipmap.icon_select);
            guestIcon.setImageResource(R.mipmap.icon_unselect);
            adminTitle.setTextColor(getResources().getColor(R.color.white));
            adminDescription.setTextColor(getResources().getColor(R.color.white));
            guestTitle.setTextColor(getResources().getColor(R.color.color_text_default));
            guestDescription.setTextColor(getResources().getColor(R.color.color_bt_text));
        }
    }
}
