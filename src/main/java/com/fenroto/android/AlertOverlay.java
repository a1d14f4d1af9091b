/*
 * Holds eight untyped fields that different methods read as different things. The Context
 * constructor fills them from Material calendar style attributes, plus a Paint in the range fill
 * colour. showAlert treats them as the floating alert's host activity, inflated view, child views
 * and layout params: it adds the view to the window's decor view and places it through
 * updatePosition, using the static alertX/alertY coordinates that PreferenceStore persists. build
 * and buildProcessInfo treat the same fields as builder properties, listing any missing required
 * ones and otherwise casting them into an AppBuildInfo or a ProcessInfo.
 */
package com.fenroto.android;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;
import com.fenroto.base_mvp.activity.BaseActivity;
import com.fenroto.linaction.bean.AlertInfo;
import com.fenroto.linaction.widget.CirclePercentView;

public final class AlertOverlay {
    /**
     * Static, so every instance shares one alert position; 0 means not yet loaded, and showAlert
     * then reads the stored value when it first inflates the view.
     */
    public static int alertX = 0;
    public static int alertY = 0;
    /**
     * The field type is Object because each method casts these to its own types: view parts in
     * showAlert, property values in build and buildProcessInfo.
     */
    public Object alertParams;
    public Object alertView;
    public Object closeView;
    public Object activity;
    public Object percentView;
    public Object titleView;
    public Object msgView;
    public Object touchListener;

    public AlertOverlay() {
    }

    public AlertOverlay(final Context context) {
        // Resolves the theme's materialCalendarStyle, throwing if it cannot be resolved, and reads
        // the MaterialCalendar styleable from that style.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(
                MaterialAttributes.resolveOrThrow(
                        context,
                        com.google.android.material.R.attr.materialCalendarStyle,
                        MaterialCalendar.class.getCanonicalName()
                ),
                com.google.android.material.R.styleable.MaterialCalendar
        );
        // Each style slot is read with 0 as the fallback resource id and turned into an object by
        // StyleFactory.fromStyle.
        activity = StyleFactory.fromStyle(
                obtainStyledAttributes.getResourceId(
                        com.google.android.material.R.styleable.MaterialCalendar_dayStyle, 0),
                context);
        closeView = StyleFactory.fromStyle(
                obtainStyledAttributes.getResourceId(
                        com.google.android.material.R.styleable.MaterialCalendar_dayInvalidStyle, 0),
                context);
        alertView = StyleFactory.fromStyle(
                obtainStyledAttributes.getResourceId(
                        com.google.android.material.R.styleable.MaterialCalendar_daySelectedStyle, 0),
                context);
        alertParams = StyleFactory.fromStyle(
                obtainStyledAttributes.getResourceId(
                        com.google.android.material.R.styleable.MaterialCalendar_dayTodayStyle, 0),
                context);
        // Only the default colour of this list is used, copied into the Paint below.
        ColorStateList valueOf = MaterialResources.getColorStateList(
                context,
                obtainStyledAttributes,
                com.google.android.material.R.styleable.MaterialCalendar_rangeFillColor
        );
        percentView = StyleFactory.fromStyle(
                obtainStyledAttributes.getResourceId(
                        com.google.android.material.R.styleable.MaterialCalendar_yearStyle, 0),
                context);
        titleView = StyleFactory.fromStyle(
                obtainStyledAttributes.getResourceId(
                        com.google.android.material.R.styleable.MaterialCalendar_yearSelectedStyle, 0),
                context);
        msgView = StyleFactory.fromStyle(
                obtainStyledAttributes.getResourceId(
                        com.google.android.material.R.styleable.MaterialCalendar_yearTodayStyle, 0),
                context);

        Paint paint = new Paint();
        // The Paint is kept in the touchListener field.
        touchListener = paint;
        paint.setColor(valueOf.getDefaultColor());

