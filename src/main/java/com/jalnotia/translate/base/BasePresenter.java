/*
 * Base presenter that owns one CompositeDisposable for its subscriptions; onDetach disposes it,
 * and RxJava then disposes anything added to it afterwards.
 */
package com.jalnotia.translate.base;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter implements MvpPresenter {

    private final CompositeDisposable mCompositeDisposable;

    public BasePresenter() {
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onDetach() {
        mCompositeDisposable.dispose();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }
}
