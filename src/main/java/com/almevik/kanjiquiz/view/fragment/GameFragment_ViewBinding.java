/*
 * Connects GameFragment's view fields and click handlers to an inflated layout. The constructor
 * looks up each view by id, assigns it to the fragment, and attaches listeners that forward the
 * four answer taps to answer(View) and the back tap to back(). Lookups are required, so a missing
 * id or a wrong view type fails at bind time with the quoted field name in the message. The views
 * that carry listeners are kept in fields so that unbind can detach the listeners and drop every
 * reference.
 */
package com.almevik.kanjiquiz.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almevik.kanjiquiz.R;
import com.almevik.kanjiquiz.view.custom.IndicatorSeekbar;

public class GameFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; its null value marks the bindings as already released.
   */
  private GameFragment target;

  /**
   * The four answer views and the back button are kept only so unbind can remove their listeners.
   */
  private View answer1View;

  private View answer2View;

  private View answer3View;

  private View answer4View;

  private View backButtonView;

  @UiThread
  public GameFragment_ViewBinding(final GameFragment target, View source) {
    this.target = target;

    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvCorrectPoint = Utils.findRequiredViewAsType(source, R.id.tv_correct_point, "field 'tvCorrectPoint'", TextView.class);
    target.tvFailPoint = Utils.findRequiredViewAsType(source, R.id.tv_fail_point, "field 'tvFailPoint'", TextView.class);
    target.isbTimer = Utils.findRequiredViewAsType(source, R.id.isb_timer, "field 'isbTimer'", IndicatorSeekbar.class);
    target.tvQuiz = Utils.findRequiredViewAsType(source, R.id.tv_quiz, "field 'tvQuiz'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, which is why the description
    // mentions both.
    view = Utils.findRequiredView(source, R.id.tv_answer_1, "field 'tvFirstAnswer' and method 'answer'");
    target.tvFirstAnswer = Utils.castView(view, R.id.tv_answer_1, "field 'tvFirstAnswer'", TextView.class);
    answer1View = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // posted reset, across all such listeners, so two answer buttons can't both fire from one
    // rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.answer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_answer_2, "field 'tvSecondAnswer' and method 'answer'");
    target.tvSecondAnswer = Utils.castView(view, R.id.tv_answer_2, "field 'tvSecondAnswer'", TextView.class);
    answer2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.answer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_answer_3, "field 'tvThirdAnswer' and method 'answer'");
    target.tvThirdAnswer = Utils.castView(view, R.id.tv_answer_3, "field 'tvThirdAnswer'", TextView.class);
    answer3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.answer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_answer_4, "field 'tvFourthAnswer' and method 'answer'");
    target.tvFourthAnswer = Utils.castView(view, R.id.tv_answer_4, "field 'tvFourthAnswer'", TextView.class);
    answer4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.answer(p0);
      }
    });
    target.layoutAds = Utils.findRequiredViewAsType(source, R.id.layout_ads, "field 'layoutAds'", LinearLayout.class);
    // The back button has no field in the fragment, only a click binding.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that touches these views would hit null, so view access must stop
    // once bindings are cleared.
    target.tvLevel = null;
    target.tvCorrectPoint = null;
    target.tvFailPoint = null;
    target.isbTimer = null;
    target.tvQuiz = null;
    target.tvFirstAnswer = null;
    target.tvSecondAnswer = null;
    target.tvThirdAnswer = null;
    target.tvFourthAnswer = null;
    target.layoutAds = null;

    // Detaching the listeners drops their hold on the fragment through target before the view
    // references are cleared.
    answer1View.setOnClickListener(null);
    answer1View = null;
    answer2View.setOnClickListener(null);
    answer2View = null;
    answer3View.setOnClickListener(null);
    answer3View = null;
    answer4View.setOnClickListener(null);
    answer4View = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
