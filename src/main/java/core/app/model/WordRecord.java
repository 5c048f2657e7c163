package core.app.model;

import android.content.ContentValues;
import android.database.Cursor;

import core.app.util.AppHelper;
import core.app.util.DatabaseHelper;
import core.translate.model.LanguageItem;

/**
 * One row of tbl_data_records: a translation with both languages (stored as JSON) and its
 * favourite flag.
 */
public class WordRecord {
    public static final String TABLE = "tbl_data_records";

    public long id;
    public String fromText;
    public String toText;
    public LanguageItem fromLanguage;
    public LanguageItem toLanguage;
    public int favorite;

    public WordRecord() {
    }

    /**
     * Reads the cursor's current row. Each named column must exist or getColumnIndexOrThrow
     * throws. A null language column gives a null language.
     */
    public WordRecord(Cursor cursor) {
        AppHelper helper = AppHelper.getInstance();
        id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        fromText = cursor.getString(cursor.getColumnIndexOrThrow("from_text"));
        toText = cursor.getString(cursor.getColumnIndexOrThrow("to_text"));
        fromLanguage = helper.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("from_language")), LanguageItem.class);
        toLanguage = helper.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("to_language")), LanguageItem.class);
        favorite = cursor.getInt(cursor.getColumnIndexOrThrow("favorite"));
    }

    /**
     * Every column but _id, so insert lets SQLite assign the id and update never changes it.
     */
    private ContentValues values() {
        ContentValues values = new ContentValues();
        values.put("from_text", fromText);
        values.put("to_text", toText);
        values.put("from_language", AppHelper.getInstance().toJson(fromLanguage));
        values.put("to_language", AppHelper.getInstance().toJson(toLanguage));
        values.put("favorite", favorite);
        return values;
    }

    /** Stores this record as a new row and takes its id. */
    public long insert() {
        // SQLiteDatabase.insert returns -1 when the row can't be stored, and that becomes this
        // record's id.
        id = DatabaseHelper.getInstance().insert(TABLE, values());
        return id;
    }

    /** Writes this record over its row; returns the number of rows changed. */
    public long update() {
        // Matches on id alone, so a record that was never inserted (id 0) changes no rows.
        return DatabaseHelper.getInstance().update(TABLE, values(), "_id = ?", new String[]{String.valueOf(id)});
    }
}
