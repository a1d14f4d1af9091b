/*
 * Shows the title and text of a ServiceBean passed in the "value" intent extra, with the icon
 * hidden. initData reads the views that initView looks up, and it closes the screen when the extra
 * is missing.
 */
package com.fenroto.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroto.android.R;
import com.fenroto.android.entity.ServiceBean;
import com.fenroto.base_mvp.activity.BaseActivity;

public class ProblemDetailsActivity extends BaseActivity {
    /**
     * 服务详情
     */
    public ServiceBean service;
    /**
     * 标题
     */
    public TextView titleView;
    public ImageView iconView;
    /**
     * 详情
     */
    public TextView infoView;

    @Override
    public final void initData() {
        // Without the extra the screen closes at once and nothing is shown.
        service = (ServiceBean) getIntent().getSerializableExtra("value");
        if (service == null) {
            finish();
            return;
        }
        titleView.setText(service.title);
        infoView.setText(service.info);
    }

    @Override
    public final void initView() {
        final LinearLayout layout = findViewById(R.id.S2);
        titleView = findViewById(R.id.problemTitle);
        iconView = findViewById(R.id.icon);
        final LinearLayout onRequest = findViewById(R.id.request);
        infoView = findViewById(R.id.info);
        // The icon is always hidden, so only the title and info text are shown.
        iconView.setVisibility(View.GONE);
        setCenterTitle(R.string.documentTitle);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_problem_details_layout;
    }

}
