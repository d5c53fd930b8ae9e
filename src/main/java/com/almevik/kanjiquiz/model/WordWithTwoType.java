/*
 * Pairs two string forms of the same word, a hiragana form and a phrase form, in one mutable value
 * object whose fields can be replaced after construction.
 */
package com.almevik.kanjiquiz.model;

public class WordWithTwoType {

    private String hiraganaType;
    private String phrasesType;

    public WordWithTwoType(String hiraganaType, String phrasesType) {
        this.hiraganaType = hiraganaType;
        this.phrasesType = phrasesType;
    }

    public String getHiraganaType() {
        return hiraganaType;
    }

    public void setHiraganaType(String hiraganaType) {
        this.hiraganaType = hiraganaType;
    }

    public String getPhrasesType() {
        return phrasesType;
    }

    public void setPhrasesType(String phrasesType) {
        this.phrasesType = phrasesType;
    }
}
