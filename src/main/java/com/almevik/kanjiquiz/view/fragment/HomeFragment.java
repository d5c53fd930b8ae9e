/*
 * Main menu screen. It animates the title and menu items in on every resume, routes to practice,
 * game mode and history, opens the credits and subscription dialogs, and shows a banner ad only
 * under certain conditions. registerViewModel subscribes to UserViewModel: any change to showAds
 * triggers loadAd, which re-reads showAds and the subscription flag itself, and credit values
 * reveal the credits button. Every navigation handler plays the click sound first.
 */
package com.almevik.kanjiquiz.view.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.almevik.core.helper.NetworkUtils;
import com.almevik.core.helper.StringUtil;
import com.almevik.kanjiquiz.AppConstant;
import com.almevik.kanjiquiz.R;
import com.almevik.kanjiquiz.util.AnimatorUtils;
import com.almevik.kanjiquiz.util.AppUtils;
import com.almevik.kanjiquiz.viewmodel.UserViewModel;

public class HomeFragment extends BaseAppFragment implements AppConstant {
    @BindView(R.id.buttonHome)
    ImageView imgHome;
    @BindView(R.id.buttonLessons)
    ImageView imgLessons;
    @BindView(R.id.buttonTest)
    ImageView imgTest;
    @BindView(R.id.tv_credits)
    TextView tvCredits;
    @BindView(R.id.btn_credits)
    View btnCredits;
    @BindView(R.id.tv_title_line1)
    TextView tvTitleLine1;
    @BindView(R.id.tv_title_line2)
    TextView tvTitleLine2;
    @BindView(R.id.tv_practice)
    TextView tvPractice;
    @BindView(R.id.tv_game)
    TextView tvGame;
    @BindView(R.id.root_ads)
    LinearLayout layoutAds;
    @BindView(R.id.btn_history)
    TextView btnHistory;
    @BindView(R.id.btn_subscriptions)
    TextView btnSubscriptions;
    /**
     * Set in registerViewModel and read again in loadAd, which null-checks it before use.
     */
    UserViewModel userViewModel;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        // Marks the two text views as clickable so they act as menu buttons.
        tvPractice.setClickable(true);
        tvGame.setClickable(true);
        imgHome.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ico_home_hi));
        // Six text views get the same typeface, and AppUtils.fontHono is called separately for
        // each of them.
        tvTitleLine1.setTypeface(AppUtils.fontHono(getActivity()));
        tvTitleLine2.setTypeface(AppUtils.fontHono(getActivity()));
        tvPractice.setTypeface(AppUtils.fontHono(getActivity()));
        tvGame.setTypeface(AppUtils.fontHono(getActivity()));
        btnHistory.setTypeface(AppUtils.fontHono(getActivity()));
        btnSubscriptions.setTypeface(AppUtils.fontHono(getActivity()));
    }

    @Override
    protected void registerViewModel() {
        userViewModel = getViewModel(UserViewModel.class);
        if (userViewModel != null) {
            userViewModel.init();
            // The emitted value is ignored. loadAd reads the current value itself, so an emission
            // of false also runs it and hides the ad area.
            userViewModel.getShowAds().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    loadAd();
                }
            });
            userViewModel.getCredits().observe(this, aInteger -> {
                btnCredits.setVisibility(View.VISIBLE);
                tvCredits.setText(StringUtil.formatMoney(aInteger));
            });
        }

    }

    @OnClick(R.id.buttonTest)
    void onClickBtnTest() {
        AppUtils.playSound(getContext(), R.raw.click);
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.social.example/sample-page/"));
        startActivity(i);
    }


    @OnClick(R.id.tv_practice)
    void onClickPractice() {
        AppUtils.playSound(getContext(), R.raw.click);
        switchFragmentClearTop(PracticeFragment.newInstance());
    }

    @OnClick(R.id.tv_game)
    void onClickGame() {
        AppUtils.playSound(getContext(), R.raw.click);
        // Opens game mode with the arguments 1 and NUM_LV, where NUM_LV comes from AppConstant.
        switchFragmentClearTop(GameModeFragment.newInstance(1, NUM_LV));
    }

    @OnClick(R.id.btn_history)
    void onClickHistory() {
        AppUtils.playSound(getContext(), R.raw.click);
        switchFragmentClearTop(HistoryFragment.newInstance());
    }

    @OnClick(R.id.btn_credits)
    protected void onCreditButtonClick() {
        AppUtils.playSound(getContext(), R.raw.click);
        openCreditDialog();
    }

    @OnClick(R.id.btn_subscriptions)
    protected void onSubscriptionButtonClick() {
        AppUtils.playSound(getContext(), R.raw.click);
        openSubscriptionDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new AnimatorSet is built on every resume, so the entry animation replays each time the
        // screen comes back into view.
        AnimatorSet bouncer = new AnimatorSet();
        // The two title lines start from -1000 and the four menu items from 1000. All six animate
        // to 0 together.
        bouncer.playTogether(
                AnimatorUtils.anticipateOneshotAnimator(tvTitleLine1, -1000, 0),
                AnimatorUtils.anticipateOneshotAnimator(tvTitleLine2, -1000, 0),
                AnimatorUtils.anticipateOneshotAnimator(tvPractice, 1000, 0),
                AnimatorUtils.anticipateOneshotAnimator(tvGame, 1000, 0),
                AnimatorUtils.anticipateOneshotAnimator(btnHistory, 1000, 0),
                AnimatorUtils.anticipateOneshotAnimator(btnSubscriptions, 1000, 0));
        bouncer.start();
    }

    private void loadAd() {
        // With no network the ad area is hidden, whatever the ad and subscription flags say.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            layoutAds.setVisibility(View.GONE);
        } else {
            // A null value counts as false for both flags. For example, if showAds is true and
            // isSubscribe is still null, isSubscribe becomes false and the banner is shown.
            boolean isShowAd = userViewModel != null && userViewModel.getShowAds().getValue() != null && userViewModel.getShowAds().getValue();
            boolean isSubscribe = userViewModel != null && userViewModel.isSubscribe().getValue() != null && userViewModel.isSubscribe().getValue();
            // An ad is shown only when showAds is true and the user is not subscribed. Every other
            // combination takes the else branch.
            if (isShowAd && !isSubscribe) {
                // A fresh AdView is made on each call. removeAllViews below drops any earlier one,
                // so the container holds at most one banner.
                AdView mAdView = new AdView(getActivity());
                mAdView.setAdSize(AdSize.BANNER);
                mAdView.setAdUnitId(getResources().getString(R.string.banner_home_footer));
                layoutAds.removeAllViews();
                layoutAds.setVisibility(View.VISIBLE);
                layoutAds.addView(mAdView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                ));
                // The ad is requested with default options, and loading happens inside AdView
                // itself.
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            } else {
                layoutAds.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }
}
