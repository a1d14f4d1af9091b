/*
 * Shows three plan tabs and a pay button, and turns a tap on the pay button into a web page for
 * the selected plan. The chosen tab index lives in selectedTab and picks both the highlighted tab
 * and the entry taken from the server's price list. The pay URL is cached in the static
 * AnimationFactory.payUrl. A tap on the pay button reuses that URL if it is set; otherwise it
 * shows a loading dialog and asks OrderPresenter, whose answer arrives in onListLoaded, which
 * caches the URL and opens WebActivity. Most other ApiResultView callbacks are left empty, and the
 * view has no list.
 */
package com.fenroto.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.AnimationFactory;
import com.fenroto.android.ApiResultView;
import com.fenroto.android.AppManager;
import com.fenroto.android.BasePresenter;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.ServiceClickListener;
import com.fenroto.android.OrderPresenter;
import com.fenroto.android.ToastUtil;
import com.fenroto.base_mvp.activity.MVPActivity;
import com.fenroto.base_mvp.activity.WebActivity;
import com.fenroto.xmapi.bean.XMPriceBean;
import com.fenroto.xmapi.entity.XMRspBase;

import java.util.Locale;

public class ServiceActivity extends MVPActivity<OrderPresenter> implements ApiResultView, View.OnClickListener {

    public ImageView bannerImage;
    public ImageView badgeImage;
    /**
     * Parallel arrays filled in initView: index i of each array belongs to the same tab, 0 to 2.
     */
    public LinearLayout[] tabLayouts;
    public TextView[] tabTitles;
    public TextView[] tabDescriptions;
    public TextView payText;

    /**
     * Starts at 0, so initData highlights the first tab. It is also the index read from the price
     * list in onListLoaded.
     */
    public int selectedTab = 0;
    public ImageView rightView;

    @Override
    public final BasePresenter createPresenter() {
        // The presenter is handed this activity, so its results come back through the
        // ApiResultView callbacks below.
        return new OrderPresenter(this);
    }

    @Override
    public final void onListLoaded(XMRspBase response) {
        if (response.isResult()) {
            // The plan of the selected tab is paid; a list shorter than the tabs throws here. The
            // URL is kept in a static field so later taps on the pay button skip the request.
            AnimationFactory.payUrl = ((XMPriceBean) response.getPayload(XMPriceBean.class))
                    .getList().get(selectedTab).getPay_url();
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", AnimationFactory.payUrl);
            startActivity(intent);
        } else {
            // On failure payUrl is left as it was, so if it was null the next tap sends the
            // request again.
            ToastUtil.show(response.getMsg());
        }
        // Runs on both branches, so the dialog shown in onClick is always closed once a result
        // arrives here.
        AppManager.hideLoading();
    }

    @Override
    public final void onInfoLoaded(XMRspBase response) {
    }

    @Override
    public final void onSaved(XMRspBase response) {
    }

    @Override
    public final void onStatusLoaded(XMRspBase response) {
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onLoadMore() {
    }

    @Override
    public final RecyclerView.Adapter getAdapter() {
        // No list is shown, so no adapter is supplied and refresh is switched off below.
        return null;
    }

    @Override
    public final boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public final void onFailed(XMRspBase response) {
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final int getLayoutId() {
        return 2131492955;
    }

    @Override
    public final void initView() {
        setCenterTitle(2131755836);
        setTransparentTitleBar();

        rightView = createIconImageView(2131558605);
        rightView.setOnClickListener(new ServiceClickListener(this, 0));
        // The icon is placed in the right slot of the title bar with its own ServiceClickListener,
        // built with argument 0 where the tabs and pay button use 1.
        titleBar.setRightView(rightView);

        bannerImage = findViewById(2131296789);
        badgeImage = findViewById(2131296790);

        // 初始化选项卡数组
        tabLayouts = new LinearLayout[3];
        tabTitles = new TextView[3];
        tabDescriptions = new TextView[3];

        int[] layoutIds = {2131296977, 2131296978, 2131296979};
        int[] titleIds = {2131297578, 2131297579, 2131297580};
        int[] descIds = {2131297581, 2131297582, 2131297583};

        // Each pass binds one tab from the same index of the three id arrays, so the order of the
        // ids must match across the arrays.
        for (int i = 0; i < 3; i++) {
            tabLayouts[i] = findViewById(layoutIds[i]);
            tabTitles[i] = findViewById(titleIds[i]);
            tabDescriptions[i] = findViewById(descIds[i]);
            tabLayouts[i].setOnClickListener(new ServiceClickListener(this, 1));
        }

        // 查找图标
        ImageView icon1 = findViewById(2131296717);
        ImageView icon2 = findViewById(2131296746);
        ImageView icon3 = findViewById(2131296741);
        ImageView arrowIcon = findViewById(2131296718);

        // 支付按钮
        payText = findViewById(2131296413);
        payText.setOnClickListener(new ServiceClickListener(this, 1));
    }

    @Override
    public final void initData() {
        // 设置横幅
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
        // Width is the screen width less 40dp. Height keeps a 335:107 ratio; multiplying before
        // dividing avoids integer 107/335 becoming 0. For a 1000px width, 1000*107/335 = 319.
        params.width = DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(40.0F);
        params.height = params.width * 107 / 335;
        bannerImage.setLayoutParams(params);

        // Only the Japanese language gets the other banner image; every other language falls to
        // the else branch.
        if ("ja".equals(Locale.getDefault().getLanguage())) {
            bannerImage.setImageResource(2131558478);
        } else {
            bannerImage.setImageResource(2131558477);
        }

        // 隐藏badge
        badgeImage.setVisibility(View.GONE);

        // 设置第一个选项卡为选中状态
        updateTabColors();
        // The field is static and can outlive this activity, so a URL left from an earlier visit
        // is dropped here.
        AnimationFactory.payUrl = null;

        // 设置支付按钮文字
        payText.setText(2131755571);
    }

    /**
     * Tabs are recoloured by position. With selectedTab 1, tab 1's title and description both get
     * the highlight colour, while tabs 0 and 2 get separate unselected colours for title and
     * description.
     */
    public final void updateTabColors() {
        for (int i = 0; i < tabTitles.length; i++) {
            tabTitles[i].setTextColor(getResources().getColor(
                    i == selectedTab ? 2131099731 : 2131099700));
            tabDescriptions[i].setTextColor(getResources().getColor(
                    i == selectedTab ? 2131099731 : 2131099698));
        }
    }

    /** Shows tab as chosen; another tab than before drops the pay URL kept for the plan before. */
    private void selectTab(int tab) {
        if (selectedTab != tab) {
            AnimationFactory.payUrl = null;
        }
        // Picking the tab already shown keeps the cached URL and only redraws the colours.
        selectedTab = tab;
        updateTabColors();
    }

    @Override
    public void onClick(View v) {
        // The three tab ids map to indexes 0, 1 and 2 in the same order as layoutIds in initView;
        // the last id is the pay button.
        if(v.getId()== 2131296977){
            selectTab(0);
        } else if(v.getId()== 2131296978){
            selectTab(1);
        } else if(v.getId()== 2131296979){
            selectTab(2);
        }else if(v.getId()== 2131296413){
            // Once a pay URL has been fetched for the selected tab it is reused, so no new request
            // or loading dialog is needed.
            if(AnimationFactory.payUrl != null){
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", AnimationFactory.payUrl);
                startActivity(intent);
            }else{
                // The loading dialog is dismissed in onListLoaded when the presenter's
                // requestOrderUrl() result comes back.
                AppManager.showLoading(this);
                presenter.requestOrderUrl();
            }
        }

    }
}
