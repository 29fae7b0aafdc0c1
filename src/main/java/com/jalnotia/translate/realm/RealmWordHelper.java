/*
 * Both tables share one column set, and every public method ends in save, query or a direct delete
 * on the helper's database. save writes all fields of a TranslateModel keyed by id, and query
 * reads cursor columns back by position into model objects. Rows from the favourite table come
 * back as RealmFavoriteModel, which getFavorite relies on for its cast.
 */
package com.jalnotia.translate.realm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalnotia.translate.common.Contants;
import com.jalnotia.translate.entities.RealmFavoriteModel;
import com.jalnotia.translate.entities.RealmHistoryModel;
import com.jalnotia.translate.entities.TranslateModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the history and the favourites, one table each, in the platform's SQLite. Saving a word
 * whose id is stored replaces that row, and lists come newest first.
 */
public class RealmWordHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "translate.db";
    private static final String TABLE_HISTORY = "history";
    private static final String TABLE_FAVORITE = "favorite";
    /**
     * query reads columns by index 0 to 8, so this order must match the getter and setter order
     * there.
     */
    private static final String COLUMNS = " (id TEXT PRIMARY KEY, text_translate TEXT, google TEXT,"
            + " yandex TEXT, glosbe TEXT, naver TEXT, your TEXT, language_type TEXT, favorite INTEGER)";

    public RealmWordHelper(Context context) {
        // onCreate runs only when the database file does not exist yet; raising
        // Contants.VERSION_REALM makes the platform call onUpgrade on an existing file.
        super(context, DATABASE_NAME, null, Contants.VERSION_REALM);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_HISTORY + COLUMNS);
        db.execSQL("CREATE TABLE " + TABLE_FAVORITE + COLUMNS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public RealmHistoryModel searchHistories(String wordId) {
        List<RealmHistoryModel> rows = query(TABLE_HISTORY, wordId);
        // id is the primary key, so the list holds at most one row; null means the word is not in
        // the history.
        return rows.isEmpty() ? null : rows.get(0);
    }

    public void saveWordHistory(TranslateModel t) {
        save(TABLE_HISTORY, t);
    }

    public void saveWordFavorite(TranslateModel t) {
        save(TABLE_FAVORITE, t);
    }

    public void deleteWordHistory(String wordId) {
        // An id that is not stored deletes nothing and raises no error.
        getWritableDatabase().delete(TABLE_HISTORY, "id = ?", new String[]{wordId});
    }

    public void deleteWordFavorite(String wordId) {
        getWritableDatabase().delete(TABLE_FAVORITE, "id = ?", new String[]{wordId});
    }

    public boolean checkExistsFavorite(String wordId) {
        return !query(TABLE_FAVORITE, wordId).isEmpty();
    }

    public void deleteAllHistory() {
        // A null where clause removes every row of the table.
        getWritableDatabase().delete(TABLE_HISTORY, null, null);
    }

    public void deleteAllFavorite() {
        getWritableDatabase().delete(TABLE_FAVORITE, null, null);
    }

    public List<RealmHistoryModel> getHistory() {
        return query(TABLE_HISTORY, null);
    }

    public List<RealmFavoriteModel> getFavorite() {
        List<RealmFavoriteModel> favorites = new ArrayList<>();
        for (RealmHistoryModel row : query(TABLE_FAVORITE, null)) {
            // The cast holds because query builds RealmFavoriteModel objects for rows of the
            // favourite table.
            favorites.add((RealmFavoriteModel) row);
        }
        return favorites;
    }

    /**
     * A replaced row is inserted anew, so its rowid makes it the newest.
     */
    private void save(String table, TranslateModel t) {
        ContentValues values = new ContentValues();
        values.put("id", t.getId());
        values.put("text_translate", t.getTextTranslate());
        values.put("google", t.getResultGoogleTranslate());
        values.put("yandex", t.getResultYandexTranslate());
        values.put("glosbe", t.getResultGlosbeTranslate());
        values.put("naver", t.getResultNaverTranslate());
        values.put("your", t.getResultYourTranslate());
        values.put("language_type", t.getLanguageType());
        // SQLite has no boolean type, so the flag is stored as 1 or 0 and query turns any non-zero
        // value back into true.
        values.put("favorite", t.isFavorite() ? 1 : 0);
        // Saving id "a" twice leaves a single row for "a", holding the second save's values.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * All rows of the table newest first, or only the row with this id when one is given.
     */
    private List<RealmHistoryModel> query(String table, String wordId) {
        List<RealmHistoryModel> rows = new ArrayList<>();
        // A null column list selects all columns in table order, which the index reads below need;
        // the id is bound through the ? placeholder rather than pasted into the SQL text. The try
        // block closes the cursor even when a read throws.
        try (Cursor c = getReadableDatabase().query(table, null, wordId == null ? null : "id = ?",
                wordId == null ? null : new String[]{wordId}, null, null, "rowid DESC")) {
            while (c.moveToNext()) {
                RealmHistoryModel row = table.equals(TABLE_FAVORITE) ? new RealmFavoriteModel() : new RealmHistoryModel();
                row.setId(c.getString(0));
                row.setTextTranslate(c.getString(1));
                row.setResultGoogleTranslate(c.getString(2));
                row.setResultYandexTranslate(c.getString(3));
                row.setResultGlosbeTranslate(c.getString(4));
                row.setResultNaverTranslate(c.getString(5));
                row.setResultYourTranslate(c.getString(6));
                row.setLanguageType(c.getString(7));
                row.setFavorite(c.getInt(8) != 0);
                rows.add(row);
            }
        }
        return rows;
    }
}
