/*
 * Single-method callback that passes the id of a word to delete.
 */
package com.jalnotia.translate.inf;

public interface OnDelete {
    void setOnDeleteWord(String wordId);
}
