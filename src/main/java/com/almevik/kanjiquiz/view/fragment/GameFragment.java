/*
 * Runs one quiz session screen, driven by GameViewModel's LiveData. The factory stores the start
 * level, finish level and practice type as arguments. initView reads them to set the level label
 * and timer range, then hands them to the view model and starts the game. After that the screen
 * mostly reacts to the observers set in registerViewModel (quiz, points, timer, answer enablement,
 * unlock). An answer tap is checked by the view model, locks the buttons and plays a ripple, while
 * the GameNavigator callbacks play sounds and, at game over, bump a stored counter and show a
 * reusable ResultDialog; the banner is re-evaluated by loadAd whenever show-ads or unlock state
 * changes.
 */
package com.almevik.kanjiquiz.view.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.almevik.core.helper.NetworkUtils;
import com.almevik.core.helper.PrefUtils;
import com.almevik.core.mvvm.MVVMFragment;
import com.almevik.kanjiquiz.AppConstant;
import com.almevik.kanjiquiz.R;
import com.almevik.kanjiquiz.model.WordTestinfo;
import com.almevik.kanjiquiz.navigator.GameNavigator;
import com.almevik.kanjiquiz.navigator.MoreAppNavigator;
import com.almevik.kanjiquiz.util.AnimatorUtils;
import com.almevik.kanjiquiz.util.AppUtils;
import com.almevik.kanjiquiz.view.custom.IndicatorSeekbar;
import com.almevik.kanjiquiz.view.custom.RippleLayout;
import com.almevik.kanjiquiz.view.dialog.ResultDialog;
import com.almevik.kanjiquiz.viewmodel.GameViewModel;
import com.almevik.kanjiquiz.viewmodel.MoreAppViewModel;
import com.almevik.kanjiquiz.viewmodel.UserViewModel;

import timber.log.Timber;

public class GameFragment extends MVVMFragment implements AppConstant, GameNavigator, MoreAppNavigator {

    GameViewModel gameViewModel;

    MoreAppViewModel moreAppViewModel;

    UserViewModel userViewModel;

    @BindView(R.id.tv_level)
    TextView tvLevel;

    @BindView(R.id.tv_correct_point)
    TextView tvCorrectPoint;

    @BindView(R.id.tv_fail_point)
    TextView tvFailPoint;

    @BindView(R.id.isb_timer)
    IndicatorSeekbar isbTimer;

    @BindView(R.id.tv_quiz)
    TextView tvQuiz;

    @BindView(R.id.tv_answer_1)
    TextView tvFirstAnswer;

    @BindView(R.id.tv_answer_2)
    TextView tvSecondAnswer;

    @BindView(R.id.tv_answer_3)
    TextView tvThirdAnswer;

    @BindView(R.id.tv_answer_4)
    TextView tvFourthAnswer;

    @BindView(R.id.layout_ads)
    LinearLayout layoutAds;

    /**
     * Created on the first game over and reused for every later one; its listener is attached only
     * at creation.
     */
    ResultDialog resultDialog;

    private InterstitialAd mInterstitialAd;

    /**
     * Only ever flips to true, when a non-empty more-app list arrives; it is read only when
     * ResultDialog is first constructed.
     */
    private boolean showMoreApp = false;

    /**
     * The keys must match the ones initView reads; Bundle.getInt returns 0 for a missing key.
     */
    public static GameFragment newInstance(int slvpractice, int flvpractice, int typepractice) {
        Bundle bundle = new Bundle();
        final GameFragment mf = new GameFragment();
        bundle.putInt("slvpractice", slvpractice);
        bundle.putInt("flvpractice", flvpractice);
        bundle.putInt("typepractice", typepractice);
        mf.setArguments(bundle);
        return mf;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_game;
    }

