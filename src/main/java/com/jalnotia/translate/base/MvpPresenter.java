/*
 * Contract for presenters: a detach hook and the container that holds their subscriptions.
 */
package com.jalnotia.translate.base;

import io.reactivex.disposables.CompositeDisposable;

public interface MvpPresenter {

    void onDetach();

    /**
     * Get composite disposable
     */
    CompositeDisposable getCompositeDisposable();
}
