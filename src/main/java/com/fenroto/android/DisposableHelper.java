/*
 * Uses the single DISPOSED constant to mark an AtomicReference slot as disposed. dispose swaps the
 * marker in and disposes whatever the slot held before. setOnce stores a disposable only into an
 * empty slot; otherwise it disposes the newcomer and reports an UnsetStateException unless the
 * slot was already disposed.
 */
package com.fenroto.android;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public enum DisposableHelper implements Disposable
{
    DISPOSED;

    @Override
    public final void dispose()
    {
    }

    public static void dispose( AtomicReference<Disposable> disposables )
    {
        Disposable currentDisposable = disposables.get();
        DisposableHelper disposed = DisposableHelper.DISPOSED;
        if (currentDisposable != disposed)
        {
            Disposable currentDisposable2 = disposables.getAndSet( disposed );
            if (currentDisposable2 != disposed && currentDisposable2 != null)
            {
                currentDisposable2.dispose();
            }
        }
    }

    public static boolean setOnce(AtomicReference<Disposable> disposables, Disposable disposable)
    {
        Objects.requireNonNull( disposable, "d is null" );
        // Retries only while the slot reads null again after a failed compareAndSet, so a slot
        // that holds something ends the loop.
        do
        {
            if (disposables.compareAndSet( null, disposable ))
            {
                return true;
            }
        }
        while (disposables.get() == null);
        disposable.dispose();
        if (disposables.get() != DISPOSED)
        {
            RxPlugins.onError( new UnsetStateException( "Disposable already set!" ) );
        }
        return false;
    }

}
