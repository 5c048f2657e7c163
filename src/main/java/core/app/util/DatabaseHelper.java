/*
 * A singleton created on first use that opens translator.db at version 1 through a
 * SQLiteOpenHelper built from Global.context on the first getDatabase call. The query, insert and
 * update methods ask getDatabase for the writable database, so the file opens on demand. onCreate
 * makes tbl_data_records the first time the file is created. openHelper is public and static, so
 * setting it to null makes the next call build a new helper.
 */
package core.app.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raldabex.englishurdutranslator.Global;

/**
 * The translations database. tbl_data_records holds one row per translation; favorite is 0 or 1.
 * openHelper is opened on first use and again after HomeActivity closes it.
 */
public class DatabaseHelper {
    public static SQLiteOpenHelper openHelper;
    private static DatabaseHelper instance;

    public static DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        if (openHelper == null) {
            openHelper = new SQLiteOpenHelper(Global.context, "translator.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // AUTOINCREMENT keeps ids rising and never reused, so ORDER BY _id DESC lists
                    // the newest first even after deletions.
                    db.execSQL("CREATE TABLE tbl_data_records (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "from_text TEXT, to_text TEXT, from_language TEXT, to_language TEXT, "
                            + "favorite INTEGER NOT NULL DEFAULT 0)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        // After the first open, the helper returns its cached connection, so repeated calls do not
        // reopen the file.
        return openHelper.getWritableDatabase();
    }

    public Cursor rawQuery(String sql, String[] args) {
        return getDatabase().rawQuery(sql, args);
    }

    public long insert(String table, ContentValues values) {
        // Returns the new row id, or -1 if the insert fails; WordRecord.insert stores either value
        // as its id.
        return getDatabase().insert(table, null, values);
    }

    public int update(String table, ContentValues values, String where, String[] args) {
        // Returns the number of rows changed: 0 when the where clause matches nothing, such as an
        // id that was never inserted.
        return getDatabase().update(table, values, where, args);
    }
}
