package com.solvivo.lib_apidata.http;

import rx.Subscriber;

/**
 * Subscriber that hands each result to onResponse and any failure, as an Exception, to onFailure.
 */
public abstract class DefaultSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e instanceof Exception ? (Exception) e : new Exception(e));
    }

    @Override
    public void onNext(T t) {
        onResponse(t);
    }

    protected abstract void onResponse(T t);

    protected abstract void onFailure(Exception e);
}
