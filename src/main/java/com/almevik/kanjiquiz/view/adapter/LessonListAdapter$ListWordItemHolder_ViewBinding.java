/*
 * Attaches a level row holder to its layout: the constructor finds the overlay view, the level
 * label, the lock image and the word grid by id in the row view and stores them in the holder.
 * unbind sets all four fields back to null.
 */
package com.almevik.kanjiquiz.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almevik.kanjiquiz.R;
import com.almevik.kanjiquiz.view.custom.ExpandableHeightGridView;

public class LessonListAdapter$ListWordItemHolder_ViewBinding implements Unbinder {
  private LessonListAdapter.ListWordItemHolder target;

  @UiThread
  public LessonListAdapter$ListWordItemHolder_ViewBinding(LessonListAdapter.ListWordItemHolder target,
                                                          View source) {
    this.target = target;

    target.viewDisableLevel = Utils.findRequiredView(source, R.id.view, "field 'viewDisableLevel'");
    target.levelButton = Utils.findRequiredViewAsType(source, R.id.level_Button, "field 'levelButton'", TextView.class);
    target.imgLock = Utils.findRequiredViewAsType(source, R.id.imgLock, "field 'imgLock'", ImageView.class);
    // The grid must be an ExpandableHeightGridView; any other view type under this id throws when
    // the holder is built.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_word, "field 'gridView'", ExpandableHeightGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonListAdapter.ListWordItemHolder target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewDisableLevel = null;
    target.levelButton = null;
    target.imgLock = null;
    target.gridView = null;
  }
}
