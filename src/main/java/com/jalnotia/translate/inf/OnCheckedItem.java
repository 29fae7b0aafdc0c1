package com.jalnotia.translate.inf;

/**
 * Callback after a check box changes: whether every item is marked, and whether none is.
 */
public interface OnCheckedItem {
    void setCheckedClick(boolean isSelectAll, boolean isHideTextDelete);
}
