/*
 * Binds each system message to a row of the item layout and gives the row a click listener of kind
 * 1 that holds the message and its holder. bindMessage reads the host's editMode on every bind, so
 * the list must be rebound after a mode switch for the ticks to show or hide.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.android.activity.MessageActivity;
import com.fenroto.xmapi.entity.XMRspSystemMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * System-message list of a MessageActivity on the AdapterWrapper base: a row shows the title,
 * summary, time and unread mark, and in edit mode a selection tick that toggles on tap.
 */
public final class SystemMessageAdapter extends AdapterWrapper {
    public final MessageActivity host;

    public SystemMessageAdapter(MessageActivity host) {
        super(R.layout.item_system_message_screens);
        this.host = host;
    }

    @Override
    public final void convert(ViewHolder holder, Object item) {
        XMRspSystemMessage.ListDTO message = (XMRspSystemMessage.ListDTO) item;
        bindMessage(holder, message);
        holder.itemView.setOnClickListener(new ItemClickListener3(this, message, holder, 1));
    }

    /** Shows message in its row. */
    public final void bindMessage(ViewHolder holder, XMRspSystemMessage.ListDTO message) {
        holder.setText(R.id.tv_title, message.getTitle());
        holder.setText(R.id.tv_content, message.getSub_title());
        // The time is read as epoch milliseconds and shown in the device's default locale and time
        // zone; a new formatter is built per bind.
        holder.setText(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(message.getTime())));
        // Status 0 shows the unread mark; any other status hides it.
        holder.getView(R.id.iv_unread_screens).setVisibility(message.getStatus() == 0 ? View.VISIBLE : View.GONE);
        android.widget.ImageView select = holder.getView(R.id.iv_select);
        select.setVisibility(this.host.editMode ? View.VISIBLE : View.GONE);
        select.setImageResource(message.isSelect() ? R.mipmap.ic_selected_c1 : R.mipmap.ic_select_c1);
    }
}
