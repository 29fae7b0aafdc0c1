package com.jalnotia.translate.entities;

/**
 * One stored favourite row; it holds the same fields as a history row.
 */
public class RealmFavoriteModel extends RealmHistoryModel {
}
