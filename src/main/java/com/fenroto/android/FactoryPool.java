/*
 * Pool that falls back to the factory when the backing pool is empty. It keeps the available flag
 * of Poolable objects in step with their use: cleared on acquire and set on release. Release also
 * resets the object through the callback before handing it back.
 */
package com.fenroto.android;

import android.util.Log;

import androidx.core.util.Pools;

/** ファクトリとリセッターを備えたプール */
public final class FactoryPool implements Pools.Pool {
    public final Pools.Pool pool;
    public final Validator factory;
    public final Resetter callback;

    public FactoryPool(Pools.SynchronizedPool pool, Validator factory, Resetter callback) {
        this.pool = pool;
        this.factory = factory;
        this.callback = callback;
    }

    @Override
    public Object acquire() {

        var result = pool.acquire();
        // When the backing pool has nothing to give, a fresh object comes from the factory
        // instead.
        if (result == null) {

            result = factory.createHelper();

            if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                Log.v("FactoryPools", "Created new " + result.getClass());
            }
        }

        if (result instanceof Poolable) {
            ((Poolable) result).getState().available = false;
        }

        return result;
    }

    @Override
    public boolean release(Object instance) {

        if (instance instanceof Poolable) {
            ((Poolable) instance).getState().available = true;
        }
        callback.reset(instance);

        // The result is whether the backing pool accepted the object; the flag change and the
        // reset happen either way.
        return pool.release(instance);
    }
}
