package com.jalnotia.translate.inf;

/**
 * Told when a list enters selection mode, so the screen's Edit action can read Done.
 */
public interface OnChangeTitle {
    void setTitleDoneEdit();
}
