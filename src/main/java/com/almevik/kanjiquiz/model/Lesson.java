package com.almevik.kanjiquiz.model;

/**
 * A bought lesson of table kanji_purchase and the plays it has left.
 */
public class Lesson {
    private int id;
    private int times;

    public Lesson(int id, int times) {
        this.id = id;
        this.times = times;
    }

    public int getId() {
        return id;
    }

    public int getTimes() {
        return times;
    }
}
