/*
 * Click handler for selectable list rows. Mode 0 treats the adapter and item as an
 * EventItemAdapter and an event item; any other mode treats them as a SystemMessageAdapter and a
 * system message. Either way the click flips the item's select flag and redraws the row through
 * the adapter's bind method with the stored ViewHolder. It also tells a listener so that selection
 * state elsewhere can follow.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.xmapi.entity.XMRspEventInfo;
import com.fenroto.xmapi.entity.XMRspSystemMessage;

public final class ItemClickListener3 implements View.OnClickListener {
    public final int mode;
    public final AdapterWrapper adapter;
    public final Object item;
    public final ViewHolder viewHolder;

    public ItemClickListener3(AdapterWrapper theAdapter, Object theItem, ViewHolder tempViewHolder, int theMode) {
        this.mode = theMode;
        this.adapter = theAdapter;
        this.item = theItem;
        this.viewHolder = tempViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                EventItemAdapter adapter = (EventItemAdapter) this.adapter;
                adapter.getClass();
                XMRspEventInfo.XMRspEventItem item = (XMRspEventInfo.XMRspEventItem) this.item;
                item.setSelect(!item.isSelect());
                // For events the optional selectionListener is told before the row is rebound; for
                // messages the host is told after the rebind.
                if (adapter.selectionListener != null) {
                    adapter.selectionListener.onSelectionChanged();
                }
                adapter.bindItem(this.viewHolder, item);
                break;
            default:
                SystemMessageAdapter messageAdapter = (SystemMessageAdapter) this.adapter;
                messageAdapter.getClass();
                XMRspSystemMessage.ListDTO message = (XMRspSystemMessage.ListDTO) this.item;
                message.setSelect(!message.isSelect());
                messageAdapter.bindMessage(this.viewHolder, message);
                messageAdapter.host.refreshSelectionState();
                break;
        }
    }
}
