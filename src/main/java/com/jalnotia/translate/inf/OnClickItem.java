/*
 * Single-method callback that passes one TranslateModel to its implementer for display.
 */
package com.jalnotia.translate.inf;

import com.jalnotia.translate.entities.TranslateModel;

public interface OnClickItem {
    void showTranslate(TranslateModel translateModel);
}
