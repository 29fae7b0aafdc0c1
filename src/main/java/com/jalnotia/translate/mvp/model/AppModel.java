/*
 * Implements the translation data layer: each public method wraps one operation in an RxJava
 * Observable, and that work runs only when the Observable is subscribed. Saved translations are
 * read and written in Realm through a single RealmWordHelper built in the constructor. Fresh
 * translations come from an HTTP request to the Google translate endpoint, which SearchByGoogle
 * builds and whose response it parses. Each observable created here emits one value and then
 * completes, or it signals an Exception whose message is a Contants.ErrorCode value, so callers
 * can tell missing data, network failures and API failures apart. Realm records are converted to
 * TranslateModel objects before they leave this class.
 */
package com.jalnotia.translate.mvp.model;

import android.content.Context;
import android.text.TextUtils;

import com.jalnotia.translate.common.Contants;
import com.jalnotia.translate.common.Util;
import com.jalnotia.translate.common.UtilNetwork;
import com.jalnotia.translate.entities.RealmFavoriteModel;
import com.jalnotia.translate.entities.RealmHistoryModel;
import com.jalnotia.translate.entities.TranslateModel;
import com.jalnotia.translate.realm.RealmWordHelper;

import io.reactivex.Observable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AppModel implements IAppModel {
    /**
     * Used for the connectivity check before each remote request, and handed to RealmWordHelper.
     */
    private Context context;
    /**
     * One helper, built in the constructor, serves every Realm read and write below.
     */
    private RealmWordHelper realmWordHelper;

    public AppModel(Context con) {
        this.context = con;
        realmWordHelper = new RealmWordHelper(context);
    }

    /**
     * Get translate by history Offline (Realm)
     */
    @Override
    public Observable<TranslateModel> getWordByHistory(final String queryText, final String from, final String to) {
        // Runs on each subscription. It looks up a stored history entry by the key that
        // Util.getPrimaryKey builds from the query text and from the language type of the from/to
        // pair.
        return Observable.create(emitter -> {
            try {
                RealmHistoryModel realmHistoryModel = realmWordHelper.searchHistories(Util.getPrimaryKey(queryText, Util.getLanguageType(from, to)));
                // A miss is reported through onError with ErrorCode.NULL rather than as an empty
                // emission, so "not in history" reaches subscribers on the error path.
                if (realmHistoryModel != null) {
                    TranslateModel translateModel = new TranslateModel(realmHistoryModel);
                    // If the subscriber has already been disposed, the result is dropped and the
                    // emitter is never called; every method below follows the same guard.
                    if (!emitter.isDisposed()) {
                        emitter.onNext(translateModel);
                        emitter.onComplete();
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        // String.format("%s", ...) turns the error code into the exception
                        // message, and that message is the only thing that tells error kinds apart
                        // downstream.
                        emitter.onError(new Exception(String.format("%s", Contants.ErrorCode.NULL)));
                        emitter.onComplete();
                    }
                }
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new Exception(String.format("%s", Contants.ErrorCode.NULL)));
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Not implemented, always returns null
     */
    @Override
    public Observable<TranslateModel> getWordByDatabase(final String queryText, int languageType) {
        return null;
    }

    /**
     * Get translate by Google Api
     */
    @Override
    public Observable<String> getWordByGoogleApi(final String queryText, String from, String to) {
        // This observable produces three error codes. NETWORK is sent when there is no connection,
        // and no request is made. API is sent when the request returns empty or null text. NULL is
        // sent when anything throws, including an IOException from SearchByGoogle or a failure
        // while parsing its response.
        return Observable.create(emitter -> {
            String results = "";
            try {
                boolean isConnected = UtilNetwork.isConnected(context);
                if (isConnected) {
                    results = SearchByGoogle(queryText, from, to);
                    // TextUtils.isEmpty is true for both null and "", so it covers both empty
                    // returns of SearchByGoogle.
                    if (!TextUtils.isEmpty(results)) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(results);
                            emitter.onComplete();
                        }
                    } else {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Exception(String.format("%s", Contants.ErrorCode.API)));
                            emitter.onComplete();
                        }
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Exception(String.format("%s", Contants.ErrorCode.NETWORK)));
                        emitter.onComplete();
                    }
                }
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new Exception(String.format("%s", Contants.ErrorCode.NULL)));
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Save translate to Historic Offline (Realm)
     */
    @Override
    public Observable<Boolean> saveWordToHistoric(TranslateModel t) {
        // Emits true once saveWordHistory returns without throwing. The write happens before the
        // disposed check, so it persists even if the subscriber has already gone.
        return Observable.create(emitter -> {
            try {
                realmWordHelper.saveWordHistory(t);
                if (!emitter.isDisposed()) {
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new Exception(String.format("%s", Contants.ErrorCode.NULL)));
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Save translate to Favorite Offline (Realm)
     */
    @Override
    public Observable<Boolean> saveWordToFavorite(TranslateModel t) {
        // Same pattern as saveWordToHistoric, but the write goes to the favorites store.
        return Observable.create(emitter -> {
            try {
                realmWordHelper.saveWordFavorite(t);
                if (!emitter.isDisposed()) {
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new Exception(String.format("%s", Contants.ErrorCode.NULL)));
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Remove translate from Favorite Offline (Realm)
     */
    @Override
    public Observable<Boolean> removeWordFromFavorite(String wordId) {
        // Emits true after the delete call returns. Only an error thrown by deleteWordFavorite
        // turns into ErrorCode.NULL, so how an id that is not stored is treated depends on that
        // helper.
        return Observable.create(emitter -> {
            try {
                realmWordHelper.deleteWordFavorite(wordId);
                if (!emitter.isDisposed()) {
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new Exception(String.format("%s", Contants.ErrorCode.NULL)));
                    emitter.onComplete();
                }
            }
        });
    }

    @Override
    public Observable<Boolean> checkExistsFavorite(String wordId) {
        // Emits the helper's boolean unchanged, so false means the word is not a favorite. A
        // failure arrives as onError with ErrorCode.NULL, never as false.
        return Observable.create(emitter -> {
            try {
                boolean isExists = realmWordHelper.checkExistsFavorite(wordId);
                if (!emitter.isDisposed()) {
                    emitter.onNext(isExists);
                    emitter.onComplete();
                }
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new Exception(String.format("%s", Contants.ErrorCode.NULL)));
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Delete all translate from Historic Offline (Realm)
     */
    @Override
    public Observable<Boolean> deleteAllHistory() {
        // Clears all history in one helper call and emits true; a thrown error surfaces as
        // ErrorCode.NULL.
        return Observable.create(emitter -> {
            try {
                realmWordHelper.deleteAllHistory();
                if (!emitter.isDisposed()) {
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new Exception(String.format("%s", Contants.ErrorCode.NULL)));
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Delete translate from Historic Offline (Realm)
     */
    @Override
    public Observable<Boolean> deleteWordHistory(String wordId) {
        // Removes a single history entry by id, with the same true-or-ErrorCode.NULL outcome as
        // the other writes.
        return Observable.create(emitter -> {
            try {
                realmWordHelper.deleteWordHistory(wordId);
                if (!emitter.isDisposed()) {
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new Exception(String.format("%s", Contants.ErrorCode.NULL)));
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Delete all translate from Favorite Offline (Realm)
     */
    @Override
    public Observable<Boolean> deleteAllFavorite() {
        // Clears every favorite in one helper call and emits true, or ErrorCode.NULL if it throws.
        return Observable.create(emitter -> {
            try {
                realmWordHelper.deleteAllFavorite();
                if (!emitter.isDisposed()) {
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new Exception(String.format("%s", Contants.ErrorCode.NULL)));
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Get all History Offline (Realm)
     */
    @Override
    public Observable<List<TranslateModel>> getHistory() {
        // Converts each RealmHistoryModel into a TranslateModel in the order the helper returns
        // them, and the whole list is built before anything is emitted.
        return Observable.create(emitter -> {
            try {
                List<TranslateModel> translateModels;
                List<RealmHistoryModel> db = realmWordHelper.getHistory();
                translateModels = new ArrayList<>();
                // A null result from the helper takes the else branch and emits the still-empty
                // list, so missing history reaches the subscriber as an empty list, not as an
                // error.
                if (db != null && db.size() >= 0) {
                    for (RealmHistoryModel realmHistoryModel : db) {
                        translateModels.add(new TranslateModel(realmHistoryModel));
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onNext(translateModels);
                        emitter.onComplete();
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(translateModels);
                        emitter.onComplete();
                    }
                }
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new Exception(String.format("%s", Contants.ErrorCode.NULL)));
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Get all Favorite Offline (Realm)
     */
    @Override
    public Observable<List<TranslateModel>> getFavorite() {
        return Observable.create(emitter -> {
            try {
                List<TranslateModel> translateModels;
                List<RealmFavoriteModel> db = realmWordHelper.getFavorite();
                translateModels = new ArrayList<>();
                // A null or empty favorites result emits an empty list rather than an error, so
                // subscribers only need to handle onError for thrown failures.
                if (db != null && db.size() > 0) {
                    for (RealmFavoriteModel realmFavoriteModel : db) {
                        translateModels.add(new TranslateModel(realmFavoriteModel));
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onNext(translateModels);
                        emitter.onComplete();
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(translateModels);
                        emitter.onComplete();
                    }
                }
            } catch (Throwable throwable) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new Exception(String.format("%s", Contants.ErrorCode.NULL)));
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Private function
     */
    private String SearchByGoogle(String textSearch, String sl, String tl) throws IOException {
        BufferedReader in = null;
        String inputLine = null;
        try {
            // The source and target codes go into the query as given, while the text is
            // URL-encoded as UTF-8; for example, "a&b" becomes "a%26b", so it cannot break the
            // parameter list.
            String u = "https://translate.googleapis.com/translate_a/single?client=gtx&" +
                    "sl=" + sl + "&tl=" + tl + "&dt=t&q=" + URLEncoder.encode(textSearch, "UTF-8");
            URL url = new URL(u);

            URLConnection con = url.openConnection();
            con.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 " +
                    "(KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36");
            in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            if (in == null) return "";
            // Only the first line is read. The reader is closed here and closed again in finally,
            // which a Reader tolerates because closing an already closed stream has no effect.
            inputLine = in.readLine();
            in.close();
            if (inputLine != null && !inputLine.equals("")) {
                System.out.println(inputLine + "\n\n");
                // Drops the two leading brackets and cuts just after the first "]" of the first
                // "]]". For a line starting [[["Hola","Hello",null,null,1]],... this leaves
                // ["Hola","Hello",null,null,1]. If the line has no "]]", indexOf gives -1 and
                // substring(2, 0) throws, and the caller reports that as ErrorCode.NULL.
                String str = inputLine.substring(2, inputLine.indexOf("]]") + 1);

                // Every fourth quoted string of the first block is a translated segment
                StringBuilder sb = new StringBuilder();
                // Splits only on quotes that are not preceded by a backslash, so escaped quotes
                // stay inside a piece. In the example, arr is [, Hola, ",", Hello,
                // ",null,null,1]", so arr[1] holds the translation. A second segment would put its
                // translation at index 5, which is why the loop steps by 4.
                String[] arr = str.split("(?<!\\\\)\"");
                for (int i = 1; i < arr.length; i += 4) {
                    sb.append(arr[i]);
                }
                System.out.println(sb.toString().replace("\\n", "\n").replaceAll("\\\\(.)", "$1"));
                // Order matters here. A literal backslash-n becomes a newline first, and then the
                // general rule strips the backslash from every other escape, so \" becomes ". In
                // the reverse order, \n would turn into a plain n.
                return sb.toString().replace("\\n", "\n").replaceAll("\\\\(.)", "$1");
            }
        } finally {
            // An IOException reaches the caller, which reports ErrorCode.NULL; the reader is
            // closed either way.
            if (in != null) in.close();
        }
        // An empty or missing first line gives "" or null, which the caller reports as
        // ErrorCode.API.
        return inputLine;
    }
}
