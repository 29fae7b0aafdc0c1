/*
 * Connects a favorites screen to AppModel: each public method starts one AppModel request, moves
 * its result onto the Android main thread and passes it to a FavoriteView callback. Every
 * subscription is added to the composite disposable from BasePresenter, so its lifetime follows
 * whatever that base class does with it. Only loading tells the view about an error; both
 * deletions report through deleteFavoriteComplete.
 */
package com.jalnotia.translate.mvp.presenter;

import android.content.Context;

import com.jalnotia.translate.base.BasePresenter;
import com.jalnotia.translate.mvp.model.AppModel;
import com.jalnotia.translate.mvp.view.FavoriteView;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class FavoritePresenter extends BasePresenter {
    private FavoriteView favoriteView;
    private AppModel appModel;

    public FavoritePresenter(Context context, FavoriteView favoriteView) {
        this.favoriteView = favoriteView;
        // One model is built from the caller's Context per presenter and reused by all three
        // requests.
        appModel = new AppModel(context);
    }

    public void getFavorite(){
        getCompositeDisposable()
                .add(appModel.getFavorite().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(words -> {
                            favoriteView.getFavoriteComplete(words);
                        },error -> {
                            favoriteView.getFavoriteError();
                        }));
    }
    public void deleteAllFavorite(){
        getCompositeDisposable()
                .add(appModel.deleteAllFavorite().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(b -> {
                            favoriteView.deleteFavoriteComplete(b);
                        },error -> {
                            // failures are ignored
                        }));
    }
    /**
     * The id goes unchanged to removeWordFromFavorite, and the result reaches the view through the
     * same callback as a full clear.
     */
    public void deleteWordFavoriteById(String wordId){
        getCompositeDisposable()
                .add(appModel.removeWordFromFavorite(wordId).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(b -> {
                            favoriteView.deleteFavoriteComplete(b);
                        },error -> {
                            // failures are ignored
                        }));
    }

}
