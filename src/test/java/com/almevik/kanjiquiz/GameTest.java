/*
 * Plays the game flow end to end through AppHarness: purchases go through PaidStore, taps use id
 * names or visible text, and time passes only through waitFor. Each test starts its own harness in
 * the shared app field. The helpers below all read that field, so a test must set it before
 * calling any of them. The GameViewModel of the current screen fragment gives the index of the
 * right answer, and answer() uses that index to choose a right or a wrong tap. Results are read
 * from preferences (credits), text views (counters), the screen dump (the result dialog) and the
 * text colours of the history detail rows.
 */
package com.almevik.kanjiquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.almevik.core.helper.PrefUtils;
import com.almevik.kanjiquiz.util.DatabaseHelper;
import com.almevik.kanjiquiz.util.DecodeUtils;
import com.almevik.kanjiquiz.view.dialog.ResultDialog;
import com.almevik.kanjiquiz.view.fragment.GameFragment;
import com.almevik.kanjiquiz.view.fragment.GameModeFragment;
import com.almevik.kanjiquiz.view.fragment.HistoryDetailFragment;
import com.almevik.kanjiquiz.view.fragment.HistoryFragment;
import com.almevik.kanjiquiz.viewmodel.GameViewModel;
import com.android.billingclient.api.PaidStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Jobs 5 to 9: game mode, the game, its result dialog, history and history detail. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Set at the start of each test; tap, back, game, credits, resultShown and answer all go
     * through it.
     */
    private AppHarness app;

    /** Frames run as the clock goes, as on a device, not by moving the clock on each idle. */
    @Before
    public void deviceFrames() {
        // With the choreographer paused, frames run only as the clock moves, so the game's timers
        // fire only through waitFor: the 1.5 s step to the next question, the question timeout and
        // the 60 s clock.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Lesson 1 from Practice after a paid credit pack: both modes, counts, timeout, the end after
     * 12 questions, Return, History and its detail.
     */
    @Test
    public void lessonGameEndsAfter12AndShowsInHistory() throws Exception {
        // PaidStore.install() must come before the purchase taps; btnPurchased50 buys the 50
        // credits checked below, and the 500 ms wait lets the purchase finish.
        app = new AppHarness().start();
        PaidStore.install();
        tap("btn_credits", "btnPurchased50").waitFor(500);
        tap("Practice", "level_Button");
        assertEquals("1", app.text("tv_level_range"));
        assertEquals(50, credits());
        // Starting a lesson game costs 10 credits, so the balance goes from 50 to 40.
        tap("btn_phrase_to_hiragana");
        assertEquals(40, credits());
        assertRightAmongFour(true);

        // The right index is saved before answering because it changes with the next question;
        // rows 0 and 1 of the history detail are checked against right0 and right1.
        int right0 = game().getResult();
        answer(true);
        assertEquals("1", app.text("tv_correct_point"));
        // 1500 ms lets the game move from question 1 to question 2.
        app.waitFor(1500);
        int right1 = game().getResult();
        answer(false);
        assertEquals("1", app.text("tv_fail_point"));
        // Question 3 is left unanswered: its fail is not counted 15.8 s after the wrong answer but
        // is counted by 17.9 s, so the timeout falls between those two times.
        app.waitFor(15800);
        assertEquals("1", app.text("tv_fail_point"));
        app.waitFor(2100);
        assertEquals("2", app.text("tv_fail_point"));
        // 1100 ms more brings up question 4.
        app.waitFor(1100);
        // Questions 4 to 12 are answered right, giving 1 + 9 = 10 right and 2 fails over 12
        // questions; the dialog must stay hidden until the 12th answer.
        for (int q = 4; q <= 12; q++) {
            assertTrue("question " + q, game().getAnswerEnable().getValue());
            assertFalse(resultShown());
            answer(true);
            app.waitFor(1500);
        }
        assertTrue(resultShown());
        assertEquals("10", app.text("tv_true_point"));
        assertEquals("2", app.text("tv_fail_point"));

        // Return keeps lesson 1 selected, and the second mode spends 10 more credits (40 to 30);
        // here hiragana is asked, so phraseAsked is false.
        tap("btn_return_test");
        assertTrue(app.screenFragment() instanceof GameModeFragment);
        assertEquals("1", app.text("tv_level_range"));
        tap("btn_hiragana_to_phrase");
        assertEquals(30, credits());
        assertRightAmongFour(false);

        // The two backs lead to the screen that has btn_history.
        back();
        back();
        tap("btn_history");
        assertTrue(app.screenFragment() instanceof HistoryFragment);
        assertEquals("1", app.text("btn_level"));
        assertEquals("10", app.text("tv_true_point"));
        assertEquals("2", app.text("tv_fail_point"));
        assertEquals(app.activity().getString(R.string.practicePtoH), app.text("tv_type_mode"));
        tap("btn_level");
        assertTrue(app.screenFragment() instanceof HistoryDetailFragment);
        RecyclerView rows = (RecyclerView) app.find("rcv_result_detail");
        // The detail has one row per question, 12 in all.
        assertEquals(12, rows.getAdapter().getItemCount());
        // Row 0 was answered right, so only the right answer is green; in row 1 the red one is
        // (right1 + 1) % 4, the same choice answer(false) made; row 2 timed out, so -1 for both
        // makes the whole row black.
        assertColours(rows, 0, right0, -1);
        assertColours(rows, 1, right1, (right1 + 1) % 4);
        assertColours(rows, 2, -1, -1);
        back();
        assertTrue(app.screenFragment() instanceof HistoryFragment);
    }

    /**
     * 1-42 with ads removed: no credit spent; the 60 s clock gains 2 s on a right answer and its
     * end ends the game; sharing and Restart.
     */
    @Test
    public void allLessonsClockEndsGame() throws Exception {
        // Remove-ads is bought from Practice's level screen; after back, credits are bought, and
        // the 1-42 game (tv_game) leaves the 50 credits untouched.
        app = new AppHarness().start();
        PaidStore.install();
        tap("Practice", "level_Button", "btnPurchasedRemoveAds").waitFor(500);
        back();
        tap("btn_credits", "btnPurchased50").waitFor(500);
        tap("tv_game", "btn_phrase_to_hiragana");
        assertEquals(50, credits());
        assertEquals(60, (int) game().getTimer().getValue());
        // Example: after 5 s the clock shows 55, so end is now + 57 s.
        app.waitFor(5000);
        // The clock then ends 2 s after what it showed at a right answer, not at a wrong one.
        long end = SystemClock.uptimeMillis() + (game().getTimer().getValue() + 2) * 1000L;
        answer(true);
        app.waitFor(1500);
        answer(false);
        // The 1.5 s already waited is subtracted, so this wait stops just before end; the 1600 ms
        // wait that follows goes 100 ms past it.
        app.waitFor(end - 1500 - SystemClock.uptimeMillis());
        assertFalse(resultShown());
        app.waitFor(1600);
        assertTrue(resultShown());
        assertFalse(game().getAnswerEnable().getValue());
        assertEquals("1", app.text("tv_true_point"));
        assertEquals("1", app.text("tv_fail_point"));

        // Each share tap adds one ACTION_SEND intent to app.outside, with text starting "Kanji
        // Quiz" and an image file that is not empty.
        tap("btn_facebook", "btn_twitter");
        assertEquals(2, app.outside.size());
        for (Intent share : app.outside) {
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Kanji Quiz"));
            Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
            assertTrue(new File(image.getPath()).length() > 0);
        }
        // Restart closes the dialog and resets the score, the 60 s clock and answering.
        tap("btn_restart");
        assertFalse(resultShown());
        assertEquals("0", app.text("tv_correct_point"));
        assertEquals(60, (int) game().getTimer().getValue());
        assertTrue(game().getAnswerEnable().getValue());
    }

    /** A subscriber's game spends no credits. */
    @Test
    public void subscriberSpendsNoCredits() throws Exception {
        // The weekly subscription is bought before the credits; the game screen opens and the
        // balance stays at 50.
        app = new AppHarness().start();
        PaidStore.install();
        tap("btn_subscriptions", "btnPurchasedWeekly").waitFor(500);
        tap("btn_credits", "btnPurchased50").waitFor(500);
        tap("tv_game", "btn_hiragana_to_phrase");
        assertTrue(app.screenFragment() instanceof GameFragment);
        assertEquals(50, credits());
    }

    /** Taps, each followed by a few frames. */
    private AppHarness tap(String... keys) {
        // 300 ms after each tap lets the frames and posted work of that tap run before the next
        // tap.
        for (String key : keys) app.tap(key).waitFor(300);
        return app;
    }

    private void back() {
        app.back().waitFor(100);
    }

    private GameViewModel game() {
        // The view model is scoped to the current screen fragment, so it is the game's only while
        // GameFragment is on screen.
        return ViewModelProviders.of(app.screenFragment()).get(GameViewModel.class);
    }

    private int credits() {
        // Credits are read from preferences under user_credits, with 0 when the key is missing.
        return PrefUtils.getPreferences(app.activity(), "user_credits", 0);
    }

    private boolean resultShown() {
        // The dialog is found by its class name in the screen dump.
        return app.screen().contains("dialog: " + ResultDialog.class.getSimpleName());
    }

    /** Taps the right answer, or the one after it. */
    private void answer(boolean right) {
        int r = game().getResult();
        // getResult is 0-based and the views are 1-based; a wrong choice is the next index modulo
        // 4, so r = 3 taps tv_answer_1.
        tap("tv_answer_" + ((right ? r : (r + 1) % 4) + 1));
    }

    /** Four different answers, the one at getResult() being the question's pair in lesson 1. */
    private void assertRightAmongFour(boolean phraseAsked) throws Exception {
        List<String> answers = Arrays.asList(app.text("tv_answer_1"), app.text("tv_answer_2"),
                app.text("tv_answer_3"), app.text("tv_answer_4"));
        // The four answer texts must all differ.
        assertEquals(4, new HashSet<>(answers).size());
        Set<String> pairs = new HashSet<>();
        DatabaseHelper db = new DatabaseHelper(app.activity());
        // Lesson 1's pairs are decoded and keyed as question|answer; phraseAsked decides which
        // side is the question.
        Cursor c = db.getResultFromSQL("SELECT hiragana, phrases FROM kanji_phrases WHERE lessonId = 1");
        while (c.moveToNext()) {
            String hiragana = DecodeUtils.decode(c.getString(0)), phrase = DecodeUtils.decode(c.getString(1));
            pairs.add(phraseAsked ? phrase + "|" + hiragana : hiragana + "|" + phrase);
        }
        c.close();
        db.close();
        // The quiz text together with the answer at getResult() must form one of those pairs.
        assertTrue(answers.toString(),
                pairs.contains(app.text("tv_quiz") + "|" + answers.get(game().getResult())));
    }

    /** Answered rows: the right answer green, a wrong choice red, the rest black; else all black. */
    private void assertColours(RecyclerView rows, int row, int right, int wrong) {
        int[] ids = {R.id.tv_ans_one, R.id.tv_ans_two, R.id.tv_ans_three, R.id.tv_ans_four};
        for (int i = 0; i < 4; i++) {
            TextView answer = rows.findViewHolderForAdapterPosition(row).itemView.findViewById(ids[i]);
            // An index of -1 matches no column, so it selects no green or no red.
            int colour = i == right ? R.color.green : i == wrong ? R.color.red : R.color.black;
            assertEquals("row " + row + " answer " + i, ContextCompat.getColor(app.activity(), colour),
                    answer.getCurrentTextColor());
        }
    }
}
