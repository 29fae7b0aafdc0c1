/*
 * Plain holder for moving and scaling a target view: duration defaults to 300, alongside offsets
 * and scale factors.
 */
package com.jalnotia.translate.animation.core;

import android.view.View;

public class MoveData {
    public View toView;
    public int duration = 300;
    public int leftDelta;
    public int topDelta;
    public float widthScale;
    public float heightScale;
}
