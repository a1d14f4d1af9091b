package com.xm.test;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenroto.android.ConnectionManager;
import com.fenroto.android.ViewUtils;
import com.fenroto.base_mvp.R;
import com.fenroto.base_mvp.activity.BaseActivity;

/**
 * Shows one log file whose absolute path comes in the "key_intent_name" extra set by
 * FileManagerActivity.
 */
public class FileReadActivity extends BaseActivity {

    //region property

    public final LogFileReader lifecycleListener = new LogFileReader(this);

    public String fileName;

    //endregion

    //region override

    @Override
    public final void initData() {
        fileName = getIntent().getStringExtra("key_intent_name");
        // Started in initData and cancelled in onDestroy; these two calls must stay paired so the
        // reader does not outlive the activity.
        ConnectionManager.execute(lifecycleListener);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_file_read;
    }

    public AppCompatTextView nameView;

    @Override
    public final void initView() {
        setCenterTitleText("日志阅读器");
        nameView = (AppCompatTextView) findViewById(R.id.tv_name);
        ViewUtils.setup(nameView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ConnectionManager.cancel(lifecycleListener);
    }

    //endregion

}
