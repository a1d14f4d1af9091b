/*
 * Lets the user edit a device's auto-respond settings: an on/off switch, a from/to time window,
 * the days of the week, and a reply voice chosen in AutoRespondVoiceActivity. initData reads the
 * stored AutoRespondBean from deviceDigest into the from/to fields, weekStates and voiceIndex,
 * then fills the text views and the wheel item lists. Tapping a time slides up a wheel panel, and
 * confirming writes the wheel positions into the from or to fields chosen by selectTarget. The
 * save button sends these values as JSON through DeviceControl.publish. Only onSaveFinished copies
 * them into the local bean and stores the device list.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.kyleduo.switchbutton.SwitchButton;
import com.fenroto.android.ClickAction2;
import com.fenroto.android.ClickAction3;
import com.fenroto.android.ActionRunnable;
import com.fenroto.android.CameraPresenter;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.DeviceControl;
import com.fenroto.android.DeviceManager;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.MultiActionRunnable;
import com.fenroto.android.ScreenHelper;
import com.fenroto.android.SettingCheckListener;
import com.fenroto.android.StringUtils;
import com.fenroto.android.TimeFormatter;
import com.fenroto.android.ToastUtil;
import com.fenroto.android.WeekClickListener;
import com.fenroto.android.WheelTextAdapter;
import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xmapi.bean.DeviceInfo;

import java.util.ArrayList;

import org.json.JSONObject;

public class AutoRespondActivity extends BaseLiveActivity implements View.OnClickListener{

    /**
     * The view that toggleTimePanel slides; its current height is the slide distance.
     */
    public View contentLayout;
    public WheelView hourWheel, minuteWheel, ampmWheel;
    public TextView fromTimeView, toTimeView, voiceNameView, cancelView, confirmView;
    public SwitchButton autoRespondSwitch;
    public LinearLayout autoRespondLayout, timeSelectLayout;
    public Button saveButton;
    public View bakView;
    /**
     * Set when a slide starts; while it is true, cancel and confirm taps that call toggleTimePanel
     * do not move the panel.
     */
    public boolean panelAnimating;

    public int selectTarget; //0：from  1：to
    /**
     * Hour and minute are kept as separate fields and turned into seconds since midnight only when
     * saving; the initial window is 09:00 to 21:00.
     */
    public int fromHour = 9, fromMinute, fromAmpm, toHour = 9 + 12, toMinute, toAmpm;
    public int voiceIndex;
    public final boolean use24HourFormat;
    /**
     * Built by initData; ampmItems is null in 24-hour mode, which tells showTimePicker to hide the
     * AM/PM wheel.
     */
    public ArrayList hourItems, minuteItems, ampmItems;
    public WheelTextAdapter hourAdapter, minuteAdapter;

    /**
     * Index 0 maps to bit 6 of the week mask and index 6 to bit 0, both when decoding in initData
     * and when encoding on save.
     */
    public final TextView[] weekViews = new TextView[7];
    public final boolean[] weekStates = new boolean[7];
    /**
     * Lets applyDefaultTime act only once, so later initData reloads do not reset times the user
     * has edited.
     */
    public boolean defaultsPending;
    /**
     * Indexed by voiceIndex; a result code of n from the voice screen selects entry n - 1.
     */
    public final int[] voiceNames = {
            R.string.text_leave_my_house,
            R.string.text_leave_package_the_door,
            R.string.text_answer_door_right_now
    };

    public final WeekClickListener weekClickListener;
    /**
     * -1 is MATCH_PARENT. One instance is shared by all three wheels, so any width or height
     * change applies to each of them.
     */
    public final LinearLayout.LayoutParams wheelLayoutParams;

    public AutoRespondActivity() {
        weekClickListener = new WeekClickListener(0, this);
        wheelLayoutParams = new LinearLayout.LayoutParams(-1,-1);
        // Fixed to true here, so the 24-hour branches decide how times are shown, picked and
        // stored.
        use24HourFormat = true;
        defaultsPending = true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_auto_respond;
    }

    @Override
    public final void initView() {
        super.initView();
        autoRespondSwitch = findViewById(R.id.sb_auto_respond);
        fromTimeView = findViewById(R.id.tv_from);
        toTimeView = findViewById(R.id.tv_to);

        LinearLayout weekLayout = (LinearLayout) findViewById(R.id.layout_day);
        autoRespondLayout = (LinearLayout) findViewById(R.id.layout_auto_respond);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        voiceNameView = (TextView) findViewById(R.id.tv_respond_name);
        findViewById(R.id.view_he);
        timeSelectLayout = (LinearLayout) findViewById(R.id.layout_time_select);
        contentLayout = findViewById(R.id.layout_content);
        hourWheel = (WheelView) findViewById(R.id.date_hour);
        minuteWheel = (WheelView) findViewById(R.id.date_min);
        ampmWheel = (WheelView) findViewById(R.id.date_court);
        bakView = findViewById(R.id.view_bak);

        timeSelectLayout.setVisibility(View.INVISIBLE);
        findViewById(R.id.view_empty).setOnClickListener(new ClickAction2(1));

        fromTimeView.setOnClickListener(new ClickAction3(3, this));
        toTimeView.setOnClickListener(new ClickAction3(3, this));
        cancelView.setOnClickListener(new ClickAction3(3, this));
        confirmView.setOnClickListener(new ClickAction3(3, this));
        autoRespondLayout.setOnClickListener(new ClickAction3(3, this));

        saveButton = findViewById(R.id.bt_save);
        saveButton.setOnClickListener(new ClickAction3(3, this));

        // Week views are looked up as R.id.tv_week1 + i, so the seven ids must be consecutive
        // integers in R.
        for (int i = 0; i < 7; i++) {
            final TextView week = (TextView) findViewById(R.id.tv_week1 + i);
            weekViews[i] = week;
            week.setOnClickListener(weekClickListener);
        }

        setTransparentTitleBar();
        setCenterTitle(R.string.text_auto_respond);

        // Sets the width on the shared params; the wheels pick it up when showTimePicker assigns
        // them.
        wheelLayoutParams.width = DensityUtils.dip2px(50.0F);
        hourWheel.setDividerWidth(0);
        minuteWheel.setDividerWidth(0);
        ampmWheel.setDividerWidth(0);

        // Color 0 is fully transparent, so together with zero width no divider lines show.
        ampmWheel.setDividerColor(0);
        minuteWheel.setDividerColor(0);
        hourWheel.setDividerColor(0);
    }

    @Override
    public final void initData() {
        // Local alias to the array that the bit loop below fills in place.
        boolean[] weekStates = this.weekStates;
        super.initData();
        autoRespondSwitch.setOnCheckedChangeListener(new SettingCheckListener(1));

        try {
            DeviceInfo.AutoRespondBean autoRespondBean = deviceDigest.getDevice_info().getAutoRespond();
            // Without a stored bean, the default window is used if it has not been applied yet.
            if (autoRespondBean == null) {
                this.applyDefaultTime();
            } else {
                autoRespondSwitch.setChecked(autoRespondBean.isAuto_respond_switch() == 1);
                this.voiceIndex = autoRespondBean.getAuto_respond_voice();
                // Bits 6 down to 0 fill weekStates[0] through weekStates[6]; for example 65
                // (binary 1000001) sets only weekStates[0] and weekStates[6]. The byte cast keeps
                // the low eight bits, enough for the seven-bit mask.
                byte daysOfWeek = (byte) autoRespondBean.getAuto_respond_week();

                for (int i = 6; i >= 0; i--) {
                    weekStates[6 - i] = ((daysOfWeek >> i) & 1) == 1;
                }

                int fromSeconds = autoRespondBean.getAuto_respond_from();
                int toSeconds = autoRespondBean.getAuto_respond_to();

                // A stored value of exactly 1 in either bound switches to the default window
                // instead of decoding seconds.
                if (fromSeconds == 1 || toSeconds == 1) {
                    this.applyDefaultTime();
                } else {
                    // Stored bounds are seconds since midnight: 34200 becomes 570 minutes, then
                    // hour 9 and minute 30. Leftover seconds within a minute are dropped.
                    int fromMinutes = fromSeconds / 60;
                    int toMinutes = toSeconds / 60;

                    if (this.use24HourFormat) {
                        fromHour = fromMinutes / 60;
                        fromMinute = fromMinutes % 60;
                        fromAmpm = 0;
                        toHour = toMinutes / 60;
                        toMinute = toMinutes % 60;
                        toAmpm = 1;
                    }
                }
            }
        } catch (Exception ignored) {
            // Keep the current values when the device info is unavailable.
        }

        // Non-cyclic, so the wheels stop at their first and last items instead of wrapping.
        ampmWheel.setCyclic(false);
        minuteWheel.setCyclic(false);
        hourWheel.setCyclic(false);
        String fromText, toText;
        if (this.use24HourFormat) {
            fromText = padTwoDigits(fromHour) + ":" + padTwoDigits(fromMinute);
            toText = padTwoDigits(toHour) + ":" + padTwoDigits(toMinute);
        } else {
            fromText = padTwoDigits(fromAmpm * 12 + fromHour) + ":" + padTwoDigits(fromMinute);
            toText = padTwoDigits(fromAmpm * 12 + toHour) + ":" + padTwoDigits(toMinute);
        }
        fromTimeView.setText(fromText);
        toTimeView.setText(toText);
        voiceNameView.setText(this.voiceNames[voiceIndex]);
        if (!this.use24HourFormat) {
            this.ampmItems = new ArrayList();
            this.ampmItems.add("AM");
            this.ampmItems.add("PM");
        } else {
            this.ampmItems = null;
        }
        // In 24-hour mode the hour list is "00" to "23", so a wheel index equals the hour;
        // otherwise it is "01" to "12", and confirm adds 1 to the index.
        this.hourItems = new ArrayList();
        this.minuteItems = new ArrayList();
        boolean usesTwelveHour = !use24HourFormat;
        int maxHour = use24HourFormat ? 24 : 13;
        for (int i = usesTwelveHour ? 1 : 0; i < maxHour; i++) {
            if (i < 10) {
                this.hourItems.add("0" + i);
            } else {
                this.hourItems.add("" + i);
            }
        }
        // "00" to "59", so the minute wheel index is the minute itself.
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                this.minuteItems.add("0" + i);
            } else {
                this.minuteItems.add("" + i);
            }
        }
        for (int i = 0; i < weekStates.length; i++) {
            // Selected days get the theme background and white text (-1 is opaque white); the
            // others get the other round shape and the c_666 color.
            this.weekViews[i].setBackgroundResource(weekStates[i] ? R.drawable.bg_shape_round_theme : R.drawable.bg_shape_round_tr);
            this.weekViews[i].setTextColor(weekStates[i] ? -1 : this.getResources().getColor(R.color.c_666));
        }
    }

    /**
     * Passes "0" to padNumber for values up to 9 and an empty string from 10 on; used for the
     * texts that initData sets.
     */
    public static String padTwoDigits(int value) {
        return StringUtils.padNumber(value, value > 9 ? "" : "0");
    }

    /**
     * Splits at 10 like padTwoDigits; used for the text written when a picked time is confirmed.
     */
    public static String padTwoDigitsStrict(int value) {
        return StringUtils.padNumber(value, value >= 10 ? "" : "0");
    }

    /**
     * Only the first call changes anything. In 24-hour mode it sets 09:00 to 21:00, the same
     * window as the field initializers.
     */
    public final void applyDefaultTime() {
        if (!defaultsPending) {
            return;
        }
        defaultsPending = false;
        if (!use24HourFormat) {
            fromHour = 8;
            fromMinute = 0;
            fromAmpm = 0;
            toHour = 9;
            toMinute = 0;
            toAmpm = 1;
            return;
        }
        fromHour = 9;
        fromMinute = 0;
        fromAmpm = 0;
        toHour = 9 + 12;
        toMinute = 0;
        toAmpm = 0;
    }

    /**
     * Slides contentLayout up from below when the time panel is hidden, and down by its own height
     * when the panel is shown.
     */
    public final void toggleTimePanel() {
        // Ignores repeated toggles while a slide is running. MultiActionRunnable, posted below,
        // is what ends this state.
        if (panelAnimating) {
            return;
        }
        panelAnimating = true;

        // The current visibility picks the direction. On show, the panel becomes visible before
        // the slide so it is on screen during the animation.
        final boolean show = timeSelectLayout.getVisibility() != View.VISIBLE;

        if (show) {
            timeSelectLayout.setVisibility(View.VISIBLE);
        }

        Animation translateAnimation;
        if (show) {
            translateAnimation = new TranslateAnimation(0, 0, contentLayout.getHeight(), 0);

        } else {
            translateAnimation = new TranslateAnimation(0, 0, 0, contentLayout.getHeight());
        }

        // setFillAfter keeps the end translation after the 300 ms slide; on hide, this leaves the
        // content shifted down by its height.
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(300);
        contentLayout.startAnimation(translateAnimation);

        // 310 ms is just past the 300 ms animation, so the runnable runs after the slide has
        // ended. It receives the direction that was used.
        timeSelectLayout.postDelayed(new MultiActionRunnable(this, show, 0), 310);
    }

    /**
     * Records the target before the panel opens so that confirm knows whether to write the from or
     * the to fields.
     */
    public final void showTimePicker(int to) {
    /*0：from  1：to*/
        this.selectTarget = to;

        // The save button stays hidden while the picker is open.
        saveButton.setVisibility(View.GONE);
        toggleTimePanel();
        // New adapters are built on every open, over the same item lists from initData.
        hourAdapter = new WheelTextAdapter(this.hourItems);
        minuteAdapter = new WheelTextAdapter(this.minuteItems);
        hourWheel.setLayoutParams(wheelLayoutParams);
        ampmWheel.setLayoutParams(wheelLayoutParams);
        minuteWheel.setLayoutParams(wheelLayoutParams);
        // Because the params object is shared, this 50dp height applies to all three wheels.
        hourWheel.getLayoutParams().height = DensityUtils.dip2px(50.0F);

        if (this.ampmItems == null) {
            ampmWheel.setVisibility(View.GONE);
            bakView.setVisibility(View.GONE);
        } else {
            ampmWheel.setVisibility(View.VISIBLE);
            bakView.setVisibility(View.VISIBLE);
            WheelTextAdapter ampmAdapter = new WheelTextAdapter(this.ampmItems);
            ampmWheel.setAdapter(ampmAdapter);
            ampmWheel.setIsOptions(true);
            // The AM/PM wheel always starts at fromAmpm, even when the to time is being edited.
            ampmWheel.setCurrentItem(this.fromAmpm);
        }

        hourWheel.setAdapter(hourAdapter);
        minuteWheel.setAdapter(minuteAdapter);
        // The stored hour is used directly as the wheel index, which matches the 24-hour list; for
        // example toHour 21 selects "21".
        hourWheel.setCurrentItem(to == 0 ? this.fromHour : this.toHour);
        hourWheel.setIsOptions(true);
        minuteWheel.setCurrentItem(to == 0 ? this.fromMinute : this.toMinute);
        minuteWheel.setIsOptions(true);
        timeSelectLayout.postDelayed(new ActionRunnable(2, this), 500);
    }

    /**
     * On success, fills the local bean with the current field values, encoded the same way as on
     * the save tap, and stores the device list. On failure, only a toast is shown.
     */
    @Override
    public final void onSaveFinished(boolean success) {
        ScreenHelper.hideLoading();
        if (success) {
            DeviceInfo.AutoRespondBean autoRespondBean = deviceDigest.getDevice_info().getAutoRespond();
            // If the device info has no auto-respond entry yet, a new bean is filled in and kept.
            if (autoRespondBean == null) {
                autoRespondBean = new DeviceInfo.AutoRespondBean();
                deviceDigest.getDevice_info().setAutoRespond(autoRespondBean);
            }
            // The bean values are recomputed from the fields at this moment, not taken from the
            // published message.
            final int autoRespondSwitch = this.autoRespondSwitch.isChecked() ? 1 : 0;
            final int fromSeconds;
            final int toSeconds;
            if (this.use24HourFormat) {
                fromSeconds = (this.fromHour * 60 + this.fromMinute) * 60;
                toSeconds = (this.toHour * 60 + this.toMinute) * 60;
            } else {
                fromSeconds = ((this.fromAmpm * 12 + this.fromHour) * 60 + this.fromMinute) * 60;
                toSeconds = ((this.toAmpm * 12 + this.toHour) * 60 + this.toMinute) * 60;
            }
            // Same encoding as on save: weekStates[0] adds 64 and weekStates[6] adds 1.
            int daysOfWeek = 0;
            for (int i = 0; i < weekStates.length; i++) {
                if (weekStates[i]) {
                    daysOfWeek += 1 << (6 - i);
                }
            }
            autoRespondBean.setAuto_respond_from(fromSeconds);
            autoRespondBean.setAuto_respond_to(toSeconds);
            autoRespondBean.setAuto_respond_week(daysOfWeek);
            autoRespondBean.setAuto_respond_voice(voiceIndex);
            autoRespondBean.setAuto_respond_switch(autoRespondSwitch);
            // After a confirmed save, the device list with the new settings is stored.
            DeviceManager2.getInstance().saveDeviceList(false);
            ToastUtil.showToast(R.string.text_save_succeed);
        } else {
            ToastUtil.showToast(R.string.text_time_setup_out);
        }
    }

    /**
     * Reloads right away if the presenter is resumed. Otherwise it sets pendingReload, which
     * onResume uses so the views refresh once the screen is back in front.
     */
    @Override
    public final void onDeviceReady() {
        if (((CameraPresenter) presenter).resumed) {
            initData();
        } else {
            pendingReload = true;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Positive codes carry the voice index plus one, so 2 selects voiceNames[1]; RESULT_OK
        // (-1) and RESULT_CANCELED (0) leave the voice unchanged.
        if (resultCode > 0) {
            voiceIndex = resultCode - 1;
            voiceNameView.setText(this.voiceNames[voiceIndex]);
        }
    }

    @Override
    public void onClick(View v) {

        // Taps for which isFastClick(500) returns true are dropped before any branch runs.
        if (TimeFormatter.isFastClick(500)) {
            return;
        }

        if (v.getId() == R.id.tv_to) {
            showTimePicker(1);
        } else if (v.getId() == R.id.tv_from) {
            showTimePicker(0);
        } else if (v.getId() == R.id.tv_cancel) {
            // Closes the panel without reading the wheels, so the earlier times remain.
            this.toggleTimePanel();
        } else if (v.getId() == R.id.tv_confirm) {
            if (selectTarget == 0) {
                // In 24-hour mode the wheel index is the hour; in 12-hour mode the list starts at
                // "01", so 1 is added. The AM/PM index is read even while that wheel is hidden.
                this.fromHour = hourWheel.getCurrentItem();
                this.fromMinute = minuteWheel.getCurrentItem();
                this.fromAmpm = ampmWheel.getCurrentItem();
                if (!use24HourFormat) {
                    this.fromHour++;
                }
            } else {
                this.toHour = hourWheel.getCurrentItem();
                this.toMinute = minuteWheel.getCurrentItem();
                this.toAmpm = ampmWheel.getCurrentItem();
                if (!use24HourFormat) {
                    this.toHour++;
                }
            }
            final TextView targetView;
            final String timeText;
            final int selectedHour;
            final int selectedMinute;
            final int selectedAmpm;

            if (selectTarget  == 0) {
                targetView = fromTimeView;
                selectedHour = fromHour;
                selectedMinute = fromMinute;
                selectedAmpm = fromAmpm;
            } else {
                targetView = toTimeView;
                selectedHour = toHour;
                selectedMinute = toMinute;
                selectedAmpm = toAmpm;
            }

            // For example, hour 9 and minute 5 give "09:05".
            if (use24HourFormat) {
                timeText = padTwoDigitsStrict(selectedHour) + ":" + padTwoDigitsStrict(selectedMinute);
            } else {
                timeText = padTwoDigitsStrict(selectedHour) + ":" + padTwoDigitsStrict(selectedMinute) + (selectedAmpm == 0 ? " AM" : " PM");
            }

            targetView.setText(timeText);
            // Closes the panel after the new time is shown.
            toggleTimePanel();
        } else if (v.getId() == R.id.layout_auto_respond) {
            // The current voice is passed as "position"; the choice comes back through
            // onActivityResult as a positive result code.
            Intent intent = new Intent(this, AutoRespondVoiceActivity.class);
            intent.putExtra("position", this.voiceIndex);
            this.startActivityForResult(intent, 0);
        } else if (v.getId() == R.id.bt_save) {

            ScreenHelper.hideKeyboard(this);
            // Values come from the fields, not from the displayed texts; for example 9:30 encodes
            // to (9 * 60 + 30) * 60 = 34200 seconds.
            final int autoRespondSwitch = this.autoRespondSwitch.isChecked() ? 1 : 0;
            final int fromSeconds, toSeconds;
            if (this.use24HourFormat) {
                fromSeconds = (this.fromHour * 60 + this.fromMinute) * 60;
                toSeconds = (this.toHour * 60 + this.toMinute) * 60;
            } else {
                fromSeconds = ((this.fromAmpm * 12 + this.fromHour) * 60 + this.fromMinute) * 60;
                toSeconds = ((this.toAmpm * 12 + this.toHour) * 60 + this.toMinute) * 60;
            }
            // weekStates[0] adds 64 and weekStates[6] adds 1, so those two alone give 65.
            int weekValue = 0;
            for (int i = 0; i < weekStates.length; i++) {
                if (weekStates[i]) {
                    weekValue += 1 << (6 - i);
                }
            }

            CameraPresenter cameraPresenter = (CameraPresenter) presenter;
            int voiceIndex = this.voiceIndex;
            // Without a device, nothing is published and no message is shown.
            if (cameraPresenter.device != null) {
                DeviceControl deviceControl = DeviceControl.getInstance();
                String productId = cameraPresenter.device.getProductId();
                String deviceSn = cameraPresenter.device.getDevice_sn();
                String wakeKey = cameraPresenter.getWakeKey();
                JSONObject message = new JSONObject();
                JSONObject autoRespondJson = new JSONObject();
                JSONObject deviceJson = new JSONObject();
                try {
                    deviceJson.put("productId", productId);
                    deviceJson.put("sn", deviceSn);
                    // The wake key is added only when it is non-empty.
                    if (!TextUtils.isEmpty(wakeKey)) {
                        deviceJson.put("wake_key", wakeKey);
                    }
                    autoRespondJson.put("auto_respond_switch", autoRespondSwitch);
                    autoRespondJson.put("auto_respond_from", fromSeconds);
                    autoRespondJson.put("auto_respond_to", toSeconds);
                    autoRespondJson.put("auto_respond_voice", voiceIndex);
                    autoRespondJson.put("auto_respond_week", weekValue);
                    message.put("autoRespond", autoRespondJson);
                    // The autoRespond object and the device JSON go to buildAppControl, and the
                    // result is published with code 10013 on the mqttSetting publish value. The
                    // local bean is left unchanged here.
                    deviceControl.publish(deviceControl.mqttSetting.getPublish(), 10013, deviceControl.buildAppControl(message, deviceJson));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Uses the reload that onDeviceReady deferred while the presenter was not resumed.
        if (pendingReload) {
            pendingReload = false;
            initData();
        }
    }
}
