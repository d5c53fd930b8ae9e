/*
 * Runs a timed multiple-choice kanji quiz over the words of a lesson range, exposing its state to
 * the screen through LiveData and reporting answers and the end of the game to the navigator.
 * setQuizData must run first to store the start and finish levels and the mode and to load the
 * words; initGame then resets scores, builds the timers, opens a ResultTest and shows the first
 * question. playPtoH or playHtoP draws each question; checkAnswer or a timeout starts a short
 * delay timer whose finish calls startNewQuiz, and gameOver cancels the timers and saves the
 * ResultTest. When the range runs from level 1 to NUM_LV, one overall clock replaces the
 * per-question timer, and correct answers add time to it.
 */
package com.almevik.kanjiquiz.viewmodel;

import android.database.Cursor;
import android.os.CountDownTimer;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.almevik.core.helper.StringUtil;
import com.almevik.core.mvvm.BaseViewModel;
import com.almevik.kanjiquiz.AppConstant;
import com.almevik.kanjiquiz.model.Lesson;
import com.almevik.kanjiquiz.model.ResultTest;
import com.almevik.kanjiquiz.model.ResultWord;
import com.almevik.kanjiquiz.model.WordTestinfo;
import com.almevik.kanjiquiz.model.WordWithTwoType;
import com.almevik.kanjiquiz.navigator.GameNavigator;
import com.almevik.kanjiquiz.util.DatabaseHelper;
import com.almevik.kanjiquiz.util.DecodeUtils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import timber.log.Timber;

public class GameViewModel extends BaseViewModel<GameNavigator> implements AppConstant {
    private static final int SECOND = 1000;
    /**
     * Seconds left as shown on screen, written by whichever of QuizTimer or CounterClock is
     * running.
     */
    private MutableLiveData<Integer> timer;
    /**
     * Copy of wordsData from which each asked word is removed, so no word is asked twice in one
     * game; once it is empty the next draw ends the game.
     */
    private ArrayList<WordWithTwoType> quizData;
    /**
     * quizIndex counts questions shown, slv and flv are the start and finish levels, result is the
     * slot 0 to 3 of the right answer in the current question, type is the quiz mode, and
     * totalQuiz caps the number of questions.
     */
    private int quizIndex, flv, result, slv, type, totalQuiz;
    private QuizTimer countDownTimer;
    private BeforeStartNewQuizTimer counterBeforeStartNewQuiz;
    private CounterClock countDownClock;//for game mode total
    private boolean isGameOver;
    private MutableLiveData<Integer> correctPoint, failPoint;
    private MutableLiveData<Boolean> answerEnable;
    private MutableLiveData<WordTestinfo> quiz;
    private int timerProgress = 0;
    /**
     * Question caps: 30 for a multi-level range, 12 for a single level and 100 for the full range
     * from level 1 to NUM_LV.
     */
    private static final int GAME_TOTAL_QUIZ = 30;
    private static final int LEVEL_TOTAL_QUIZ = 12;
    private static final int ALL_TOTAL_QUIZ = 100;
    /**
     * All words in the range, kept whole so that distractors can still come from words that were
     * already asked.
     */
    private ArrayList<WordWithTwoType> wordsData;
    /**
     * Record of the current game; each question appends a placeholder ResultWord, which
     * checkAnswer later replaces.
     */
    private ResultTest resultTest;
    private DatabaseHelper databaseHelper;
    private MutableLiveData<List<ResultTest>> historyTest;
    private Lesson lesson;
    /**
     * Whether the single lesson being played still has unlock uses, as posted by getPurchaseLesson
     * and updatePurchaseTable.
     */
    private MutableLiveData<Boolean> isUnlock;

    public MutableLiveData<Boolean> getAnswerEnable() {
        return answerEnable;
    }

    public MutableLiveData<WordTestinfo> getQuiz() {
        return quiz;
    }

    public MutableLiveData<Integer> getCorrectPoint() {
        return correctPoint;
    }

    public MutableLiveData<Integer> getFailPoint() {
        return failPoint;
    }

    public MutableLiveData<Integer> getTimer() {
        return timer;
    }

    public int getResult() {
        return result;
    }

    public GameViewModel() {
        timer = new MutableLiveData<>();
        correctPoint = new MutableLiveData<>();
        failPoint = new MutableLiveData<>();
        answerEnable = new MutableLiveData<>();
        quiz = new MutableLiveData<>();
        historyTest = new MutableLiveData<>();
        isUnlock = new MutableLiveData<>(false);
    }

