/*
 * Lists the words of one past quiz, one row per question with its four answer choices. The adapter
 * takes the list once in its constructor and hands each row its ResultWord by position. For each
 * choice, the holder compares the choice's index with the correct index and the picked index to
 * color it. Green bold marks the right answer and red bold a wrong pick; the rest stay black and
 * normal.
 */
package com.almevik.kanjiquiz.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almevik.core.common.BaseRecycleViewAdapter;
import com.almevik.core.helper.StringUtil;
import com.almevik.kanjiquiz.R;
import com.almevik.kanjiquiz.model.ResultWord;
import com.almevik.kanjiquiz.model.WordTestinfo;

import java.util.List;

public class HistoryDetailAdapter extends BaseRecycleViewAdapter {
    /**
     * Set only in the constructor; a null list shows zero rows.
     */
    private List<ResultWord> resultWords;

    public HistoryDetailAdapter(List<ResultWord> resultWords) {
        this.resultWords = resultWords;
    }

    @Override
    public ResultWord getItem(int i) {
        // Used by row binding; the position must lie within the list.
        return resultWords.get(i);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Passing false lets the RecyclerView attach the row itself.
        View view = inflater.inflate(R.layout.item_history_detail, viewGroup, false);
        return new ListHistoryDetailHolder(view);
    }

    @Override
    public int getItemCount() {
        return resultWords != null ? resultWords.size() : 0;
    }

    class ListHistoryDetailHolder extends BaseViewHolder {
        @BindView(R.id.tv_question)
        TextView tvQuestion;
        @BindView(R.id.tv_ans_one)
        TextView tvAnsOne;
        @BindView(R.id.tv_ans_two)
        TextView tvAnsTwo;
        @BindView(R.id.tv_ans_three)
        TextView tvAnsThree;
        @BindView(R.id.tv_ans_four)
        TextView tvAnsFour;

        public ListHistoryDetailHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void onBindingData(int position) {
            // The question text and all four choices come from the word's WordTestinfo.
            ResultWord resultWord = getItem(position);
            WordTestinfo wordTestinfo = resultWord.getWordTestinfo();
            tvQuestion.setText(wordTestinfo.getWordQ());

            // Index 0 to 3 selects the choice shown in each of the four views.
            setTextAnswer(tvAnsOne, resultWord, 0);
            setTextAnswer(tvAnsTwo, resultWord, 1);
            setTextAnswer(tvAnsThree, resultWord, 2);
            setTextAnswer(tvAnsFour, resultWord, 3);
        }

        /**
         * Context and colors are looked up on every call. Example: answerQ 2 and indexChoose 0
         * give choice 2 green bold, choice 0 red bold, and choices 1 and 3 black normal. If the
         * pick equals the answer, the first branch wins and that choice is only green.
         */
        private void setTextAnswer(TextView tvAnswer, ResultWord resultWord, int i) {
            Context context = itemView.getContext();
            int textRedColor = ContextCompat.getColor(context, R.color.red);
            int textGreenColor = ContextCompat.getColor(context, R.color.green);
            int textBlackColor = ContextCompat.getColor(context, R.color.black);
            String wordText = resultWord.getWordTestinfo().getAnswer(i);
            String wordChoose = resultWord.getWordChoose();
            int answerQ = resultWord.getWordTestinfo().getAnswerQ();
            int indexChoose = resultWord.getIndexChoose();
            // Defaults are set on every call because holders are reused; without them a recycled
            // row would keep an earlier row's red or green.
            int textStyle = Typeface.NORMAL;
            int textColor = textBlackColor;
            // When the chosen word counts as empty, every choice stays black and normal, even the
            // correct one.
            if (!StringUtil.isEmpty(wordChoose)) {
                if (i == answerQ) {
                    textColor = textGreenColor;
                    textStyle = Typeface.BOLD;
                } else if (i == indexChoose) {
                    textColor = textRedColor;
                    textStyle = Typeface.BOLD;
                }
            }
            tvAnswer.setText(wordText);
            tvAnswer.setTextColor(textColor);
            tvAnswer.setTypeface(Typeface.defaultFromStyle(textStyle));
        }
    }
}
