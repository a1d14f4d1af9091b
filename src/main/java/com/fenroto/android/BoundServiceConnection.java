/*
 * Tracks one service binding and passes its callbacks on to every ServiceConnection stored in the
 * connections map. bindService marks the binding as in progress and asks the measurement service
 * to bind. It then either schedules a timeout message on the manager's handler or rolls the state
 * back. The connect and disconnect callbacks cancel that message under the manager's lock and
 * update the shared binder, component name and state, where state uses 2 for unbound, 3 for
 * binding and 1 for connected.
 */
package com.fenroto.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class BoundServiceConnection implements ServiceConnection {
    public boolean bound;
    public int state;
    /**
     * Values are the ServiceConnection objects that receive forwarded callbacks; keys are not read
     * here.
     */
    public final HashMap connections;
    public IBinder binder;
    public ComponentName componentName;
    public final ServiceManager serviceManager;
    public final BindingConfig bindingConfig;
    public BoundServiceConnection(ServiceManager serviceManager, BindingConfig bindingRequest) {

        this.serviceManager = serviceManager;
        this.bindingConfig = bindingRequest;
        connections = new HashMap();
        state = 2;
    }

    /**
     * On API 31 and later the VM policy permits unsafe intent launches only while the bind call
     * runs. The finally block restores the previous policy even if binding throws.
     */
    public final void bindService(String str, Executor executor) {
        state = 3;
        StrictMode.VmPolicy oldPolicy = StrictMode.getVmPolicy();
        if (Build.VERSION.SDK_INT >= 31) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(oldPolicy).permitUnsafeIntentLaunch().build());
        }
        try {
            ServiceManager serviceManager = this.serviceManager;
            MeasurementService measurementService = serviceManager.measurementService;
            Context context = serviceManager.context;
            boolean mightHaveBound = measurementService.bindTrackedService(
                    context, str, bindingConfig.createIntent(context),
                    this, bindingConfig.flags, executor
            );
            this.bound = mightHaveBound;
            if (mightHaveBound) {
                // Schedule timeout
                Message
                    timeoutMessage = serviceManager.handler.obtainMessage(1, bindingConfig);
                // The message uses what 1 with the binding config as its object, which is exactly
                // what both callbacks pass to removeMessages to cancel it.
                serviceManager.handler.sendMessageDelayed(timeoutMessage, this.serviceManager.bindTimeout);
            } else {
                // Unbind immediately if bind failed
                // 绑定失败，执行解绑
                this.state = 2;
                try {
                    // An IllegalArgumentException from unbinding a connection that never
                    // registered is swallowed.
                    serviceManager.measurementService.unbindService(serviceManager.context, this);
                } catch (IllegalArgumentException e) {
                }
            }
        } finally {
            StrictMode.setVmPolicy(oldPolicy);
        }
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Holding the manager's lock keeps binder, component name, listeners and state consistent
        // with other code that uses the same lock.
        synchronized (this.serviceManager.lock) {
            this.serviceManager.handler.removeMessages(1, this.bindingConfig);
            this.binder = iBinder;
            this.componentName = componentName;
            for (ServiceConnection connection : (Collection<ServiceConnection>) this.connections.values()) {
                connection.onServiceConnected(componentName, iBinder);
            }
            // State becomes connected only after all listeners have been notified.
            state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (this.serviceManager.lock) {
            this.serviceManager.handler.removeMessages(1, this.bindingConfig);
            this.binder = null;
            this.componentName = componentName;
            for (ServiceConnection connection : (Collection<ServiceConnection>) this.connections.values()) {
                connection.onServiceDisconnected(componentName);
            }
            this.state = 2;
        }
    }
}
