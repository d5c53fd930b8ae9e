/*
 * An immutable value: the constructor sets each field once and only getters read them.
 */
package com.almevik.kanjiquiz.model;

/**
 * One kanji of table kanji, with its texts already decoded.
 */
public class Wordinfo {
    private int id;
    private int lesson;
    private String word;
    private String kunyomi;
    private String onyomi;
    private String notes;

    public Wordinfo(int id, int lesson, String word, String kunyomi, String onyomi, String notes) {
        this.id = id;
        this.lesson = lesson;
        this.word = word;
        this.kunyomi = kunyomi;
        this.onyomi = onyomi;
        this.notes = notes;
    }

    /**
     * The getter is spelled getID, unlike getId in Lesson, so callers must use this spelling.
     */
    public int getID() {
        return id;
    }

    public int getLesson() {
        return lesson;
    }

    public String getWord() {
        return word;
    }

    public String getKunyomi() {
        return kunyomi;
    }

    public String getOnyomi() {
        return onyomi;
    }

    public String getNotes() {
        return notes;
    }
}
