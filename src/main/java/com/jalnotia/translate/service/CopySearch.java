/*
 * Registers itself as a clipboard listener in onCreate and unregisters in onDestroy, so it watches
 * copies only while the service runs. Each change goes to onPrimaryClipChanged, which checks the
 * setting, takes the first clip item as text, and asks AppModel for a Google translation. The
 * request runs on an IO thread and its toast on the main thread. Pending requests are gathered in
 * one disposable so that stopping the service ends them.
 */
package com.jalnotia.translate.service;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalnotia.translate.common.SharedPreferencesControl;
import com.jalnotia.translate.common.Util;
import com.jalnotia.translate.mvp.model.AppModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Copy to translate: while the copy setting is on, text copied anywhere is translated by Google
 * with the saved language pair and shown in a toast.
 */
public class CopySearch extends Service implements ClipboardManager.OnPrimaryClipChangedListener {
    private ClipboardManager clipboardManager;
    private AppModel appModel;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused: the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appModel = new AppModel(this);
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboardManager.addPrimaryClipChangedListener(this);
    }

    /**
     * Failed lookups are dropped: nothing is shown for them.
     */
    @Override
    public void onPrimaryClipChanged() {
        ClipData clip = clipboardManager.getPrimaryClip();
        // The setting is read on every change, so turning it off stops translations without
        // stopping the service.
        if (!SharedPreferencesControl.getStateCopy(this) || clip == null || clip.getItemCount() == 0)
            return;
        // Only the first item is used; coerceToText also turns a URI or intent item into text.
        CharSequence text = clip.getItemAt(0).coerceToText(this);
        if (TextUtils.isEmpty(text))
            return;
        compositeDisposable.add(appModel.getWordByGoogleApi(text.toString(),
                Util.getLanguageCodeFrom(this), Util.getLanguageCodeTo(this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show(), error -> {

                }));
    }

    @Override
    public void onDestroy() {
        clipboardManager.removePrimaryClipChangedListener(this);
        // Disposing ends lookups still in flight, so no toast appears after the service is gone.
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
