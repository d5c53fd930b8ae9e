/*
 * Gives app fragments two ways to open the unlock dialog over the host activity. The credit dialog
 * (type 1) maps a purchased credit product id to an amount and saves it through UserViewModel,
 * obtained with getActivityViewModel. The subscription dialog (type 2) calls init on that view
 * model after a subscription. All other listener callbacks are empty. Both methods call
 * getActivity(), so the fragment must be attached.
 */
package com.almevik.kanjiquiz.view.fragment;

import com.almevik.core.mvvm.MVVMFragment;
import com.almevik.kanjiquiz.AppConstant;
import com.almevik.kanjiquiz.SkuConstant;
import com.almevik.kanjiquiz.view.dialog.UnlockDialog;
import com.almevik.kanjiquiz.viewmodel.UserViewModel;

public abstract class BaseAppFragment extends MVVMFragment implements AppConstant, SkuConstant {
    protected void openCreditDialog() {
        // dialog type 1: credit packs
        UnlockDialog dialog = new UnlockDialog(getActivity(), 1);
        // Only onPurchaseCredits acts in this dialog; the other callbacks do nothing.
        dialog.setUnlockListener(new UnlockDialog.UnlockListener() {
            @Override
            public void onPurchaseSubscription() {
            }

            @Override
            public void onPurchaseAdsRemoval() {

            }

            @Override
            public void onPurchaseLevel() {

            }

            @Override
            public void showPurchaseCredits() {
            }

            @Override
            public void showPurchaseSubscriptions() {
            }

            @Override
            public void onPurchaseCredits(String sku) {
                // Maps the product id to a credit count; for example the credits_200 id gives 200,
                // and any id not listed gives 0.
                int credit;
                switch (sku) {
                    case "com.almevik.kanjiquizn4.credits_50":
                        credit = 50;
                        break;
                    case "com.almevik.kanjiquizn4.credits_100":
                        credit = 100;
                        break;
                    case "com.almevik.kanjiquizn4.credits_200":
                        credit = 200;
                        break;
                    case "com.almevik.kanjiquizn4.credits_400":
                        credit = 400;
                        break;
                    case "com.almevik.kanjiquiz4.credits_800":
                        credit = 800;
                        break;
                    case "com.almevik.kanjiquizn4.credits_2000":
                        credit = 2000;
                        break;
                    default:
                        credit = 0;
                }
                // Ids that map to nothing stop here, so no zero amount is ever saved.
                if (credit <= 0) return;
                UserViewModel userViewModel = (UserViewModel) getActivityViewModel(UserViewModel.class);
                userViewModel.saveBuyCredit(credit);
            }
        });
        // Shown through the activity's fragment manager, not this fragment's child manager, with
        // an empty tag.
        dialog.show(getActivity().getSupportFragmentManager(), "");
    }

    protected void openSubscriptionDialog() {
        // dialog type 2: subscriptions
        UnlockDialog dialog = new UnlockDialog(getActivity(), 2);
        dialog.setUnlockListener(new UnlockDialog.UnlockListener() {
            @Override
            public void onPurchaseSubscription() {
                // A subscription saves no amount; init is called on the view model instead.
                UserViewModel userViewModel = (UserViewModel) getActivityViewModel(UserViewModel.class);
                userViewModel.init();
            }

            @Override
            public void onPurchaseAdsRemoval() {
            }

            @Override
            public void onPurchaseLevel() {

            }

            @Override
            public void showPurchaseCredits() {
            }

            @Override
            public void showPurchaseSubscriptions() {
            }

            @Override
            public void onPurchaseCredits(String sku) {

            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), "");
    }
}
