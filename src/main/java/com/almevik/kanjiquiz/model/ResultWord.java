/*
 * Holds one answered quiz question: the question itself, the option text the user picked with its
 * index, and the correct option text. The constructor looks up the correct text from the
 * question's stored answer index, so both texts can be compared later.
 */
package com.almevik.kanjiquiz.model;

public class ResultWord {
    private WordTestinfo wordTestinfo;
    private String wordChoose;
    private String wordTrue;
    private int indexChoose;

    public ResultWord(WordTestinfo wordQuestion,String wordchoose,int index ){
        this.setWordTestinfo(wordQuestion);
        this.setWordChoose(wordchoose);
        // Reads the option at the question's AnswerQ index; an index outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException here.
        this.setWordTrue(wordQuestion.getAnswer(wordQuestion.getAnswerQ()));
        this.setIndexChoose(index);
    }

    public WordTestinfo getWordTestinfo() {
        return wordTestinfo;
    }

    public void setWordTestinfo(WordTestinfo wordTestinfo) {
        this.wordTestinfo = wordTestinfo;
    }

    public String getWordChoose() {
        return wordChoose;
    }

    public void setWordChoose(String wordchoose) {
        this.wordChoose = wordchoose;
    }

    public String getWordTrue() {
        return wordTrue;
    }

    public void setWordTrue(String wordTrue) {
        this.wordTrue = wordTrue;
    }

    public int getIndexChoose() {
        return indexChoose;
    }

    public void setIndexChoose(int indexChoose) {
        this.indexChoose = indexChoose;
    }
}
