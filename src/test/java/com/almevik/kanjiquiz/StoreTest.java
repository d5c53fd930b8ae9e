/*
 * Each test starts the app against the unpaid billing stub, checks what stays locked, and then
 * calls PaidStore.install so that purchase flows end PURCHASED. It then checks what the purchase
 * changed on screen or in the database. The row and word helpers scroll the Practice list and
 * return a lesson's row or its first kanji cell. The times helper reads a lesson's remaining plays
 * straight from DatabaseHelper. The network test switches Robolectric's active network off before
 * start and restores it before buying.
 */
package com.almevik.kanjiquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almevik.kanjiquiz.model.Lesson;
import com.almevik.kanjiquiz.util.DatabaseHelper;
import com.almevik.kanjiquiz.view.fragment.GameFragment;
import com.almevik.kanjiquiz.view.fragment.GameModeFragment;
import com.android.billingclient.api.PaidStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Store and ads (jobs 11 to 14): the unlock, credit and subscription dialogs against the unpaid
 * billing stand-in and, made paid by PaidStore, what each purchase gives; Try free; the banners.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Test
    public void creditPackEndsUnpaidAsShippedAndAddsFiftyWhenPaid() throws Exception {
        AppHarness app = new AppHarness().start();
        app.tap("Credits");
        String packs = app.screen();
        assertTrue(packs.contains("2000 credits"));
        // The credits screen lists only credit packs, with none of the level, ad-removal or
        // subscription offers.
        assertFalse(packs.contains("Buy this level") || packs.contains("Remove ads") || packs.contains("Monthly"));
        // Before install, the stub ends the flow as cancelled, so the count stays "0" and no
        // unlock dialog appears.
        app.tap("50 credits").waitFor(500);
        assertFalse(app.screen().contains("UnlockDialog"));
        assertEquals("0", app.text("tv_credits"));

        PaidStore.install();
        app.tap("Credits").tap("50 credits").waitFor(500);
        assertFalse(app.screen().contains("UnlockDialog"));
        assertEquals("50", app.text("tv_credits"));
        // Ads are still on: the game shows its banner.
        app.tap("Game").tap("btn_phrase_to_hiragana");
        assertTrue(app.screenFragment() instanceof GameFragment);
        assertEquals("Ad", app.text("layout_ads"));
    }

    @Test
    public void paidSubscriptionUnlocksPracticeAndHidesThePlans() throws Exception {
        AppHarness app = new AppHarness().start();
        // A paying store alone unlocks nothing: a word still opens UnlockDialog until something is
        // bought.
        PaidStore.install();
        app.tap("Practice");
        word(app, 0).performClick();
        app.idle();
        assertTrue(app.screen().contains("dialog: UnlockDialog"));
        app.back().tap("buttonHome").tap("Subscriptions").tap("Monthly").waitFor(500);

        app.tap("Subscriptions");
        String dialog = app.screen();
        assertTrue(dialog.contains("dialog: UnlockDialog"));
        // Once the Monthly plan is bought, Subscriptions opens UnlockDialog with no plan offered,
        // the banner is hidden, and a word opens its detail directly.
        assertFalse(dialog.contains("Monthly") || dialog.contains("Weekly") || dialog.contains("Trial"));
        app.back().tap("Practice");
        assertFalse(app.activity().findViewById(R.id.root_ads).isShown());
        word(app, 0).performClick();
        app.idle();
        assertTrue(app.screen().contains("dialog: KanjiDetailDialog"));
    }

    @Test
    public void bannerOnlyOnlineAndGoneAfterPaidAdRemoval() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The active network is cleared before start, so the app starts offline and shows no
        // banner; the saved network info is restored before buying.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppHarness app = new AppHarness().start();
        assertFalse(app.activity().findViewById(R.id.root_ads).isShown());
        shadowOf(cm).setActiveNetworkInfo(online);
        PaidStore.install();
        app.tap("Practice");
        assertEquals("Ad", app.text("root_ads"));
        word(app, 0).performClick();
        app.idle().tap("Remove ads").waitFor(500);

        // After the paid ad removal, the banner is gone in Practice and on Home, and a word opens
        // its detail without the unlock dialog.
        assertFalse(app.activity().findViewById(R.id.root_ads).isShown());
        word(app, 0).performClick();
        app.idle();
        assertTrue(app.screen().contains("dialog: KanjiDetailDialog"));
        app.back().tap("buttonHome");
        assertFalse(app.activity().findViewById(R.id.root_ads).isShown());
    }

    /** Lesson 5 (bought) and one of its words (Try free) open through the locked Practice. */
    @Test
    public void paidLevelGivesFivePlaysAndTryFreeOpensTheWord() throws Exception {
        AppHarness app = new AppHarness().start();
        PaidStore.install();
        app.tap("Practice");
        // Position 4 is lesson 5's row, and its button leads to the unlock dialog's "Buy this
        // level".
        row(app, 4).findViewById(R.id.level_Button).performClick();
        app.idle().tap("Buy this level").waitFor(500);
        // Buying the level stores 5 plays as the lesson's times.
        assertEquals(5, times(app, 5));

        View cell = word(app, 4);
        String word = ((TextView) cell.findViewById(R.id.word)).getText().toString();
        cell.performClick();
        app.idle().tap("Try free").waitFor(500);
        assertTrue(app.screen().contains("dialog: KanjiDetailDialog"));
        assertEquals(word, app.text("showWord"));

        app.tap("start_practice");
        assertTrue(app.screenFragment() instanceof GameModeFragment);
        app.tap("btn_phrase_to_hiragana");
        // Each game started in the bought lesson lowers the stored count by one between checks,
        // from 5 to 4 and then to 3.
        assertEquals(4, times(app, 5));
        // A bought lesson's game shows no banner.
        assertFalse(app.activity().findViewById(R.id.layout_ads).isShown());
        app.tap("btn_back").tap("btn_hiragana_to_phrase");
        assertEquals(3, times(app, 5));
    }

    /** Practice's row at the adapter position, scrolled into view. */
    private static View row(AppHarness app, int position) {
        RecyclerView list = (RecyclerView) app.find("rcv_word");
        list.scrollToPosition(position);
        // The short wait lets the scroll lay out the row before its holder is looked up.
        app.waitFor(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View word(AppHarness app, int lessonPosition) {
        // Returns the first kanji cell of the lesson's grid, which is null if the grid has no
        // children.
        return ((ViewGroup) row(app, lessonPosition).findViewById(R.id.grid_word)).getChildAt(0);
    }

    private static int times(AppHarness app, int lesson) throws Exception {
        // A fresh helper is opened for each read and closed at once; a lesson with no record
        // counts as 0 plays.
        DatabaseHelper db = new DatabaseHelper(app.activity());
        Lesson l = db.getLesson(lesson);
        db.close();
        return l == null ? 0 : l.getTimes();
    }
}
