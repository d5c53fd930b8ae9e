package com.almevik.kanjiquiz.navigator;

import com.almevik.core.mvvm.BaseNavigator;

public interface GameNavigator extends BaseNavigator {
    void onAnswerCorrect();
    void onAnswerFail();
    /**
     * Called when the game ends, with the game's final figures.
     */
    void onGameOver(int chooseAns,int trueAns,int total,int level,int second,int stars);
}
