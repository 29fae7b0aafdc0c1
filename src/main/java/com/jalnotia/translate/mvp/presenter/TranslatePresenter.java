/*
 * Looks up translations for a query and manages favorite and history words, passing every result
 * or error to a TranslateView. actionSearch first asks AppModel's history stream; if that stream
 * errors, it queries Google through AppModel and calls Glosbe, Yandex and, for Vietnamese–Korean
 * pairs, Naver directly with AndroidNetworking. Each source reports separately, so the view can
 * receive several results in any order. Rx subscriptions go into BasePresenter's composite
 * disposable, and the network requests are tagged so a new search can cancel a pending Yandex or
 * Glosbe request.
 */
package com.jalnotia.translate.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.jalnotia.translate.base.BasePresenter;
import com.jalnotia.translate.common.Contants;
import com.jalnotia.translate.common.UtilsParse;
import com.jalnotia.translate.entities.TranslateModel;
import com.jalnotia.translate.mvp.model.AppModel;
import com.jalnotia.translate.mvp.view.TranslateView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TranslatePresenter extends BasePresenter {
    /**
     * Receives every result and error; the AndroidNetworking callbacks check it for null before
     * each call.
     */
    private TranslateView translateView;
    private AppModel appModel;

    public TranslatePresenter(Context context, TranslateView translateView) {
        this.translateView = translateView;
        appModel = new AppModel(context);
    }

    public void addWordHistory(TranslateModel word) {
        // TextUtils.isEmpty treats a null id like an empty one, so words without an id are not
        // saved to history; the word itself must not be null.
        if (!TextUtils.isEmpty(word.getId())) {
            // The save result and any error are ignored; the subscription is only kept in the
            // composite disposable.
            getCompositeDisposable().add(appModel.saveWordToHistoric(word).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {

            }, error -> {

            }));
        }
    }

    public void addWordFavorite(TranslateModel word) {
        getCompositeDisposable().add(appModel.saveWordToFavorite(word).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {


        }, error -> {

        }));
    }

    public void checkExistsItemFromDb(String key) {
        getCompositeDisposable().add(appModel.checkExistsFavorite(key).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            // Passes the boolean emitted by checkExistsFavorite straight to the view on the main
            // thread.
            translateView.showExistsWordInFavorite(aBoolean);
        }, error -> {

        }));
    }

    public void removeWordFavorite(String key) {
        getCompositeDisposable().add(appModel.removeWordFromFavorite(key).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {

        }, error -> {

        }));
    }

    /**
     * Skips the history lookup and starts every online source at once; each answer goes to its own
     * view method. A Google failure is reported with the GOOGLEAPI error code, not the exception
     * message.
     */
    public void searchByApi(String textQuery, String from, String to) {
        //search google api
        getCompositeDisposable().add(appModel.getWordByGoogleApi(textQuery, from, to)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(word -> translateView.showMeanWordByGoogleFinish(word), errorG -> translateView.showError(String.format("%s", Contants.ErrorCode.GOOGLEAPI))));
        //search glosbe api

        searchGlosbeApi(textQuery, from, to);

        //search yandex api

        searchYandexApi(textQuery, from, to);

        //search naver api
        if ((from.equalsIgnoreCase("vi") && to.equalsIgnoreCase("ko")) || (from.equalsIgnoreCase("ko") && to.equalsIgnoreCase("vi"))) {
            // Only Vietnamese–Korean pairs in either direction reach Naver, compared
            // case-insensitively: "VI" to "ko" matches, "en" to "ko" does not. The request sends
            // only the query, not the languages.
            searchNaverApi(textQuery);
        }
    }

    public void actionSearch(String textQuery, final String lang1, final String lang2) {
        // A null query does nothing; an empty string is still searched.
        if (textQuery != null) {
            getCompositeDisposable().add(appModel.getWordByHistory(textQuery, lang1, lang2)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(word -> {
                        // Cancels Yandex and Glosbe requests still pending from an earlier search,
                        // so their late answers do not reach the view after the history result.
                        AndroidNetworking.cancel("yandex");
                        AndroidNetworking.cancel("glosbe");

                        translateView.showMeanWordByHistoryFinish(word);
                    }, error -> {
                        // not found in history: fall back to the online services
                        getCompositeDisposable().add(appModel.getWordByGoogleApi(textQuery, lang1, lang2)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(word -> {
                                    translateView.showMeanWordByGoogleFinish(word);
                                }, errorG -> {
                                    // On this path the view gets the exception message, while
                                    // searchByApi sends an error code.
                                    translateView.showError(errorG.getMessage());
                                }));

                        //search glosbe api
                        searchGlosbeApi(textQuery, lang1, lang2);

                        //search yandex api

                        searchYandexApi(textQuery, lang1, lang2);

                        //search naver api
                        if ((lang1.equalsIgnoreCase("vi") && lang2.equalsIgnoreCase("ko")) || (lang1.equalsIgnoreCase("ko") && lang2.equalsIgnoreCase("vi"))) {
                           searchNaverApi(textQuery);
                        }
                    }));
        }
    }

    private void searchYandexApi(String textQuery, String lang1, String lang2) {
        // Cancelling by tag first leaves at most one tagged Yandex request from this presenter
        // pending, so a quick second search replaces the first.
        AndroidNetworking.cancel("yandex");

        // Each {name} is filled from the matching addPathParameter call; lang joins the two codes
        // with a dash, so "en" and "vi" become "en-vi".
        AndroidNetworking.get("https://translate.yandex.net/api/v1.5/tr.json/translate?key={key}&text={text}&lang={lang}&[format={format}]&[options={options}]&[callback=null]")
                .addPathParameter("key", "YOUR_YANDEX_API_KEY")
                .addPathParameter("text", textQuery)
                .addPathParameter("lang", lang1 + "-" + lang2)
                .addPathParameter("format", "html")
                .addPathParameter("options", "1")
                .setTag("yandex")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Android's getString turns a non-string value, such as an array, into
                            // its JSON text, so that text is passed on unchanged; a missing "text"
                            // key throws and is reported below.
                            String message = response.getString("text");

                            if (translateView != null)
                                translateView.showMeanWordByYandexFinish(message);

                        } catch (JSONException e) {
                            if (translateView != null)
                                translateView.showError(String.format("%s", Contants.ErrorCode.API));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (translateView != null)
                            translateView.showError(String.format("%s", Contants.ErrorCode.API));
                    }
                });
    }

    private void searchGlosbeApi(String textQuery, String lang1, String lang2) {
        // Same cancel-by-tag rule as for Yandex, using the "glosbe" tag.
        AndroidNetworking.cancel("glosbe");

        AndroidNetworking.get("https://glosbe.com/gapi/translate?from={from}&dest={dest}&format=json&phrase={query}&pretty=true")
                .addPathParameter("from", lang1)
                .addPathParameter("dest", lang2)
                .addPathParameter("query", textQuery)
                .setTag("glosbe")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A response without "tuc" counts as an error, but an empty "tuc"
                            // array still reaches the view as an empty string.
                            if (response.has("tuc")) {
                                String results = "";
                                JSONArray arrayTuc = response.getJSONArray("tuc");

                                if (arrayTuc != null && arrayTuc.length() > 0) {
                                    // Results are built in array order: two entries, each with a
                                    // phrase and a meaning, give title1, mean1, title2, mean2,
                                    // each formatted by UtilsParse.
                                    for (int i = 0; i < arrayTuc.length(); i++) {
                                        JSONObject objectTuc = arrayTuc.getJSONObject(i);

                                        if (objectTuc.has("phrase")) {
                                            JSONObject objPhrase = objectTuc.getJSONObject("phrase");
                                            results += UtilsParse.parseTitle(objPhrase.getString("text"));
                                        }
                                        if (objectTuc.has("meanings")) {
                                            JSONArray arrMeanings = objectTuc.getJSONArray("meanings");
                                            // Only the first meaning of each entry is used; an
                                            // empty meanings array throws JSONException, and the
                                            // text built so far is dropped for an error.
                                            JSONObject objMean = arrMeanings.getJSONObject(0);
                                            results += UtilsParse.parseMean(objMean.getString("text"));
                                        }
                                    }
                                }

                                if (translateView != null)
                                    translateView.showMeanWordByGlosbeFinish(results);
                            } else {
                                if (translateView != null)
                                    translateView.showError(String.format("%s", Contants.ErrorCode.API));
                            }
                        } catch (JSONException e) {
                            if (translateView != null)
                                translateView.showError(String.format("%s", Contants.ErrorCode.API));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (translateView != null)
                            translateView.showError(String.format("%s", Contants.ErrorCode.API));
                    }
                });
    }

    private void searchNaverApi(String textQuery) {
        // Unlike the other sources, no cancel runs first, so several Naver requests can be pending
        // at once.
        AndroidNetworking.get("http://koreandict.naver.com/api/vn/search.nhn?range=all&query={query}&dictName=fordic&lh=true")
                .addPathParameter("query", textQuery)
                .setTag("naver")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Follows the fixed path searchResult, searchEntryList, items[0],
                            // meanList[0], value; a missing key or empty array at any step throws
                            // and ends in the API error.
                            JSONObject objResult = response.getJSONObject("searchResult");
                            JSONObject objSearchList = objResult.getJSONObject("searchEntryList");
                            JSONArray arrItems = objSearchList.getJSONArray("items");
                            JSONObject item1 = arrItems.getJSONObject(0);
                            JSONArray arrMean = item1.getJSONArray("meanList");
                            JSONObject objMean = arrMean.getJSONObject(0);
                            // Only the first meaning of the first item is shown; later items and
                            // meanings are ignored.
                            String meanFinal = objMean.getString("value");

                            if (translateView != null)
                                translateView.showMeanWordByNaverFinish(meanFinal);
                        } catch (JSONException e) {
                            if (translateView != null)
                                translateView.showError(String.format("%s", Contants.ErrorCode.API));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Network and parse failures reach the view as the same API error code, as
                        // in the Glosbe and Yandex callbacks.
                        if (translateView != null)
                            translateView.showError(String.format("%s", Contants.ErrorCode.API));
                    }
                });
    }
}
