/*
 * Callbacks through which the favourites list receives loaded words, load failures and delete
 * results.
 */
package com.jalnotia.translate.mvp.view;

import com.jalnotia.translate.entities.TranslateModel;

import java.util.List;

public interface FavoriteView {
    void getFavoriteComplete(List<TranslateModel> list);

    void getFavoriteError();

    void deleteFavoriteComplete(boolean b);
}
