/*
 * Loads practice data from the local database: every kanji entry with its readings and notes, and
 * the list of purchased lessons. init runs both loads; each one opens its own DatabaseHelper
 * through initDatabase, closes it after reading and posts the result to LiveData.
 * updatePurchaseLesson writes a purchase row for lessons above 3 and reloads the unlock list so
 * observers see the change.
 */
package com.almevik.kanjiquiz.viewmodel;

import android.database.Cursor;

import androidx.lifecycle.MutableLiveData;

import com.almevik.core.mvvm.BaseViewModel;
import com.almevik.kanjiquiz.model.Lesson;
import com.almevik.kanjiquiz.model.Wordinfo;
import com.almevik.kanjiquiz.navigator.PracticeNavigator;
import com.almevik.kanjiquiz.util.DatabaseHelper;
import com.almevik.kanjiquiz.util.DecodeUtils;

import java.io.IOException;
import java.util.ArrayList;

public class PracticeViewModel extends BaseViewModel<PracticeNavigator> {
    MutableLiveData<ArrayList<Wordinfo>> mutableLiveDataListWordInfo;
    MutableLiveData<ArrayList<Lesson>> unlocks;
    private DatabaseHelper databaseHelper;

    public PracticeViewModel() {
        mutableLiveDataListWordInfo = new MutableLiveData<>();
        unlocks = new MutableLiveData<>();
    }

    public MutableLiveData<ArrayList<Wordinfo>> getMutableLiveDataListWordInfo() {
        return mutableLiveDataListWordInfo;
    }

    public MutableLiveData<ArrayList<Lesson>> getUnlocks() {
        return unlocks;
    }

    public void init() {
        getAllWord();
        getUnlockLessons();
    }

    /**
     * Replaces databaseHelper on each call; returns false when opening throws IOException, and
     * callers then return without posting anything.
     */
    private boolean initDatabase() {
        try {
            databaseHelper = new DatabaseHelper(getNavigator().getContext());
            return true;
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
        return false;
    }

    /**
     * Reads every row of the kanji table and decodes word, kunyomi and onyomi with DecodeUtils. A
     * null notes column becomes an empty string rather than being decoded.
     */
    private void getAllWord() {
        if (!initDatabase()) {
            return;
        }
        ArrayList<Wordinfo> lstWord = new ArrayList<>();
        Wordinfo wordInfo;
        String query = "SELECT * FROM kanji";
        Cursor cursor = databaseHelper.getResultFromSQL(query);
        cursor.moveToFirst();
        // An empty table skips the loop and posts an empty list.
        if (cursor.getCount() != 0) {
            while (!cursor.isAfterLast()) {
                wordInfo = new Wordinfo(cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getInt(cursor.getColumnIndex("lesson")),
                        DecodeUtils.decode(cursor.getString(cursor.getColumnIndex("word"))),
                        DecodeUtils.decode(cursor.getString(cursor.getColumnIndex("kunyomi"))),
                        DecodeUtils.decode(cursor.getString(cursor.getColumnIndex("onyomi"))),
                        cursor.getString(cursor.getColumnIndex("notes")) != null ?
                                DecodeUtils.decode(cursor.getString(cursor.getColumnIndex("notes"))) : "");
                lstWord.add(wordInfo);
                cursor.moveToNext();
            }
        }
        cursor.close();
        databaseHelper.close();
        // postValue lets this load run off the main thread.
        mutableLiveDataListWordInfo.postValue(lstWord);
    }

    public void getUnlockLessons() {
        if (!initDatabase()) {
            return;
        }
        // The helper is closed before posting, so the list must be fully built by getAllPurchases.
        ArrayList<Lesson> purchasedLesson = databaseHelper.getAllPurchases();
        databaseHelper.close();
        unlocks.postValue(purchasedLesson);
    }

    /**
     * Ids of 3 or below do nothing. Higher ids are written through insertOrUpdatePurchaseTable
     * with the value 5, then getUnlockLessons reposts the list.
     */
    public void updatePurchaseLesson(int id) {
        if (id > 3) {
            if (!initDatabase()) {
                return;
            }
            databaseHelper.insertOrUpdatePurchaseTable(id, 5);
            databaseHelper.close();
            getUnlockLessons();
        }
    }


}
