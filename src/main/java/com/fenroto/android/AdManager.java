/*
 * A lazily created singleton shared by the MQTT listener that stores promotions and the screens
 * that read them. AccountEventListener calls setData on the UI thread, so the bus event is posted
 * from there. Every query returns null or false until a promotion arrives. getAdId, getAdSource
 * and getCurrentAd all return the same value.
 */
package com.fenroto.android;

import com.fenroto.android.entity.ADBean;

import java.util.List;

/**
 * Holds the current promotion (ADBean) and answers which ad slots have something to show. Each
 * entry of the promotion has a style: 1 the list ad view, 3 the banner, 4 the "me" tab slot, 5 the
 * main icon ad. A new promotion is announced with the bus event "bus_xmad_change".
 */
public final class AdManager {
    public static AdManager instance;
    /** Ads are shown at all. */
    public boolean enabled = true;
    /** The banner slot is allowed. */
    public boolean bannerEnabled = true;
    /** The ad view slot is allowed. */
    public boolean adEnabled = true;
    public ADBean data;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** Keeps the promotion and lets the screens update their ad slots. */
    public final void setData(ADBean bean) {
        this.data = bean;
        EventBus.getInstance().post("bus_xmad_change");
    }

    /** The first entry of the promotion with this style, or null. */
    public final ADBean.ListDTO getAdByType(int style) {
        if (data == null) {
            return null;
        }
        List<ADBean.ListDTO> list = data.getList();
        if (list == null) {
            return null;
        }
        for (ADBean.ListDTO item : list) {
            // Null entries in the parsed list are skipped, and the scan stops at the first match.
            // If two entries share a style, the later one is never returned.
            if (item != null && item.getStyle() == style) {
                return item;
            }
        }
        return null;
    }

    public final boolean isAdAvailable(int style) {
        return getAdByType(style) != null;
    }

    public final boolean isAdEnabled(int style) {
        return isAdAvailable(style);
    }

    /** The id of the running promotion, sent with the activity points. */
    public final String getAdId() {
        // Null until the first promotion arrives.
        return data == null ? null : data.getActivity_id();
    }

    public final String getAdSource() {
        return getAdId();
    }

    public final String getCurrentAd() {
        return getAdId();
    }
}
