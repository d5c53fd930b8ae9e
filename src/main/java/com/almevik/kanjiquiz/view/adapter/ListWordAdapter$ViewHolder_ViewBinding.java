/*
 * Binds the three views of a ListWordAdapter.ViewHolder by finding their IDs in a source view and
 * writing them into the holder's fields, and clears those fields again on unbind.
 */
package com.almevik.kanjiquiz.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almevik.kanjiquiz.R;

public class ListWordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListWordAdapter.ViewHolder target;

  @UiThread
  public ListWordAdapter$ViewHolder_ViewBinding(ListWordAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the ID is missing from the source or
    // the view has a different type.
    target.rlViewWord = Utils.findRequiredViewAsType(source, R.id.viewWord, "field 'rlViewWord'", RelativeLayout.class);
    target.btnWord = Utils.findRequiredViewAsType(source, R.id.word, "field 'btnWord'", TextView.class);
    target.idWord = Utils.findRequiredViewAsType(source, R.id.id_word, "field 'idWord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListWordAdapter.ViewHolder target = this.target;
    // Unbind may run only once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlViewWord = null;
    target.btnWord = null;
    target.idWord = null;
  }
}