    @Override
    protected void registerViewModel() {
        gameViewModel = getViewModel(GameViewModel.class);
        gameViewModel.getAnswerEnable().observe(this, this::enableAnswerButtons);
        // Correct and fail points arrive on separate streams, so each observer passes -1 for the
        // other value, which showPoint treats as "leave that label unchanged".
        gameViewModel.getCorrectPoint().observe(this, aInteger -> showPoint(aInteger, -1));
        gameViewModel.getFailPoint().observe(this, aInteger -> showPoint(-1, aInteger));
        gameViewModel.getTimer().observe(this, this::updateTimer);
        gameViewModel.getQuiz().observe(this, this::showQuiz);
        // Any unlock change, true or false, re-runs loadAd, which reads the current value itself.
        gameViewModel.isUnlock().observe(this, aBoolean -> loadAd());

        // more app
        moreAppViewModel = getViewModel(MoreAppViewModel.class);
        moreAppViewModel.getMutableLiveDataLstAppInfo().observe(this, lstMoreApp -> {
            if (lstMoreApp.size() > 0) showMoreApp = true;
        });

        // loadFullAds
        userViewModel = getViewModel(UserViewModel.class);
        userViewModel.getShowAds().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The full-screen ad is requested only when ads should show, but the banner is
                // re-evaluated in both cases.
                if (aBoolean) userViewModel.loadFullAds(mInterstitialAd);
                loadAd();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // Sets up mInterstitialAd, which the show-ads observer later passes to loadFullAds.
        initFullAds();
        if (getArguments() != null) {
            int slvpractice = getArguments().getInt("slvpractice");
            int flvpractice = getArguments().getInt("flvpractice");
            int typepractice = getArguments().getInt("typepractice");
            showLevel(slvpractice, flvpractice);
            // The timer maximum depends only on the level range (60 for the full range, otherwise
            // 15).
            initTimer(slvpractice, flvpractice);
            // Quiz data is set once here; onClickRestart later calls initGame alone, reusing this
            // same data.
            gameViewModel.setQuizData(slvpractice, flvpractice, typepractice);
            gameViewModel.initGame();

            tvQuiz.setTypeface(AppUtils.fontHono(getContext()));

            // Fetches the more-app list that decides showMoreApp before the result dialog is
            // built.
            if (moreAppViewModel != null) moreAppViewModel.getAllMoreApp();

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the countdown whenever the fragment is no longer visible, for example while
        // MoreAppActivity is open from the result dialog.
        gameViewModel.stopTimer();
    }

    @Override
    public void onAnswerCorrect() {
        AppUtils.playSound(getContext(), R.raw.correct);
    }

    @Override
    public void onAnswerFail() {
        AppUtils.playSound(getContext(), R.raw.fail);
    }

    @Override
    public void onGameOver(int slv, int flv, int type, int correct, int fail, int quizIndex) {
        // A persistent game-over counter under the show-ads key, read with 0 as the default; the
        // third game over on a fresh install stores 3.
        int count = PrefUtils.getPreferences(getContext(), getString(R.string.pref_show_ads_key), 0);
        PrefUtils.savePreferences(getContext(), getString(R.string.pref_show_ads_key), count + 1);


        if (resultDialog == null) {
            resultDialog = new ResultDialog(showMoreApp);
            resultDialog.setListener(new ResultDialog.setOnItemClickListener() {
                @Override
                public void onClickRestart() {
                    // Restart keeps this fragment and view model and just starts a new round.
                    gameViewModel.initGame();
                }

                @Override
                public void onClickReturnTest() {
                    switchFragmentClearTop(GameModeFragment.newInstance(slv, flv));
                }

                @Override
                public void onClickMoreApp() {
                    startActivity(new Intent(GameFragment.this.getActivity(), MoreAppActivity.class));
                }

            });
        }
        // Skips showing when the dialog is already attached; otherwise the style and result values
        // are refreshed before every show.
        if (!resultDialog.isAdded()) {
            resultDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);
            resultDialog.setResult(slv, flv, type, quizIndex, correct, fail);
            // Without an attached activity there is no FragmentManager, so the dialog is not
            // shown.
            if (getActivity() != null) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                resultDialog.show(fm, "Show info");
            }
        }
    }

    @OnClick(R.id.btn_back)
    protected void back() {
        AppUtils.playSound(getContext(), R.raw.click);
        onBackPressed();
    }

    @OnClick({R.id.tv_answer_1, R.id.tv_answer_2, R.id.tv_answer_3, R.id.tv_answer_4})
    protected void answer(View view) {
        // -1 survives only for an unexpected view id; the four cases map the buttons to indexes
        // 0-3, matching getAnswer(0..3) in showQuiz.
        int i = -1;
        switch (view.getId()) {
            case R.id.tv_answer_1:
                i = 0;
                break;
            case R.id.tv_answer_2:
                i = 1;
                break;
            case R.id.tv_answer_3:
                i = 2;
                break;
            case R.id.tv_answer_4:
                i = 3;
                break;
        }

        if (i < 0) return; // error index
        // Taps are ignored while the view model's answer-enable flag is false; the same flag
        // drives clickability through enableAnswerButtons.
        if (gameViewModel.getAnswerEnable().getValue()) {
            boolean isCorrectAnswer = gameViewModel.checkAnswer(i);
            // Disable clickable when view is animating
            gameViewModel.getAnswerEnable().setValue(false);
            // The check result is taken before the lock so the ripple colour reflects this tap.
            showAnswerButtonRipple(view, i, isCorrectAnswer);
        }
    }

    /**
     * initFullAds
     */
    private void initFullAds() {
        userViewModel.init();
        // The ad unit id comes from a string resource; the listener only logs load success or
        // failure.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getActivity().getResources().getString(R.string.full_ad));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Timber.d("full ad loaded success");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Timber.d("full ad loaded fail");
            }
        });
    }

    /**
     * Reset timer
     * @param slv start level
     * @param flv finish level
     */
    private void initTimer(int slv, int flv) {
        // Only the full range from 1 to NUM_LV gets a maximum of 60; any narrower range, for
        // example 2-4, gets 15, and the indicator starts at that maximum.
        if (slv == 1 && flv == NUM_LV) {
            isbTimer.setIndicatorFormatter(String.valueOf(60));
            isbTimer.setMax(60);
        } else {
            isbTimer.setIndicatorFormatter(String.valueOf(15));
            isbTimer.setMax(15);
        }
    }

    /**
     * Animation when showQuiz
     */
    private void showButtonAnimations() {
        buttonAnimation(tvFirstAnswer);
        buttonAnimation(tvSecondAnswer);
        buttonAnimation(tvThirdAnswer);
        buttonAnimation(tvFourthAnswer);
    }

    /**
     * Plays the X and Y scale animators together on a single view.
     */
    private void buttonAnimation(View view) {
        ObjectAnimator scaleX = AnimatorUtils.scaleX(view);
        ObjectAnimator scaleY = AnimatorUtils.scaleY(view);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.play(scaleX).with(scaleY);
        scaleDown.start();
    }

    /**
     * Show level
     * @param slv start level
     * @param flv finish level
     */
    private void showLevel(int slv, int flv) {
        // A single level shows as "3"; a range shows as "2-4" with the text size set to 15sp.
        if (slv == flv) {
            tvLevel.setText("" + slv);
        } else {
            tvLevel.setText(slv + "-" + flv);
            tvLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
    }


    /**
     * Show point
     * @param c correctPoint
     * @param f failPoint
     */
    @SuppressLint("SetTextI18n")
    private void showPoint(int c, int f) {
        // A negative value on either side means "don't touch that label".
        if (c >= 0) {
            tvCorrectPoint.setText("" + c);
        }
        if (f >= 0) {
            tvFailPoint.setText("" + f);
        }
    }

    /**
     * Update timer
     * @param timer time remaining of current quiz
     */
    private void updateTimer(int timer) {
        // The bar position and its indicator text always show the same remaining value.
        isbTimer.setProgress(timer);
        isbTimer.setIndicatorFormatter(String.valueOf(timer));
    }

    /**
     * Show quiz
     * @param word question and answers
     */
    private void showQuiz(WordTestinfo word) {
        // All four backgrounds are reset to gray here, which clears the green or red marks from
        // the previous answer before the scale animation replays.
        tvQuiz.setText(word.getWordQ());
        tvFirstAnswer.setText(word.getAnswer(0));
        tvSecondAnswer.setText(word.getAnswer(1));
        tvThirdAnswer.setText(word.getAnswer(2));
        tvFourthAnswer.setText(word.getAnswer(3));
        tvFirstAnswer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circle_border_gray));
        tvSecondAnswer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circle_border_gray));
        tvThirdAnswer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circle_border_gray));
        tvFourthAnswer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circle_border_gray));

        showButtonAnimations();
    }

    /**
     * Enable/Disable Answer Buttons
     * @param isEnable whether the answer buttons are clickable
     */
    private void enableAnswerButtons(boolean isEnable) {
        tvFirstAnswer.setClickable(isEnable);
        tvSecondAnswer.setClickable(isEnable);
        tvThirdAnswer.setClickable(isEnable);
        tvFourthAnswer.setClickable(isEnable);
    }

    /**
     * get AnswerButton by Index
     *
     * @param index index
     * @return button
     */
    private View getAnswerButtonByIndex(int index) {
        // Any index outside 0-3 gives null, which every caller checks for.
        switch (index) {
            case 0:
                return tvFirstAnswer;
            case 1:
                return tvSecondAnswer;
            case 2:
                return tvThirdAnswer;
            case 3:
                return tvFourthAnswer;
            default:
                return null;
        }
    }

    /**
     * Set correct background for correct answer
     * @param correctAnswer index of the correct answer
     */
    private void showCorrectAnswer(int correctAnswer) {
        Drawable rightBackground = ContextCompat.getDrawable(getContext(), R.drawable.circler_border_green);
        if (getAnswerButtonByIndex(correctAnswer) != null)
            getAnswerButtonByIndex(correctAnswer).setBackground(rightBackground);
    }

    /**
     * Set wrong background for fail answer
     * @param failAnswer index of the chosen wrong answer
     * @param correctAnswer index of the correct answer
     */
    private void showFailAnswer(int failAnswer, int correctAnswer) {
        // The correct answer is marked first and the chosen one second, so if both indexes are
        // equal the wrong-answer background wins.
        showCorrectAnswer(correctAnswer);
        Drawable wrongBackground = ContextCompat.getDrawable(getContext(), R.drawable.cicler_border_tranfer);
        if (getAnswerButtonByIndex(failAnswer) != null)
            getAnswerButtonByIndex(failAnswer).setBackground(wrongBackground);
    }

    /**
     * show ripple when answer button is choosen
     * @param view View
     * @param index int
     * @param correct boolean
     */
    private void showAnswerButtonRipple(View view, int index, boolean correct) {
        // set transfer background for button
        view.setBackground(getActivity().getResources().getDrawable(R.drawable.cicler_border_tranfer));
        // Each answer TextView has a RippleLayout with a matching btn_answer_N id; btn_answer_1 is
        // the fallback for an unexpected index.
        int rippleId = R.id.btn_answer_1;
        switch (index) {
            case 0:
                rippleId = R.id.btn_answer_1;
                break;
            case 1:
                rippleId = R.id.btn_answer_2;
                break;
            case 2:
                rippleId = R.id.btn_answer_3;
                break;
            case 3:
                rippleId = R.id.btn_answer_4;
                break;
            default:
                break;
        }

        RippleLayout rippleLayout = getView().findViewById(rippleId);


        // On a correct tap the tapped view turns green only after ANIM_DURATION, once the ripple
        // has played.
        if (correct) {
            rippleLayout.setRippleColor(R.color.green);
            rippleLayout.start();
            rippleLayout.startRippleAnimation();
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment may have detached during the delay, and getActivity() would
                    // then be null.
                    if (getActivity() == null) return;
                    view.setBackground(getActivity().getResources().getDrawable(R.drawable.circler_border_green));
                    rippleLayout.stopRippleAnimation();
                }
            }, ANIM_DURATION);
        } else {
            // On a wrong tap the correct button, taken from the view model's result index, turns
            // green at once, while the tapped one turns red after ANIM_DURATION.
            showCorrectAnswer(gameViewModel.getResult());
            rippleLayout.setRippleColor(R.color.red);
            rippleLayout.start();
            rippleLayout.startRippleAnimation();
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    view.setBackground(getActivity().getResources().getDrawable(R.drawable.circle_border_red));
                    rippleLayout.stopRippleAnimation();
                }
            }, ANIM_DURATION);
        }
    }




    /**
     * loadAd
     */
    private void loadAd() {
        // With no network the banner area is hidden, and no flag is checked.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            layoutAds.setVisibility(View.GONE);
            return;
        }

        // Each flag treats a null LiveData value as false.
        boolean needShowAds = userViewModel != null && userViewModel.getShowAds().getValue() != null &&
                userViewModel.getShowAds().getValue();
        boolean isSubcribe = userViewModel != null && userViewModel.isSubscribe().getValue() != null &&
                userViewModel.isSubscribe().getValue();

        boolean isUnLockFull = userViewModel != null && gameViewModel.isUnlock().getValue() != null &&
                gameViewModel.isUnlock().getValue();

        // The banner shows only if ads are wanted, the user is not subscribed and the content is
        // not unlocked; for example, a subscriber never sees it even when show-ads is true.
        if (needShowAds && !isSubcribe && !isUnLockFull) {
            AdView adView = new AdView(getActivity());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.banner_home_footer));
            // Each call builds a fresh AdView, so the old one is removed first to keep banners
            // from stacking.
            layoutAds.removeAllViews();
            layoutAds.setVisibility(View.VISIBLE);
            layoutAds.addView(adView,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            layoutAds.setVisibility(View.GONE);
        }
    }
}
