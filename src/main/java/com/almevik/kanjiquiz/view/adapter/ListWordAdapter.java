/*
 * Fills a grid with one cell per Wordinfo, showing the word text and its ID. The layout inflater
 * is fetched lazily from the context on the first getView. Each getView call reuses or inflates a
 * grid_item cell, binds a fresh ViewHolder to it through ButterKnife, and puts a new click
 * listener on the cell's container. That listener calls back with the word at the cell's position.
 */
package com.almevik.kanjiquiz.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almevik.kanjiquiz.R;
import com.almevik.kanjiquiz.model.Wordinfo;

import java.util.ArrayList;

/**
 * Grid adapter that shows each word with its ID. Taps call onWordClick when isUnlock is true and
 * onUnlockWordClick otherwise.
 */
public class ListWordAdapter extends BaseAdapter {

    /**
     * Null until the first getView call, which fetches it once from the context.
     */
    private LayoutInflater inflater;
    private Context context;
    /**
     * Read on every getView call, so it decides which listener method each newly bound cell calls.
     */
    boolean isUnlock;
    private OnWordClickListener onWordClickListener;
    /**
     * Held by reference, not copied, so getCount and the click callbacks follow whatever this list
     * holds at the time they run.
     */
    private ArrayList<Wordinfo> listWords;
    public ListWordAdapter(Context context, ArrayList<Wordinfo> listWords, boolean isUnlock, OnWordClickListener onWordClickListener) {
        this.context = context;
        this.onWordClickListener = onWordClickListener;
        this.listWords = listWords;
        this.isUnlock = isUnlock;
    }

    /**
     * The callback gets the tapped Wordinfo. Which method fires is fixed by isUnlock at
     * construction.
     */
    public interface OnWordClickListener {
        void onWordClick(Wordinfo wordInfo);
        void onUnlockWordClick(Wordinfo wordInfo);
    }

    @Override
    public int getCount() {
        return listWords.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled cell is reused as it is; a new one is inflated only when none is passed in.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item, null);
        }

        // A holder is bound on every call, recycled cells included, so the view lookups run each
        // time rather than being cached on the cell.
        ViewHolder viewHolder = new ViewHolder(convertView);
        viewHolder.btnWord.setText(listWords.get(position).getWord());
        // The listener is replaced on each bind, so a recycled cell reports the word at its
        // current position, not at the position it showed before.
        if (isUnlock){
            viewHolder.rlViewWord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onWordClickListener.onWordClick(listWords.get(position));
                }
            });
        } else {
            viewHolder.rlViewWord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onWordClickListener.onUnlockWordClick(listWords.get(position));
                }
            });
        }
        viewHolder.idWord.setText(listWords.get(position).getID()+"");
        return convertView;
    }

    /**
     * Its fields are filled and cleared by the generated ViewHolder_ViewBinding class that
     * ButterKnife.bind creates.
     */
    class ViewHolder {

        @BindView(R.id.viewWord)
        RelativeLayout rlViewWord;
        @BindView(R.id.word)
        TextView btnWord;
        @BindView(R.id.id_word)
        TextView idWord;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

}
