package com.fenroto.base_mvp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.fenroto.android.BasePresenter;

/**
 * Fragment base that pairs each view with a presenter of type T.
 */
public abstract class MVPFragment<T extends BasePresenter> extends BaseFragment {

    public T presenter;

    public abstract T createPresenter();

    public boolean firstResume = true;

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The presenter is created on the first onCreateView, before the base class runs initView
        // and initData, so those may use it; later view recreations reuse it.
        if (presenter == null) {
            presenter = createPresenter();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        // The presenter is resumed before the fragment's own onResume.
        presenter.onResume();
        super.onResume();
        if (firstResume) {
            firstResume = false;
        }
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public final void onStart() {
        // fails early when no presenter was created
        presenter.getClass();
        super.onStart();
    }

    @Override
    public final void onStop() {
        // fails early when no presenter was created
        presenter.getClass();
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        // The presenter is destroyed before the base class unregisters listeners.
        presenter.onDestroy();
        super.onDestroy();
    }
}