    public MutableLiveData<List<ResultTest>> getMutableLiveDataHistory() {
        return historyTest;
    }

    public MutableLiveData<Boolean> isUnlock() {
        return isUnlock;
    }

    /**
     * Precondition: setQuizData has run, since wordsData is cloned here. The lesson lookup runs
     * before updatePurchaseTable so that the update works on the lesson just read.
     */
    public void initGame() {
        getPurchaseLesson(slv, flv);
        updatePurchaseTable();
        // ArrayList.clone is shallow, so quizData can shrink without touching wordsData while both
        // share the same word objects.
        quizData = (ArrayList<WordWithTwoType>) wordsData.clone();
        correctPoint.setValue(0);
        failPoint.setValue(0);
        quizIndex = 0;
        isGameOver = false;
        // All three timers exist from here on, so gameOver and checkAnswer can cancel them without
        // null checks.
        countDownTimer = new QuizTimer(TIME_PER_QUIZ, SECOND);
        counterBeforeStartNewQuiz = new BeforeStartNewQuizTimer(TIME_DELAY, SECOND);
        countDownClock = new CounterClock(MAX_TIME, SECOND);
        answerEnable.setValue(true);

        resultTest = new ResultTest();
        // The start time is stored as day/month/year hours:minutes:seconds text.
        DateFormat simple = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        simple.setLenient(false);
        String time = simple.format(new Date());
        resultTest.setTimeStart(time);
        resultTest.setStartLevel(slv);
        resultTest.setFinishLevel(flv);
        resultTest.setTypeMode(type);

        // In full-range mode there are 100 questions against one overall clock that starts here;
        // 60 is only the first display value until the clock's first tick.
        if (slv == 1 && flv == NUM_LV) {
            totalQuiz = ALL_TOTAL_QUIZ;
            countDownClock.start();
            timer.setValue(60);
        } else {
            // A single level gets 12 questions and a multi-level range gets 30, each question with
            // its own timer started in startNewQuiz.
            if (slv == flv)
                totalQuiz = LEVEL_TOTAL_QUIZ;
            else
                totalQuiz = GAME_TOTAL_QUIZ;
            timer.setValue(15);
        }

        // isGameOver was just set to false, so the first question is always drawn here.
        if (!isGameOver)
            startNewQuiz();
    }

    /**
     * Called by initGame and when the delay after an answer ends. Outside full-range mode it swaps
     * in a fresh per-question timer, so each question gets the full TIME_PER_QUIZ, while in
     * full-range mode the overall clock keeps running.
     */
    public void startNewQuiz() {
        if (quizData.size() != 0) {
            answerEnable.setValue(true);
            if (slv != 1 || flv != NUM_LV) {
                countDownTimer.cancel();
                countDownTimer = new QuizTimer(TIME_PER_QUIZ, SECOND);
                countDownTimer.start();
            }
            // quizIndex is raised before the draw, so the first question has index 1, and the draw
            // ends the game once quizIndex passes totalQuiz; with totalQuiz 12, the 13th call ends
            // it.
            quizIndex++;
            if (!isGameOver && type == PHRASE_TO_HIRAGANA_MODE) {
                playPtoH();
            }
            if (type == HIRAGANA_TO_PHRASE_MODE) {
                playHtoP();
            }
        } else {
            gameOver();
        }
    }

