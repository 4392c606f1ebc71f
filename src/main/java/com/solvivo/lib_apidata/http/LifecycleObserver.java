package com.solvivo.lib_apidata.http;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

/**
 * LiveData observer that hands each value to onDataChanged; an exception thrown while handling it
 * goes to onError instead of crashing the screen.
 */
public abstract class LifecycleObserver<T> implements Observer<T> {

    @Override
    public void onChanged(@Nullable T t) {
        try {
            onDataChanged(t);
        } catch (Exception e) {
            onError(e);
        }
    }

    protected abstract void onDataChanged(@Nullable T t);

    protected void onError(Exception e) {
    }
}
