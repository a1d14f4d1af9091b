/*
 * Base fragment that inflates its layout once and returns the same view on later onCreateView
 * calls, running initView and then initData only on the first. Subclasses that are
 * UserInfoFragment are registered with EventBus, and DeviceEventListFragment subclasses are added
 * to the shared UserSession listener list; onDestroy undoes both. For the device list, setLoading
 * shows or hides the errorTips banner, starting from the current network availability.
 */
package com.fenroto.base_mvp.fragment;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenroto.android.AppConfig;
import com.fenroto.android.EventSubscribe;
import com.fenroto.android.LoadingStateListener;
import com.fenroto.android.Logger;
import com.fenroto.android.EventBus;
import com.fenroto.android.UserSession;
import com.fenroto.android.fragment.DeviceEventListFragment;
import com.fenroto.android.fragment.UserInfoFragment;
import com.fenroto.base_mvp.R;
import com.fenroto.linaction.widget.ErrorTips;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements LoadingStateListener so the fragment itself can sit in UserSession's listener list
 * and receive setLoading calls.
 */
public abstract class BaseFragment extends Fragment implements LoadingStateListener {

    public View rootView;
    public ErrorTips errorTips;

    public abstract int getLayoutId();

    public void initView(View rootView) {
    }

    public void initData() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Because the view is cached in the field, a view recreated after a back stack return
            // reuses the old tree and its state, and initView and initData are not run again.
            if (rootView == null) {
                rootView = inflater.inflate(getLayoutId(), null);

                getArguments();

                initView(rootView);
                initData();
                Logger.trace();
            }
            // Registration happens on each onCreateView call and is paired with a single
            // unregister in onDestroy.
            if (this instanceof UserInfoFragment) {
                EventBus.getDefault().register(this);
            }
            if (isDeviceEventListFragment()) {
                errorTips = (ErrorTips) rootView.findViewById(R.id.error_tips);

                List<LoadingStateListener> stateListeners = UserSession.getInstance().listeners;
                // The contains check keeps the fragment listed only once even though onCreateView
                // can run many times.
                if (!stateListeners.contains(this)) {
                    stateListeners.add(this);
                }

                // With no application set, false is passed, which shows the tips; if the network
                // is available, true hides them.
                boolean isLoading = false;
                Application application = UserSession.getInstance().application;
                if (application != null) {
                    isLoading = AppConfig.isNetworkAvailable(application);
                }
                setLoading(isLoading);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (this instanceof UserInfoFragment) {
            EventBus.getDefault().unregister(this);
        }
        if (isDeviceEventListFragment()) {

            List<LoadingStateListener> stateListeners = UserSession.getInstance().listeners;
            if (stateListeners.contains(this)) {
                stateListeners.remove(this);
            }
        }
    }

    /**
     * Empty main-thread handler for String events while registered; subclasses may override it.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void onStringEvent(final String str) {
    }

    public boolean isDeviceEventListFragment() {
        return this instanceof DeviceEventListFragment;
    }

    /**
     * True hides the tips (GONE) and false shows them; this does nothing until errorTips has been
     * found.
     */
    @Override
    public final void setLoading(boolean isLoading) {
        if (errorTips != null) {
            errorTips.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        }
    }
}
