/*
 * Shows the player's past test results as a vertical list and opens a detail screen for a tapped
 * entry. registerViewModel asks GameViewModel to load the history and pushes each emitted list
 * into the adapter. initView builds the RecyclerView around that same adapter, and the item click
 * reads its entry back from the adapter by position. A credits stream from UserViewModel reveals
 * the credits button and fills in the balance. The bottom-bar buttons play a click sound before
 * they navigate or open a web page.
 */
package com.almevik.kanjiquiz.view.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almevik.core.common.BaseRecycleViewAdapter;
import com.almevik.core.helper.StringUtil;
import com.almevik.kanjiquiz.R;
import com.almevik.kanjiquiz.model.ResultTest;
import com.almevik.kanjiquiz.navigator.GameNavigator;
import com.almevik.kanjiquiz.util.AppUtils;
import com.almevik.kanjiquiz.view.adapter.HistoryAdapter;
import com.almevik.kanjiquiz.viewmodel.GameViewModel;
import com.almevik.kanjiquiz.viewmodel.UserViewModel;

import java.util.List;

public class HistoryFragment extends BaseAppFragment implements GameNavigator {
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
    @BindView(R.id.rcvResult)
    RecyclerView rcvResult;

    /**
     * Shared by three places: the history observer, the RecyclerView and the item click listener.
     * It is created only when still null, so a rebuilt view reuses the same instance and the data
     * it already holds.
     */
    private HistoryAdapter adapter;
    private UserViewModel userViewModel;
    private GameViewModel gameViewModel;

    /**
     * Takes no parameters and sets an empty Bundle, so the fragment always has an arguments object
     * set.
     */
    public static HistoryFragment newInstance() {
        Bundle args = new Bundle();
        HistoryFragment fragment = new HistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void registerViewModel() {
        gameViewModel = getViewModel(GameViewModel.class);
        if (gameViewModel != null) {
            // Loading is requested before the observer is attached. The result arrives through
            // LiveData, which hands its latest value to an observer once that observer becomes
            // active, so the list still reaches the adapter.
            gameViewModel.loadDataHistory();
            // The observer is bound to this fragment's lifecycle, so updates stop when the
            // fragment is destroyed.
            gameViewModel.getMutableLiveDataHistory().observe(this, new Observer<List<ResultTest>>() {
                @Override
                public void onChanged(List<ResultTest> resultTests) {
                    // Each emission hands the complete list to the adapter rather than a single
                    // change.
                    adapter.setDataHistory(resultTests);
                }
            });
        }
        userViewModel = getViewModel(UserViewModel.class);
        if (userViewModel != null) {
            // init runs before getCredits is read, the same order HomeFragment uses.
            userViewModel.init();
            userViewModel.getCredits().observe(this, aInteger -> {
                // The button is made visible on every credit value. Formatting of the integer is
                // left to StringUtil.formatMoney.
                btnCredits.setVisibility(View.VISIBLE);
                tvCredits.setText(StringUtil.formatMoney(aInteger));
            });
        }

    }

    @OnClick(R.id.buttonHome)
    void onClickBtnHome() {
        AppUtils.playSound(getContext(), R.raw.click);
        // Home is reached through switchFragmentClearTop, while a history entry uses
        // switchFragment with a second argument of true.
        switchFragmentClearTop(HomeFragment.newInstance());
    }


    @OnClick(R.id.buttonTest)
    void onClickBtnTest() {
        AppUtils.playSound(getContext(), R.raw.click);
        // Opens a fixed web address through an ACTION_VIEW intent, leaving it to whichever
        // installed app handles it.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.social.example/sample-page/"));
        startActivity(i);
    }

    @OnClick(R.id.btn_credits)
    protected void onCreditButtonClick() {
        AppUtils.playSound(getContext(), R.raw.click);
        openCreditDialog();
    }
    @Override
    public void initView() {
        super.initView();
        // The base setup runs first, then the list is wired.
        setUpRecyclerView();

    }
    private void setUpRecyclerView() {
        // The R.drawable.line drawable replaces the default divider that DividerItemDecoration
        // draws between vertical rows.
        Drawable dividerDrawable = ContextCompat.getDrawable(getContext(), R.drawable.line);
        DividerItemDecoration itemDecorator = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(dividerDrawable);
        rcvResult.addItemDecoration(itemDecorator);
        RecyclerView.LayoutManager verticalLayoutManager = new LinearLayoutManager(getContext());
        rcvResult.setLayoutManager(verticalLayoutManager);
        if (adapter == null) {
            adapter = new HistoryAdapter();
        }
        rcvResult.setAdapter(adapter);
        // The tapped row's position is mapped back to its data. For example, tapping the third row
        // calls adapter.getItem(2) and passes that result to HistoryDetailFragment.newInstance.
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseRecycleViewAdapter.BaseViewHolder holder, View view, int position) {
                switchFragment(HistoryDetailFragment.newInstance(adapter.getItem(position)), true);
            }
        });
    }
    @Override
    protected int getLayoutResource() {
        // The view ids bound in HistoryFragment_ViewBinding must exist in this layout.
        return R.layout.fragment_history;
    }

    @Override
    public void onAnswerFail() {

    }

    @Override
    public void onAnswerCorrect() {

    }

    @Override
    public void onGameOver(int slv, int flv, int type, int correct, int fail, int quizIndex) {

    }
}
