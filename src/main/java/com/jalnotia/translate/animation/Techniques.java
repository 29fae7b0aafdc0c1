package com.jalnotia.translate.animation;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * The animations the screens play, each done with the platform's property animator.
 */
public enum Techniques {
    /**
     * One full turn.
     */
    Rotate {
        @Override
        ViewPropertyAnimator animate(View view) {
            view.setRotation(0);
            return view.animate().rotation(360);
        }
    },
    /**
     * Shows the view and slides it up into place from below.
     */
    SlideInUp {
        @Override
        ViewPropertyAnimator animate(View view) {
            view.setVisibility(View.VISIBLE);
            view.setTranslationY(view.getHeight());
            return view.animate().translationY(0).alpha(1);
        }
    },
    /**
     * Slides the view down out of place and fades it out.
     */
    SlideOutDown {
        @Override
        ViewPropertyAnimator animate(View view) {
            return view.animate().translationY(view.getHeight()).alpha(0);
        }
    };

    abstract ViewPropertyAnimator animate(View view);
}
