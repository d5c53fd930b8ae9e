/*
 * Wires the unlock dialog's fifteen buttons to an inflated view tree. The constructor looks up
 * each required view by id and stores it in the dialog's field, cast to Button for some and left
 * as a plain View for others. It also keeps its own reference and attaches a debounced click
 * listener that forwards to the dialog's handler. unbind() reverses this: it clears the dialog's
 * fields, detaches every listener and drops its own references. The constructor runs on the UI
 * thread before any click, and unbind may run only once, since a second call throws.
 */
package com.almevik.kanjiquiz.view.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almevik.kanjiquiz.R;

public class UnlockDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields receive the views; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private UnlockDialog target;

  /**
   * Each of these fields keeps the same view handed to the target, so unbind can still remove the
   * listener after the target's fields have been nulled.
   */
  private View tryFreeView;

  private View purchaseCreditsView;

  private View purchaseSubscriptionView;

  private View restorePurchasedView;

  private View removeAdsView;

  private View purchaseLevelView;

  private View purchaseTrialView;

  private View purchaseWeeklyView;

  private View purchaseMonthlyView;

  private View purchase50View;

  private View purchase100View;

  private View purchase200View;

  private View purchase400View;

  private View purchase800View;

  private View purchase2000View;

  @UiThread
  public UnlockDialog_ViewBinding(final UnlockDialog target, View source) {
    this.target = target;

    // One reused local holds the view being bound; findRequiredView puts the description string in
    // its error when an id is missing from source, so a layout lacking any of these ids fails here
    // rather than at click time.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_try_free, "field 'btnTryFree' and method 'onClickBtnTryFree'");
    // castView checks that the view is a Button, so the field type and the layout element must
    // agree.
    target.btnTryFree = Utils.castView(view, R.id.btn_try_free, "field 'btnTryFree'", Button.class);
    tryFreeView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // This handler and onClickRestorePurchased receive the clicked view; all the other
        // handlers take no arguments.
        target.onClickBtnTryFree(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPurchasedCredits, "field 'btnPurchaseCredits' and method 'onClickBtnPurchaseCredits'");
    // Stored uncast because the dialog's field is a plain View, so no Button check is made; the
    // same holds for the subscription button and the six amount buttons.
    target.btnPurchaseCredits = view;
    purchaseCreditsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnPurchaseCredits();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPurchasedSubscription, "field 'btnPurchaseSubscription' and method 'onClickBtnPurchaseSubscription'");
    target.btnPurchaseSubscription = view;
    purchaseSubscriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnPurchaseSubscription();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Restore_Purchase, "field 'btnRestorePurchased' and method 'onClickRestorePurchased'");
    target.btnRestorePurchased = Utils.castView(view, R.id.btn_Restore_Purchase, "field 'btnRestorePurchased'", Button.class);
    restorePurchasedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickRestorePurchased(clicked);
      }
    });
    // Clicks on the remove-ads button go to onClickBtnPurchaseInApp, not to a handler named after
    // the field, so renaming one without the other breaks the wiring.
    view = Utils.findRequiredView(source, R.id.btnPurchasedRemoveAds, "field 'btnPurchaseRemoveAds' and method 'onClickBtnPurchaseInApp'");
    target.btnPurchaseRemoveAds = Utils.castView(view, R.id.btnPurchasedRemoveAds, "field 'btnPurchaseRemoveAds'", Button.class);
    removeAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnPurchaseInApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPurchasedLevel, "field 'btnPurchaseLevel' and method 'onClickBtnPurchaseLevel'");
    target.btnPurchaseLevel = Utils.castView(view, R.id.btnPurchasedLevel, "field 'btnPurchaseLevel'", Button.class);
    purchaseLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnPurchaseLevel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPurchasedTrial, "field 'btnPurchaseTrial' and method 'onClickBtnPurchaseTrial'");
    target.btnPurchaseTrial = Utils.castView(view, R.id.btnPurchasedTrial, "field 'btnPurchaseTrial'", Button.class);
    purchaseTrialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnPurchaseTrial();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPurchasedWeekly, "field 'btnPurchaseWeekly' and method 'onClickBtnPurchaseWeekly'");
    target.btnPurchaseWeekly = Utils.castView(view, R.id.btnPurchasedWeekly, "field 'btnPurchaseWeekly'", Button.class);
    purchaseWeeklyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnPurchaseWeekly();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPurchasedMonthly, "field 'btnPurchaseMonthly' and method 'onClickBtnPurchaseMonthly'");
    target.btnPurchaseMonthly = Utils.castView(view, R.id.btnPurchasedMonthly, "field 'btnPurchaseMonthly'", Button.class);
    purchaseMonthlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnPurchaseMonthly();
      }
    });
    // The six amount buttons, 50 through 2000, follow one pattern: find, store uncast, remember,
    // and forward to the matching onClickBtnPurchase handler.
    view = Utils.findRequiredView(source, R.id.btnPurchased50, "field 'btnPurchase50' and method 'onClickBtnPurchase50'");
    target.btnPurchase50 = view;
    purchase50View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnPurchase50();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPurchased100, "field 'btnPurchase100' and method 'onClickBtnPurchase100'");
    target.btnPurchase100 = view;
    purchase100View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnPurchase100();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPurchased200, "field 'btnPurchase200' and method 'onClickBtnPurchase200'");
    target.btnPurchase200 = view;
    purchase200View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnPurchase200();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPurchased400, "field 'btnPurchase400' and method 'onClickBtnPurchase400'");
    target.btnPurchase400 = view;
    purchase400View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnPurchase400();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPurchased800, "field 'btnPurchase800' and method 'onClickBtnPurchase800'");
    target.btnPurchase800 = view;
    purchase800View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnPurchase800();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPurchased2000, "field 'btnPurchase2000' and method 'onClickBtnPurchase2000'");
    target.btnPurchase2000 = view;
    purchase2000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnPurchase2000();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local so the check and the clearing use one value; nulling this.target
    // before anything else makes a second call throw instead of touching released views.
    UnlockDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's fields are cleared first, so the dialog holds no views once unbinding finishes.
    target.btnTryFree = null;
    target.btnPurchaseCredits = null;
    target.btnPurchaseSubscription = null;
    target.btnRestorePurchased = null;
    target.btnPurchaseRemoveAds = null;
    target.btnPurchaseLevel = null;
    target.btnPurchaseTrial = null;
    target.btnPurchaseWeekly = null;
    target.btnPurchaseMonthly = null;
    target.btnPurchase50 = null;
    target.btnPurchase100 = null;
    target.btnPurchase200 = null;
    target.btnPurchase400 = null;
    target.btnPurchase800 = null;
    target.btnPurchase2000 = null;

    // Listeners are removed through the views kept here, since the target's fields are already
    // null; this breaks the link from each view through its anonymous listener back to the dialog.
    tryFreeView.setOnClickListener(null);
    tryFreeView = null;
    purchaseCreditsView.setOnClickListener(null);
    purchaseCreditsView = null;
    purchaseSubscriptionView.setOnClickListener(null);
    purchaseSubscriptionView = null;
    restorePurchasedView.setOnClickListener(null);
    restorePurchasedView = null;
    removeAdsView.setOnClickListener(null);
    removeAdsView = null;
    purchaseLevelView.setOnClickListener(null);
    purchaseLevelView = null;
    purchaseTrialView.setOnClickListener(null);
    purchaseTrialView = null;
    purchaseWeeklyView.setOnClickListener(null);
    purchaseWeeklyView = null;
    purchaseMonthlyView.setOnClickListener(null);
    purchaseMonthlyView = null;
    purchase50View.setOnClickListener(null);
    purchase50View = null;
    purchase100View.setOnClickListener(null);
    purchase100View = null;
    purchase200View.setOnClickListener(null);
    purchase200View = null;
    purchase400View.setOnClickListener(null);
    purchase400View = null;
    purchase800View.setOnClickListener(null);
    purchase800View = null;
    purchase2000View.setOnClickListener(null);
    purchase2000View = null;
  }
}
