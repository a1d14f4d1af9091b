/*
 * Screen with one entry that opens the Alexa linking screen. The tap is handled through
 * NavClickListener(29, this) and the id check in onClick.
 */
package com.fenroto.android.activity;

import android.content.Intent;
import android.view.View;

import com.fenroto.android.NavClickListener;
import com.fenroto.base_mvp.activity.BaseActivity;

public class WorksWithActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public final void initView() {
        findViewById(2131296821).setOnClickListener(new NavClickListener(29,this));
        setCenterTitle(2131755977);
        applyActivityTheme();
    }
    @Override
    public void onClick(View view) {
        // Only the id wired in initView is matched; any other view is ignored.
        if(view.getId() == 2131296821){
            startActivity(new Intent(this, WorksWithAlexaActivity.class));
        }
    }

    @Override
    public final int getLayoutId() {
        return 2131492966;
    }

}
