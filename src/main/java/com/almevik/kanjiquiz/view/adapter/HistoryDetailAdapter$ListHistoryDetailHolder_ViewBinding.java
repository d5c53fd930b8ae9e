/*
 * Attaches a history detail row holder to its layout: the constructor finds the question view and
 * four answer views by id in the row view, and unbind sets all five holder fields back to null.
 * ButterKnife.bind in the holder finds this class by its name.
 */
package com.almevik.kanjiquiz.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almevik.kanjiquiz.R;

public class HistoryDetailAdapter$ListHistoryDetailHolder_ViewBinding implements Unbinder {
  private HistoryDetailAdapter.ListHistoryDetailHolder target;

  @UiThread
  public HistoryDetailAdapter$ListHistoryDetailHolder_ViewBinding(
      HistoryDetailAdapter.ListHistoryDetailHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or is not a TextView, so a layout without all five
    // views fails when the holder is built.
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.tvAnsOne = Utils.findRequiredViewAsType(source, R.id.tv_ans_one, "field 'tvAnsOne'", TextView.class);
    target.tvAnsTwo = Utils.findRequiredViewAsType(source, R.id.tv_ans_two, "field 'tvAnsTwo'", TextView.class);
    target.tvAnsThree = Utils.findRequiredViewAsType(source, R.id.tv_ans_three, "field 'tvAnsThree'", TextView.class);
    target.tvAnsFour = Utils.findRequiredViewAsType(source, R.id.tv_ans_four, "field 'tvAnsFour'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryDetailAdapter.ListHistoryDetailHolder target = this.target;
    // Clearing target first means a repeated unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestion = null;
    target.tvAnsOne = null;
    target.tvAnsTwo = null;
    target.tvAnsThree = null;
    target.tvAnsFour = null;
  }
}
