/*
 * Shared constants for the quiz app: timing values, level counts, quiz mode codes, purchase and
 * credit counts, database name and version, column names and preference keys.
 */
package com.almevik.kanjiquiz;

/**
 * Interface fields are implicitly public static final whether or not they are declared so, and
 * classes implementing this interface use every name unqualified.
 */
public interface AppConstant {
    public static final long ANIM_DURATION = 1000L;
    public static final long TIME_PER_QUIZ = 16000L;
    public static final long MAX_TIME = 61000L;
    public static final long TIME_DELAY = 1500L;
    int NUM_LV = 42;
    int HIRAGANA_TO_PHRASE_MODE = 2;
    int PHRASE_TO_HIRAGANA_MODE = 1;
    int NUM_LV_SEPERATOR = 7;
    int FREE_LEVEL = 3;
    int LESSON_TIMES_PER_PURCHASE = 5;
    int CREDIT_USE_PER_LESSON = 10;
    int DATABASE_VERSION = 1;
    String DATABASE_NAME = "kanjiN3_encrypt.db";
    String DATABASE_TAG = "DatabaseHelper";
    String ON_COLOUMN = "onyomi";
    String KUN_COLOUMN = "kunyomi";
    String WORD_COLOUMN = "word";
    String LESSON_COLOUMN = "lesson";
    String NOTE_COLUMN = "notes";
    String PREF_CREDIT = "user_credits";
    String ID_COLOUMN = "id";
    String CONTENT = "content";
    String PURCHASE = "kanji_purchase";
    String REWARD = "rewardunlock";
    String FLV_FOR_PRACTICE = "flvpractice";
    String SLV_FOR_PRACTICE = "slvpractice";
    String TIMES = "times";
    String TYPE_FOR_PRACTICE = "typepractice";
    String KANJI_RESULT = "kanji_result";
    String TABLE_KANJI = "kanji";
    String CONTACT_URL = "https://contact.example/";
    String APP_ID = "YOUR_ADMOB_APP_ID";
}
