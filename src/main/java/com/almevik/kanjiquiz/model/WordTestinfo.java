/*
 * Stores one multiple-choice question: its prompt, exactly four answer options in a fixed array,
 * and the index of the correct option.
 */
package com.almevik.kanjiquiz.model;

public class WordTestinfo {
    private String WordQ;
    private String[] Ans;
    private int AnswerQ;

    public WordTestinfo(String Question,String ans1,String ans2,String ans3,String ans4,int Answer){
        // The array must exist before the setAnswer calls below, which write slots 0 to 3.
        Ans = new String[4];
        this.setWordQ(Question);
        this.setAnswer(0,ans1);
        this.setAnswer(1,ans2);
        this.setAnswer(2,ans3);
        this.setAnswer(3,ans4);
        this.setAnswerQ(Answer);
    };

    public String getWordQ() {
        return WordQ;
    }

    public void setWordQ(String WordQ) {
        this.WordQ = WordQ;
    }

    public String getAnswer(int id) {
        // Valid ids are 0 to 3; any other id throws ArrayIndexOutOfBoundsException.
        return Ans[id];
    }

    public void setAnswer(int id,String ans) {
        this.Ans[id] = ans;
    }

    public int getAnswerQ() {
        return AnswerQ;
    }

    public void setAnswerQ(int AnswerQ) {
        this.AnswerQ = AnswerQ;
    }
}
