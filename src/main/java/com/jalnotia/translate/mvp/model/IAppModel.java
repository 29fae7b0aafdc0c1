/*
 * Declares the data operations behind translation: lookup from saved history, from a local
 * database or from the remote translator, plus saving, checking, listing and deleting history and
 * favorite entries. Every result is returned as an RxJava Observable, so the work runs when a
 * caller subscribes.
 */
package com.jalnotia.translate.mvp.model;

import com.jalnotia.translate.entities.TranslateModel;

import io.reactivex.Observable;

import java.util.List;

public interface IAppModel {
    Observable<TranslateModel> getWordByHistory(String queryText, String from, String to);

    Observable<TranslateModel> getWordByDatabase(String queryText, int languageType);

    Observable<String> getWordByGoogleApi(String queryText, String from, String to);

    Observable<Boolean> saveWordToHistoric(TranslateModel t);

    Observable<Boolean> saveWordToFavorite(TranslateModel t);

    Observable<Boolean> removeWordFromFavorite(String wordId);

    Observable<Boolean> checkExistsFavorite(String wordId);

    Observable<Boolean> deleteAllHistory();

    Observable<Boolean> deleteWordHistory(String wordId);

    Observable<Boolean> deleteAllFavorite();

    Observable<List<TranslateModel>> getHistory();

    Observable<List<TranslateModel>> getFavorite();
}
