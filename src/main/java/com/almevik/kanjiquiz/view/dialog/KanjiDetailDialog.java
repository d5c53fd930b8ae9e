/*
 * Shows one kanji word's readings, lesson and saved note in a dialog, and lets the user edit and
 * save the note. The constructor hands in the word and a listener, initView fills the bound views
 * from that word, and the click handlers save the note through a DatabaseHelper built on each
 * save, close the dialog, or start practice.
 */
package com.almevik.kanjiquiz.view.dialog;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.almevik.core.BaseDialog;
import com.almevik.core.helper.StringUtil;
import com.almevik.kanjiquiz.AppConstant;
import com.almevik.kanjiquiz.R;
import com.almevik.kanjiquiz.model.Wordinfo;
import com.almevik.kanjiquiz.util.AppUtils;
import com.almevik.kanjiquiz.util.DatabaseHelper;

import java.io.IOException;

public class KanjiDetailDialog extends BaseDialog implements AppConstant {

    private Wordinfo wordinfo;

    @BindView(R.id.showWord)
    TextView showWord;

    @BindView(R.id.kunyomiWord)
    TextView showWordKunyomi;

    @BindView(R.id.onyomiWord)
    TextView showWordOnyomi;

    @BindView(R.id.close)
    ImageView closeButton;

    @BindView(R.id.start_practice)
    TextView practiceButton;

    @BindView(R.id.edt_note)
    EditText edtNote;

    @BindView(R.id.txtNote)
    TextView txtNote;

    private OnViewClickListener onDismissListener;

    private DatabaseHelper databaseHelper;

    @Override
    protected int getContentView() {
        return R.layout.dialog_kanji_detail;
    }

    @OnClick(R.id.btnSave)
    void onClickSaveNote(View v) {
        // Trimming first means a note made only of spaces counts as empty and is rejected below.
        String note = edtNote.getText().toString().trim();
        // If no helper can be built, the handler returns before any toast, dismissal or listener
        // call, and the typed note stays in the edit box.
        if (!initDatabase()) {
            return;
        }

        if (!StringUtil.isEmpty(note)) {
            int changedRows = databaseHelper.addNotes(wordinfo, note);
            // No changed row counts as not saved: no toast is shown, but the dialog still closes.
            if (changedRows != 0) {
                Toast.makeText(getContext(), getContext().getString(R.string.save_note), Toast.LENGTH_SHORT).show();
            }
            dismiss();
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.enter_note_for_kanji), Toast.LENGTH_SHORT).show();
        }

        // Reached for both a saved and an empty note, so the listener hears of every attempt that
        // got a database helper.
        onDismissListener.onViewClicked(v);
    }

    @OnClick(R.id.close)
    void onClickClose() {
        AppUtils.playSound(getContext(), R.raw.click);
        dismiss();
    }

    @OnClick(R.id.start_practice)
    void onClickPractice(View v) {
        AppUtils.playSound(getContext(), R.raw.click);
        // Dismisses before notifying, and notifies onViewClickListener rather than the listener
        // given to the constructor; with none set, the click only closes the dialog.
        dismiss();
        if (onViewClickListener != null) {
            onViewClickListener.onViewClicked(v);
        }
    }

    /**
     * The system recreates dialogs through the empty constructor, which leaves the word and
     * listener unset; initView then closes such a dialog.
     */
    @SuppressLint("ValidFragment")
    public KanjiDetailDialog(Wordinfo wordinfo, OnViewClickListener listener) {
        this.wordinfo = wordinfo;
        this.onDismissListener = listener;
    }

    public KanjiDetailDialog() {

    }

    @Override
    protected void initView(View view) {
        // Back press and outside taps do not close the dialog; it closes through the button
        // handlers or the null-word check below.
        setCancelable(false);
        if (wordinfo == null) {
            dismiss();
            return;
        }

        showWord.setText(wordinfo.getWord());
        showWordKunyomi.setText(wordinfo.getKunyomi());
        showWordOnyomi.setText(wordinfo.getOnyomi());
        // A null note leaves both views empty; otherwise the label formats the note with
        // note_title and the edit box starts with the raw note for editing.
        txtNote.setText(wordinfo.getNotes() != null ? String.format(getContext().getString(R.string.note_title), wordinfo.getNotes()) : "");
        // Concatenating with an empty string turns the lesson into text, so a numeric lesson shows
        // as digits instead of being taken as a string resource id.
        practiceButton.setText("" + wordinfo.getLesson());
        edtNote.setText(wordinfo.getNotes() != null ? wordinfo.getNotes() : "");
    }

    private boolean initDatabase() {
        try {
            databaseHelper = new DatabaseHelper(getContext());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
