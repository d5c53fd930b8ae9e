package com.almevik.kanjiquiz.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.almevik.kanjiquiz.R;
import com.almevik.kanjiquiz.util.AppUtils;
import com.almevik.kanjiquiz.viewmodel.UserViewModel;

/**
 * Game mode screen: shows the level range and starts its game, phrase to hiragana or hiragana to
 * phrase.
 */
public class GameModeFragment extends BaseAppFragment {
    private UserViewModel userViewModel;

    public static GameModeFragment newInstance(int slv, int flv) {
        return newInstance(slv, flv, false);
    }

    /**
     * isRewarded marks a range opened by a watched rewarded video; its games spend no credits.
     */
    public static GameModeFragment newInstance(int slv, int flv, boolean isRewarded) {
        Bundle args = new Bundle();
        args.putInt(SLV_FOR_PRACTICE, slv);
        args.putInt(FLV_FOR_PRACTICE, flv);
        args.putBoolean(REWARD, isRewarded);
        GameModeFragment fragment = new GameModeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_game_mode;
    }

    @Override
    protected void registerViewModel() {
        userViewModel = getActivityViewModel(UserViewModel.class);
    }

    @Override
    public void initView() {
        super.initView();
        int slv = getArguments().getInt(SLV_FOR_PRACTICE);
        int flv = getArguments().getInt(FLV_FOR_PRACTICE);
        View view = getFragmentView();
        // One lesson shows its number, a range shows e.g. "8-14".
        ((TextView) view.findViewById(R.id.tv_level_range)).setText(slv == flv ? String.valueOf(slv) : slv + "-" + flv);
        view.findViewById(R.id.btn_phrase_to_hiragana).setOnClickListener(v -> startGame(PHRASE_TO_HIRAGANA_MODE));
        view.findViewById(R.id.btn_hiragana_to_phrase).setOnClickListener(v -> startGame(HIRAGANA_TO_PHRASE_MODE));
    }

    /**
     * Unless opened through a reward, a game costs CREDIT_USE_PER_LESSON credits when ads are on
     * and there is no subscription. The game starts either way; the lock is PracticeFragment's.
     * Back from the game returns here.
     */
    private void startGame(int mode) {
        AppUtils.playSound(getContext(), R.raw.click);
        Bundle args = getArguments();
        boolean adsRemoved = Boolean.FALSE.equals(userViewModel.getShowAds().getValue());
        boolean subscribed = Boolean.TRUE.equals(userViewModel.isSubscribe().getValue());
        if (!args.getBoolean(REWARD) && !adsRemoved && !subscribed) {
            userViewModel.useCredit();
        }
        switchFragment(GameFragment.newInstance(args.getInt(SLV_FOR_PRACTICE), args.getInt(FLV_FOR_PRACTICE), mode), true);
    }
}
