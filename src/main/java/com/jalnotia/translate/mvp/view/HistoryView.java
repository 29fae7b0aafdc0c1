/*
 * Callbacks through which the history list receives loaded words, load failures and delete
 * results.
 */
package com.jalnotia.translate.mvp.view;

import com.jalnotia.translate.entities.TranslateModel;

import java.util.List;

public interface HistoryView {
    void getHistoryComplete(List<TranslateModel> list);

    void getHistoryError();

    void deleteHistoryComplete(boolean b);
}