        // A TypedArray must not be read after recycle, so this stays after every read above.
        obtainStyledAttributes.recycle();
    }

    /**
     * Shows, refreshes or removes the floating alert according to the AlertInfo held by
     * DeviceSession.
     */
    public void showAlert() {
        AlertInfo alertInfo = (AlertInfo) DeviceSession.getInstance().alertInfo;
        BaseActivity baseActivity = (BaseActivity) activity;
        // With no alert, or isShowAlert false, the view is only detached from the decor view; the
        // inflated view stays cached for a later call.
        if (alertInfo == null || !alertInfo.isShowAlert) {
            if (alertView != null) {
                ((ViewGroup) baseActivity.getWindow().getDecorView()).removeView((View) alertView);
                return;
            }
            return;
        }
        if (baseActivity != null) {
            // Inflation and the child-view lookups happen only once; later calls reuse the cached
            // views.
            if (alertView == null) {
                final View view = View.inflate(baseActivity, com.fenroto.base_mvp.R.layout.float_alert, null);
                alertView = view;
                percentView = view.findViewById(com.fenroto.base_mvp.R.id.circle_percent_view);
                titleView = ((View) alertView).findViewById(com.fenroto.base_mvp.R.id.tv_alert_title);
                msgView = ((View) alertView).findViewById(com.fenroto.base_mvp.R.id.tv_alert_msg);
                closeView = ((View) alertView).findViewById(com.fenroto.base_mvp.R.id.iv_close);
                // The params start at 0x0 and are then sized to 200x50 dp, converted to pixels.
                alertParams = new LinearLayout.LayoutParams(0, 0);
                ((LinearLayout.LayoutParams) alertParams).width = DensityUtils.dp2px(200.0f);
                ((LinearLayout.LayoutParams) alertParams).height = DensityUtils.dp2px(50.0f);

                // The stored x is read with the right-edge position as the default, i.e. screen
                // width minus alert width; for example 1080 px wide with 200 dp = 600 px at
                // density 3 gives 480.
                if (alertX == 0) {
                    alertX = PreferenceStore.getInstance().getInt(
                            DensityUtils.getScreenWidth(baseActivity) - ((LinearLayout.LayoutParams) alertParams).width,
                            "AlertViewX"
                    );
                }
                if (alertY == 0) {
                    // The default y is two thirds of the screen height, divided before
                    // multiplying; for example 2400 px gives 2400/3*2 = 1600.
                    alertY = PreferenceStore.getInstance().getInt(
                            (DensityUtils.getScreenHeight(baseActivity) / 3) * 2,
                            "AlertViewY"
                    );
                }
                ((ImageView) closeView).setOnClickListener(new MultiClickListener(0));
            }
            ((View) alertView).setOnTouchListener((DragTouchListener) touchListener);
        }

        if (alertView != null) {
            ViewGroup viewGroup4 = (ViewGroup) baseActivity.getWindow().getDecorView();
            // The view is added only while it has no parent, because adding a view that already
            // has a parent throws IllegalStateException.
            if (((View) alertView).getParent() == null) {
                viewGroup4.addView((View) alertView, (LinearLayout.LayoutParams) alertParams);
            }
            CirclePercentView circlePercentView = (CirclePercentView) percentView;
            int i = alertInfo.value;
            int f = alertInfo.valuePercent;
            // Percent and value are written straight into the view's fields, so invalidate() is
            // what makes it redraw with them.
            circlePercentView.percent = f;
            circlePercentView.displayValue = i;
            circlePercentView.invalidate();
            ((TextView) titleView).setText(alertInfo.msg1);
            ((TextView) msgView).setText(com.fenroto.base_mvp.R.string.text_manual_alarm);
        }

        // Clamps the position so the alert stays inside the right and bottom edges, and marks it
        // for saving; for example width 1080, alert width 600 and alertX 700 becomes 480. Smaller
        // values are left as they are.
        boolean shouldUpdatePosition = false;
        if (alertX > (DensityUtils.getScreenWidth(baseActivity) - ((LinearLayout.LayoutParams) alertParams).width)) {
            alertX = DensityUtils.getScreenWidth(baseActivity) - ((LinearLayout.LayoutParams) alertParams).width;
            shouldUpdatePosition = true;
        }
        if (alertY > (DensityUtils.getScreenHeight(baseActivity) - ((LinearLayout.LayoutParams) alertParams).height)) {
            alertY = DensityUtils.getScreenHeight(baseActivity) - ((LinearLayout.LayoutParams) alertParams).height;
            shouldUpdatePosition = true;
        }
        updatePosition(shouldUpdatePosition);
    }

    /**
     * Moves the view to the shared coordinates if it has been inflated, and writes them to
     * preferences only when the caller asks, which showAlert does only after clamping.
     */
    public void updatePosition(boolean shouldUpdatePosition) {
        View view2 = (View) alertView;
        if (view2 != null) {
            view2.setX((float) alertX);
            ((View) alertView).setY((float) alertY);
        }
        if (shouldUpdatePosition) {
            PreferenceStore.getInstance().putInt(alertX, "AlertViewX");
            PreferenceStore.getInstance().putInt(alertY, "AlertViewY");
        }
    }

    /**
     * For each required field that is null, its property name is added to a list. If nothing is
     * missing, the fields are cast into an AppBuildInfo, with closeView and touchListener passed
     * without a check. Otherwise it throws; for example, null activity and alertView give "Missing
     * required properties: sdkVersion gmpAppId".
     */
    public AppBuildInfo build() {
        String string = "";
        if (activity == null) {
            string = " sdkVersion";
        }
        if (alertView == null) {
            string = string.concat(" gmpAppId");
        }
        if (alertParams == null) {
            string = StringUtils2.join(string, " platform");
        }
        if (percentView == null) {
            string = StringUtils2.join(string, " installationUuid");
        }
        if (titleView == null) {
            string = StringUtils2.join(string, " buildVersion");
        }
        if (msgView == null) {
            string = StringUtils2.join(string, " displayVersion");
        }
        if (string.isEmpty()) {
            return new AppBuildInfo(
                    (String) activity,
                    (String) alertView,
                    (Integer) alertParams,
                    (String) percentView,
                    (String) titleView,
                    (String) msgView,
                    (StyleInfo) closeView,
                    (PaintHolder) touchListener
            );
        }
        throw new IllegalStateException("Missing required properties:".concat(string));
    }

    /**
     * Works like build, but for ProcessInfo. Here closeView is required as the timestamp, and
     * touchListener is passed unchecked.
     */
    public ProcessInfo buildProcessInfo() {
        String string = "";
        if (activity == null) {
            string = " pid";
        }
        if (alertView == null) {
            string = string.concat(" processName");
        }
        if (alertParams == null) {
            string = StringUtils2.join(string, " reasonCode");
        }
        if (percentView == null) {
            string = StringUtils2.join(string, " importance");
        }
        if (titleView == null) {
            string = StringUtils2.join(string, " pss");
        }
        if (msgView == null) {
            string = StringUtils2.join(string, " rss");
        }
        if (closeView == null) {
            string = StringUtils2.join(string, " timestamp");
        }
        // Each cast throws ClassCastException if a field holds a value of another type.
        if (string.isEmpty()) {
            return new ProcessInfo(
                    (Integer) activity,
                    (String) alertView,
                    (Integer) alertParams,
                    (Integer) percentView,
                    (Long) titleView,
                    (Long) msgView,
                    (Long) closeView,
                    (String) touchListener
            );
        }
        throw new IllegalStateException("Missing required properties:".concat(string));
    }
}
