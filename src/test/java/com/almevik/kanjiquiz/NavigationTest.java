/*
 * Walks Home, Practice, History, Game and History detail and checks which fragment each back press
 * leaves on screen. A 1-42 game is run to the end of its 60 s clock, so that Return can be tapped
 * and History has a row to open. Back from Home finishes MainActivity.
 */
package com.almevik.kanjiquiz;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.almevik.kanjiquiz.view.fragment.GameModeFragment;
import com.almevik.kanjiquiz.view.fragment.HistoryDetailFragment;
import com.almevik.kanjiquiz.view.fragment.HistoryFragment;
import com.almevik.kanjiquiz.view.fragment.HomeFragment;
import com.almevik.kanjiquiz.view.fragment.PracticeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 15: back as MainActivity.onBackPressed decides it.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private static void on(AppHarness app, Class<?> screen) {
        // The message includes the screen dump, to show where navigation actually ended.
        assertTrue(screen.getSimpleName() + " expected:\n" + app.screen(), screen.isInstance(app.screenFragment()));
    }

    @Test
    public void backGoesHomePopsTheStackAndLeavesFromHome() {
        AppHarness app = new AppHarness().start();
        app.tap("Practice");
        on(app, PracticeFragment.class);
        app.back();
        on(app, HomeFragment.class);
        app.tap("History");
        on(app, HistoryFragment.class);
        app.back();
        on(app, HomeFragment.class);

        // A 1-42 game run out by its clock stores one result; Return leads to game mode.
        app.tap("Game");
        on(app, GameModeFragment.class);
        // 61 s lets the clock run out, so the result dialog with btn_return_test shows and a
        // result is stored for History's btn_level.
        app.tap("btn_phrase_to_hiragana").waitFor(61000);
        app.tap("btn_return_test");
        on(app, GameModeFragment.class);
        app.back();
        on(app, HomeFragment.class);

        // History -> detail (on the back stack) -> back pops to History.
        app.tap("History").tap("btn_level");
        on(app, HistoryDetailFragment.class);
        app.back();
        on(app, HistoryFragment.class);
        app.back();
        on(app, HomeFragment.class);
        app.back();
        // Once MainActivity has finished, app.activity() returns null.
        assertNull("MainActivity should have finished:\n" + app.screen(), app.activity());
    }
}
