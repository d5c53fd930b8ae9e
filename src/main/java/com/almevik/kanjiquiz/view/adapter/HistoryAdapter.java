/*
 * Supplies past quiz results to a RecyclerView. setDataHistory swaps in a list and redraws, and
 * getItemCount treats a null list as zero rows. Each row holder fetches its ResultTest by position
 * through the adapter's getItem. The holder turns the level span and the game mode into text and
 * shows the two scores as plain numbers.
 */
package com.almevik.kanjiquiz.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almevik.core.common.BaseRecycleViewAdapter;
import com.almevik.kanjiquiz.AppConstant;
import com.almevik.kanjiquiz.R;
import com.almevik.kanjiquiz.model.ResultTest;

import java.util.List;

public class HistoryAdapter extends BaseRecycleViewAdapter implements AppConstant {

    private List<ResultTest> resultTests;

    /**
     * Replaces the whole list and redraws every row; passing null leaves the view empty.
     */
    public void setDataHistory(List<ResultTest> resultTests) {
        this.resultTests = resultTests;
        notifyDataSetChanged();
    }


    @Override
    public ResultTest getItem(int i) {
        // Row binding calls this, so the list must be non-null and hold the position whenever rows
        // are on screen.
        return resultTests.get(i);
    }


    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Passing false keeps the row out of the parent; the RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.item_history, viewGroup, false);
        return new ListHistoryHolder(view);
    }

    @Override
    public int getItemCount() {
        return resultTests != null ? resultTests.size() : 0;
    }

    class ListHistoryHolder extends BaseViewHolder {
        /**
         * Taken from the row view so the mode strings can be resolved during binding.
         */
        Context mContext;
        @BindView(R.id.btn_level)
        TextView btnLevel;
        @BindView(R.id.tv_true_point)
        TextView tvTruePoint;
        @BindView(R.id.tv_fail_point)
        TextView tvFailPoint;
        @BindView(R.id.tv_type_mode)
        TextView tvTypeMode;
        @BindView(R.id.tv_start_time)
        TextView tvStartTime;

        public ListHistoryHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields below through the matching _ViewBinding class, so they
            // are set before any binding happens.
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        @Override
        protected void onBindingData(int position) {
            // Looks up the row's data through the outer adapter's getItem.
            ResultTest resultTest = getItem(position);
            btnLevel.setText(getTextLevel(resultTest));
            tvStartTime.setText(resultTest.getTimeStart());
            // Scores are numbers, so they are turned into strings first; passing a bare int to
            // setText would be read as a resource id.
            tvTruePoint.setText(String.valueOf(resultTest.getTruePoint()));
            tvFailPoint.setText(String.valueOf(resultTest.getFailPoint()));
            tvTypeMode.setText(getTextGameMode(resultTest));
        }

        /**
         * Examples: start 3 and finish 3 give "3"; start 2 and finish 5 give "2-5"; start 1 with
         * finish equal to NUM_LV gives the fixed text "1-42".
         */
        private String getTextLevel(ResultTest resultTest) {
            if (resultTest.getStartLevel() == resultTest.getFinishLevel()) {
                return String.valueOf(resultTest.getStartLevel());
            } else if (resultTest.getStartLevel() == 1 && resultTest.getFinishLevel() == NUM_LV) {
                return "1-42";
            } else {
                return resultTest.getStartLevel() + "-" + resultTest.getFinishLevel();
            }
        }

        private String getTextGameMode(ResultTest resultTest) {
            // Any type mode other than PHRASE_TO_HIRAGANA_MODE falls to the practiceHtoP string.
            return resultTest.getTypeMode() == PHRASE_TO_HIRAGANA_MODE ? mContext.getString(R.string.practicePtoH) : mContext.getString(R.string.practiceHtoP);
        }
    }
}
