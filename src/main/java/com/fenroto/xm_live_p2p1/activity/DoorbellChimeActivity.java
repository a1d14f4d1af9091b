/*
 * Edits the chime settings of the first entry in deviceDigest's list. initData copies that entry's
 * LED, chime-alert, ringtone-volume and tone-type values into fields, switches, volume dots and
 * the tone list. onSettingsResult handles commands 10800–10803: on success it writes the fields
 * back into the entry and saves the device list, on failure it shows a toast, and in both cases it
 * calls initData to redraw from the entry. onDeviceReady reloads at once only while the presenter
 * is resumed; otherwise it sets pendingReload, which onResume consumes.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.fenroto.android.AppManager;
import com.fenroto.android.BaseCameraPlayer;
import com.fenroto.android.ClickAction3;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.Logger;
import com.fenroto.android.MultiTypeAdapter;
import com.fenroto.android.ToastUtil;
import com.fenroto.android.ChimeListener;
import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xm_live_p2p1.view.LayoutBar;
import com.fenroto.xmapi.bean.DeviceDigest;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Doorbell chime settings screen: chime LED toggle, chime alert toggle,
 * ringtone volume dots and ringtone selector.
 */
public class DoorbellChimeActivity extends BaseLiveActivity {

    public LinearLayout bak1Layout;
    public LinearLayout bak2Layout;
    public View ringtoneLayout;

    /**
     * tonesType, ledStatus, chimeAlertState and ringtoneVolume hold the values that
     * onSettingsResult copies into the device entry on success.
     */
    public int tonesType;
    public RecyclerView toneRecyclerView;
    public final ArrayList toneNames = new ArrayList();
    /**
     * One level per volume dot; the thresholds in initData use the upper five values as cut-offs.
     */
    public final int[] volumeLevels = {40, 50, 65, 80, 88, 97};
    public final ImageView[] volumeDots = new ImageView[6];
    public ImageView queryIcon;
    public TextView onlineStatusText;
    public SwitchButton chimeAlertSwitch;
    public SwitchButton ledSwitch;
    public LayoutBar layoutBar;
    /**
     * Built lazily in initData and shared by all dots: index 0 is the 15 dp unselected size, index
     * 1 the 20 dp selected size.
     */
    public final LinearLayout.LayoutParams[] volumeParams = new LinearLayout.LayoutParams[2];
    public int ledStatus;
    public LinearLayout tinkleLayout;
    public int chimeAlertState;
    public int ringtoneVolume;
    public static final int DEFAULT_TYPE = 0;
    public final MultiTypeAdapter toneAdapter = new MultiTypeAdapter(R.layout.item_chime_tones_type, 3, this);

    @Override
    public final int getLayoutId() {
        return R.layout.activity_doorbell_chime;
    }

    @Override
    public final void initView() {
        super.initView();
        setCenterTitle(R.string.text_doorbell_settings);
        setTransparentTitleBar();
        ledSwitch = (SwitchButton) findViewById(R.id.sb_chime_led);
        chimeAlertSwitch = (SwitchButton) findViewById(R.id.sb_doorbell_chime_alert);
        toneRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        ringtoneLayout = findViewById(R.id.layout_ringtone);
        onlineStatusText = (TextView) findViewById(R.id.tv_online_status);
        queryIcon = (ImageView) findViewById(R.id.iv_query);
        for (int i = 0; i < volumeDots.length; i++) {
            // Assumes the six dot ids are consecutive integers starting at iv_check_1.
            volumeDots[i] = (ImageView) findViewById(R.id.iv_check_1 + i);
        }
        layoutBar = (LayoutBar) findViewById(R.id.layout_bar);
        bak1Layout = (LinearLayout) findViewById(R.id.layout_bak1);
        bak2Layout = (LinearLayout) findViewById(R.id.layout_bak2);
        tinkleLayout = (LinearLayout) findViewById(R.id.layout_tinkle);
        ledSwitch.setOnCheckedChangeListener(new ChimeListener(0, this));
        chimeAlertSwitch.setOnCheckedChangeListener(new ChimeListener(1, this));
        layoutBar.setOnTouchUpListener(new ChimeListener(9, this));
        queryIcon.setOnClickListener(new ClickAction3(15, this));
        toneRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        toneRecyclerView.setAdapter(this.toneAdapter);
        toneNames.add("DingDong");
        toneNames.add("Circle");
        toneNames.add("Bounce");
        toneNames.add("Happy");
        toneNames.add("Twinkle");
        toneNames.add("Crystal");
        toneNames.add("Cartoon");
        toneNames.add("Magic");
        toneNames.add("Sunshine");
        // The adapter receives these nine names in this order.
        toneAdapter.setData(toneNames);
    }

