/*
 * Shows the user's favorited events for one calendar day as a paged list, and marks every calendar
 * day that has favorites. initTitleBar sets hasSharedDevice, and initData then shows either the
 * content layout and starts a refresh, or a login layout. A refresh clears eventItems and calls
 * loadFavorites, which posts a page request and a date-marking request through the presenter's
 * model. Their callbacks come back to onHistoryLoaded and onLikeDatesLoaded. Paging continues from
 * the start time of the last item in eventItems, so that list is the state shared between loading
 * and display.
 */
package com.fenroto.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.fenroto.android.ObfuscatedDispatcher;
import com.fenroto.android.ActivityView;
import com.fenroto.android.BasePresenter;
import com.fenroto.android.CalendarChangeListener;
import com.fenroto.android.CalendarHelper;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.EventDecorator;
import com.fenroto.android.EventItemAdapter;
import com.fenroto.android.FileUtils;
import com.fenroto.android.FilterHelper;
import com.fenroto.android.HttpRequestBuilder;
import com.fenroto.android.ItemClickListener;
import com.fenroto.android.LikeCallback;
import com.fenroto.android.LikeClickListener;
import com.fenroto.android.LikeModel;
import com.fenroto.android.LikePresenter;
import com.fenroto.android.LikeView;
import com.fenroto.android.R;
import com.fenroto.android.StringUtils;
import com.fenroto.android.StringUtils2;
import com.fenroto.base_mvp.activity.MVPActivity;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XMRspEventInfo;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class LikeActivity
        extends MVPActivity<LikePresenter>
        implements LikeView,
        ActivityView
{

    public static final int
            DEFAULT_VALUE = 0;

    public LinearLayout
            loginLayout;
    public RelativeLayout
            contentLayout;
    public View
            emptyView;
    public TextView
            loginButton;

    public EventItemAdapter
            adapter;
    /**
     * Collects every page loaded since the last clear; onHistoryLoaded appends to it and passes
     * the whole list to the adapter, and loadFavorites reads its last entry as the paging anchor.
     */
    public final
    ArrayList<XMRspEventInfo.XMRspEventItem>
            eventItems = new ArrayList<>();
    /**
     * Day being queried, as yyyyMMdd; loadFavorites overwrites it from selectedDay whenever one is
     * set, so the initial value only matters while selectedDay is null.
     */
    public
    String
            eventDate = "20220500";
    /**
     * Set by initTitleBar; initData reads it to choose between the content and login layouts and
     * to decide whether to start loading at all.
     */
    public boolean
            hasSharedDevice = false;

    public CalendarHelper
            calendarHelper;
    public FilterHelper
            filterHelper;

    public CalendarDay
            selectedDay;

    public final CalendarChangeListener
            calendarListener = new CalendarChangeListener(14, this);

    @Override
    public final int getLayoutId() {
        return R.layout.activity_like;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new LikePresenter(this);
    }

    @Override
    public final void initData() {
        // Created only once, so repeated initData calls keep the same helper and the same date
        // listener.
        if (calendarHelper == null) {
            calendarHelper = new CalendarHelper(true, this.titleBar, this);
            calendarHelper.dateChangeListener = calendarListener;
        }
        setTransparentTitleBar();
        setCenterTitle(R.string.message_like);

        if (hasSharedDevice) {
            contentLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            loginButton.setOnClickListener(new LikeClickListener(this, 2));
        }
        //默认选中今天
        selectedDay = CalendarDay.today();

        // Loading starts only when a qualifying device exists; otherwise the list stays empty
        // behind the login layout.
        if (hasSharedDevice) {
            presenter.startRefresh();
        }
    }

    @Override
    public final void initTitleBar() {
        super.initTitleBar();

        // Reset before the scan so that a device which no longer qualifies stops enabling the
        // content view.
        hasSharedDevice = false;
        for(DeviceDigest device : (ArrayList<DeviceDigest>) DeviceManager2.getInstance().devices) {
            // A device qualifies only if its share level is 1 or 2 and its cloud info reports
            // member 1, 2 or 3; the null checks stop a device without user or cloud info from
            // throwing, and the loop ends at the first match.
            if ((device.getShare_level() == 1 || device.getShare_level() == 2) &&
                    device.getDevice_user() != null &&
                    device.getDevice_user().getCloud_info() != null &&
                    (device.getDevice_user().getCloud_info().getMember() == 2 ||
                            device.getDevice_user().getCloud_info().getMember() == 1 ||
                            device.getDevice_user().getCloud_info().getMember() == 3)) {
                hasSharedDevice = true;
                break;
            }
        }

        // The clear and filter buttons are added only when the list itself will be shown.
        if (hasSharedDevice) {
            View rightBarView = View.inflate(this, R.layout.widget_more_filter, null);
            titleBar.setRightView(rightBarView);

            rightBarView.findViewById(R.id.btn_clear).setOnClickListener(new LikeClickListener(this, 0));
            rightBarView.findViewById(R.id.btn_filter).setOnClickListener(new LikeClickListener(this, 1));
        }
    }

    @Override
    public final void initView() {
        // The views are bound here and must exist before initData runs, because initData
        // dereferences contentLayout, loginLayout and loginButton.
        presenter.initList((RecyclerView) findViewById(R.id.recycle_view),
                (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout));
        contentLayout = findViewById(R.id.content_layout);
        loginLayout = findViewById(R.id.login_layout);
        loginButton = findViewById(R.id.btn_login);
    }

    public final void loadFavorites() {
        //分页锚点：已加载的最后一条的开始时间
        long searchTime = eventItems.isEmpty() ?
                System.currentTimeMillis() : eventItems.get(eventItems.size() - 1).getStart_time();

        if (selectedDay != null) {
            // Builds the yyyyMMdd key by appending the two-digit month and day from twoDigit to
            // the year.
            eventDate = selectedDay.getYear() + twoDigit(selectedDay.getMonth()) + twoDigit(selectedDay.getDay());
        }

        DateFormat format = new SimpleDateFormat("yyyyMMdd");
        long start;
        try {
            // If the date cannot be parsed, start falls back to 0, so the window becomes the first
            // day after the epoch instead of the load being aborted.
            start = format.parse(eventDate).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            start = 0L;
        }
        //当天的最后一毫秒
        long endTime = start + 86399999L;

        // The filter helper is created on first load; its selected devices and labels are sent
        // with both requests below.
        if (filterHelper == null)
            filterHelper = new FilterHelper(this, this);
        ArrayList<String> devices = filterHelper.getSelectedDevices();
        if (filterHelper == null)
            filterHelper = new FilterHelper(this, this);
        ArrayList<Integer> like_labels = filterHelper.getSelectedLabels();

        LikePresenter listPresenter = presenter;
        String date = eventDate;
        // With no device selected, the list request is skipped and onHistoryLoaded gets an error
        // response, which shows the current items and stops paging; the exist-date request below
        // is still sent.
        if (devices.isEmpty()) {
            ((LikeView) listPresenter.view).onHistoryLoaded(XMRspBase.getErrorRspBase(""));
        } else {
            LikeModel listModel = (LikeModel) listPresenter.model;
            LikeCallback listCallback = new LikeCallback(listPresenter, 1);
            String listUrl = StringUtils2.buildUrl(new StringBuilder(), "/v1/app/device/favorite/list");
            HashMap<String, Object> listParams = new HashMap<>();
            listParams.put("list", devices);
            listParams.put("label", like_labels);
            listParams.put("event_date", date);
            // start_time and end_time bound a single day: endTime is the parsed midnight plus
            // 86,399,999 ms, which is 24×60×60×1000 minus one.
            listParams.put("start_time", start);
            listParams.put("end_time", endTime);
            listParams.put("search_time", searchTime);
            // Page size 20 matches the threshold onHistoryLoaded uses to decide whether more pages
            // may exist.
            listParams.put("count", 20);
            HttpRequestBuilder listRequest = HttpRequestBuilder.createPost(listUrl);
            listRequest.addParams(listParams);
            listRequest.addHeaders(FileUtils.getHeaders());
            // The request is registered with the model under a key, and its response returns
            // through listCallback to the presenter.
            listModel.addRequest("toGetEventFavoriteList", listRequest.executeJson(listCallback));
        }

        //查询有收藏记录的日期
        LikePresenter datePresenter = presenter;
        // Runs on every load, load-more pages included, to refresh the calendar marks for the same
        // device and label filter; the selected day plays no part.
        LikeModel dateModel = (LikeModel) datePresenter.model;
        LikeCallback dateCallback = new LikeCallback(datePresenter, 4);
        String dateUrl = StringUtils2.buildUrl(new StringBuilder(), "/v1/app/device/favorite/history/exist_date");
        HashMap<String, Object> dateParams = new HashMap<>();
        dateParams.put("list", devices);
        dateParams.put("label", like_labels);
        HttpRequestBuilder dateRequest = HttpRequestBuilder.createPost(dateUrl);
        dateRequest.addParams(dateParams);
        dateRequest.addHeaders(FileUtils.getHeaders());
        dateModel.addRequest("toGetEventLikesHistoryDate", dateRequest.executeJson(dateCallback));
    }

    /**
     * Values above 9 come back as plain decimal text, for example 12 gives "12"; single-digit
     * values go through StringUtils.concat with "0".
     */
    public static String twoDigit(int v) {
        if (v > 9) {
            return "" + v;
        } else {
            return StringUtils.concat(v, "0");
        }
    }

    @Override
    public final void reloadData() {
        // Clearing first makes loadFavorites anchor the next request at the current time rather
        // than at the last loaded item.
        this.eventItems.clear();
        presenter.startRefresh();
    }

    @Override
    public final RecyclerView.Adapter createAdapter() {
        // Built once and reused; each response then hands eventItems to this same adapter.
        if (adapter == null) {
            adapter = new EventItemAdapter(this);
            adapter.dateStyle = 1;
            adapter.callback = new ObfuscatedDispatcher(18);
            adapter.onItemClickListener = new ItemClickListener(this);
        }
        return adapter;
    }

    @Override
    public final boolean isLoginRequired() {
        return false;
    }

    @Override
    public final void refreshFilter() {
        if (filterHelper != null) {
            filterHelper.refresh();
        }
    }

    @Override
    public final void loadMore() {
        // With nothing loaded there is no anchor item, so loading ends instead of repeating the
        // first-page request.
        if (eventItems.isEmpty())
            presenter.finishLoading(false);
        else
            loadFavorites();
    }

    @Override
    public final void onHistoryLoaded(XMRspBase response) {
        // Every outcome passes the current eventItems to the adapter and ends loading, so the
        // refresh or load-more indicator is always released.
        if (response.isResult()) {
            XMRspEventInfo eventInfo = (XMRspEventInfo) response.getPayload(XMRspEventInfo.class);
            if (eventInfo != null && eventInfo.getHistory_list() != null) {
                for (XMRspEventInfo.XMRspEventItem item : eventInfo.getHistory_list()) {
                    // Each appended item is tagged 1 before it is displayed.
                    item.setTag(1);
                    eventItems.add(item);
                }
                adapter.setData(eventItems);
                //满一页(20条)说明可能还有更多
                presenter.finishLoading(eventInfo.getHistory_list().size() >= 20);
            } else {
                adapter.setData(eventItems);
                presenter.finishLoading(false);
            }
        } else {
            adapter.setData(eventItems);
            presenter.finishLoading(false);
        }

        // The empty view is inflated once and reused for later responses.
        if (emptyView == null) {
            emptyView = View.inflate(this, R.layout.widget_empty_view, null);
            ImageView img_empty = emptyView.findViewById(R.id.img_empty);
            TextView text_empty = emptyView.findViewById(R.id.text_empty);
            img_empty.setImageResource(R.drawable.ic_none_like);
            text_empty.setText(R.string.empty_data_sdcard);
        }
        this.adapter.setEmptyView(emptyView);
    }

    @Override
    public final void onUnlikeResult(XMRspBase response) {
    }

    @Override
    public final void onLikeDatesLoaded(XMRspBase response) {
        if (response.isResult()) {
            // The payload is read as a list of yyyyMMdd strings.
            List<String> oldList = (List<String>) response.getPayload(new TypeToken<ArrayList<String>>() {
            }.getType());
            if (oldList != null) {
                HashSet<CalendarDay> liveDates = new HashSet<>();
                // Each string becomes a CalendarDay; strings that fail to parse are logged and
                // skipped, and duplicate days collapse in the set.
                for (String old : oldList) {
                    try {
                        DateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        Date date = sdf.parse(old);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        int y = calendar.get(Calendar.YEAR);
                        int m = calendar.get(Calendar.MONTH) + 1;//月份从0计算起
                        int d = calendar.get(Calendar.DAY_OF_MONTH);
                        liveDates.add(new CalendarDay(y, m, d));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // All marked days share one decorator in the blue colour resource.
                EventDecorator eventDecorator = new EventDecorator(
                        getResources().getColor(R.color.blue),
                        liveDates);
                if (calendarHelper != null) {
                    //清空日历标记后只保留收藏日期的标记
                    MaterialCalendarView calendarView = calendarHelper.calendarView;
                    calendarView.removeDecorators();
                    calendarView.addDecorator(eventDecorator);
                }
            }
        }
    }

    @Override
    public final void onNoData() {
    }

    @Override
    public final void onRefresh() {
        eventItems.clear();
        loadFavorites();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from a started activity reloads the list from the first page.
        if (resultCode == RESULT_OK) {
            presenter.startRefresh();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes the filter state each time the screen returns, but only once a helper has been
        // created.
        if (filterHelper != null)
            filterHelper.refresh();
    }
}
