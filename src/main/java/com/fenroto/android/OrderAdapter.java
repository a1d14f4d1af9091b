/*
 * Positions run header first, then either the orders or one empty row. Header and empty rows are
 * bare FrameLayout holders into which the stored view is moved on bind, while order rows inflate
 * layoutId. Every setter replaces state and calls notifyDataSetChanged, so the whole list redraws.
 */
package com.fenroto.android;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.activity.OrderInfoActivity;
import com.fenroto.xmapi.bean.XMOrderListEventBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the order list under a header: plan title, period and status label. A tap opens the
 * order; its screen answers RESULT_OK when the order changed. With no orders the empty view shows
 * under the header.
 */
public final class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ORDER = 1;
    public static final int TYPE_EMPTY = 2;
    /**
     * Layout of an order row; it must contain tv_title, tv_time and tv_status.
     */
    public final int layoutId;
    public List<XMOrderListEventBean.ListDTO> items = new ArrayList<>();
    public View headerView;
    public View emptyView;

    public OrderAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public final void setHeaderView(View view) {
        this.headerView = view;
        notifyDataSetChanged();
    }

    public final void setEmptyView(View view) {
        this.emptyView = view;
        notifyDataSetChanged();
    }

    public final void setData(List<XMOrderListEventBean.ListDTO> list) {
        // The list is copied, so later edits to the caller's list do not reach the adapter; null
        // becomes an empty list.
        this.items = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView != null ? 1 : 0;
    }

    @Override
    public final int getItemCount() {
        // With a header and three orders the count is 4. With a header, no orders and an empty
        // view it is 2. Without an empty view, an empty list shows only the header.
        return headerCount() + (items.isEmpty() ? (emptyView != null ? 1 : 0) : items.size());
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        // Past the header every position is an order, unless the list is empty; then the one
        // remaining position is the empty row.
        return items.isEmpty() ? TYPE_EMPTY : TYPE_ORDER;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ORDER) {
            return new Row(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(frame) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof Row)) {
            // A view can have only one parent, so the stored view is detached from the frame it
            // was last bound to before it is added here.
            View view = holder.getItemViewType() == TYPE_HEADER ? headerView : emptyView;
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            FrameLayout frame = (FrameLayout) holder.itemView;
            frame.removeAllViews();
            frame.addView(view);
            return;
        }
        Row row = (Row) holder;
        // The header shifts positions by one: with a header, position 1 shows items.get(0).
        XMOrderListEventBean.ListDTO order = items.get(position - headerCount());
        // start_time and end_time are read as milliseconds since the epoch and shown as day dates
        // joined by "-".
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        row.title.setText(order.getMessage().getTitle());
        row.time.setText(format.format(new Date(order.getPayload().getStart_time())) + "-"
                + format.format(new Date(order.getPayload().getEnd_time())));
        row.status.setText(order.getMessage().getLabel());
        row.itemView.setOnClickListener(v -> {
            Activity activity = (Activity) v.getContext();
            Intent intent = new Intent(activity, OrderInfoActivity.class);
            intent.putExtra("key_intent_name", order);
            // Request code 0 returns the result to the activity that hosts the list; the row's
            // context must be that Activity for the cast to hold.
            activity.startActivityForResult(intent, 0);
        });
    }

    /** One order row. */
    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView time;
        public final TextView status;

        public Row(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            time = itemView.findViewById(R.id.tv_time);
            status = itemView.findViewById(R.id.tv_status);
        }
    }
}