    @Override
    public final void initData() {
        super.initData();
        // With no linked entry the screen shows offline and hides the extra rows; the fields keep
        // whatever values they held before.
        if (deviceDigest == null || deviceDigest.getList() == null || deviceDigest.getList().isEmpty()) {
            onlineStatusText.setText(R.string.text_offline);
            queryIcon.setVisibility(View.VISIBLE);
            bak1Layout.setVisibility(View.GONE);
            bak2Layout.setVisibility(View.GONE);
            tinkleLayout.setVisibility(View.GONE);
            return;
        }
        ((DeviceDigest) deviceDigest.getList().get(0)).getOnline_status();
        // online_status 1 means online, and the query icon is hidden only in that case.
        onlineStatusText.setText(((DeviceDigest) deviceDigest.getList().get(0)).getOnline_status() == 1 ? R.string.text_online : R.string.text_offline);
        queryIcon.setVisibility(((DeviceDigest) deviceDigest.getList().get(0)).getOnline_status() == 1 ? View.GONE : View.VISIBLE);
        // Each switch's tag is set to the stored state before setChecked, so if the check-change
        // listener fires during setChecked, the tag already matches.
        ledSwitch.setTag(((DeviceDigest) deviceDigest.getList().get(0)).getDevice_info().getLed_status() == 1);
        ledSwitch.setChecked(((DeviceDigest) deviceDigest.getList().get(0)).getDevice_info().getLed_status() == 1);
        chimeAlertSwitch.setTag(((DeviceDigest) deviceDigest.getList().get(0)).getDevice_info().getChime_alert_state() == 1);
        chimeAlertSwitch.setChecked(((DeviceDigest) deviceDigest.getList().get(0)).getDevice_info().getChime_alert_state() == 1);
        ledStatus = ((DeviceDigest) deviceDigest.getList().get(0)).getDevice_info().getLed_status();
        chimeAlertState = ((DeviceDigest) deviceDigest.getList().get(0)).getDevice_info().getChime_alert_state();
        ringtoneVolume = ((DeviceDigest) deviceDigest.getList().get(0)).getDevice_info().getRingtone_volume();
        int volume = ((DeviceDigest) deviceDigest.getList().get(0)).getDevice_info().getRingtone_volume();
        Logger.log();
        // Index of the volume dot to highlight
        int tag;
        // For example, a volume of 70 falls in [65, 80) and gives dot 2; anything below 50 gives
        // dot 0, and 97 or above gives dot 5.
        if (volume < 50) {
            tag = 0;
        } else if (volume < 65) {
            tag = 1;
        } else if (volume < 80) {
            tag = 2;
        } else if (volume < 88) {
            tag = 3;
        } else if (volume < 97) {
            tag = 4;
        } else {
            tag = 5;
        }
        for (int i = 0; i < volumeDots.length; i++) {
            if (volumeParams[0] == null) {
                volumeParams[0] = new LinearLayout.LayoutParams(0, 0);
                volumeParams[0].width = DensityUtils.dpToPxF(15.0f);
                volumeParams[0].height = DensityUtils.dpToPxF(15.0f);
            }
            if (volumeParams[1] == null) {
                volumeParams[1] = new LinearLayout.LayoutParams(0, 0);
                volumeParams[1].width = DensityUtils.dpToPxF(20.0f);
                volumeParams[1].height = DensityUtils.dpToPxF(20.0f);
            }
            // Only the selected dot gets the larger size and the select drawable; the other five
            // get the small grey dot.
            volumeDots[i].setLayoutParams(tag == i ? volumeParams[1] : volumeParams[0]);
            volumeDots[i].setImageResource(tag == i ? R.drawable.bg_sensitivity_select : R.drawable.icon_dot_ccc);
        }
        tonesType = ((DeviceDigest) deviceDigest.getList().get(0)).getDevice_info().getTones_type();
        // The ringtone and tinkle rows appear only while the chime alert state is 1.
        ringtoneLayout.setVisibility(chimeAlertState == 1 ? View.VISIBLE : View.GONE);
        tinkleLayout.setVisibility(chimeAlertState == 1 ? View.VISIBLE : View.GONE);
        toneAdapter.notifyDataSetChanged();
    }

    /** Handles the results of the chime setting commands (10800-10803). */
    @Override
    public final void onSettingsResult(int cmdType, boolean success, JSONObject jsonResult) {
        // The four commands fall through to one shared handler.
        switch (cmdType) {
            case 10800:
            case 10801:
            case 10802:
            case 10803:
                AppManager.dismissLoading();
                // On success, all four pending fields are copied into the first entry before the
                // list is saved, so a single command also rewrites the other three values.
                if (success) {
                    ((DeviceDigest)deviceDigest.getList().get(0)).getDevice_info().setLed_status(this.ledStatus);
                    ((DeviceDigest)deviceDigest.getList().get(0)).getDevice_info().setChime_alert_state(this.chimeAlertState);
                    ((DeviceDigest)deviceDigest.getList().get(0)).getDevice_info().setRingtone_volume(this.ringtoneVolume);
                    ((DeviceDigest)deviceDigest.getList().get(0)).getDevice_info().setTones_type(this.tonesType);
                    DeviceManager2.getInstance().saveDeviceList(false);
                } else {
                    ToastUtil.show(R.string.text_time_setup_out);
                }
                // Runs either way; after a failure the entry is unchanged, so the switches and
                // dots snap back to the stored values.
                this.initData();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDeviceReady() {
        // The presenter is cast to BaseCameraPlayer to read its resumed flag.
        if (((BaseCameraPlayer)presenter).resumed)
            this.initData();
        else {
            pendingReload = true;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag is cleared before the reload, so each deferred reload runs only once.
        if (pendingReload) {
            pendingReload = false;
            this.initData();
        }
    }
}
