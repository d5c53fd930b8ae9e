/*
 * Binds the result dialog's four text fields and five buttons onto a ResultDialog and sends each
 * button's clicks to a matching handler on that dialog. The constructor must run on the UI thread
 * with an already inflated view tree that contains every id it looks up. unbind() reverses that
 * work and may be called only once per binding.
 */
package com.almevik.kanjiquiz.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almevik.kanjiquiz.R;

public class ResultDialog_ViewBinding implements Unbinder {
  private ResultDialog target;

  /**
   * Each clickable view is kept here as well as in the target's field, so unbind can still remove
   * its listener after the target's fields have been cleared.
   */
  private View facebookView;

  private View twitterView;

  private View restartView;

  private View returnTestView;

  private View moreAppView;

  @UiThread
  public ResultDialog_ViewBinding(ResultDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is missing or the view is not a
    // TextView; the quoted text names the field in that error message.
    target.tvTruePoint = Utils.findRequiredViewAsType(source, R.id.tv_true_point, "field 'tvTruePoint'", TextView.class);
    target.tvFailPoint = Utils.findRequiredViewAsType(source, R.id.tv_fail_point, "field 'tvFailPoint'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    View view;
    // The view is looked up and cast in two steps so that one View instance is stored in the
    // target field, saved for unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_facebook, "field 'btnFacebook' and method 'onClickFacebookButton'");
    target.btnFacebook = Utils.castView(view, R.id.btn_facebook, "field 'btnFacebook'", TextView.class);
    facebookView = view;
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a fast
    // double tap reaches onClickFacebookButton only once; the four buttons below use the same
    // pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFacebookButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_twitter, "field 'btnTwitter' and method 'onClickTwitterButton'");
    target.btnTwitter = Utils.castView(view, R.id.btn_twitter, "field 'btnTwitter'", TextView.class);
    twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTwitterButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_restart, "field 'btnRestart' and method 'onClickRestartButton'");
    target.btnRestart = Utils.castView(view, R.id.btn_restart, "field 'btnRestart'", TextView.class);
    restartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRestartButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return_test, "field 'btnReturnTest' and method 'onClickReturnTestButton'");
    target.btnReturnTest = Utils.castView(view, R.id.btn_return_test, "field 'btnReturnTest'", TextView.class);
    returnTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReturnTestButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_app, "field 'btnMoreApp' and method 'onClickMoreApp'");
    target.btnMoreApp = Utils.castView(view, R.id.btn_more_app, "field 'btnMoreApp'", TextView.class);
    moreAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoreApp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultDialog target = this.target;
    // The target is cleared before the views, so a second unbind finds null here and throws
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTruePoint = null;
    target.tvFailPoint = null;
    target.tvMessage = null;
    target.tvLevel = null;
    target.btnFacebook = null;
    target.btnTwitter = null;
    target.btnRestart = null;
    target.btnReturnTest = null;
    target.btnMoreApp = null;

    // Removing the listeners matters because each anonymous listener holds the dialog, so a view
    // that outlives the dialog would otherwise keep the dialog reachable.
    facebookView.setOnClickListener(null);
    facebookView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
    restartView.setOnClickListener(null);
    restartView = null;
    returnTestView.setOnClickListener(null);
    returnTestView = null;
    moreAppView.setOnClickListener(null);
    moreAppView = null;
  }
}
