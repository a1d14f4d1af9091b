/*
 * Handles both buttons of the nickname edit screen, chosen by action. Action 0 opens a confirm
 * dialog whose button texts and colours are paired by position: grey cancel and error-coloured
 * confirm. The dialog's answer goes to ActionCallback 7. Any other action reads the trimmed
 * nickname and, when it is non-empty, closes the keyboard, shows the loading indicator and asks
 * the presenter to save it.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.android.activity.EditTextActivity;

/**
 * Buttons of the edit screen: 0 the delete-account button, which asks first (the answer goes to
 * ActionCallback 7); 1 the save button of the title bar, which saves a non-empty nickname.
 */
public final class EditTextClickListener implements View.OnClickListener {
    public final EditTextActivity activity;
    public final int action;

    public EditTextClickListener(EditTextActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Taps for which ClickThrottle.isFastClick(500) is true are dropped, for both actions.
        if (ClickThrottle.isFastClick(500)) {
            return;
        }
        if (action == 0) {
            DialogBuilder builder = new DialogBuilder();
            builder.title = activity.getString(R.string.share_invite_confirm_title);
            builder.message = activity.getString(R.string.delete_account_confirm_screens);
            builder.buttons = new String[]{activity.getString(R.string.btn_cancel), activity.getString(R.string.btn_confirm)};
            builder.buttonColors = new int[]{activity.getResources().getColor(R.color.colorGrey), activity.getResources().getColor(R.color.color_text_error)};
            ActionSheetDialog dialog = builder.build(activity);
            dialog.listener = new ActionCallback(7, activity, dialog);
            dialog.show();
            return;
        }
        String nickname = activity.editText.getText().toString().trim();
        // A blank or spaces-only entry trims to empty, so a toast is shown and no request is sent.
        if (nickname.isEmpty()) {
            ToastUtil.show(R.string.nickname_empty_screens);
            return;
        }
        InputMethodUtil.hide(0, view);
        AppManager.showLoading(activity);
        ((EditTextPresenter) activity.presenter).save(nickname);
    }
}
