/*
 * Copies a bundled SQLite quiz database out of the app assets on first run and runs every query
 * the app needs against that copy. The one-argument constructor copies the file if it is absent
 * and opens it read-write into mDatabase. It then adds the kanji notes column and the result and
 * purchase tables if they are missing, so those steps must follow the open. All public methods
 * share that one handle. Notes and test results are stored after passing through
 * DecodeUtils.encode, and the purchase table keeps a use count per lesson id that is inserted,
 * read and decremented here.
 */
package com.almevik.kanjiquiz.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.almevik.kanjiquiz.AppConstant;
import com.almevik.kanjiquiz.R;
import com.almevik.kanjiquiz.model.Lesson;
import com.almevik.kanjiquiz.model.ResultTest;
import com.almevik.kanjiquiz.model.Wordinfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import timber.log.Timber;

public class DatabaseHelper extends SQLiteOpenHelper implements AppConstant {

    // Path prefix of the application database file.
    private String DATABASE_PATH;

    /**
     * Handle on the copied file, separate from the database SQLiteOpenHelper manages under
     * DATABASE_NAME; every query method uses it, and it is null until openDatabase runs.
     */
    private SQLiteDatabase mDatabase;
    private Context context;

    /**
     * Only passes its arguments on: context, DATABASE_PATH and mDatabase stay null, so the
     * null-guarded insert methods return early on such an instance.
     */
    public DatabaseHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DatabaseHelper(Context context) throws IOException {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // The asset file name is later appended to this path with no separator, so the copy sits
        // beside a database named after the package, as the package name followed by
        // kanjiN3_encrypt.db.
        DATABASE_PATH = context.getDatabasePath(context.getPackageName()).getAbsolutePath();
        if (checkDatabaseExist()) {
            Timber.e("DatabaseHelper: " + context.getApplicationContext().getString(R.string.txt_exists_database));
        } else {
            Timber.e("DatabaseHelper: " + context.getApplicationContext().getString(R.string.txt_not_exist));
            createDatabase();
        }
        // Opening must precede the three schema steps, which all use mDatabase; each one checks
        // first or uses IF NOT EXISTS, so repeating them on every launch changes nothing once
        // applied.
        openDatabase();
        alterTableKanji();
        createTableResult();
        createTablePurchase();
    }

    private void createDatabase() {
        if (checkDatabaseExist()) {
            Timber.e("DatabaseHelper: " + context.getApplicationContext().getString(R.string.txt_exists_database));
        } else {
            this.getReadableDatabase();
            try {
                // A failed copy is only logged, and the constructor still goes on to open the
                // target path.
                copyDatabase();
            } catch (Exception e) {
                Timber.e("DatabaseHelper: " + context.getApplicationContext().getString(R.string.txt_copy_fail_database)
                        + e.getLocalizedMessage());
            }
        }
    }

    private boolean checkDatabaseExist() {
        File dbFile;
        try {
            String myPath = DATABASE_PATH + "kanjiN3_encrypt.db";
            dbFile = new File(myPath);
            return dbFile.exists();
        } catch (SQLiteException e) {
            Timber.e("DatabaseHelper: " + context.getApplicationContext().getString(R.string.txt_check_fail_database)
                    + e.getLocalizedMessage());
        }

        return false;
    }

