/*
 * Connects a PracticeFragment to an inflated layout. Each view is found by id under source,
 * checked for type and stored in the fragment's @BindView fields. The home, test and credits views
 * get click listeners that call the fragment's handlers. unbind clears the fields and listeners
 * and may be called only once per binding.
 */
package com.almevik.kanjiquiz.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almevik.kanjiquiz.R;

public class PracticeFragment_ViewBinding implements Unbinder {
  private PracticeFragment target;

  private View view7f0a0074;

  private View view7f0a0077;

  private View view7f0a0067;

  @UiThread
  public PracticeFragment_ViewBinding(final PracticeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws at bind time if the layout lacks the id, so a layout missing any of
    // these views fails binding instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.buttonHome, "field 'btnHome' and method 'onClickBtnHome'");
    target.btnHome = Utils.castView(view, R.id.buttonHome, "field 'btnHome'", ImageView.class);
    view7f0a0074 = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a quick
    // double tap runs onClickBtnHome once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnHome();
      }
    });
    target.btnLessons = Utils.findRequiredViewAsType(source, R.id.buttonLessons, "field 'btnLessons'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.buttonTest, "field 'btnTest' and method 'onClickBtnTest'");
    target.btnTest = Utils.castView(view, R.id.buttonTest, "field 'btnTest'", ImageView.class);
    view7f0a0077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnTest();
      }
    });
    target.tvCredits = Utils.findRequiredViewAsType(source, R.id.tv_credits, "field 'tvCredits'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_credits, "field 'btnCredits' and method 'onCreditButtonClick'");
    // btnCredits is declared as a plain View, so it is stored without a cast.
    target.btnCredits = view;
    view7f0a0067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreditButtonClick();
      }
    });
    target.rcvWord = Utils.findRequiredViewAsType(source, R.id.rcv_word, "field 'rcvWord'", RecyclerView.class);
    target.layoutAds = Utils.findRequiredViewAsType(source, R.id.root_ads, "field 'layoutAds'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeFragment target = this.target;
    // Clearing target marks the binding as released; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnHome = null;
    target.btnLessons = null;
    target.btnTest = null;
    target.tvCredits = null;
    target.btnCredits = null;
    target.rcvWord = null;
    target.layoutAds = null;

    // The listeners are removed so the views no longer reference the fragment after unbinding.
    view7f0a0074.setOnClickListener(null);
    view7f0a0074 = null;
    view7f0a0077.setOnClickListener(null);
    view7f0a0077 = null;
    view7f0a0067.setOnClickListener(null);
    view7f0a0067 = null;
  }
}
