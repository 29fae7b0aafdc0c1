package com.jalnotia.translate.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Handwriting input: strokes drawn on a pad are sent to a recognizer and its candidates offered.
 */
public class HandWriteDialog extends Dialog {
    private String languageCode;
    private Callback callback;

    public HandWriteDialog(Context context) {
        super(context);
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        /**
         * 1 backspace, 2 close, 3 space.
         */
        void onButtonClicked(int buttonCode);

        void onClickResults(String s);
    }
}
