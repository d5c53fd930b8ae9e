/*
 * Attaches a history row holder to its layout: the constructor finds five required text views by
 * id in the row view and stores them in the holder's fields, and unbind sets those fields back to
 * null. ButterKnife.bind in the holder finds this class by its name.
 */
package com.almevik.kanjiquiz.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almevik.kanjiquiz.R;

public class HistoryAdapter$ListHistoryHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.ListHistoryHolder target;

  @UiThread
  public HistoryAdapter$ListHistoryHolder_ViewBinding(HistoryAdapter.ListHistoryHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view is not a
    // TextView, so a layout lacking any of these ids fails as soon as the holder is built.
    target.btnLevel = Utils.findRequiredViewAsType(source, R.id.btn_level, "field 'btnLevel'", TextView.class);
    target.tvTruePoint = Utils.findRequiredViewAsType(source, R.id.tv_true_point, "field 'tvTruePoint'", TextView.class);
    target.tvFailPoint = Utils.findRequiredViewAsType(source, R.id.tv_fail_point, "field 'tvFailPoint'", TextView.class);
    target.tvTypeMode = Utils.findRequiredViewAsType(source, R.id.tv_type_mode, "field 'tvTypeMode'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.ListHistoryHolder target = this.target;
    // Clearing target before the fields are nulled makes a second unbind throw instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLevel = null;
    target.tvTruePoint = null;
    target.tvFailPoint = null;
    target.tvTypeMode = null;
    target.tvStartTime = null;
  }
}
