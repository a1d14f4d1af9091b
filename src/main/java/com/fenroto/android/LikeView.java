package com.fenroto.android;

import com.fenroto.xmapi.entity.XMRspBase;

/**
 * A list of recorded events (favourites or a day's history) as its presenter sees it.
 */
public interface LikeView extends ActivityView {
    /** A page of events. */
    void onHistoryLoaded(XMRspBase response);

    /** Events were removed (or unliked). */
    void onUnlikeResult(XMRspBase response);

    /** The days ("yyyyMMdd") that have events, for the calendar marks. */
    void onLikeDatesLoaded(XMRspBase response);
}
