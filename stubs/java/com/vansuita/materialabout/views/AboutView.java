// Replacement for MaterialAbout's about view: a plain frame that AboutBuilder fills in code.
package com.vansuita.materialabout.views;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds the about content built by {@link com.vansuita.materialabout.builder.AboutBuilder#build()}.
 */
public class AboutView extends FrameLayout {
    public AboutView(Context context) {
        super(context);
    }
}
