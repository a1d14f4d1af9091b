/*
 * Feeds a RecyclerView from a private copy of the message list, and turns into a single empty-view
 * row when that copy is empty. Rows read the activity's editMode on every bind, so a caller that
 * flips edit mode or selection must call a notify method before the rows show it. A tap in edit
 * mode flips the message's own select flag, redraws that row and asks the activity to refresh its
 * selection state. The activity's lists see the flip because only the list is copied, not the
 * messages.
 */
package com.fenroto.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.activity.MessageActivity;
import com.fenroto.xmapi.entity.XMRspSystemMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the system message list: title, text and time, with a dot while unread. In edit mode a
 * row shows its pick icon and a tap picks or unpicks it. With no messages the empty view is the
 * only row.
 */
public final class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of a message row; TYPE_EMPTY is the type of the lone empty row.
     */
    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_EMPTY = 1;
    public final MessageActivity activity;
    /**
     * Replaced by setData, never changed in place; it starts empty so the counts work before the
     * first page arrives.
     */
    public List<XMRspSystemMessage.ListDTO> items = new ArrayList<>();
    public View emptyView;

    public MessageAdapter(MessageActivity activity) {
        this.activity = activity;
    }

    public final void setData(List<XMRspSystemMessage.ListDTO> list) {
        // Copies the list but not the messages, so later changes to the caller's list leave the
        // rows alone, while select flags set elsewhere still show.
        this.items = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public final void setEmptyView(View view) {
        this.emptyView = view;
        // The row count depends on this view while the list is empty, so the list must be redrawn.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemViewType(int position) {
        // The type depends only on whether the list is empty: with no messages the single position
        // is the empty row.
        return items.isEmpty() ? TYPE_EMPTY : TYPE_MESSAGE;
    }

    @Override
    public final int getItemCount() {
        if (items.isEmpty()) {
            // With no empty view nothing is shown, which also keeps onBindViewHolder from touching
            // the empty view while it is null.
            return emptyView != null ? 1 : 0;
        }
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            // The empty row is a bare frame; the empty view is put into it at bind time.
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_message_screens, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof Row)) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            // A view can have only one parent, so it is detached from any earlier frame first;
            // otherwise addView would throw when the empty row is built again.
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            frame.removeAllViews();
            frame.addView(emptyView);
            return;
        }
        Row row = (Row) holder;
        XMRspSystemMessage.ListDTO message = items.get(position);
        row.title.setText(message.getTitle());
        row.content.setText(message.getSub_title());
        row.time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(message.getTime())));
        // Status 0 counts as unread; any other status hides the dot.
        row.unread.setVisibility(message.getStatus() == 0 ? View.VISIBLE : View.GONE);
        row.select.setVisibility(activity.editMode ? View.VISIBLE : View.GONE);
        row.select.setImageResource(message.isSelect() ? R.mipmap.ic_selected_c1 : R.mipmap.ic_select_c1);
        row.itemView.setOnClickListener(v -> {
            if (activity.editMode) {
                message.setSelect(!message.isSelect());
                // Uses the holder's current position rather than the bound one, since rows may
                // have moved after this listener was set.
                notifyItemChanged(holder.getAdapterPosition());
                activity.refreshSelectionState();
            }
        });
    }

    /** One message row. */
    public static final class Row extends RecyclerView.ViewHolder {
        public final ImageView select;
        public final TextView title;
        public final TextView content;
        public final TextView time;
        public final View unread;

        public Row(View itemView) {
            super(itemView);
            select = itemView.findViewById(R.id.iv_select);
            title = itemView.findViewById(R.id.tv_title);
            content = itemView.findViewById(R.id.tv_content);
            time = itemView.findViewById(R.id.tv_time);
            unread = itemView.findViewById(R.id.iv_unread_screens);
        }
    }
}