    /**
     * Cancels the question timer and starts the delay timer before scoring, so the next question
     * comes after TIME_DELAY whether the answer is right or wrong.
     */
    public boolean checkAnswer(int index) {
        countDownTimer.cancel();
        counterBeforeStartNewQuiz.start();

        ResultWord word = new ResultWord(quiz.getValue(), quiz.getValue().getAnswer(index), index);
        // The last ResultWord is the current question's placeholder, with no choice and index -1;
        // it is swapped for one that holds the choice, so resultWords must not be empty here.
        int lastIndex = resultTest.getResultWords().size() - 1;
        resultTest.getResultWords().remove(lastIndex);
        resultTest.getResultWords().add(word);
        ///check đúng sai
        if (index != result) {
            // A wrong pick only notifies the navigator and adds one to failPoint; neither timer
            // nor clock is changed.
            getNavigator().onAnswerFail();
            failPoint.setValue(failPoint.getValue() + 1);
            return false;
        }
        getNavigator().onAnswerCorrect();
        correctPoint.setValue(correctPoint.getValue() + 1);
        // timerProgress gains 2, matching the two seconds that a correct answer adds to the
        // overall clock below.
        timerProgress = timerProgress + 2;
        boolean isAllMode = false;
        // xử lý điểm và thời gian nếu đúng
        if (slv == 1 && flv == NUM_LV) {
            isAllMode = true;
        }

        if (!isAllMode && countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The clock is rebuilt from its last whole-second reading plus 2, so with 37 seconds left
        // a correct answer starts a new 39-second clock.
        if (isAllMode && countDownClock != null) {
            long delay;
            delay = countDownClock.getTime() + 2;
            countDownClock.cancel();
            countDownClock = new CounterClock(delay * SECOND, SECOND);
            countDownClock.start();
        }
        return true;
    }

    /**
     * Called from QuizTimer when time runs out: it counts a miss, blocks answers and starts a
     * fresh delay timer that leads to startNewQuiz. The question's placeholder ResultWord stays
     * unanswered.
     */
    public void timeout() {
        getNavigator().onAnswerFail();
        failPoint.setValue(failPoint.getValue() + 1);
        answerEnable.setValue(false);
        counterBeforeStartNewQuiz = new BeforeStartNewQuizTimer(TIME_DELAY, SECOND);
        counterBeforeStartNewQuiz.start();
    }

    /**
     * Blocks answers and sets isGameOver first so that no pending timer callback starts another
     * question, cancels all three timers, reports the final counts and quizIndex, then saves the
     * result.
     */
    public void gameOver() {
        answerEnable.setValue(false);
        isGameOver = true;
        countDownTimer.cancel();
        counterBeforeStartNewQuiz.cancel();
        countDownClock.cancel();
        getNavigator().onGameOver(slv, flv, type, correctPoint.getValue(), failPoint.getValue(), quizIndex);
        saveResult();
    }

    /**
     * Works only for a single-level game: it reads that lesson's purchase row and posts whether it
     * has uses left. For a range, nothing is read.
     */
    public void getPurchaseLesson(int start, int finish) {
        if (start == finish) {
            initDatabase();
            lesson = databaseHelper.getLesson(start);
            databaseHelper.close();
            // postValue is delivered later on the main thread; if updatePurchaseTable posts again
            // before then, observers get only the later value.
            isUnlock().postValue(lesson != null && lesson.getTimes() > 0);
            if (lesson != null)
                Timber.d("ad unlock lesson %d %d times", lesson.getId(), lesson.getTimes());
        }
    }

    /**
     * With a lesson read at game start, posts its unlock state and then calls
     * updatePurchaseLessonTime for its id; with no lesson, the game shows as locked.
     */
    private void updatePurchaseTable() {
        if (lesson != null) {
            if (!initDatabase())
                return;
            isUnlock().postValue(lesson.getTimes() > 0);
            databaseHelper.updatePurchaseLessonTime(lesson.getId());
            databaseHelper.close();
        } else {
            isUnlock.postValue(false);
        }
    }

    /**
     * Copies the final scores into resultTest, trims a trailing unanswered question in full-range
     * mode and inserts the record.
     */
    private void saveResult() {
        resultTest.setTruePoint(correctPoint.getValue());
        resultTest.setFailPoint(failPoint.getValue());
        updateGameModeAllResult();
        insertRowResultTable(resultTest);
    }

    /**
     * In full-range mode the clock can end the game while a question is still open; if the last
     * entry's chosen word counts as empty by StringUtil.isEmpty, that entry is removed before
     * saving.
     */
    private void updateGameModeAllResult() {
        if (slv == 1 && flv == NUM_LV) {
            if (resultTest.getResultWords() != null && resultTest.getResultWords().size() > 0) {
                int lastIndex = resultTest.getResultWords().size() - 1;
                if (StringUtil.isEmpty(resultTest.getResultWords().get(lastIndex).getWordChoose())) {
                    resultTest.getResultWords().remove(lastIndex);
                }
            }
        }
    }

    /**
     * A null result or a database that fails to open is skipped without notice; otherwise the
     * helper is closed after the insert.
     */
    private void insertRowResultTable(ResultTest result) {
        if (result == null)
            return;
        if (!initDatabase())
            return;

        databaseHelper.insertResultTable(result);
        databaseHelper.close();
    }

    /**
     * Reads every kanji_result row, decodes its content column with DecodeUtils and parses it with
     * Gson into a ResultTest. The list is published with setValue, so this must run on the main
     * thread; an empty table publishes an empty list.
     */
    public void loadDataHistory() {
        if (!initDatabase())
            return;

        Cursor cursor = databaseHelper.getAllFromTable("kanji_result");
        cursor.moveToFirst();
        List<ResultTest> resultTests = new ArrayList<>();
        if (cursor.getCount() != 0) {
            while (!cursor.isAfterLast()) {
                String content = DecodeUtils.decode(cursor.getString(cursor.getColumnIndex("content")));
                ResultTest resultTest = new Gson().fromJson(content, ResultTest.class);
                resultTests.add(resultTest);
                cursor.moveToNext();
            }
        }
        cursor.close();
        historyTest.setValue(resultTests);
        databaseHelper.close();
    }

    /**
     * The null checks let this run before initGame has built the timers, for example when the
     * screen closes early.
     */
    public void stopTimer() {
        if (counterBeforeStartNewQuiz != null)
            counterBeforeStartNewQuiz.cancel();
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (countDownClock != null)
            countDownClock.cancel();
    }

    /**
     * Each call replaces databaseHelper with a new helper, which the caller closes. Returns false
     * when the constructor throws IOException, and callers then skip their work.
     */
    private boolean initDatabase() {
        try {
            databaseHelper = new DatabaseHelper(getNavigator().getContext());
            return true;
        } catch (IOException io) {
            io.printStackTrace();
        }
        return false;
    }

    /**
     * Per-question countdown used outside full-range mode: each tick publishes the whole seconds
     * left, and the finish counts a timeout unless the game is already over.
     */
    private class QuizTimer extends CountDownTimer {
        long time = 16;

        public QuizTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            timerProgress = (int) time;
        }

        public void setTime(long t) {
            time = t;
            timer.setValue((int) time);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 14999 ms left shows 14; a tick that reads 0 calls
            // onFinish directly.
            time = millisUntilFinished / SECOND;
            timerProgress = (int) time;
            timer.setValue((int) time);
            if (timerProgress == 0) {
                onFinish();
            }
        }

        @Override
        public void onFinish() {
            timerProgress = 0;
            timer.setValue(timerProgress);

            // Guards against counting a timeout after gameOver has run.
            if (!isGameOver) {
                timeout();
            }
            cancel();
        }

    }

