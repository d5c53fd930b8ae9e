/*
 * Shows the practice screen: a list of lessons with separators and words, whose entries open a
 * game or kanji details when content is unlocked, and an unlock dialog otherwise.
 * registerViewModel feeds LiveData from a PracticeViewModel and a UserViewModel into the adapter,
 * the credit label and the banner area. initView builds the RecyclerView and the adapter that
 * those observers update. The unlock dialog offers a rewarded video, lesson and credit purchases,
 * and subscriptions. A finished rewarded video leads to the same detail or game screens, flagged
 * as rewarded.
 */
package com.almevik.kanjiquiz.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.almevik.core.BaseDialog;
import com.almevik.core.helper.NetworkUtils;
import com.almevik.core.helper.PrefUtils;
import com.almevik.core.helper.StringUtil;
import com.almevik.kanjiquiz.AppConstant;
import com.almevik.kanjiquiz.R;
import com.almevik.kanjiquiz.SkuConstant;
import com.almevik.kanjiquiz.model.Lesson;
import com.almevik.kanjiquiz.model.Wordinfo;
import com.almevik.kanjiquiz.navigator.PracticeNavigator;
import com.almevik.kanjiquiz.util.AppUtils;
import com.almevik.kanjiquiz.view.adapter.LessonListAdapter;
import com.almevik.kanjiquiz.view.adapter.ListWordAdapter;
import com.almevik.kanjiquiz.view.dialog.KanjiDetailDialog;
import com.almevik.kanjiquiz.view.dialog.UnlockDialog;
import com.almevik.kanjiquiz.viewmodel.PracticeViewModel;
import com.almevik.kanjiquiz.viewmodel.UserViewModel;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Acts as its own adapter callback for level and word clicks and as a dialog click listener, so
 * the adapter and KanjiDetailDialog call back into the methods below.
 */
