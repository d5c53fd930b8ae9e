/*
 * Purchase dialog that shows one of three button groups, chosen by type: general unlock options,
 * credit packs or subscription plans. While setting up its views it registers a purchase listener
 * on the shared BillingClientHelper instance, starts asynchronous queries for product details and
 * active purchases, and sets initial button visibility. Each purchase button looks up its SKU in
 * the loaded product list and starts a purchase or subscription change, so a tap made before that
 * list arrives only dismisses the dialog. Completed purchases are matched by SKU string and
 * forwarded to UnlockListener. Every button handler ends by dismissing the dialog.
 */
package com.almevik.kanjiquiz.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import androidx.annotation.IntDef;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.almevik.core.BaseDialog;
import com.almevik.kanjiquiz.AppConstant;
import com.almevik.kanjiquiz.R;
import com.almevik.kanjiquiz.SkuConstant;
import com.almevik.kanjiquiz.model.Wordinfo;
import com.almevik.kanjiquiz.util.BillingClientHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class UnlockDialog extends BaseDialog implements AppConstant, SkuConstant {
  /**
   * The three type values pick which button group showButtons makes visible; TYPE_SUBSCRIPTION
   * also enables the active-subscription check in showSubscriptions.
   */
  public static final int TYPE_UNLOCK = 0;
  public static final int TYPE_CREDIT = 1;
  public static final int TYPE_SUBSCRIPTION = 2;
  /**
   * Used as a prefix in every log message written by this dialog.
   */
  private static final String TAG = "InAppBilling";
  @BindView(R.id.btnPurchasedTrial) Button btnPurchaseTrial;
  @BindView(R.id.btnPurchasedWeekly) Button btnPurchaseWeekly;
  @BindView(R.id.btnPurchasedMonthly) Button btnPurchaseMonthly;//subscription
  @BindView(R.id.btnPurchasedRemoveAds) Button btnPurchaseRemoveAds;
  @BindView(R.id.btnPurchasedLevel) Button btnPurchaseLevel;
  @BindView(R.id.btnPurchasedSubscription) View btnPurchaseSubscription;
  @BindView(R.id.btnPurchasedCredits) View btnPurchaseCredits;
  @BindView(R.id.btnPurchased50) View btnPurchase50;
  @BindView(R.id.btnPurchased100) View btnPurchase100;
  @BindView(R.id.btnPurchased200) View btnPurchase200;
  @BindView(R.id.btnPurchased400) View btnPurchase400;
  @BindView(R.id.btnPurchased800) View btnPurchase800;
  @BindView(R.id.btnPurchased2000) View btnPurchase2000;
  @BindView(R.id.btn_try_free) Button btnTryFree;
  @BindView(R.id.btn_Restore_Purchase) Button btnRestorePurchased;
  /**
   * Holds the SkuDetails from the most recent successful product query; it stays empty until that
   * query returns, and getProduct returns null in the meantime.
   */
  private List<SkuDetails> products = new ArrayList<>();
  private UnlockListener unlockListener;
  private boolean isAdRemoved = false;
  /**
   * The active purchase that contains one of the three subscription SKUs, or null if there is
   * none; the plan buttons use it to choose between a fresh purchase and a plan change.
   */
  private Purchase subscriptionPurchase;
  public Activity activity;
  @TYPE
  private int type = TYPE_UNLOCK;
  private Wordinfo wordinfo;
  private int slv;
  private int flv;
  private View.OnClickListener onClickAds;
  private View.OnClickListener onClickRestorePurchased;


  /**
   * Only the activity and type are set here, so the try-free and restore callbacks stay null with
   * this constructor.
   */
  public UnlockDialog(Activity activity, @TYPE int type) {
    this.activity = activity;
    this.type = type;
  }

  /**
   * This constructor always uses TYPE_UNLOCK and supplies the callbacks that the try-free and
   * restore buttons call.
   */
  public UnlockDialog(Activity activity, Wordinfo wordinfo, int slv, int flv, View.OnClickListener onClickAds,
                      View.OnClickListener onClickRestorePurchased) {
    this.activity = activity;
    this.wordinfo = wordinfo;
    this.slv = slv;
    this.flv = flv;
    this.onClickAds = onClickAds;
    this.onClickRestorePurchased = onClickRestorePurchased;
    this.type = TYPE_UNLOCK;
  }

  @Override
  protected int getContentView() {
    return R.layout.dialog_unlock_kanji;
  }

  @Override
  protected void initView(View view) {
    ButterKnife.bind(view);
    // Each SKU in a completed purchase is tested against every group separately, so a purchase
    // carrying several SKUs can fire several callbacks. unlockListener is called here without a
    // null check, so setUnlockListener must be called before any purchase can complete.
    BillingClientHelper.getInstance().setOnPurchaseListener(new BillingClientHelper.OnPurchaseListener() {
      @Override
      public void onPurchaseSuccess(final Purchase purchase) {
        for (String s : purchase.getSkus()) {
          if (s.equals("com.almevik.kanjiquizn4.buyads1")) {
            unlockListener.onPurchaseAdsRemoval();
          }
          if (s.equals("com.almevik.kanjiquizn4.buyitems")) {
            unlockListener.onPurchaseLevel();
          }
          // These comparisons use exact equals, so each string must match its entry in
          // getAllProduct and in the click handlers character for character, or the credit
          // callback never fires.
          if (s.equals("com.almevik.kanjiquizn4.credits_50")
              || s.equals("com.almevik.kanjiquizn4.credits_100")
              || s.equals("com.almevik.kanjiquizn4.credits_200")
              || s.equals("com.almevik.kanjiquizn4.credits_400")
              || s.equals("com.almevik.kanjiquiz4.credits_800")
              || s.equals("com.almevik.kanjiquizn4.credits_2000")) {
            unlockListener.onPurchaseCredits(s);
          }
          if (s.equals("com.almevik.kanjiquizn4.trails") || s.equals("com.almevik.kanjiquizn4.weekly")
              || s.equals("com.almevik.kanjiquizn4.monthly")) {
            unlockListener.onPurchaseSubscription();
          }
        }
      }

      @Override
      public void onPurchaseFailure(BillingClientHelper.Error error) {
        // Failures are only logged, for example as "InAppBilling: <code> <message>"; no listener
        // callback runs.
        Timber.d("%s: %d %s", TAG, error.getResponseCode(), error.getDebugMessage());
      }
    });
    // Both queries run asynchronously, so showButtons sets visibility first, and showSubscriptions
    // may later hide the plan buttons once active purchases arrive. The restore button is hidden
    // in every mode.
    getAllProduct();
    getActiveProducts();
    showButtons();
    btnRestorePurchased.setVisibility(View.GONE);
  }

  public void setUnlockListener(UnlockListener unlockListener) {
    this.unlockListener = unlockListener;
  }

  private void showButtons() {
    // Each button's visibility depends only on type. For example, TYPE_CREDIT shows the six
    // credit-pack buttons and hides the other eight.
    btnTryFree.setVisibility(type == TYPE_UNLOCK ? View.VISIBLE : View.GONE);
    btnPurchaseCredits.setVisibility(type == TYPE_UNLOCK ? View.VISIBLE : View.GONE);
    btnPurchaseSubscription.setVisibility(type == TYPE_UNLOCK ? View.VISIBLE : View.GONE);
    btnPurchaseRemoveAds.setVisibility(type == TYPE_UNLOCK ? View.VISIBLE : View.GONE);
    btnPurchaseLevel.setVisibility(type == TYPE_UNLOCK ? View.VISIBLE : View.GONE);
    btnPurchase50.setVisibility(type == TYPE_CREDIT ? View.VISIBLE : View.GONE);
    btnPurchase100.setVisibility(type == TYPE_CREDIT ? View.VISIBLE : View.GONE);
    btnPurchase200.setVisibility(type == TYPE_CREDIT ? View.VISIBLE : View.GONE);
    btnPurchase400.setVisibility(type == TYPE_CREDIT ? View.VISIBLE : View.GONE);
    btnPurchase800.setVisibility(type == TYPE_CREDIT ? View.VISIBLE : View.GONE);
    btnPurchase2000.setVisibility(type == TYPE_CREDIT ? View.VISIBLE : View.GONE);
    btnPurchaseTrial.setVisibility(type == TYPE_SUBSCRIPTION ? View.VISIBLE : View.GONE);
    btnPurchaseWeekly.setVisibility(type == TYPE_SUBSCRIPTION ? View.VISIBLE : View.GONE);
    btnPurchaseMonthly.setVisibility(type == TYPE_SUBSCRIPTION ? View.VISIBLE : View.GONE);
  }

  /**
   * Subscription and in-app SKUs are queried as separate lists. Ad removal is queried together
   * with the in-app products but is left out of the list passed to setConsumableSkus.
   */
  private void getAllProduct() {
    List<String> skuListSubscriptions = new ArrayList<>();
    skuListSubscriptions.add("com.almevik.kanjiquizn4.trails");
    skuListSubscriptions.add("com.almevik.kanjiquizn4.weekly");
    skuListSubscriptions.add("com.almevik.kanjiquizn4.monthly");

    List<String> skuListInapp = new ArrayList<>();
    skuListInapp.add("com.almevik.kanjiquizn4.buyitems");
    skuListInapp.add("com.almevik.kanjiquizn4.credits_50");
    skuListInapp.add("com.almevik.kanjiquizn4.credits_100");
    skuListInapp.add("com.almevik.kanjiquizn4.credits_200");
    skuListInapp.add("com.almevik.kanjiquizn4.credits_400");
    skuListInapp.add("com.almevik.kanjiquiz4.credits_800");
    skuListInapp.add("com.almevik.kanjiquizn4.credits_2000");

    List<String> skuListForAll = new ArrayList<>();
    skuListForAll.add("com.almevik.kanjiquizn4.buyads1");
    skuListForAll.addAll(skuListInapp);

    BillingClientHelper.getInstance().setConsumableSkus(skuListInapp);
    // The failure branch is empty, so products keeps its previous contents and the purchase
    // buttons then just dismiss the dialog.
    BillingClientHelper.getInstance().queryProducts(skuListForAll, skuListSubscriptions, new BillingClientHelper.OnQueryProductsListener() {
      @Override
      public void onSuccess(final List<SkuDetails> products) {
        setProducts(products);
      }

      @Override
      public void onFailure(BillingClientHelper.Error error) {

      }
    });
  }

  /**
   * Replaces the whole list instead of merging into it, then logs the total count and each SKU.
   */
  private void setProducts(List<SkuDetails> products) {
    this.products = products;
    Timber.d("%s: total products: %d", TAG, this.products.size());
    for (SkuDetails item : this.products) {
      Timber.d("%s: product sku %s", TAG, item.getSku());
    }
  }

  /**
   * Linear search by exact SKU; the parameter is a SKU string despite its name. Returns the first
   * match, or null when nothing has loaded or the SKU is absent.
   */
  private SkuDetails getProduct(String index) {
    for (SkuDetails item : products) {
      if (item.getSku().equals(index)) {
        return item;
      }
    }
    return null;
  }

  /**
   * Later matches overwrite earlier ones, so if several subscription purchases are active, the
   * last one in the list becomes subscriptionPurchase. showSubscriptions runs only after a
   * successful query.
   */
  private void getActiveProducts() {
    BillingClientHelper.getInstance().querySyncedActivePurchases(new BillingClientHelper.OnQueryActivePurchasesListener() {
      @Override
      public void onSuccess(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
          if (purchase.getSkus().contains("com.almevik.kanjiquizn4.buyads1")) {
            isAdRemoved = true;
          }
          if (purchase.getSkus().contains("com.almevik.kanjiquizn4.trails")) {
            subscriptionPurchase = purchase;
          }
          if (purchase.getSkus().contains("com.almevik.kanjiquizn4.weekly")) {
            subscriptionPurchase = purchase;
          }
          if (purchase.getSkus().contains("com.almevik.kanjiquizn4.monthly")) {
            subscriptionPurchase = purchase;
          }
        }
        showSubscriptions();
      }

      @Override
      public void onFailure(BillingClientHelper.Error error) {

      }

    });
  }

  /**
   * Does nothing outside subscription mode. In that mode, any active subscription hides all three
   * plan buttons; with none, all three are shown.
   */
  private void showSubscriptions() {
    if (type != TYPE_SUBSCRIPTION) return;
    boolean hasSubscription = subscriptionPurchase != null;
    btnPurchaseTrial.setVisibility(hasSubscription ? View.GONE : View.VISIBLE);
    btnPurchaseWeekly.setVisibility(hasSubscription ? View.GONE : View.VISIBLE);
    btnPurchaseMonthly.setVisibility(hasSubscription ? View.GONE : View.VISIBLE);
  }

  @OnClick(R.id.btn_try_free)
  void onClickBtnTryFree(View v) {
    // Forwards the click to the callback passed to the second constructor, then closes the dialog.
    onClickAds.onClick(v);
    dismiss();
  }

  @OnClick(R.id.btnPurchasedRemoveAds)
  void onClickBtnPurchaseInApp() {
    // If the product has not loaded yet, no billing flow starts and the dialog simply closes.
    SkuDetails item = getProduct("com.almevik.kanjiquizn4.buyads1");
    if (item != null) {
      BillingClientHelper.getInstance().purchase(activity, item);
    }
    dismiss();
  }

  @OnClick(R.id.btn_Restore_Purchase)
  void onClickRestorePurchased(View v) {
    onClickRestorePurchased.onClick(v);
    dismiss();
  }

  @OnClick(R.id.btnPurchasedLevel)
  void onClickBtnPurchaseLevel() {
    SkuDetails position = getProduct("com.almevik.kanjiquizn4.buyitems");
    if (position != null) {
      BillingClientHelper.getInstance().purchase(activity, position);
    }
    dismiss();
  }

  /**
   * In unlock mode, the credits and subscription buttons do not buy anything; they ask the
   * listener to open the matching dialog, skipping that step when no listener is set.
   */
  @OnClick(R.id.btnPurchasedCredits)
  void onClickBtnPurchaseCredits() {
    if (unlockListener != null) {
      unlockListener.showPurchaseCredits();
    }
    dismiss();
  }

  @OnClick(R.id.btnPurchasedSubscription)
  void onClickBtnPurchaseSubscription() {
    if (unlockListener != null) {
      unlockListener.showPurchaseSubscriptions();
    }
    dismiss();
  }

  @OnClick(R.id.btnPurchased50)
  void onClickBtnPurchase50() {
    SkuDetails item = getProduct("com.almevik.kanjiquizn4.credits_50");
    if (item != null) {
      BillingClientHelper.getInstance().purchase(activity, item);
    }
    dismiss();
  }

  @OnClick(R.id.btnPurchased100)
  void onClickBtnPurchase100() {
    SkuDetails item = getProduct("com.almevik.kanjiquizn4.credits_100");
    if (item != null) {
      BillingClientHelper.getInstance().purchase(activity, item);
    }
    dismiss();
  }

  @OnClick(R.id.btnPurchased200)
  void onClickBtnPurchase200() {
    SkuDetails item = getProduct("com.almevik.kanjiquizn4.credits_200");
    if (item != null) {
      BillingClientHelper.getInstance().purchase(activity, item);
    }
    dismiss();
  }

  @OnClick(R.id.btnPurchased400)
  void onClickBtnPurchase400() {
    SkuDetails item = getProduct("com.almevik.kanjiquizn4.credits_400");
    if (item != null) {
      BillingClientHelper.getInstance().purchase(activity, item);
    }
    dismiss();
  }

  @OnClick(R.id.btnPurchased800)
  void onClickBtnPurchase800() {
    SkuDetails item = getProduct("com.almevik.kanjiquiz4.credits_800");
    if (item != null) {
      BillingClientHelper.getInstance().purchase(activity, item);
    }
    dismiss();
  }

  @OnClick(R.id.btnPurchased2000)
  void onClickBtnPurchase2000() {
    SkuDetails item = getProduct("com.almevik.kanjiquizn4.credits_2000");
    if (item != null) {
      BillingClientHelper.getInstance().purchase(activity, item);
    }
    dismiss();
  }

  /**
   * There are three cases. With no active subscription, the trial is bought outright. If the
   * active subscription is a different plan, that plan is replaced through its purchase token
   * using DEFERRED proration, where the new plan starts when the current one ends. If the trial is
   * already active, nothing happens.
   */
  @OnClick(R.id.btnPurchasedTrial)
  void onClickBtnPurchaseTrial() {
    SkuDetails item = getProduct("com.almevik.kanjiquizn4.trails");
    if (item != null) {
      if (subscriptionPurchase == null) {
        BillingClientHelper.getInstance().purchase(activity, item);
      } else if (!subscriptionPurchase.getSkus().contains("com.almevik.kanjiquizn4.trails")) {
        final BillingFlowParams.SubscriptionUpdateParams params =
            BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                .setOldSkuPurchaseToken(subscriptionPurchase.getPurchaseToken())
                .setReplaceSkusProrationMode(BillingFlowParams.ProrationMode.DEFERRED)
                .build();
        BillingClientHelper.getInstance().changeSubscription(activity, item, params);
      }
    }
    dismiss();
  }

  /**
   * Follows the same three cases as the trial button: buy, switch with DEFERRED proration, or do
   * nothing when already on the weekly plan.
   */
  @OnClick(R.id.btnPurchasedWeekly)
  void onClickBtnPurchaseWeekly() {
    SkuDetails item = getProduct("com.almevik.kanjiquizn4.weekly");
    if (item != null) {
      if (subscriptionPurchase == null) {
        BillingClientHelper.getInstance().purchase(activity, item);
      } else if (!subscriptionPurchase.getSkus().contains("com.almevik.kanjiquizn4.weekly")) {
        final BillingFlowParams.SubscriptionUpdateParams params =
            BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                .setOldSkuPurchaseToken(subscriptionPurchase.getPurchaseToken())
                .setReplaceSkusProrationMode(BillingFlowParams.ProrationMode.DEFERRED)
                .build();
        BillingClientHelper.getInstance().changeSubscription(activity, item, params);
      }
    }
    dismiss();
  }

  /**
   * Unlike the other two plans, switching to monthly uses IMMEDIATE_AND_CHARGE_PRORATED_PRICE: the
   * change takes effect at once and the prorated price difference is charged.
   */
  @OnClick(R.id.btnPurchasedMonthly)
  void onClickBtnPurchaseMonthly() {
    SkuDetails item = getProduct("com.almevik.kanjiquizn4.monthly");
    if (item != null) {
      if (subscriptionPurchase == null) {
        BillingClientHelper.getInstance().purchase(activity, item);
      } else if (!subscriptionPurchase.getSkus().contains("com.almevik.kanjiquizn4.monthly")) {
        final BillingFlowParams.SubscriptionUpdateParams params =
            BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                .setOldSkuPurchaseToken(subscriptionPurchase.getPurchaseToken())
                .setReplaceSkusProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_AND_CHARGE_PRORATED_PRICE)
                .build();
        BillingClientHelper.getInstance().changeSubscription(activity, item, params);
      }
    }
    dismiss();
  }

  /**
   * The onPurchase methods are called from the purchase listener after a completed purchase. The
   * show methods are called from the credits and subscription buttons in unlock mode.
   */
  public interface UnlockListener {
    void onPurchaseLevel();

    void onPurchaseAdsRemoval();

    void showPurchaseCredits();

    void showPurchaseSubscriptions();

    /**
     * Receives the full credit SKU string, for example the one ending in credits_50, so the
     * implementer works out the pack size.
     */
    void onPurchaseCredits(String index);

    void onPurchaseSubscription();
  }

  /**
   * Limits type values to the three constants for static checking only; SOURCE retention means the
   * annotation is not kept in compiled classes.
   */
  @IntDef({TYPE_UNLOCK, TYPE_CREDIT, TYPE_SUBSCRIPTION})
  @Retention(RetentionPolicy.SOURCE)
  public @interface TYPE {
  }
}
