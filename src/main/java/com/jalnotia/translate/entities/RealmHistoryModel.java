package com.jalnotia.translate.entities;

/**
 * One stored history row: the fields of the TranslateModel it was saved from (delete is not
 * stored).
 */
public class RealmHistoryModel extends TranslateModel {
}
