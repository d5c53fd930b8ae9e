/*
 * Robolectric tests that start the app through AppHarness, open Practice, and walk a kanji word
 * and a lesson through the locked path into their dialogs and into GameModeFragment. The row
 * helper scrolls the practice RecyclerView and flattens one row into text, so a whole row can be
 * checked with one string. The first test also checks the DecodeUtils round trip, then the detail
 * dialog's note handling and what happens when the activity is recreated. The second test shows
 * that lessons stay behind UnlockDialog until PaidStore is installed and credits are bought, after
 * which a lesson opens game mode with no reward flag.
 */
package com.almevik.kanjiquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almevik.kanjiquiz.util.DecodeUtils;
import com.almevik.kanjiquiz.view.fragment.GameModeFragment;
import com.android.billingclient.api.PaidStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Practice (job 3) and the kanji detail with its note (job 4), from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    /** Texts of a row of the practice list: its lesson number, then its kanji. */
    private static String row(AppHarness app, int position) {
        RecyclerView list = (RecyclerView) app.find("rcv_word");
        // Scrolling and then idling lets the row be laid out and bound; without that,
        // findViewHolderForAdapterPosition would have no holder to return for a row off screen.
        list.scrollToPosition(position);
        app.idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        GridView grid = row.findViewById(R.id.grid_word);
        StringBuilder s = new StringBuilder(((TextView) row.findViewById(R.id.level_Button)).getText());
        // Cells are read only while the grid is shown, so a row with a hidden grid contributes
        // only its lesson number.
        for (int i = 0; grid.isShown() && i < grid.getChildCount(); i++) {
            s.append(((TextView) grid.getChildAt(i).findViewById(R.id.word)).getText());
        }
        // A row laid out with zero height counts as absent and gives "" rather than its text; the
        // lesson 12 check relies on this.
        return row.getHeight() > 0 ? s.toString() : "";
    }

    @Test
    public void lockedWordTriedFreeKeepsItsNote() {
        // The sample mixes kanji, kana and Japanese punctuation; the encoded form must differ from
        // it, use only Base64 characters, and decode back unchanged.
        String jp = "会社の社、やしろ。カタカナ";
        String stored = DecodeUtils.encode(jp);
        assertNotEquals(jp, stored);
        assertTrue(stored.matches("[A-Za-z0-9+/=]+"));
        assertEquals(jp, DecodeUtils.decode(stored));

        AppHarness app = new AppHarness().start().tap("Practice");
        // Row 0 reads as the lesson button text "1" followed by its five kanji cells, 会, 社, 仕, 事
        // and 自.
        assertEquals("1会社仕事自", row(app, 0));
        assertEquals("", row(app, 12)); // lesson 12 has no kanji: no row shows
        // Scrolling back to row 0 after row 12 puts lesson 1, and with it the 社 cell, back in view
        // for the taps below.
        row(app, 0);

        // Locked (unpaid, ads on, no credits): the word opens the unlock dialog, Try free its detail.
        app.tap("社");
        assertTrue(app.screen().contains("dialog: UnlockDialog"));
        app.tap("btn_try_free").waitFor(1000);
        assertTrue(app.screen().contains("dialog: KanjiDetailDialog"));
        assertEquals("社", app.text("showWord"));
        assertEquals("やしろ", app.text("kunyomiWord"));
        assertEquals("シャ", app.text("onyomiWord"));

        // A blank note is refused and the dialog stays.
        app.type("edt_note", "   ").tap("btnSave");
        // A note of spaces only counts as blank: the toast shows the enter_note_for_kanji string
        // and the dialog stays open.
        assertEquals(app.activity().getString(R.string.enter_note_for_kanji), ShadowToast.getTextOfLatestToast());
        assertTrue(app.screen().contains("dialog: KanjiDetailDialog"));

        app.type("edt_note", "やしろ = shrine").tap("btnSave");
        assertFalse(app.screen().contains("dialog: KanjiDetailDialog"));
        // Reopening the same word shows the saved note in two places, with a "Note: " prefix in
        // txtNote and as-is in edt_note, so the note is stored per word.
        app.tap("社").tap("btn_try_free").waitFor(1000);
        assertEquals("Note: やしろ = shrine", app.text("txtNote"));
        assertEquals("やしろ = shrine", app.text("edt_note"));

        // Recreated by the system, as on a rotation, the dialog has lost its word and closes.
        app.stack.peek().recreate();
        app.idle();
        assertFalse(app.screen().contains("dialog: KanjiDetailDialog"));
        // After the recreation, the dialog is reached again by the same path before the lesson
        // button is tried.
        app.tap("Practice").tap("社").tap("btn_try_free").waitFor(1000);

        // The lesson button opens game mode for the word's lesson, reached through the reward.
        app.tap("start_practice").waitFor(500);
        GameModeFragment mode = (GameModeFragment) app.screenFragment();
        // SLV and FLV are both 1, the word's lesson as both start and end, and REWARD is true
        // because the detail was opened through Try free.
        assertEquals(1, mode.getArguments().getInt(AppConstant.SLV_FOR_PRACTICE));
        assertEquals(1, mode.getArguments().getInt(AppConstant.FLV_FOR_PRACTICE));
        assertTrue(mode.getArguments().getBoolean(AppConstant.REWARD));
    }

    @Test
    public void lessonsOpenGameModeOnlyAfterBuyingCredits() throws Exception {
        AppHarness app = new AppHarness().start().tap("Practice");
        // The lesson 1 button is locked just like its words, and back closes the unlock dialog.
        app.tap("1");
        assertTrue(app.screen().contains("dialog: UnlockDialog"));
        app.back();
        RecyclerView list = (RecyclerView) app.find("rcv_word");
        list.scrollToPosition(7);
        app.idle();
        View range = list.findViewHolderForAdapterPosition(7).itemView;
        // The row at position 7 is a range row that spans lessons 1 to 7; its end button is locked
        // as well.
        assertEquals("1", ((TextView) range.findViewById(R.id.slv)).getText().toString());
        assertEquals("7", ((TextView) range.findViewById(R.id.flv)).getText().toString());
        range.findViewById(R.id.flv).performClick();
        app.idle();
        assertTrue(app.screen().contains("dialog: UnlockDialog"));
        app.back();

        // With PaidStore in place, the 50 credits purchase succeeds and the credit count shows 50.
        PaidStore.install();
        app.tap("btn_credits").tap("btnPurchased50").waitFor(500);
        assertEquals("50", app.text("tv_credits"));
        list.scrollToPosition(0);
        // Once credits are held, lesson 1 opens game mode directly, with FLV 1 and REWARD false,
        // unlike the Try free path.
        app.idle().tap("1").waitFor(500);
        GameModeFragment mode = (GameModeFragment) app.screenFragment();
        assertEquals(1, mode.getArguments().getInt(AppConstant.FLV_FOR_PRACTICE));
        assertFalse(mode.getArguments().getBoolean(AppConstant.REWARD));
    }
}
