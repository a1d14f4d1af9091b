/*
 * Country picker that fills CityVo entries with a display name and a pinyin key, shows them in a
 * RecyclerView and narrows them by typed text. onCreate adds a TextWatcherAdapter to the search
 * field, so super.onCreate must already have bound searchInput. It also hands a DispatchRunnable2
 * to ConnectionManager.execute. searchCities filters the stored cities by searchKeyword and passes
 * the matches to subscribeCities. That chain has a ConfigType source over the list, a
 * DelegateListener with a LayoutIndexComparator, and a CityFilter bound to this activity. Lists
 * reach the adapter through showCountryList.
 */
package com.fenroto.xm_login_adorcam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.CalendarChangeListener;
import com.fenroto.android.CityFilter;
import com.fenroto.android.ConfigType;
import com.fenroto.android.ConnectionManager;
import com.fenroto.android.ConnectivityObserver;
import com.fenroto.android.DelayedAction;
import com.fenroto.android.DelegateListener;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.DeviceOrderAdapter;
import com.fenroto.android.DispatchRunnable2;
import com.fenroto.android.FileUtils;
import com.fenroto.android.FilterWrapper;
import com.fenroto.android.LayoutIndexComparator;
import com.fenroto.android.StatusBarHelper;
import com.fenroto.android.TextWatcherAdapter;
import com.fenroto.base_mvp.activity.BaseActivity;
import com.fenroto.xm_login_adorcam.R;
import com.fenroto.xm_login_adorcam.entity.CityVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class UserCountryActivity extends BaseActivity {
    public static final int ZERO;
    public final ArrayList results = new ArrayList();

    public final HashMap cityMap = new HashMap();

    // 创建Handler对象
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DelayedAction callback;
    public EditText searchInput;
    public RecyclerView cityList;
    public DeviceOrderAdapter adapter;
    /**
     * Full list that searchCities filters; while it is null, searching does nothing.
     */
    public ArrayList cities;
    public TextView tipsView;
    /**
     * Country extra from the launching Intent; null when absent.
     */
    public String selectedCountry;

    static {
        ZERO = 0;
    }

    public UserCountryActivity() {
        new ArrayList<>();
        callback = new DelayedAction(14, this);
    }

    /**
     * 根据国家代码获取国家名称
     * @param cityList
     */
    public static void fillCityInfo(UserCountryActivity userCountryActivity, List<CityVo> cityList) {
        // Null entries and entries with flag 1 are skipped, so each entry is filled at most once
        // and calling this again on the same list does no repeat work.
        for (CityVo cityVo :
                cityList) {
            if (cityVo == null) continue;
            if (cityVo.getFlag() == 1) continue; // 已经填充过数据了 直接跳过

            // The Locale has an empty language and the entry's id as country, and
            // getDisplayCountry names it in the device's default locale. The stored name is
            // therefore localized, not always English: "DE" gives "Germany" on an English device.
            String englishName = new Locale("", cityVo.getCityId2()).getDisplayCountry();
            cityVo.setCityName(englishName);

            // 获取城市拼音
            String pinyin = cityVo.getPinYin();
            // Pinyin is computed only when none is stored; an existing value is kept even though
            // the name was just replaced.
            if (pinyin == null) {
                String cityName = cityVo.getCityName();

                pinyin = "";
                // 1.转换成字符数组
                char[] charArray = cityName.trim().toCharArray();
                // 2.指定转换的类型
                HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
                format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
                format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
                format.setVCharType(HanyuPinyinVCharType.WITH_V);
                // 3.调用pinyin4j的方法，将字符串的每个字符单独转换成字符串

                try {
                    for (int i = 0; i < charArray.length; i++) {
                        // Each char is tested on its own against the CJK range U+4E00–U+9FA5. A
                        // char in range gets its first pinyin4j reading appended (lowercase, no
                        // tone, ü written as v); any other char is appended unchanged. E.g. "中国"
                        // gives "zhongguo", while "Chad" stays "Chad" with its capital.
                        boolean b = Character.toString(charArray[i]).matches("[\\u4E00-\\u9FA5]+");
                        if (b) {// 是中文
                            String[] strings = PinyinHelper.toHanyuPinyinStringArray(charArray[i], format);
                            pinyin = pinyin + strings[0];
                        } else {
                            pinyin = pinyin + Character.toString(charArray[i]);
                        }

                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
                cityVo.setPinYin(pinyin);
            }

            // Flag 1 makes later calls skip this entry.
            cityVo.setFlag(1);
        }
    }

    /**
     * Replaced by a new empty map on each subscribeCities call.
     */
    public HashMap groupMap;
    /**
     * Text searchCities filters by; null is treated as an empty search.
     */
    public String searchKeyword;

    @Override
    public final void parseIntent(Intent intent) {
        selectedCountry = intent.getStringExtra("country");
    }

    @Override
    public final void initView() {
        DensityUtils.applyDensity(this);
        StatusBarHelper.apply(this);
        setTransparentTitleBar();
        tipsView = findViewById(R.id.tv_tips);
        searchInput = findViewById(R.id.et_search);
        cityList = findViewById(R.id.rv_city);
        adapter = new DeviceOrderAdapter(5);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        cityList.setLayoutManager(new LinearLayoutManager(this));
        cityList.setAdapter(adapter);
        cityList.addItemDecoration(itemDecoration);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        // This manager replaces the one set above, so it is the one the list lays out with.
        cityList.setLayoutManager(manager);
        // Item events from the adapter go to a CalendarChangeListener bound to this activity with
        // 21.
        adapter.listener = new CalendarChangeListener(21, this);
        setCenterTitle(R.string.text_choose_region);
        tipsView.setText(R.string.text_select_country_tips);
    }

    @Override
    public final boolean shouldRegisterActivity() {
        return false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTransparentTitleBar();
        searchInput.addTextChangedListener(new TextWatcherAdapter(12, this));
        // The DispatchRunnable2 work goes through ConnectionManager.execute instead of running
        // inline in onCreate.
        ConnectionManager.execute(new DispatchRunnable2(24, this));
        BaseActivity.setEmptyClickListener(findViewById(R.id.layout_activity_root));
        DensityUtils.applyDensity(this);
        StatusBarHelper.apply(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_country;
    }

    // Runs the city list through the observable chain; failures while subscribing are rethrown as NullPointerException
    public final void subscribeCities(List<CityVo> cities) {
        // groupMap is replaced rather than cleared, so a reference to the old map keeps its
        // entries.
        groupMap = new HashMap();
        // A null list fails here with "source is null" before any chain object is built.
        Objects.requireNonNull(cities, "source is null");
        ConfigType source = new ConfigType(18, cities);
        LayoutIndexComparator comparator = new LayoutIndexComparator(12);
        ConnectivityObserver observable = new ConnectivityObserver(source);
        DelegateListener mapper = new DelegateListener(12, comparator);
        CityFilter consumer = new CityFilter(20, this);
        FilterWrapper observer = new FilterWrapper(consumer);
        try {
            // Subscribing runs the whole chain synchronously in this call. For any Throwable other
            // than NullPointerException, FileUtils.rethrowFatal gets the first chance to throw it
            // before it is wrapped.
            observable.subscribe(new ConnectivityObserver(21, observer, mapper));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            FileUtils.rethrowFatal(e);
            NullPointerException failure = new NullPointerException("subscribeActual failed");
            failure.initCause(e);
            throw failure;
        }
    }

    /** Shows list (the countries, sorted) in the picker. */
    public final void showCountryList(List list) {
        adapter.setData(list);
    }

    /**
     * Shows the countries whose name or pinyin contains the search text (all of them for an
     * empty search), sorted.
     */
    public final void searchCities() {
        if (cities == null) {
            return;
        }
        // The keyword and both fields are lowercased with Locale.ROOT, so matching ignores case
        // the same way on every device locale. E.g. " Ger " becomes "ger" and matches "Germany". A
        // null name or pinyin counts as "", so it matches only an empty search.
        String keyword = searchKeyword == null ? "" : searchKeyword.trim().toLowerCase(Locale.ROOT);
        ArrayList<CityVo> found = new ArrayList<>();
        for (Object item : cities) {
            // Each element is cast, so cities must hold only CityVo objects or this throws
            // ClassCastException.
            CityVo city = (CityVo) item;
            String name = city.getCityName() == null ? "" : city.getCityName().toLowerCase(Locale.ROOT);
            String pinyin = city.getPinYin() == null ? "" : city.getPinYin().toLowerCase(Locale.ROOT);
            if (keyword.isEmpty() || name.contains(keyword) || pinyin.contains(keyword)) {
                found.add(city);
            }
        }
        // An empty result list still goes through the chain, so the adapter is updated with no
        // matches.
        subscribeCities(found);
    }
}
