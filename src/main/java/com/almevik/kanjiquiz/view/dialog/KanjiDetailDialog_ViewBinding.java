/*
 * Connects a KanjiDetailDialog to its layout: the constructor finds each required view by id in
 * source, stores it in the dialog's fields and attaches click listeners that forward to the
 * dialog's handlers, and unbind undoes all of it. The three clicked views are kept in fields so
 * that unbind can remove their listeners.
 */
package com.almevik.kanjiquiz.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almevik.kanjiquiz.R;

public class KanjiDetailDialog_ViewBinding implements Unbinder {
  private KanjiDetailDialog target;

  private View view7f0a0086;

  private View view7f0a0164;

  private View view7f0a0060;

  @UiThread
  public KanjiDetailDialog_ViewBinding(KanjiDetailDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an error naming the quoted field or method when the id is missing or the
    // view has another type, so a layout mismatch shows up at bind time.
    target.showWord = Utils.findRequiredViewAsType(source, R.id.showWord, "field 'showWord'", TextView.class);
    target.showWordKunyomi = Utils.findRequiredViewAsType(source, R.id.kunyomiWord, "field 'showWordKunyomi'", TextView.class);
    target.showWordOnyomi = Utils.findRequiredViewAsType(source, R.id.onyomiWord, "field 'showWordOnyomi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'closeButton' and method 'onClickClose'");
    target.closeButton = Utils.castView(view, R.id.close, "field 'closeButton'", ImageView.class);
    view7f0a0086 = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_practice, "field 'practiceButton' and method 'onClickPractice'");
    target.practiceButton = Utils.castView(view, R.id.start_practice, "field 'practiceButton'", TextView.class);
    view7f0a0164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPractice(p0);
      }
    });
    target.edtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'edtNote'", EditText.class);
    target.txtNote = Utils.findRequiredViewAsType(source, R.id.txtNote, "field 'txtNote'", TextView.class);
    // The save button has a handler but no field, so its view is kept only for unbinding.
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClickSaveNote'");
    view7f0a0060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSaveNote(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KanjiDetailDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw the exception above.
    this.target = null;

    target.showWord = null;
    target.showWordKunyomi = null;
    target.showWordOnyomi = null;
    target.closeButton = null;
    target.practiceButton = null;
    target.edtNote = null;
    target.txtNote = null;

    // Removing the listeners stops the views from calling into the dialog after unbinding.
    view7f0a0086.setOnClickListener(null);
    view7f0a0086 = null;
    view7f0a0164.setOnClickListener(null);
    view7f0a0164 = null;
    view7f0a0060.setOnClickListener(null);
    view7f0a0060 = null;
  }
}
