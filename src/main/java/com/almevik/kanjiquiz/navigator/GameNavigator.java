/*
 * Callbacks for a right answer, a wrong answer, and game over with its score counts.
 */
package com.almevik.kanjiquiz.navigator;

import com.almevik.core.mvvm.BaseNavigator;

public interface GameNavigator extends BaseNavigator {
    void onAnswerCorrect();
    void onAnswerFail();
    void onGameOver(int slv,int flv,int type,int correct,int fail,int quizIndex);
}
