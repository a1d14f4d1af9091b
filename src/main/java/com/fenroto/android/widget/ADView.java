/*
 * A promotional overlay that shows either an animated GIF or, for type 1, a static image taken
 * from the ad of type 5. It handles taps itself instead of passing them to its children.
 * setVisibility keeps the visible flag and picks which inner view shows. setActive switches
 * between a fully opaque active state and a half-transparent idle one. dispatchTouchEvent drives
 * both: a first tap wakes an idle overlay, and a later short tap either hides it or opens a
 * screen, each reported through DeviceControl. setType must be called before setVisibility,
 * because only setVisibility applies the type to the inner views.
 */
package com.fenroto.android.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cunoraz.gifview.library.GifView;
import com.fenroto.android.R;
import com.fenroto.android.activity.basics.EmailTemplateActivity;
import com.fenroto.android.entity.ADBean;
import com.fenroto.android.DispatchRunnable2;
import com.fenroto.android.AdManager;
import com.fenroto.android.ImageLoader;
import com.fenroto.android.DeviceControl;
import com.fenroto.base_mvp.activity.WebActivity;

public class ADView extends RelativeLayout {

    public static final int DEFAULT_TYPE = 0;
    /**
     * 1 selects the static-image mode with a web link; every other value, including DEFAULT_TYPE,
     * uses the GIF and the email template screen.
     */
    public int type;
    public GifView gifView;
    public ImageView imageView;
    public final Handler handler = new Handler(Looper.myLooper());
    public final DispatchRunnable2 delayedTask = new DispatchRunnable2(0, this);
    public float viewWidth;
    public float viewHeight;
    /**
     * Time of the ACTION_DOWN that may start a tap; 0 means the press only woke the overlay, so
     * its ACTION_UP is ignored.
     */
    public long touchDownTime;
    public boolean visible;
    /**
     * Copy of visible taken at the start of each dispatched event and returned as the consumed
     * result.
     */
    public boolean wasVisible;
    public float touchX;

    public ADView(Context context) {
        super(context);
        initView();
    }

    public ADView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ADView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_ad, this, true);
        gifView = findViewById(R.id.gif_view);
        imageView = findViewById(R.id.img_main);
        // Starts hidden; the setVisibility override also syncs the visible flag and the inner
        // views.
        setVisibility(GONE);
    }

    public final void setActive(boolean active) {
        // Repeating the current state does nothing, and a GONE overlay keeps its state untouched.
        if (visible == active) return;
        if (getVisibility() == GONE) return;
        visible = active;
        try {
            if (type != 1) {
                if (active) gifView.c();
                else gifView.b();
            }
            try {
                // Active is fully opaque and idle is half transparent.
                if (active) setAlpha(1.0f);
                else setAlpha(0.5f);
            } catch (Exception tr) {
                tr.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Read before ACTION_DOWN can activate the view, so the press that wakes an idle overlay
        // returns false, and by Android touch dispatch the rest of that gesture is not delivered
        // here.
        wasVisible = this.visible;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            if (!visible) {
                touchDownTime = 0;
                setActive(true);
            } else {
                touchDownTime = System.currentTimeMillis();
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (touchDownTime != 0) {
                // Only presses released within 500 ms count as taps; longer presses do nothing.
                if (System.currentTimeMillis() - touchDownTime < 500) {
                    touchX = ev.getX();
                    // Example: in a 300 x 90 view, a release at (200, 20) falls in the close area
                    // because 200 >= 150 and 20 < 30, while a release at (100, 20) opens the
                    // screen.
                    float touchY = ev.getY();
                    // a short tap in the top-right area closes the ad
                    if (touchX >= (viewWidth / 2f) && (touchY < (viewHeight / 3f))) {
                        setVisibility(GONE);
                        DeviceControl.getInstance().sendActivityPoint(2, AdManager.getInstance().getCurrentAd(), null);
                    } else {
                        if (type == 1) {
                            // open url
                            Intent intent = new Intent(getContext(), WebActivity.class);
                            ADBean.ListDTO b = AdManager.getInstance().getAdByType(5);
                            String url = "";
                            try {
                                // If there is no ad of type 5 or it has no message, this throws;
                                // the exception is caught and the page opens with an empty url.
                                url = b.getMessage().getUrl();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            intent.putExtra("url", url);
                            getContext().startActivity(intent);
                        } else {
                            getContext().startActivity(new Intent(getContext(), EmailTemplateActivity.class));
                        }
                        DeviceControl.getInstance().sendActivityPoint(3, AdManager.getInstance().getCurrentAd(), null);
                    }
                }
            }
        }
        return wasVisible;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any value other than VISIBLE, including INVISIBLE, counts as not visible.
        if (visibility == VISIBLE) visible = true;
        else visible = false;
        if (type == 1) {
            imageView.setVisibility(VISIBLE);
            gifView.setVisibility(GONE);
            ADBean.ListDTO mainIcon = AdManager.getInstance().getAdByType(5);
            if (mainIcon != null) {
                String url = mainIcon.getIcon();
                // A null icon is passed on as an empty string; with no ad of type 5 the image is
                // left as it was.
                ImageLoader.load(url == null ? "" : url, imageView, R.mipmap.no_bg);
            }
        } else {
            gifView.setVisibility(VISIBLE);
            imageView.setVisibility(GONE);
        }
    }
}
