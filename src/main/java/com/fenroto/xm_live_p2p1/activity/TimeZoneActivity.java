/*
 * Builds the time zone picker screen. initData empties the zone lists and starts a background task
 * that is given this activity. initView wires the list view, its adapter and a text watcher on the
 * search field. The lists, the search text and the main-thread handler are shared state for those
 * helpers, and the adapter starts with the first click listener attached.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.BackgroundTask3;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.DeviceOrderAdapter;
import com.fenroto.android.LayoutIndexComparator;
import com.fenroto.android.StatusBarHelper;
import com.fenroto.android.TextWatcherAdapter;
import com.fenroto.android.ZoneClickListener;
import com.fenroto.base_mvp.activity.BaseActivity;
import com.fenroto.linaction.bean.TimeZoneBean;
import com.fenroto.xm_live_p2p1.R;

import java.util.ArrayList;

public class TimeZoneActivity extends BaseActivity {

    public TimeZoneBean timeZoneBean = new TimeZoneBean();
    /**
     * Full zone list, the subset matching the search, and the chosen zones. All three are final,
     * so they are cleared and refilled in place rather than replaced.
     */
    public final ArrayList zones = new ArrayList();
    public final ArrayList filteredZones = new ArrayList();
    public final ArrayList selectedZones = new ArrayList();
    public final DeviceOrderAdapter adapter = new DeviceOrderAdapter(R.layout.item_time_zone, 6);
    public String search;
    public final ZoneClickListener firstClickListener = new ZoneClickListener(this, 0);
    public final ZoneClickListener secondClickListener = new ZoneClickListener(this, 1);
    public final LayoutIndexComparator searchWatcherTask = new LayoutIndexComparator(11);
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public EditText searchEdit;
    public RecyclerView recyclerView;

    @Override
    public final void initData() {
        // Cleared before the task starts so a repeated initData does not add to old results.
        this.zones.clear();
        this.filteredZones.clear();

        BackgroundTask3 task = new BackgroundTask3(5, this);
        task.start();

        setCenterTitle(R.string.text_time_zone);
    }

    @Override
    public final void initView() {
        DensityUtils.setStatusBarHidden(this);
        StatusBarHelper.apply(this);
        applyActivityTheme();
        this.searchEdit = this.findViewById(R.id.et_search);
        this.recyclerView = this.findViewById(R.id.recycler_view);

        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        this.recyclerView.setAdapter(this.adapter);
        this.adapter.listener = this.firstClickListener;
        this.searchEdit.addTextChangedListener(new TextWatcherAdapter(11, this));

        setEmptyClickListener(findViewById(R.id.layout_activity_root));
        DensityUtils.setStatusBarHidden(this);
        StatusBarHelper.apply(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_time_zoone;
    }
}
