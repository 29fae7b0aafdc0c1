package com.jalnotia.translate.mvp.view;

import com.jalnotia.translate.entities.TranslateModel;

/**
 * The main screen as TranslatePresenter sees it: one callback for each source's result.
 */
public interface TranslateView {
    void showMeanWordByHistoryFinish(TranslateModel translateModel);

    void showMeanWordByGoogleFinish(String model);

    void showMeanWordByYandexFinish(String model);

    void showMeanWordByGlosbeFinish(String model);

    void showMeanWordByNaverFinish(String model);

    void showMeanWordByDbFinish(TranslateModel translateModel);

    void showError(String s);

    void showExistsWordInFavorite(boolean isExists);
}
