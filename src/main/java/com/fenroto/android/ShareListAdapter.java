/*
 * Binds one shared user per row. The divider is hidden on the first row, the user id goes in the
 * email field, and the status comes from the first device whose share state is non-zero.
 */
package com.fenroto.android;

import android.widget.TextView;

import com.fenroto.xmapi.entity.XMRspShareData;

import java.util.Iterator;

public final class ShareListAdapter extends AdapterWrapper {
    public ShareListAdapter(int i) {
        super(i);
    }

    @Override
    public final void convert(ViewHolder viewHolder, Object obj) {
        XMRspShareData.ShareListDTO shareListDTO = (XMRspShareData.ShareListDTO) obj;
        int i = 0;
        // 8 and 0 are View.GONE and View.VISIBLE.
        viewHolder.getView(com.fenroto.xm_share.R.id.view_line).setVisibility(viewHolder.getPosition() == 0 ? 8 : 0);
        viewHolder.setText(com.fenroto.xm_share.R.id.tv_email, shareListDTO.getUser_id());
        Iterator it = shareListDTO.getDevice_list().iterator();
        // State 1 shows the waiting text. Any other non-zero state, or a list that is empty or all
        // zeros, shows shared. For example, [0, 1, 2] shows waiting and [0, 2, 1] shows shared.
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            XMRspShareData.ShareListDTO.DeviceListDTO deviceListDTO = (XMRspShareData.ShareListDTO.DeviceListDTO) it.next();
            if (deviceListDTO.getShare_state() != 0) {
                i = deviceListDTO.getShare_state();
                break;
            }
        }
        // A tap on the row opens that share (ShareItemListener).
        viewHolder.itemView.setOnClickListener(v -> ((ShareItemListener) listener).onItemClick(viewHolder.getAdapterPosition()));
        ((TextView) viewHolder.getView(com.fenroto.xm_share.R.id.tv_status)).setText(i == 1 ? com.fenroto.xm_share.R.string.text_waiting : com.fenroto.xm_share.R.string.text_shared);
    }
}
