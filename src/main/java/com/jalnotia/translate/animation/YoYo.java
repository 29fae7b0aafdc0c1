package com.jalnotia.translate.animation;

import android.view.View;

/**
 * YoYo.with(technique).duration(ms).playOn(view) plays one technique on a view, replacing any
 * animation still running on it.
 */
public class YoYo {
    private final Techniques technique;
    private long duration = 300;

    private YoYo(Techniques technique) {
        this.technique = technique;
    }

    public static YoYo with(Techniques technique) {
        return new YoYo(technique);
    }

    public YoYo duration(long duration) {
        this.duration = duration;
        return this;
    }

    public void playOn(View view) {
        view.animate().cancel();
        technique.animate(view).setDuration(duration).start();
    }
}
