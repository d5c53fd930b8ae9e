/*
 * Lists the questions of one stored game. newInstance serialises the result with Gson into the
 * fragment arguments. initView parses that string back and gives its question list to a vertical
 * RecyclerView with custom divider lines.
 */
package com.almevik.kanjiquiz.view.fragment;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.almevik.kanjiquiz.R;
import com.almevik.kanjiquiz.model.ResultTest;
import com.almevik.kanjiquiz.view.adapter.HistoryDetailAdapter;

/**
 * History detail screen: every question of one stored game with its four answers.
 */
public class HistoryDetailFragment extends BaseAppFragment {
    /**
     * Bundle key written by newInstance and read by initView; both must use the same one.
     */
    private static final String RESULT_TEST = "result_test";

    /**
     * The result travels in the arguments as Gson JSON, the form kanji_result stores it in.
     */
    public static HistoryDetailFragment newInstance(ResultTest resultTest) {
        Bundle args = new Bundle();
        args.putString(RESULT_TEST, new Gson().toJson(resultTest));
        HistoryDetailFragment fragment = new HistoryDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_history_detail;
    }

    @Override
    protected void registerViewModel() {
        // No view model: the result comes in the arguments.
    }

    @Override
    public void initView() {
        super.initView();
        // Only a fragment built through newInstance carries this string, so other construction
        // paths leave nothing to parse.
        ResultTest resultTest = new Gson().fromJson(getArguments().getString(RESULT_TEST), ResultTest.class);
        RecyclerView rcvResultDetail = getFragmentView().findViewById(R.id.rcv_result_detail);
        DividerItemDecoration itemDecorator = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // Swaps the default divider drawable for R.drawable.line before the decoration is
        // attached.
        itemDecorator.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.line));
        rcvResultDetail.addItemDecoration(itemDecorator);
        rcvResultDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the parsed list itself, in the order the questions were stored.
        rcvResultDetail.setAdapter(new HistoryDetailAdapter(resultTest.getResultWords()));
    }
}
