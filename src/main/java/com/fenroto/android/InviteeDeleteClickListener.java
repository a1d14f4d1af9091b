/*
 * On click, opens a tips dialog asking to delete the invitee, with the shared user id formatted
 * into the message. Its Cancel and Confirm buttons go to an ActionCallback with code 11.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.xm_share.InviteeInformationActivity;
import com.fenroto.xm_share.R;

public final class InviteeDeleteClickListener implements View.OnClickListener {
    public final InviteeInformationActivity activity;

    public InviteeDeleteClickListener(InviteeInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String[] buttons = {
            this.activity.getString(R.string.text_cancel),
            this.activity.getString(R.string.text_confirm)
        };

        // Colours match buttons by index: Cancel takes the default text colour, Confirm takes the
        // theme colour.
        int[] colors = {
            this.activity.getResources().getColor(R.color.color_text_default),
            this.activity.getResources().getColor(R.color.color_theme)
        };

        InviteeInformationActivity activity = this.activity;
        String template = activity.getString(R.string.text_invitee_delete_tips);

        DialogBuilder builder = new DialogBuilder();
        builder.title = activity.getString(R.string.text_tips);
        builder.message = String.format(template, activity.shareListDto.getUser_id());
        builder.buttonTitles = buttons;
        builder.buttonColors = colors;
        ActionSheetDialog dialog = builder.create(activity);

        // The listener is attached before show so no result is missed.
        dialog.listener = new ActionCallback(11, this, dialog);
        dialog.show();
    }
}
