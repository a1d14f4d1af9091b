/*
 * Runs on a LoginActivity in one of two modes. Mode 0 shows a token-expired tips dialog with one
 * Confirm button, unless AnimationFactory.isDisabled is true. Any other mode clears focus from the
 * email and password fields and hides the account list if it is shown.
 */
package com.fenroto.android;

import com.fenroto.xm_login_adorcam.R;
import com.fenroto.xm_login_adorcam.activity.LoginActivity;

public final class LoginDialogRunnable  implements Runnable {
    public final int mode;
    public final LoginActivity activity;

    public LoginDialogRunnable(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoginActivity activity = this.activity;

        switch (mode) {
            case 0: {
                int resTips = LoginActivity.DEFAULT_VALUE;
                if (!AnimationFactory.isDisabled) {
                    String[] titles = {
                        activity.getString(R.string.text_confirm)
                    };

                    int[] colors = {
                        activity.getResources().getColor(R.color.color_theme)
                    };

                    DialogBuilder builder = new DialogBuilder();
                    builder.message = activity.getString(R.string.dialog_token_out_time_tips);
                    builder.title = activity.getString(R.string.text_tips);
                    builder.buttonTitles = titles;
                    builder.buttonColors = colors;
                    ActionSheetDialog dialog = builder.create(activity);

                    // Results from the single button go to DialogDismissListener with code 2.
                    dialog.listener = new DialogDismissListener(dialog, 2);
                    // Any exception thrown by show is discarded, so the runnable does not fail
                    // here.
                    try { dialog.show(); } catch (Exception ignored) { }
                }
                break;
            }
            default: {
                activity.emailEdit.clearFocus();
                activity.passwordEdit.clearFocus();

                if (activity.accountListLayout != null) {
                    // 0 is View.VISIBLE; the list is toggled only when currently shown.
                    if (activity.accountListLayout.getVisibility() == 0) {
                        activity.toggleAccountList(false);
                    }
                }
            }
        }
    }
}
