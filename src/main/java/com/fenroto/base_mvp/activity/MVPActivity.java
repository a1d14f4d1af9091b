/*
 * Adds a presenter to BaseActivity and forwards resume, pause and destroy to it, each before the
 * matching BaseActivity step.
 */
package com.fenroto.base_mvp.activity;

import android.os.Bundle;

import com.fenroto.android.BasePresenter;

public abstract class MVPActivity<P extends BasePresenter> extends BaseActivity {
    public P presenter;

    public abstract BasePresenter createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so it already exists when the hooks there run; the cast to
        // P is unchecked, so a mismatched presenter type only surfaces where presenter is used.
        presenter = (P) createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        presenter.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
