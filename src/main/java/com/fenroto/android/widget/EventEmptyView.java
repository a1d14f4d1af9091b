/*
 * An empty-state panel for the event list that only inflates its layout; onClick does nothing for
 * any view, and no listener is set here.
 */
package com.fenroto.android.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenroto.android.R;

public class EventEmptyView extends RelativeLayout implements View.OnClickListener{

    public EventEmptyView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_event_empty, this, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
