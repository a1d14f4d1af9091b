/*
 * Action-sheet item callback that dismisses its sheet on any click and ignores the item code.
 */
package com.fenroto.android;

import android.app.Dialog;

import com.fenroto.xm_live_p2p1.activity.FirmwareOTAUpdateActivity;
import com.fenroto.xm_live_p2p1.activity.LiveActivity;
import com.fenroto.xm_login_adorcam.activity.LoginActivity;

public final class DialogDismissListener implements DialogCallback2 {
    /**
     * Values 0 and 1 only dismiss the sheet, while every other value also sets
     * AnimationFactory.isDisabled.
     */
    public final int dialogType;
    public final ActionSheetDialog dialog;

    public DialogDismissListener(ActionSheetDialog sheet, int type) {
        this.dialogType = type;
        this.dialog = sheet;
    }

    @Override
    public final void onItemClick(int code) {
        Dialog dialog = this.dialog;
        switch (dialogType) {
            case 0:
                int defaultState = FirmwareOTAUpdateActivity.DEFAULT_STATE;
                dialog.dismiss();
                return;
            case 1:
                int sLastValue = LiveActivity.sLastValue;
                dialog.dismiss();
                return;
            default:
                int defaultValue = LoginActivity.DEFAULT_VALUE;
                dialog.dismiss();
                // Only this case records the dismissal in the flag the login screen's dialog reads.
                AnimationFactory.isDisabled = true;
                return;
        }
    }
}
