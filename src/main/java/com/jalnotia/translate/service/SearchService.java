/*
 * onCreate builds the whole overlay: it inflates the layout, wires the keyboard's Done action to a
 * Google translation through AppModel and the close button to stopSelf, then sizes the window and
 * adds it to the WindowManager. onDestroy disposes pending requests and removes the window, so
 * each run of the service owns one window. Adding the window needs the permission to draw over
 * other apps.
 */
package com.jalnotia.translate.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnotia.translate.R;
import com.jalnotia.translate.common.SharedPreferencesControl;
import com.jalnotia.translate.common.Util;
import com.jalnotia.translate.mvp.model.AppModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Quick search: a small window drawn over other apps. Text sent from its input is translated by
 * Google with the saved language pair. Close stops the service, and stopping removes the window.
 */
public class SearchService extends Service {
    private WindowManager windowManager;
    private View view;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppModel appModel = new AppModel(this);
        // The window manager hosts the view, so there is no parent to inflate into.
        view = LayoutInflater.from(this).inflate(R.layout.layout_quick_search, null);
        EditText editInput = view.findViewById(R.id.edit_quick_search);
        TextView tvResult = view.findViewById(R.id.tv_result_quick_search);
        editInput.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Only Done starts a lookup; other actions return false and are left to the editor.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Each Done starts its own request, and results are written to the same text view
                // as they arrive.
                compositeDisposable.add(appModel.getWordByGoogleApi(editInput.getText().toString(),
                        Util.getLanguageCodeFrom(this), Util.getLanguageCodeTo(this))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(tvResult::setText, error -> tvResult.setText(R.string.error_translate)));
                return true;
            }
            return false;
        });
        view.findViewById(R.id.btn_close_quick_search).setOnClickListener(v -> stopSelf());

        // The overlay type depends on the SDK. SIZE_SMALL, SIZE_MEDIUM and SIZE_LARGE (0 to 2)
        // give a quarter, a half and three quarters of the screen height.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // Multiplying before dividing keeps integer precision: a 1920 px screen with size 1 gives
        // 1920 * 2 / 4 = 960 px.
        int height = getResources().getDisplayMetrics().heightPixels
                * (SharedPreferencesControl.getSizeScreenQuickSearch(this) + 1) / 4;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                height, type, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(view, params);
    }

    @Override
    public void onDestroy() {
        // Requests are disposed first, so no result is written to a view that is being removed.
        compositeDisposable.dispose();
        windowManager.removeView(view);
        super.onDestroy();
    }
}