    /**
     * Pause of TIME_DELAY between an answer or timeout and the next question; only its finish does
     * anything.
     */
    private class BeforeStartNewQuizTimer extends CountDownTimer {
        public BeforeStartNewQuizTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (!isGameOver) {
                startNewQuiz();
            }
            cancel();
        }
    }

    /**
     * Overall clock for full-range mode; reaching zero ends the game. getTime returns the last
     * whole-second reading, which checkAnswer uses to extend the clock.
     */
    private class CounterClock extends CountDownTimer {
        long time = 61;

        public CounterClock(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            timerProgress = (int) time;
        }

        public void setTime(long t) {
            time = t;
            timer.setValue((int) time);
        }

        public int getTime() {
            return (int) time;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            time = millisUntilFinished / SECOND;
            timerProgress = (int) time;

            timer.setValue((int) time);
            if (timerProgress == 0) {
                onFinish();
            }
        }

        @Override
        public void onFinish() {
            timerProgress = 0;
            timer.setValue(timerProgress);
            // gameOver cancels this clock along with the other timers.
            gameOver();
            cancel();
        }

    }

    /**
     * Must run before initGame: stores the range and mode and loads the words for the lessons in
     * that range. wordsData is null if the database could not be opened.
     */
    public void setQuizData(int start, int finish, int type) {
        slv = start;
        flv = finish;
        this.type = type;
        wordsData = loadWordsInLv(slv, flv);
    }

    private ArrayList<WordWithTwoType> loadWordsInLv(int lvx, int lvy) {
        if (!initDatabase())
            return null;
        ArrayList<WordWithTwoType> words = new ArrayList<>();
        // Both bounds are inclusive, so start 2 and finish 4 reads lessons 2, 3 and 4.
        String query = "SELECT * FROM kanji_phrases WHERE lessonId >= " + lvx + " and lessonId <=" + lvy;
        Cursor cursor = databaseHelper.getResultFromSQL(query);
        cursor.moveToFirst();
        if (cursor.getCount() != 0) {
            while (!cursor.isAfterLast()) {
                WordWithTwoType wordWithTwoType = new WordWithTwoType(DecodeUtils.decode(cursor.getString(cursor.getColumnIndex("hiragana"))),
                        DecodeUtils.decode(cursor.getString(cursor.getColumnIndex("phrases"))));
                words.add(wordWithTwoType);
                cursor.moveToNext();
            }
        }
        cursor.close();
        databaseHelper.close();
        return words;

    }

    /**
     * Collects distractor candidates for the current mode: words whose text in the answer form
     * differs from original by at most one character in length and is not equal to it. For a
     * 3-character original, words of 2, 3 or 4 characters qualify, except exact matches.
     */
    private ArrayList<WordWithTwoType> ListSamePattern(String original, ArrayList<WordWithTwoType> playingWords) {
        int i;
        ArrayList<WordWithTwoType> nonMatching = new ArrayList<>();
        for (i = 0; i < playingWords.size(); i++) {
            if (type == HIRAGANA_TO_PHRASE_MODE) {
                if (Math.abs(playingWords.get(i).getPhrasesType().length() - original.length()) <= 1) {
                    if (!playingWords.get(i).getPhrasesType().equals(original)) {
                        nonMatching.add(playingWords.get(i));
                    }
                }
            }
            if (type == PHRASE_TO_HIRAGANA_MODE) {
                if (Math.abs(playingWords.get(i).getHiraganaType().length() - original.length()) <= 1) {
                    if (!playingWords.get(i).getHiraganaType().equals(original)) {
                        nonMatching.add(playingWords.get(i));
                    }
                }
            }

        }
        return nonMatching;
    }

    //mode 1: phrases to hiragana
    private void playPtoH() {
        // Draws a random unasked word, removes it from quizData and builds four options from its
        // hiragana and distractors taken from all words in the range. An empty quizData, or
        // quizIndex past totalQuiz, ends the game.
        if (quizData.size() != 0) {
            if (quizIndex <= totalQuiz) {
                int ipickQuiz = 0, iPickAnswer = 0, i = 0;
                ipickQuiz = new Random().nextInt(quizData.size());
                WordWithTwoType info = quizData.get(ipickQuiz);
                quizData.remove(ipickQuiz);
                //lay 4 cau
                ArrayList<WordWithTwoType> otherAnswer = ListSamePattern(info.getHiraganaType(), wordsData);
                // The skipped word is already out of quizData, so each retry draws from a smaller
                // list, and the recursion ends at gameOver once the list is empty.
                if (otherAnswer.size() < 4) {
                    playPtoH();
                    return;
                }
                String answers[] = new String[4];
                // Four distractors are picked without repeats, then one random slot is overwritten
                // with the right answer, leaving the correct reading plus three distractors.
                for (i = 0; i < 4; i++) {
                    iPickAnswer = new Random().nextInt(otherAnswer.size());
                    answers[i] = otherAnswer.get(iPickAnswer).getHiraganaType();
                    otherAnswer.remove(iPickAnswer);
                }
                // checkAnswer compares the chosen index against this slot.
                result = new Random().nextInt(4);
                answers[result] = info.getHiraganaType();
                //giu ketqua
                WordTestinfo item = new WordTestinfo(info.getPhrasesType(), answers[0], answers[1], answers[2],
                        answers[3], result);
                quiz.setValue(item);
                // Placeholder with no choice and index -1; checkAnswer replaces it, and it stays
                // as it is if time runs out.
                ResultWord word = new ResultWord(item, null, -1);
                resultTest.getResultWords().add(word);
            } else
                gameOver();
        } else
            gameOver();
    }

    //mode 2: hiragana to phrases
    private void playHtoP() {
        // Same steps as playPtoH with prompt and answer swapped: the hiragana is shown and the
        // phrases are the options.
        if (quizData.size() != 0) {
            if (quizIndex <= totalQuiz) {
                int ipickQuiz = 0, iPickAnswer = 0, i = 0;
                ipickQuiz = new Random().nextInt(quizData.size());
                WordWithTwoType info = quizData.get(ipickQuiz);
                quizData.remove(ipickQuiz);
                //lay 4 cau
                ArrayList<WordWithTwoType> otherAnswer = ListSamePattern(info.getPhrasesType(), wordsData);
                if (otherAnswer.size() < 4) {
                    playHtoP();
                    return;
                }
                String answers[] = new String[4];
                for (i = 0; i < 4; i++) {
                    iPickAnswer = new Random().nextInt(otherAnswer.size());
                    answers[i] = otherAnswer.get(iPickAnswer).getPhrasesType();
                    otherAnswer.remove(iPickAnswer);
                }
                result = new Random().nextInt(4);
                answers[result] = info.getPhrasesType();
                //giu ketqua
                WordTestinfo item = new WordTestinfo(info.getHiraganaType(), answers[0], answers[1], answers[2],
                        answers[3], result);
                quiz.setValue(item);
                ResultWord word = new ResultWord(item, null, -1);
                resultTest.getResultWords().add(word);
            } else
                gameOver();
        } else
            gameOver();
    }
}
