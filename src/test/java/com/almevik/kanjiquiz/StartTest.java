/*
 * Two startup checks. The first is that launching through AppHarness ends on a single MainActivity
 * with HomeFragment and the home texts. The second is that every file in the source layout folder
 * inflates against the running activity's resources.
 */
package com.almevik.kanjiquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.almevik.kanjiquiz.view.activity.MainActivity;
import com.almevik.kanjiquiz.view.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * start() waits 5 s: the splash reaches Home only through its sound's end (2.3 s + 1 s sound
     * + 0.6 s), not through its 7 s fallback.
     */
    @Test
    public void splashLeadsByItsTimersToHome() {
        AppHarness app = new AppHarness().start();
        assertEquals(1, app.stack.size());
        assertEquals(MainActivity.class, app.activity().getClass());
        assertTrue(app.screenFragment() instanceof HomeFragment);
        String screen = app.screen();
        for (String text : new String[]{"Kanji Quiz", "JLPT N4", "Practice", "Game", "History", "Credits", "Subscriptions"}) {
            // Each text must fill a whole screen line, with two spaces before it and a newline
            // after, so "Game" found only inside a longer label would not pass.
            assertTrue(text + " missing in\n" + screen, screen.contains("  " + text + "\n"));
        }
    }

    @Test
    public void everyLayoutInflates() {
        MainActivity activity = (MainActivity) new AppHarness().start().activity();
        // The folder path is relative to the working directory. Each file name without ".xml" is
        // looked up as a layout id, and an unknown name gives id 0, which inflate rejects with an
        // exception that fails the test.
        for (String file : new File("src/main/res/layout").list()) {
            int id = activity.getResources().getIdentifier(file.replace(".xml", ""), "layout", activity.getPackageName());
            LayoutInflater.from(activity).inflate(id, new FrameLayout(activity), false);
        }
    }
}
