/*
 * Attaches a level range separator holder to its layout: the constructor finds the start label,
 * the finish label and a plain overlay view by id in the row view, and unbind sets those three
 * fields back to null.
 */
package com.almevik.kanjiquiz.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almevik.kanjiquiz.R;

public class LessonListAdapter$ListSeperateHolder_ViewBinding implements Unbinder {
  private LessonListAdapter.ListSeperateHolder target;

  @UiThread
  public LessonListAdapter$ListSeperateHolder_ViewBinding(LessonListAdapter.ListSeperateHolder target,
                                                          View source) {
    this.target = target;

    target.btnlevelS = Utils.findRequiredViewAsType(source, R.id.slv, "field 'btnlevelS'", TextView.class);
    target.btnlevelF = Utils.findRequiredViewAsType(source, R.id.flv, "field 'btnlevelF'", TextView.class);
    // The overlay is looked up as a plain View, so any view type under that id is accepted.
    target.viewDisableLevel = Utils.findRequiredView(source, R.id.view, "field 'viewDisableLevel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonListAdapter.ListSeperateHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnlevelS = null;
    target.btnlevelF = null;
    target.viewDisableLevel = null;
  }
}
