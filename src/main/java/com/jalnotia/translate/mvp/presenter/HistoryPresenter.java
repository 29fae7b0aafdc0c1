/*
 * Drives the history screen: each method starts one AppModel request and switches delivery to the
 * Android main thread so the HistoryView callbacks can update the UI. Each subscription is added
 * to BasePresenter's composite disposable. Loading sends the words or an error signal; clearing
 * all and deleting one word both report through deleteHistoryComplete.
 */
package com.jalnotia.translate.mvp.presenter;

import android.content.Context;

import com.jalnotia.translate.base.BasePresenter;
import com.jalnotia.translate.mvp.model.AppModel;
import com.jalnotia.translate.mvp.view.HistoryView;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class HistoryPresenter extends BasePresenter {
    private HistoryView historyView;
    private AppModel appModel;

    public HistoryPresenter(Context context, HistoryView historyView) {
        this.historyView = historyView;
        // One AppModel per presenter, built from the given Context and shared by every request.
        appModel = new AppModel(context);
    }

    public void getHistory(){
        getCompositeDisposable()
                .add(appModel.getHistory().observeOn(AndroidSchedulers.mainThread())
                .subscribe(words -> {
                    historyView.getHistoryComplete(words);
                },error -> {
                    historyView.getHistoryError();
                }));
    }
    public void deleteAllHistory(){
        getCompositeDisposable()
                .add(appModel.deleteAllHistory().observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    historyView.deleteHistoryComplete(b);
                },error -> {
                    // failures are ignored
                }));
    }
    /**
     * The id is passed unchanged to deleteWordHistory; the view cannot tell this result apart from
     * a full clear by callback alone.
     */
    public void deleteWordHistory(String wordId){
        getCompositeDisposable()
                .add(appModel.deleteWordHistory(wordId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    historyView.deleteHistoryComplete(b);
                },error -> {
                    // failures are ignored
                }));
    }
}
