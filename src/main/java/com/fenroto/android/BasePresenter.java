/*
 * Ties one view to one request model for the life of a screen. The constructor registers with the
 * EventBus when isSubscribed allows it. release, reached from onDestroy, unregisters and then
 * cancels every pending request by its key. Only the first release has any effect.
 */
package com.fenroto.android;

import java.util.ArrayList;

/**
 * Base of the MVP presenters: holds the view (also read as callback and host) and the model whose
 * keyed requests are cancelled on release, and receives the app's string events while alive.
 */
public class BasePresenter {
    public final Object view;
    public final Object callback;
    public final Object host;
    public final KeyedCallbackMap model;
    public boolean released;

    public BasePresenter(Object view, KeyedCallbackMap model) {
        this.view = view;
        this.callback = view;
        this.host = view;
        this.model = model;
        // This runs inside the base constructor, so an override of isSubscribed cannot yet see the
        // fields of its own subclass.
        if (isSubscribed()) {
            EventBus.getDefault().register(this);
        }
    }

    /** Whether this presenter receives string events; each one does unless it says otherwise. */
    public boolean isSubscribed() {
        return true;
    }

    @EventSubscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onStringEvent(String event) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        release();
    }

    /** Stops the string events, then lets onRelease drop the pending requests. */
    public void release() {
        // Repeated calls return here, so both unregistering and cancelling happen only once.
        if (released) {
            return;
        }
        released = true;
        EventBus bus = EventBus.getDefault();
        // The check stops a presenter whose isSubscribed returned false from unregistering
        // something that was never registered.
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
        onRelease();
    }

    /** Cancels every request still registered in the model. */
    public void onRelease() {
        if (model == null) {
            return;
        }
        ArrayList keys;
        // The keys are copied under the model's lock, so the loop below walks a snapshot and not
        // the live map while each key is unregistered.
        synchronized (model) {
            keys = new ArrayList(model.entries.keySet());
        }
        for (Object key : keys) {
            model.unregister((String) key);
        }
    }

    /**
     * Handles the errors every screen treats alike: an unauthorised reply (HTTP 401, told as
     * "http 401") ends the session and opens the login screen, which says why. Returns whether the
     * error was handled.
     */
    public static boolean handleCommonError(String err) {
        // The match is exact: "HTTP 401" or null returns false. A 401 still returns true when no
        // callbacks are set, though then nobody is logged out.
        if ("http 401".equals(err)) {
            LifecycleCallbacks callbacks = ConfigType.getInstance().callbacks;
            if (callbacks != null) {
                // The flag is set before logout is called.
                callbacks.flag = true;
                callbacks.logout();
            }
            return true;
        }
        return false;
    }
}
