package com.jalnotia.translate.inf;

/**
 * Callback for a long press that asks for selection mode.
 */
public interface OnLongClickItem {
    void setOnLongClick();
}
