/*
 * Lists camera events for one day in pages and lets the user pick and delete them. initView wires
 * the views, the calendar helper and the presenter's list. loadData empties eventItems, starts the
 * presenter's refresh and asks which days have events. onRefresh and loadMore request pages
 * through loadPage, which pages backwards in time from the last event held. Replies come in
 * through the LikeView methods: onHistoryLoaded appends a page, onLikeDatesLoaded marks calendar
 * days, and onUnlikeResult leaves edit mode on success. Picks live in each event's own flag, and
 * onSelectionChanged rebuilds selectedIds and the panel from those flags.
 */
package com.fenroto.android.fragment;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.ActionCallback;
import com.fenroto.android.ActionSheetDialog;
import com.fenroto.android.AppConfig;
import com.fenroto.android.CalendarChangeListener;
import com.fenroto.android.CalendarHelper;
import com.fenroto.android.DeviceEventItemListener;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.DialogBuilder;
import com.fenroto.android.EventDecorator;
import com.fenroto.android.EventItemAdapter;
import com.fenroto.android.EventRefreshCallback;
import com.fenroto.android.HttpRequestBuilder;
import com.fenroto.android.LikeCallback;
import com.fenroto.android.LikeModel;
import com.fenroto.android.LikePresenter;
import com.fenroto.android.LikeView;
import com.fenroto.android.Preconditions;
import com.fenroto.android.R;
import com.fenroto.android.SelectionListener;
import com.fenroto.android.TargetWrapper;
import com.fenroto.android.TimeWheelDialog;
import com.fenroto.android.ToastUtil;
import com.fenroto.android.activity.MainActivity;
import com.fenroto.android.widget.EventEmptyView;
import com.fenroto.base_mvp.fragment.MVPFragment;
import com.fenroto.xm_live_p2p1.activity.PlayBackActivity;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XMRspEventInfo;
import com.google.gson.reflect.TypeToken;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Events tab: the recorded events of the user's cameras for one day, newest first, 20 a page.
 * The day is picked in the calendar under the date title (days with events are marked), and the
 * time filter narrows the day to startMinutes..endMinutes. A long press starts edit mode, where
 * the main screen's panel shows how many events are picked, picks all of them or deletes them.
 */
public class DeviceEventListFragment extends MVPFragment<LikePresenter> implements LikeView, View.OnClickListener, SelectionListener {
    /**
     * Used as the count sent with each page request and as the test for more: a reply of at least
     * 20 items means another page may follow.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Stored as given; the no-argument constructor passes 0.
     */
    public final int kind;
    public MainActivity host;
    /** The root view once created; null before. */
    public View binding;
    /**
     * The events loaded for the shown day, in the order pages arrived. This list is handed to the
     * adapter, the selection and the playback screen; it is cleared before each first-page load
     * and appended to page by page.
     */
    public ArrayList eventItems = new ArrayList<>();
    public ArrayList displayItems = new ArrayList<>();
    public ArrayList dateItems = new ArrayList<>();
    public ArrayList typeItems = new ArrayList<>();
    /** Ids of the events picked in edit mode, read from each event's own flag. */
    public ArrayList<String> selectedIds = new ArrayList<>();
    /** The shown day, yyyyMMdd. */
    public String selectedDate;
    /**
     * selectedDate is always derived from this day with the yyyyMMdd pattern.
     */
    public CalendarDay selectedDay;
    /** The camera whose events are shown; null for all of them. */
    public String deviceSn;
    /**
     * Time filter bounds in minutes after midnight; 0 and 1439 cover the whole day, 00:00 to
     * 23:59.
     */
    public int startMinutes = 0;
    public int endMinutes = 1439;
    /**
     * Set by refreshFilter and cleared only when a page arrives in onHistoryLoaded; refresh
     * reloads while it is set.
     */
    public boolean filterChanged;
    /**
     * Within this class these two flags are only ever cleared, in refresh.
     */
    public boolean needReload;
    public boolean dateChanged;
    /**
     * True while the pick panel is shown; taps then toggle a pick instead of opening playback.
     */
    public boolean editMode;
    /**
     * Handed to the calendar helper in initView, so it must be set before the view is created to
     * take effect.
     */
    public CalendarChangeListener calendarChangeListener;
    /**
     * Installed on the refresh layout in initView, and only when it is non-null by then.
     */
    public EventRefreshCallback refreshCallback;
    public DeviceEventItemListener itemListener;
    public CalendarHelper calendarHelper;
    public MaterialCalendarView calendarView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView dateText;
    public TextView startText;
    public TextView endText;
    public EventItemAdapter adapter;
    /**
     * These panel views are never assigned in this class; while panelView is null, selection
     * changes update selectedIds only.
     */
    public View panelView;
    public ImageView panelIcon;
    public TextView panelTitle;
    public TextView panelButton;