    private void copyDatabase() throws IOException {
        // Open your local db as the input stream
        InputStream myInput = context.getAssets().open("kanjiN3_encrypt.db");

        // Path to the just created empty db
        String outFileName = DATABASE_PATH + "kanjiN3_encrypt.db";

        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        // transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop; a 1500-byte asset is written as
        // 1024 bytes and then 476.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // Checks whether a column exists in the table
    public boolean isFieldExist(String tableName, String fieldName) {
        boolean isExist = false;
        Cursor res = null;
        try {
            // LIMIT 0 returns no rows but still carries the column names, so getColumnIndex can
            // answer without reading data; any error, such as a missing table, leaves the result
            // false.
            res = mDatabase.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            if (res.getColumnIndex(fieldName) != -1) {
                isExist = true;
            }

        } catch (Exception e) {
            Timber.d("existsColumnInTable: When checking whether a column exists in the table, an error occurred: " + e.getMessage());
        } finally {
            if (res != null) {
                res.close();
            }
        }
        return isExist;
    }
    private void openDatabase() throws SQLException {
        // Open the database
        String myPath = DATABASE_PATH + "kanjiN3_encrypt.db";
        mDatabase = SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        // Closes the copied database first, then lets SQLiteOpenHelper close the handle it opened
        // through getReadableDatabase.
        if (mDatabase != null)
            mDatabase.close();
        super.close();
    }

    public Cursor getAllFromTable(String tableName) {
        final String sqlQuery = "select * from " + tableName;
        return mDatabase.rawQuery(sqlQuery, null);
    }

    public Cursor getResultFromSQL(String sqlQuery) {
        return mDatabase.rawQuery(sqlQuery, null);
    }

    //Alter table
    public void alterTableKanji() {
        // The column is added only when the check finds it missing, because ALTER TABLE ADD COLUMN
        // on an existing column fails.
        if (!isFieldExist("kanji", "notes")) {
            mDatabase.execSQL("ALTER TABLE " + "kanji" + " ADD COLUMN " + "notes" + " TEXT");
        }
    }

    /**
     * Returns the number of kanji rows whose id matches the word's ID, or 0 when wordinfo is null.
     */
    public int addNotes(Wordinfo wordinfo, String notes) {
        if (wordinfo != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("notes", DecodeUtils.encode(notes));
            return mDatabase.update("kanji", contentValues, "id = ?", new String[]{String.valueOf(wordinfo.getID())});
        }
        return 0;
    }

    /**
     * Table result kanji test
     */
    private void createTableResult() {
        try {
            // Errors are printed and swallowed, so the constructor continues to the purchase
            // table.
            mDatabase.execSQL("create table if not exists kanji_result ( _id integer primary key autoincrement, content text);");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void insertResultTable(ResultTest resultTest) {
        if (resultTest == null) return;
        if (mDatabase == null) return;
        String jsonResult = new Gson().toJson(resultTest);
        // Passing null for the first column lets the autoincrement key be assigned; the second
        // column holds the ResultTest as encoded JSON.
        String INSERT_ITEM = "INSERT INTO kanji_result Values ( null, ? );";
        mDatabase.execSQL(INSERT_ITEM, new Object[]{DecodeUtils.encode(jsonResult)});
    }

    private void createTablePurchase() {
        try {
            mDatabase.execSQL("create table if not exists kanji_purchase ( _id integer primary key, times integer);");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void insertOrUpdatePurchaseTable(Integer id_purchase, int fTimes) {
        if (id_purchase == null) return;
        if (mDatabase == null) return;

        ContentValues values = new ContentValues();
        values.put("_id", id_purchase);
        values.put("times", fTimes);

        // CONFLICT_IGNORE makes the insert return -1 when the _id already exists, and only then is
        // that row updated, e.g. id 5 stored with times 3 becomes times 2 after a call with fTimes
        // 2.
        long id = mDatabase.insertWithOnConflict("kanji_purchase", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        if ((int) id == -1) {
            mDatabase.update("kanji_purchase", values, "_id=?", new String[]{id_purchase.toString()});
        }
    }

    public ArrayList<Lesson> getAllPurchases() {
        final ArrayList<Lesson> lessons = new ArrayList<>();
        // Lessons whose count has reached 0 are left out, and an empty table gives an empty list.
        Cursor cursor = mDatabase.rawQuery("select * from kanji_purchase where times > 0", null);
        cursor.moveToFirst();
        if (cursor.getCount() != 0) {
            while (!cursor.isAfterLast()) {
                Lesson lesson = new Lesson(cursor.getInt(cursor.getColumnIndex("_id")),
                        cursor.getInt(cursor.getColumnIndex("times")));
                lessons.add(lesson);
                cursor.moveToNext();
            }
        }
        cursor.close();
        Timber.d("DatabaseHelper: purchase lesson size " + lessons.size());
        return lessons;
    }

    public Lesson getLesson(int id_purchase) {
        // Ids of 3 and below never reach the query and always yield null, as does an id with no
        // row.
        if (id_purchase > 3) {
            Cursor cursor = mDatabase.rawQuery("select * from kanji_purchase " +
                    "where _id = ?", new String[]{"" + id_purchase});
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                Lesson lesson = new Lesson(cursor.getInt(cursor.getColumnIndex("_id")),
                        cursor.getInt(cursor.getColumnIndex("times")));
                cursor.close();
                return lesson;
            }
            cursor.close();
        }
        return null;
    }

    //minus 1 time
    public void updatePurchaseLessonTime(int id_purchase) {
        if (mDatabase == null)
            return;
        Lesson lession = getLesson(id_purchase);
        if (lession != null) {
            int timeResult = lession.getTimes();
            // Clamped at zero: a count of 1 becomes 0, which drops the lesson from
            // getAllPurchases, and a count of 0 stays 0.
            int finalTimeResult = Math.max(0, timeResult - 1);
            insertOrUpdatePurchaseTable(lession.getId(), finalTimeResult);
        }
    }
}
