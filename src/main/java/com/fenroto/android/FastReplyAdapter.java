/*
 * Builds and binds one row per reply held in the inherited data list, and hands the position of a
 * tapped row to the inherited click listener.
 */
package com.fenroto.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xm_live_p2p1.entity.FastReplyBean;

/** The canned voice replies of a doorbell's live screen, one row each. */
public final class FastReplyAdapter extends BaseAdapter<FastReplyBean> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fast_reply, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView name = holder.itemView.findViewById(R.id.tv_name);
        name.setText(data.get(position).getName());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind time, since rows can
            // move; NO_POSITION, meaning a row already removed, is ignored.
            int index = holder.getAdapterPosition();
            if (onItemClickListener != null && index != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, index);
            }
        });
    }
}