    public DeviceEventListFragment() {
        this(0);
    }

    public DeviceEventListFragment(int kind) {
        this.kind = kind;
        // No view exists yet, so resetToToday only sets the day and date string; calendarView is
        // still null.
        resetToToday();
    }

    @Override
    public final boolean isDeviceEventListFragment() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_device_event_list;
    }

    @Override
    public final LikePresenter createPresenter() {
        return new LikePresenter(this);
    }

    @Override
    public final void initView(View rootView) {
        // binding marks the view as created; refresh and loadData do nothing until it is set.
        binding = rootView;
        dateText = rootView.findViewById(R.id.tv_title);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        dateText.setOnClickListener(this);
        startText = rootView.findViewById(R.id.tv_time_start);
        endText = rootView.findViewById(R.id.tv_time_end);
        startText.setOnClickListener(this);
        endText.setOnClickListener(this);
        // showTimes writes into startText and endText, so it must run after they are looked up.
        showTimes();
        calendarHelper = new CalendarHelper(true, dateText, getActivity());
        // The helper's calendar view is kept so resetToToday and onLikeDatesLoaded can reach it.
        calendarHelper.dateChangeListener = calendarChangeListener;
        calendarView = calendarHelper.calendarView;
        presenter.initList(recyclerView, refreshLayout);
        // ItemGestures watches every touch on the list for taps and long presses without taking
        // the touches from the rows.
        recyclerView.addOnItemTouchListener(new ItemGestures(this));
        if (refreshCallback != null) {
            refreshLayout.setOnRefreshLoadMoreListener(refreshCallback);
        }
    }

    @Override
    public final void initData() {
        // The title is written before the load, so it already names the day being fetched.
        showDate();
        loadData();
    }

    /** The day goes back to today. */
    public final void resetToToday() {
        selectedDay = CalendarDay.today();
        // yyyyMMdd gives eight digits, year then month then day, and Locale.US keeps them ASCII
        // whatever the device language.
        selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.US).format(selectedDay.getDate());
        if (calendarView != null) {
            // setCurrentDate also moves the calendar's visible month back to today.
            calendarView.setSelectedDate(selectedDay);
            calendarView.setCurrentDate(selectedDay);
        }
    }

    /** Shows day; mode 1 came from the calendar, so the date title follows it. */
    public final void loadEvents(CalendarDay day, int mode) {
        // Only the day changes here; no request is made, so a later refresh or loadData has to
        // fetch its events.
        selectedDay = day;
        selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getDate());
        if (mode == 1) {
            showDate();
        }
    }

    private void showDate() {
        if (dateText != null) {
            // The title shows the dashed form of the day, separate from the compact form sent as
            // event_date.
            dateText.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(selectedDay.getDate()));
        }
    }

    /** Called whenever the tab is selected: reloads when the day or filter changed meanwhile. */
    public final void refresh() {
        if (binding == null) {
            return;
        }
        // filterChanged is left set here and is only cleared when the next page arrives.
        if (needReload || filterChanged || dateChanged) {
            needReload = false;
            dateChanged = false;
            showDate();
            loadData();
        }
    }

    /** Loads the shown day from its first page, and the days that have events. */
    public final void loadData() {
        // Before the presenter or view exists there is nothing to fill, so the call is dropped,
        // not queued.
        if (presenter == null || binding == null) {
            return;
        }
        // Emptying the list first makes the next loadPage search back from the end of the day
        // rather than from the last old event.
        eventItems.clear();
        selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.US).format(selectedDay.getDate());
        // The event refresh and the date marks are requested independently, and either reply may
        // arrive first.
        presenter.startRefresh();
        loadDates();
    }

    public final void reload() {
        loadData();
    }

    /** The time filter changed: the list is loaded again from its first page. */
    public final void applyTimeFilter() {
        // Clearing makes the next page request start again from the new end time.
        eventItems.clear();
        showTimes();
    }

    private void showTimes() {
        // Minutes become hh:mm, for example 1439 gives 23:59 and 75 gives 01:15.
        startText.setText(String.format(Locale.US, "%02d:%02d", startMinutes / 60, startMinutes % 60));
        endText.setText(String.format(Locale.US, "%02d:%02d", endMinutes / 60, endMinutes % 60));
    }

    /** The cameras asked about: the chosen one, or every camera of the user. */
    public final ArrayList<String> getDeviceSns() {
        // A new list is built on each call, so every request gets its own.
        ArrayList<String> sns = new ArrayList<>();
        if (deviceSn != null) {
            sns.add(deviceSn);
            return sns;
        }
        // Every camera of the user is listed; with no cameras the list sent is empty.
        for (DeviceDigest digest : (ArrayList<DeviceDigest>) DeviceManager2.getInstance().devices) {
            sns.add(digest.getDevice_sn());
        }
        return sns;
    }

    /** Asks for the next page: events of the shown day before the last one already loaded. */
    public final void loadPage() {
        // dayStart is selectedDay's Date in epoch milliseconds, and both filter bounds are offsets
        // from it.
        long dayStart = selectedDay.getDate().getTime();
        long startTime = dayStart + startMinutes * 60000L;
        // The end covers the whole last minute: with endMinutes 1439 the bound is dayStart plus
        // 86,399,999 ms, one millisecond before the next day.
        long endTime = dayStart + endMinutes * 60000L + 59999L;
        // Paging is by time. The first page searches back from endTime; later pages search from
        // the start_time of the last event held, so each page continues before it.
        long searchTime = eventItems.isEmpty() ? endTime
                : ((XMRspEventInfo.XMRspEventItem) eventItems.get(eventItems.size() - 1)).getStart_time();
        HashMap<String, Object> params = new HashMap<>();
        params.put("list", getDeviceSns());
        params.put("event_date", selectedDate);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("search_time", searchTime);
        params.put("count", PAGE_SIZE);
        HttpRequestBuilder request = HttpRequestBuilder.createPost(AppConfig.getHost() + "/v1/app/device/event/history/list");
        request.addParams(params);
        request.addHeaders(Preconditions.getCommonHeaders());
        ((LikeModel) presenter.model).register("toGetEventHistory", request.executeJson(new LikeCallback(presenter, 1)));
    }

    /**
     * Asks which days have events, for the same cameras as the list, with no date range sent.
     */
    public final void loadDates() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("list", getDeviceSns());
        HttpRequestBuilder request = HttpRequestBuilder.createPost(AppConfig.getHost() + "/v1/app/device/event/history/exist_date");
        request.addParams(params);
        request.addHeaders(Preconditions.getCommonHeaders());
        ((LikeModel) presenter.model).register("toGetEventHistoryDate", request.executeJson(new LikeCallback(presenter, 4)));
    }

    @Override
    public final RecyclerView.Adapter createAdapter() {
        // The adapter is made once and reused, so later calls return the same instance with its
        // empty view and selection listener.
        if (adapter == null) {
            adapter = new EventItemAdapter(getActivity());
            adapter.setEmptyView(new EventEmptyView(getActivity()));
            adapter.selectionListener = this;
        }
        return adapter;
    }

    @Override
    public final boolean isLoginRequired() {
        return false;
    }

    @Override
    public final void onRefresh() {
        // Pull-to-refresh restarts at the first page by emptying the list before asking.
        eventItems.clear();
        loadPage();
    }

    @Override
    public final void loadMore() {
        // With nothing loaded there is no last event to page from, so loading simply ends,
        // reporting no more data.
        if (eventItems.isEmpty()) {
            presenter.finishLoading(false);
        } else {
            loadPage();
        }
    }

    @Override
    public final void reloadData() {
        loadData();
    }

    @Override
    public final void refreshFilter() {
        filterChanged = true;
    }

    @Override
    public final void onNoData() {
        // The adapter shows its empty view.
    }

    @Override
    public final void onHistoryLoaded(XMRspBase response) {
        // hasMore stays false on a failed reply or a missing list, which ends paging.
        boolean hasMore = false;
        if (response.isResult()) {
            XMRspEventInfo info = (XMRspEventInfo) response.getPayload(XMRspEventInfo.class);
            if (info != null && info.getHistory_list() != null) {
                eventItems.addAll(info.getHistory_list());
                // A full page suggests more: 20 items allow another load, while 13 end it.
                hasMore = info.getHistory_list().size() >= PAGE_SIZE;
            }
        }
        // The adapter is refreshed even after a failure. onSelectionChanged runs so that
        // selectedIds and the panel count match the list again.
        adapter.setData(eventItems);
        onSelectionChanged();
        presenter.finishLoading(hasMore);
        // Clearing here stops refresh from reloading for the same filter change.
        filterChanged = false;
    }

    @Override
    public final void onUnlikeResult(XMRspBase response) {
        if (response.isResult()) {
            // hidePanel clears every pick before the reload, so no selection outlives the reloaded
            // rows.
            hidePanel();
            loadData();
        } else {
            ToastUtil.show(response.getMsg());
        }
    }

    @Override
    public final void onLikeDatesLoaded(XMRspBase response) {
        // Without a calendar, or after a failed reply, the marks stay as they were.
        if (!response.isResult() || calendarView == null) {
            return;
        }
        List<String> days = (List<String>) response.getPayload(new TypeToken<ArrayList<String>>() {
        }.getType());
        if (days == null) {
            return;
        }
        HashSet<CalendarDay> marked = new HashSet<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // A day string that fails to parse is printed and skipped; the rest are still marked.
        for (String day : days) {
            try {
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                calendar.setTime(format.parse(day));
                marked.add(CalendarDay.from(calendar));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Old marks are removed first, so days that no longer have events lose their mark.
        calendarView.removeDecorators();
        calendarView.addDecorator(new EventDecorator(getResources().getColor(R.color.blue), marked));
    }

    /** Opens the playback of item, paging through the loaded events. */
    public static void showEventDetail(DeviceEventListFragment fragment, XMRspEventInfo.XMRspEventItem item) {
        // In edit mode a tap toggles the pick instead of opening playback.
        if (fragment.editMode) {
            fragment.toggleSelected(item);
            return;
        }
        // The playback screen gets a copy of the list through a static field, so later loads here
        // leave it unchanged, and position indexes into that copy.
        PlayBackActivity.eventList = new ArrayList(fragment.eventItems);
        Intent intent = new Intent(fragment.getActivity(), PlayBackActivity.class);
        intent.putExtra("key_camera_sn", item.getSn());
        // The copy keeps the same order, so indexOf here gives the same position in it.
        intent.putExtra("position", fragment.eventItems.indexOf(item));
        intent.putExtra("type", "event");
        fragment.startActivity(intent);
    }

    /** Edit mode: each row shows its tick, and the panel how many events are picked. */
    public final void showPanel() {
        editMode = true;
        // Every row is rebound so that its tick appears.
        adapter.selectable = true;
        adapter.notifyDataSetChanged();
        // Without a panel view, edit mode still starts, but no count is shown.
        if (panelView != null) {
            panelView.setVisibility(View.VISIBLE);
            onSelectionChanged();
        }
    }

    public final void hidePanel() {
        editMode = false;
        adapter.selectable = false;
        // selectAll(false) clears every flag and refreshes the rows and selectedIds, so nothing
        // stays picked into the next edit.
        selectAll(false);
        if (panelView != null) {
            panelView.setVisibility(View.GONE);
        }
    }

    /** Only events of a camera the user holds at share level 1 or 2 may be picked, as the row's tick reads it. */
    public static boolean canPick(XMRspEventInfo.XMRspEventItem item) {
        DeviceDigest digest = DeviceManager2.getInstance().findDigestBySn(item.getSn());
        // A camera missing from the user's list counts as level 0, so its events are never
        // pickable.
        int level = digest == null ? 0 : digest.getDevice_user().getShare_level();
        return level == 1 || level == 2;
    }

    /**
     * The number of pickable events, used as the target of the all-picked test and of the
     * select-all toggle.
     */
    private int pickableCount() {
        int count = 0;
        for (Object item : eventItems) {
            count += canPick((XMRspEventInfo.XMRspEventItem) item) ? 1 : 0;
        }
        return count;
    }

    public final void toggleSelected(XMRspEventInfo.XMRspEventItem item) {
        // Events of other cameras cannot be toggled, so a tap never adds them to selectedIds.
        if (!canPick(item)) {
            return;
        }
        item.setSelect(!item.isSelect());
        // Only the changed row is rebound; indexOf finds it through equals.
        adapter.notifyItemChanged(eventItems.indexOf(item));
        onSelectionChanged();
    }

    private void selectAll(boolean select) {
        for (Object item : eventItems) {
            ((XMRspEventInfo.XMRspEventItem) item).setSelect(select && canPick((XMRspEventInfo.XMRspEventItem) item));
        }
        adapter.notifyDataSetChanged();
        onSelectionChanged();
    }

    /** A row was picked or unpicked: the ids, the count, the all/none icon and Delete follow. */
    @Override
    public final void onSelectionChanged() {
        // selectedIds is rebuilt from scratch each time, so it always matches the flags in
        // eventItems.
        selectedIds.clear();
        for (Object each : eventItems) {
            XMRspEventInfo.XMRspEventItem item = (XMRspEventInfo.XMRspEventItem) each;
            if (item.isSelect()) {
                selectedIds.add(item.getEvent_id());
            }
        }
        if (panelView == null) {
            return;
        }
        int pickable = pickableCount();
        // All counts as picked only when every pickable event is picked: 5 pickable and 5 picked
        // shows icon_select, 4 picked does not; with none pickable the icon stays unselected.
        boolean all = pickable > 0 && selectedIds.size() == pickable;
        panelIcon.setImageResource(all ? R.mipmap.icon_select : R.mipmap.icon_unselect);
        panelTitle.setText(getString(R.string.event_selected_count_screens, selectedIds.size()));
        // Delete is enabled only while at least one event is picked.
        panelButton.setEnabled(!selectedIds.isEmpty());
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_title) {
            calendarHelper.show();
        } else if (id == R.id.tv_time_start || id == R.id.tv_time_end) {
            // Type 1 picks the start of the time filter, 2 its end.
            boolean start = id == R.id.tv_time_start;
            // The wheel opens on the current bound and follows the device's 12- or 24-hour
            // setting; TargetWrapper wraps this fragment for the dialog.
            new TimeWheelDialog(getActivity(), start ? 1 : 2, start ? startMinutes : endMinutes,
                    DateFormat.is24HourFormat(getActivity()), new TargetWrapper(this)).show();
        } else if (id == R.id.layout_selected_all) {
            // If everything pickable is already picked, the tap clears all; otherwise it picks
            // all, so 3 of 5 picked becomes all 5.
            selectAll(selectedIds.size() != pickableCount());
        } else if (id == R.id.tv_delete) {
            // A delete tap with nothing picked opens no dialog.
            if (selectedIds.isEmpty()) {
                return;
            }
            DialogBuilder builder = new DialogBuilder();
            builder.title = getString(R.string.share_invite_confirm_title);
            builder.message = getString(R.string.event_delete_confirm_screens);
            builder.gravity = Gravity.CENTER;
            builder.buttons = new String[]{getString(R.string.btn_cancel), getString(R.string.btn_confirm)};
            builder.buttonColors = new int[]{getResources().getColor(R.color.colorGrey), getResources().getColor(R.color.colorBase)};
            ActionSheetDialog dialog = builder.build(getActivity());
            // ActionCallback kind 5 is given both this fragment and the dialog.
            dialog.listener = new ActionCallback(5, this, dialog);
            dialog.show();
        } else if (id == R.id.tv_all_cancel) {
            hidePanel();
        }
    }

    /** The event under a touch: a tap opens it (or picks it in edit mode), a long press starts edit mode. */
    public static final class ItemGestures extends RecyclerView.SimpleOnItemTouchListener {
        /**
         * The fragment whose list, events and edit state the gestures act on.
         */
        public final DeviceEventListFragment fragment;
        public final GestureDetector detector;

        public ItemGestures(DeviceEventListFragment fragment) {
            this.fragment = fragment;
            // The detector is built with the fragment's activity, so ItemGestures is created in
            // initView, once the fragment has one.
            this.detector = new GestureDetector(fragment.getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    XMRspEventInfo.XMRspEventItem item = itemAt(e);
                    // A tap on the tick is left to the row's own handling; anywhere else on a row
                    // it opens or picks the event.
                    if (item != null && !onTick(e)) {
                        showEventDetail(ItemGestures.this.fragment, item);
                    }
                    // The return only reports whether a row was hit; onInterceptTouchEvent ignores
                    // it.
                    return item != null;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    XMRspEventInfo.XMRspEventItem item = itemAt(e);
                    // A long press outside edit mode starts it with the pressed event already
                    // picked; in edit mode it is ignored.
                    if (item != null && !ItemGestures.this.fragment.editMode) {
                        ItemGestures.this.fragment.showPanel();
                        ItemGestures.this.fragment.toggleSelected(item);
                    }
                }
            });
        }

        public XMRspEventInfo.XMRspEventItem itemAt(MotionEvent e) {
            RecyclerView list = fragment.recyclerView;
            View child = list.findChildViewUnder(e.getX(), e.getY());
            if (child == null) {
                return null;
            }
            // Rows outside eventItems, such as the empty view, and NO_POSITION (-1) for a row not
            // yet laid out, all give null.
            int position = list.getChildAdapterPosition(child);
            if (position < 0 || position >= fragment.eventItems.size()) {
                return null;
            }
            return (XMRspEventInfo.XMRspEventItem) fragment.eventItems.get(position);
        }

        /** Whether e falls on a shown tick of select mode, which takes its own taps. */
        public boolean onTick(MotionEvent e) {
            // The touch is turned into the tick's own coordinates by subtracting the x and y of
            // the tick and of each of its ancestors up to the list.
            View tick = fragment.recyclerView.findChildViewUnder(e.getX(), e.getY()).findViewById(R.id.iv_select);
            float x = e.getX();
            float y = e.getY();
            for (View view = tick; view != fragment.recyclerView; view = (View) view.getParent()) {
                x -= view.getX();
                y -= view.getY();
            }
            // A tick that is not shown never counts as hit.
            return tick.isShown() && x >= 0 && y >= 0 && x < tick.getWidth() && y < tick.getHeight();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // The detector sees every event, and returning false leaves the touches to the rows
            // and to scrolling.
            detector.onTouchEvent(e);
            return false;
        }
    }
}