public class PracticeFragment extends BaseAppFragment implements AppConstant, SkuConstant, PracticeNavigator
        , LessonListAdapter.OnLevelClick, ListWordAdapter.OnWordClickListener, BaseDialog.OnViewClickListener {
    @BindView(R.id.buttonHome)
    ImageView btnHome;
    @BindView(R.id.buttonLessons)
    ImageView btnLessons;
    @BindView(R.id.buttonTest)
    ImageView btnTest;
    @BindView(R.id.tv_credits)
    TextView tvCredits;
    @BindView(R.id.btn_credits)
    View btnCredits;
    @BindView(R.id.rcv_word)
    RecyclerView rcvWord;
    @BindView(R.id.root_ads)
    LinearLayout layoutAds;
    /**
     * Starts as the empty list handed to the adapter in setUpRecyclerView; the word observer later
     * replaces this reference with the view model's list.
     */
    ArrayList<Wordinfo> words = new ArrayList<>();
    LessonListAdapter lessonListAdapter;
    UserViewModel userViewModel;
    PracticeViewModel viewModel;
    /**
     * Latest show-ads flag, false until the UserViewModel delivers a value, so the adapter is
     * first built with !isAds, that is true.
     */
    boolean isAds = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_level;
    }

    @OnClick(R.id.buttonHome)
    void onClickBtnHome() {
        AppUtils.playSound(getContext(), R.raw.click);
        switchFragmentClearTop(HomeFragment.newInstance());
    }

    @OnClick(R.id.buttonTest)
    void onClickBtnTest() {
        AppUtils.playSound(getContext(), R.raw.click);
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/sample.page/")));
    }

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static PracticeFragment newInstance() {
        Bundle args = new Bundle();
        final PracticeFragment fragment = new PracticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void registerViewModel() {
        // If getViewModel returns null, no word or unlock observer is registered and the list
        // keeps its initial content.
        viewModel = getViewModel(PracticeViewModel.class);
        if (viewModel != null) {
            viewModel.init();
            // Observers are tied to this fragment's lifecycle, and each one dereferences
            // lessonListAdapter, which setUpRecyclerView creates, so they rely on initView having
            // run before a value arrives.
            viewModel.getMutableLiveDataListWordInfo().observe(this, new Observer<ArrayList<Wordinfo>>() {
                @Override
                public void onChanged(ArrayList<Wordinfo> wordinfos) {
                    words.clear();
                    // From here on, words points at the delivered list, and the adapter is given
                    // that same list.
                    words = wordinfos;
                    lessonListAdapter.setWordinfos(words);
                }
            });

            viewModel.getUnlocks().observe(this, lessonList -> {
                // Only lesson ids are passed on; for example, unlocked lessons with ids 3 and 5
                // give the adapter [3, 5].
                ArrayList<Integer> unlockLevel = new ArrayList<>();
                for (Lesson lesson : lessonList) {
                    unlockLevel.add(lesson.getId());
                }
                lessonListAdapter.setUnlockLevels(unlockLevel);
            });
        }

        userViewModel = getActivityViewModel(UserViewModel.class);
        if (userViewModel != null) {
            userViewModel.init();
            userViewModel.getShowAds().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isAd) {
                    // The adapter gets the inverse: a value of false here means ads are off, so
                    // setCheckRemoveAds receives true. loadAds then shows or hides the banner for
                    // the new state.
                    isAds = isAd;
                    lessonListAdapter.setCheckRemoveAds(!isAds);
                    loadAds();
                }
            });

            userViewModel.isSubscribe().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    lessonListAdapter.setSubscribed(aBoolean);
                }
            });

            userViewModel.getCredits().observe(this, totalCredits -> {
                // The credits button keeps its layout visibility until the first credit value
                // arrives, then is shown with the formatted amount.
                btnCredits.setVisibility(View.VISIBLE);
                tvCredits.setText(StringUtil.formatMoney(totalCredits));
            });
        }
    }

    @Override
    public void initView() {
        super.initView();
        btnHome.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.ico_home));
        btnLessons.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.ico_lv_hi));

        // A vertical divider drawn with the line drawable separates rows; it is added before the
        // adapter is attached.
        Drawable white_grey_border = ContextCompat.getDrawable(getContext(), R.drawable.line);
        DividerItemDecoration itemDecor = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecor.setDrawable(white_grey_border);
        rcvWord.addItemDecoration(itemDecor);
        setUpRecyclerView();
    }

    @Override
    public void onLevelClick(int begin, int finish, boolean isReward) {
        AppUtils.playSound(getContext(), R.raw.click);
        // Unlocked content opens a game for lessons begin to finish. Otherwise the unlock dialog
        // gets no word, so a level purchase there unlocks a lesson only when begin equals finish.
        if (isUnlock()) {
            switchFragmentClearTop(GameModeFragment.newInstance(begin, finish));
        } else {
            clickUnlock(null, begin, finish);
        }
    }

    @Override
    public void onWordClick(Wordinfo wordinfo) {
        AppUtils.playSound(getContext(), R.raw.click);
        if (isUnlock()) {
            showDetail(wordinfo, false);
        } else {
            // A locked word passes its lesson as both ends of the range, so the dialog targets
            // exactly that lesson.
            clickUnlock(wordinfo, wordinfo.getLesson(), wordinfo.getLesson());
        }
    }

    @Override
    public void onUnlockWordClick(Wordinfo wordinfo) {
        // Opens the unlock dialog directly, without checking isUnlock first.
        clickUnlock(wordinfo, wordinfo.getLesson(), wordinfo.getLesson());
    }

    @OnClick(R.id.btn_credits)
    protected void onCreditButtonClick() {
        AppUtils.playSound(getContext(), R.raw.click);
        openCreditDialog();
    }

    /**
     * Unlocked when the show-ads value is false, the subscription value is true, or the stored
     * user_credits preference (0 when absent) is at least 10. Example: with ads on and no
     * subscription, 9 credits gives false and 10 gives true. Credits are only compared here, not
     * spent.
     */
    private boolean isUnlock() {
        final boolean isHasUser = userViewModel != null;
        final boolean showAds = isHasUser && userViewModel.getShowAds() != null && !userViewModel.getShowAds().getValue();
        final boolean isSubscribe = isHasUser && userViewModel.isSubscribe() != null && userViewModel.isSubscribe().getValue();
        if (showAds || isSubscribe) return true;

        final int amountCredits = PrefUtils.getPreferences(getContext(), "user_credits", 0);
        return amountCredits >= 10;
    }

    private void clickUnlock(Wordinfo wordinfo, int begin, int finish) {
        AppUtils.playSound(getContext(), R.raw.click);
        // The first listener starts a rewarded video for the same word or range. The second
        // re-runs userViewModel.init and redraws the list.
        UnlockDialog dialog = new UnlockDialog(getActivity(), wordinfo, begin, finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRewardAds(getContext(), wordinfo, begin, finish);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userViewModel != null) {
                    userViewModel.init();
                }
                lessonListAdapter.notifyDataSetChanged();
            }
        });
        dialog.setUnlockListener(new UnlockDialog.UnlockListener() {
            @Override
            public void onPurchaseAdsRemoval() {
                // Re-runs userViewModel.init after the purchase; the observers in
                // registerViewModel react to any values it then publishes.
                userViewModel.init();
            }

            @Override
            public void onPurchaseLevel() {
                // With a word, its lesson is unlocked. With no word, only a single-lesson range
                // (begin == finish) is unlocked, so a multi-lesson range from onLevelClick unlocks
                // nothing here.
                if (wordinfo != null) {
                    unlockLesson(wordinfo.getLesson());
                } else if (begin == finish) {
                    unlockLesson(begin);
                }
            }

            @Override
            public void showPurchaseCredits() {
                openCreditDialog();
            }

            @Override
            public void onPurchaseCredits(String productId) {
                // Maps the purchased product id to a credit count; for example, the 200 id saves
                // 200 credits. An id that matches no case leaves 0, and the early return saves
                // nothing.
                int credits = 0;
                switch (productId) {
                    case "com.almevik.kanjiquizn4.credits_50":
                        credits = 50;
                        break;
                    case "com.almevik.kanjiquizn4.credits_100":
                        credits = 100;
                        break;
                    case "com.almevik.kanjiquizn4.credits_200":
                        credits = 200;
                        break;
                    case "com.almevik.kanjiquizn4.credits_400":
                        credits = 400;
                        break;
                    case "com.almevik.kanjiquiz4.credits_800":
                        credits = 800;
                        break;
                    case "com.almevik.kanjiquizn4.credits_2000":
                        credits = 2000;
                        break;
                }

                if (credits <= 0) return;
                userViewModel.saveBuyCredit(credits);
            }

            @Override
            public void showPurchaseSubscriptions() {
                openSubscriptionDialog();
            }

            @Override
            public void onPurchaseSubscription() {
                userViewModel.init();
            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), "");
    }

    private void setUpRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rcvWord.setLayoutManager(layoutManager);
        // The adapter gets the current words list, the initial ad-removal flag !isAds, and this
        // fragment as both its level and word click listener.
        lessonListAdapter = new LessonListAdapter(getActivity(), words, !isAds, this, this);

        // 42 lessons, with a separator after every group of seven
        for (int i = 1; i <= NUM_LV; i++) {
            lessonListAdapter.addItem(i);
            // A separator follows each item whose number is a multiple of NUM_LV_SEPERATOR, so
            // separators close a group and never come before item 1.
            if (i % NUM_LV_SEPERATOR == 0) lessonListAdapter.addSeparatorItem(i);
        }

        lessonListAdapter.setOnLoadMoreListener(null);
        rcvWord.setAdapter(lessonListAdapter);
        lessonListAdapter.notifyDataSetChanged();
    }

    private void unlockLesson(final int lessonDone) {
        viewModel.updatePurchaseLesson(lessonDone);
    }

    private void loadAds() {
        // When offline, the banner area is hidden and no ad is requested.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            layoutAds.setVisibility(View.GONE);
            return;
        }

        // Missing LiveData values count as ads off and not subscribed, so the banner shows only
        // when ads are explicitly on and no subscription value is true.
        boolean showAds = false;
        boolean isSubscribe = false;

        if (userViewModel != null && userViewModel.getShowAds().getValue() != null) {
            showAds = userViewModel.getShowAds().getValue();
        }

        if (userViewModel != null && userViewModel.isSubscribe().getValue() != null) {
            isSubscribe = userViewModel.isSubscribe().getValue();
        }

        if (!showAds || isSubscribe) {
            layoutAds.setVisibility(View.GONE);
            return;
        }

        AdView mAdView = new AdView(getActivity());
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(getResources().getString(R.string.banner_home_footer));
            // Earlier banners are removed first, because this runs on every show-ads change and
            // would otherwise stack AdViews.
            layoutAds.removeAllViews();
            layoutAds.setVisibility(View.VISIBLE);
            layoutAds.addView(mAdView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    void showDetail(final Wordinfo info, final boolean isRewarded) {
        AppUtils.playSound(getContext(), R.raw.click);
        // The dialog receives this fragment's onViewClicked, which re-runs viewModel.init. It is
        // then given a listener that opens a game for just this word's lesson and carries
        // isRewarded through.
        final KanjiDetailDialog dialog = new KanjiDetailDialog(info, this::onViewClicked);
        dialog.setOnViewClickListener(new BaseDialog.OnViewClickListener() {
            @Override
            public void onViewClicked(View view) {
                switchFragmentClearTop(GameModeFragment.newInstance(info.getLesson(), info.getLesson(), isRewarded));
            }
        });
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        dialog.show(fragmentManager, "Show info");
        // Makes the dialog transaction run now instead of on a later main-thread pass.
        fragmentManager.executePendingTransactions();
    }

    private void loadRewardAds(final Context context, final Wordinfo wordinfo, final int begin, final int finish) {
        // MobileAds is initialised on every call before the rewarded ad instance is fetched for
        // the given context.
        MobileAds.initialize(context, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        final RewardedVideoAd mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            // Records whether the reward callback fired during the current playback; it starts
            // false and is reset whenever a video starts.
            boolean isRewarded;

            @Override
            public void onRewardedVideoAdLoaded() {
                Timber.i("Admod onRewardedVideoAdLoaded " );
                // Shows the video as soon as it loads, so the load request below leads straight to
                // playback.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Timber.i("Admod onRewardedVideoAdOpened ");
            }

            @Override
            public void onRewardedVideoStarted() {
                isRewarded = false;
                Timber.i("Admod onRewardedVideoStarted ");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Nothing happens on close unless onRewarded fired first. A word opens its details
                // marked as rewarded; a range opens a rewarded game, posted 200 ms later on the
                // calling thread's Looper.
                if (isRewarded) {
                    if (wordinfo != null) {
                        showDetail(wordinfo, true);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                switchFragmentClearTop(GameModeFragment.newInstance(begin, finish, true));
                            }
                        }, 200);
                    }
                }
                Timber.i("Admod onRewardedVideoAdClosed ");
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                isRewarded = true;
                Timber.i("Admod onRewarded ");
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Timber.i("Admod onRewardedVideoAdLeftApplication ");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // Load failures are only logged, with their error code.
                Timber.i("Admod onRewardedVideoAdFailedToLoad " + i);
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });
        // A load is requested only when no ad is loaded yet; the listener above then reacts to the
        // load result.
        if (!mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.loadAd(context.getResources().getString(R.string.reward_ad)
                    , new AdRequest.Builder().build());
        }
    }

    @Override
    public void onViewClicked(View view) {
        if (viewModel != null) {
            viewModel.init();
        }
    }
}
