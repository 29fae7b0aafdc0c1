package com.jalnotia.translate.customize;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.jalnotia.translate.common.Util;

import java.util.Locale;

/**
 * A speak button: it shows its name and reads text aloud with the platform's TextToSpeech, which
 * is created on the first use.
 */
public class CustomButton extends AppCompatButton {
    private TextToSpeech textToSpeech;
    private boolean ready;
    private String pendingText;
    private Locale pendingLocale;

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNameButton(String name) {
        setText(name);
    }

    /**
     * Reads the text in the language of the given code, such as "en" or "zh-CN".
     */
    public void playSpeak(String text, String language) {
        speak(text, Util.toLocale(language));
    }

    public void playSpeakUK(String text) {
        speak(text, Locale.UK);
    }

    public void playSpeakUS(String text) {
        speak(text, Locale.US);
    }

    public void onStop() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }

    /**
     * Until the engine reports ready, only the latest request is kept; it is read on ready.
     */
    private void speak(String text, Locale locale) {
        pendingText = text;
        pendingLocale = locale;
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(getContext().getApplicationContext(), status -> {
                ready = status == TextToSpeech.SUCCESS;
                if (ready) {
                    speakPending();
                }
            });
        } else if (ready) {
            speakPending();
        }
    }

    /**
     * The three-argument speak, since the four-argument one needs API 21.
     */
    @SuppressWarnings("deprecation")
    private void speakPending() {
        textToSpeech.setLanguage(pendingLocale);
        textToSpeech.speak(pendingText, TextToSpeech.QUEUE_FLUSH, null);
    }
}
