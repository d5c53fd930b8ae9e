package com.almevik.kanjiquiz.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One finished game: when it started, its level range and mode, its counts and every question
 * asked. Stored as Gson JSON in kanji_result.
 */
public class ResultTest {
    private String timeStart;
    private int startLevel;
    private int finishLevel;
    private int typeMode;
    private int truePoint;
    private int failPoint;
    private List<ResultWord> resultWords = new ArrayList<>();

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public int getStartLevel() {
        return startLevel;
    }

    public void setStartLevel(int startLevel) {
        this.startLevel = startLevel;
    }

    public int getFinishLevel() {
        return finishLevel;
    }

    public void setFinishLevel(int finishLevel) {
        this.finishLevel = finishLevel;
    }

    public int getTypeMode() {
        return typeMode;
    }

    public void setTypeMode(int typeMode) {
        this.typeMode = typeMode;
    }

    public int getTruePoint() {
        return truePoint;
    }

    public void setTruePoint(int truePoint) {
        this.truePoint = truePoint;
    }

    public int getFailPoint() {
        return failPoint;
    }

    public void setFailPoint(int failPoint) {
        this.failPoint = failPoint;
    }

    /**
     * The live list, in question order; callers add to and remove from it.
     */
    public List<ResultWord> getResultWords() {
        return resultWords;
    }
}
