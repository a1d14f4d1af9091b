/*
 * A tappable tip banner whose tap opens the service web page, first fetching its url when
 * AnimationFactory.serviceUrl is still empty. Its close icon hides the tip. Construction marks the
 * tip as shown and queues dismissTask 100 ms later on the creating thread's looper. Closing
 * cancels that pending task so it cannot run after the tip is gone.
 */
package com.fenroto.android.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenroto.android.R;
import com.fenroto.android.TaskRunnable;
import com.fenroto.android.ScreenHelper;
import com.fenroto.android.Preconditions;
import com.fenroto.android.AnimationFactory;
import com.fenroto.android.ServiceCallback;
import com.fenroto.base_mvp.activity.WebActivity;

public class EventPlanTipsView extends RelativeLayout {

    public static final int DEFAULT_TYPE = 0;
    public final TextView tipsText;
    public final ImageView closeIcon;
    /**
     * Looper.myLooper() ties this handler to the thread that creates the view, so that thread
     * needs a looper.
     */
    public final Handler handler = new Handler(Looper.myLooper());
    public final TaskRunnable dismissTask = new TaskRunnable(this);
    public long timestamp;
    public boolean shown;

    public EventPlanTipsView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_event_tips, this, true);
        tipsText = findViewById(R.id.txt_tips);
        closeIcon = findViewById(R.id.icon_close);
        // Closing stops the countdown and hides the tip.
        closeIcon.setOnClickListener((v) -> {
            shown = false;
            handler.removeCallbacks(dismissTask);
            setVisibility(GONE);
        });
        this.setOnClickListener((v) -> {
            getService();
        });
        this.shown = true;
        // Clearing first keeps a single pending run.
        handler.removeCallbacks(dismissTask);
        handler.postDelayed(dismissTask, 100);
        // The close icon starts hidden, so its listener cannot fire until something shows it.
        closeIcon.setVisibility(GONE);
    }

    private void getService() {
        // the service url is fetched first when it is not known yet
        if (TextUtils.isEmpty(AnimationFactory.serviceUrl)) {
            ScreenHelper.showLoading(getContext());
            Preconditions.requestServiceUrl(new ServiceCallback(this));
        } else {
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("url", AnimationFactory.serviceUrl);
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
