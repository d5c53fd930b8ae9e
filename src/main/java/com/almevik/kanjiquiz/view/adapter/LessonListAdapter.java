/*
 * Shows a scrolling list of level rows and range separator rows, built from integers that callers
 * append in display order. addItem adds a level row; addSeparatorItem adds a separator and records
 * its index, which getItemViewType and onCreateViewHolder use to pick the holder. A level row
 * shows, in a grid backed by ListWordAdapter, the words whose lesson equals its number. A
 * separator shows a span of levels. Label taps go to OnLevelClick with a begin and finish level;
 * whole-row taps go to an optional OnItemClickListener, followed by a full refresh.
 */
package com.almevik.kanjiquiz.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almevik.core.common.BaseRecycleViewAdapter;
import com.almevik.kanjiquiz.R;
import com.almevik.kanjiquiz.model.Wordinfo;
import com.almevik.kanjiquiz.view.custom.ExpandableHeightGridView;

import java.util.ArrayList;
import java.util.TreeSet;

public class LessonListAdapter extends BaseRecycleViewAdapter {
    private Context context;
    private static final int limitLevel = 3;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    /**
     * Level numbers held as unlocked, changed only through setUnlockLevels, addUnlockLevel and
     * removeUnlockLevel.
     */
    private ArrayList<Integer> unlockLevels = new ArrayList<>();
    /**
     * One entry per row in display order: a level number for a level row, and for a separator row
     * the last level of its group.
     */
    private ArrayList<Integer> mData = new ArrayList<>();
    /**
     * Indexes into mData that are separator rows. They stay in step with mData because entries are
     * only appended, never inserted or removed.
     */
    private TreeSet<Integer> mSeparatorsSet = new TreeSet<>();
    /**
     * The full word list; getData filters it by lesson for each level row.
     */
    private ArrayList<Wordinfo> wordinfos;
    /**
     * Called without a null check from the label click handlers, so it must be non-null.
     */
    private OnLevelClick onLevelClickListener;
    /**
     * Optional; the row click handlers check it for null.
     */
    private OnItemClickListener listener;
    private boolean isCheckRemoveAds;
    private ListWordAdapter.OnWordClickListener onWordClickListener;
    private boolean isSubscribed;

    public LessonListAdapter(Context context, ArrayList<Wordinfo> wordinfos, boolean isCheckRemoveAds, OnLevelClick onLevelClickListener, ListWordAdapter.OnWordClickListener onWordClickListener) {
        this.wordinfos = wordinfos;
        this.context = context;
        this.onLevelClickListener = onLevelClickListener;
        this.onWordClickListener = onWordClickListener;
        this.isCheckRemoveAds = isCheckRemoveAds;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view;
        // Any view type other than TYPE_SEPARATOR falls through to a level row.
        switch (viewType) {
            case TYPE_SEPARATOR: {
                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                view = inflater.inflate(R.layout.words_lv_list_item_seperator, viewGroup, false);
                return new ListSeperateHolder(view);
            }
            default:
            case TYPE_ITEM: {
                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                view = inflater.inflate(R.layout.words_lv_list_item_disable, viewGroup, false);
                return new ListWordItemHolder(view);
            }
        }
    }

    public void setWordinfos(ArrayList<Wordinfo> wordinfos) {
        this.wordinfos = wordinfos;
        notifyDataSetChanged();
    }

    public void setCheckRemoveAds(boolean checkRemoveAds) {
        isCheckRemoveAds = checkRemoveAds;
        notifyDataSetChanged();
    }

    /**
     * Appends a level row; rows show in the order they are added.
     */
    public void addItem(final Integer item) {
        this.mData.add(item);
        notifyDataSetChanged();
    }

    /**
     * Example: after seven addItem calls, the next separator lands at index 7, so 7 joins mData's
     * separator set and getItemViewType(7) returns TYPE_SEPARATOR.
     */
    public void addSeparatorItem(final Integer item) {
        this.mData.add(item);
        // save separator position
        mSeparatorsSet.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
        notifyDataSetChanged();
    }

    /**
     * Scans all of wordinfos for entries whose lesson equals the number; returns a new list, empty
     * when nothing matches.
     */
    private ArrayList<Wordinfo> getData(int lesson) {
        ArrayList<Wordinfo> listData = new ArrayList<>();
        for (Wordinfo wordinfo : wordinfos) {
            if (wordinfo.getLesson() == lesson) {
                listData.add(wordinfo);
            }
        }
        return listData;
    }


    private boolean checkUnlockLevel(int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            return unlockLevels.contains(mData.get(position));
        } else if (getItemViewType(position) == TYPE_SEPARATOR) {
            boolean temp = true;
            for (int i = position - 7; i < position; i++) {
                temp = unlockLevels.contains(mData.get(i));
                if (!temp)
                    break;
            }
            return temp;
        }
        return false;
    }

    /**
     * Keeps the list passed in, so later addUnlockLevel and removeUnlockLevel calls change that
     * same list.
     */
    public void setUnlockLevels(ArrayList<Integer> unlockLevels) {
        this.unlockLevels = unlockLevels;
        notifyDataSetChanged();
    }

    /**
     * Skips a level already present, so this path adds no duplicates, and it redraws only when
     * something was added.
     */
    public void addUnlockLevel(Integer level) {
        if (!unlockLevels.contains(level)) {
            unlockLevels.add(level);
            notifyDataSetChanged();
        }
    }

    /**
     * The Integer parameter selects List.remove(Object), so this drops the level value and not the
     * entry at that index; removeUnlockLevel(3) removes the number 3 wherever it sits. The list
     * redraws even if nothing was removed.
     */
    public void removeUnlockLevel(Integer level) {
        unlockLevels.remove(level);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Row type depends only on whether the index was recorded by addSeparatorItem.
        return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public Integer getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so a row's id changes whenever its position does.
        return i;
    }

    @Override
    public int getItemCount() {
        // The level_size string resource is parsed as an integer, and a non-numeric value throws
        // NumberFormatException. The value 100 means use however many rows were added. Any other
        // value is the count itself, so mData must then hold at least that many entries for
        // binding to succeed.
        int itemCount = Integer.valueOf(context.getResources().getString(R.string.level_size));
        return itemCount == 100 ? mData.size() : itemCount;
    }

    class ListWordItemHolder extends BaseViewHolder {
        @BindView(R.id.view)
        View viewDisableLevel;
        @BindView(R.id.level_Button)
        TextView levelButton;
        @BindView(R.id.imgLock)
        ImageView imgLock;
        @BindView(R.id.grid_word)
        ExpandableHeightGridView gridView;

        public ListWordItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A row tap reports the row's current layout position and then redraws every row; with
            // no listener set, taps do nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(itemView, getLayoutPosition());
                        notifyDataSetChanged();
                    }

                }
            });
        }

        @Override
        protected void onBindingData(final int position) {
            // isUnlock returns true for every position, so the disable overlay and lock icon end
            // up hidden.
            final boolean unlock = isUnlock(position);
            viewDisableLevel.setVisibility(unlock ? View.GONE : View.VISIBLE);
            imgLock.setVisibility(unlock ? View.GONE : View.VISIBLE);
            levelButton.setText("" + mData.get(position));
            levelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The level value is passed as both begin and finish.
                    onLevelClickListener.onLevelClick(mData.get(position), mData.get(position), isUnlock(position));
                }
            });
            gridView.setExpanded(true);
            // A level with no words in wordinfos hides both the level label and the grid, so the
            // row shows nothing.
            ArrayList<Wordinfo> listData = getData(mData.get(position));
            if (listData == null || listData.size() <= 0) {
                gridView.setVisibility(View.GONE);
                levelButton.setVisibility(View.GONE);
            } else {
                levelButton.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.VISIBLE);
                // A new ListWordAdapter is built on every bind, passing the unlock flag and the
                // word click listener down to each word cell.
                ListWordAdapter wordAdapter = new ListWordAdapter(context, listData, unlock, onWordClickListener);
                gridView.setAdapter(wordAdapter);
            }
        }
    }


    class ListSeperateHolder extends BaseViewHolder {
        @BindView(R.id.slv)
        TextView btnlevelS;
        @BindView(R.id.flv)
        TextView btnlevelF;
        @BindView(R.id.view)
        View viewDisableLevel;

        public ListSeperateHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Same as level rows: report the layout position, then redraw all rows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(itemView, getLayoutPosition());
                        notifyDataSetChanged();
                    }

                }

            });

        }

        @Override
        protected void onBindingData(final int position) {
            // At row index 100 the start label follows the usual rule, but the finish label shows
            // fixed text instead of the stored value; a tap there still reports the stored value
            // as finish.
            if (position == 100) {
                btnlevelS.setText("" + (mData.get(position) - 6));
                btnlevelF.setText("20 ");
            } else {
                // The stored value minus 6 is the group's first level. E.g. a stored 14 shows "8"
                // and "14", and a click reports begin 8, finish 14.
                btnlevelS.setText("" + (mData.get(position) - 6));
                btnlevelF.setText("" + mData.get(position));
            }
            // Always true here, so the overlay is hidden and taps pass true.
            final boolean isUnlock = isUnlock(position);
            viewDisableLevel.setVisibility(isUnlock ? View.GONE : View.VISIBLE);
            // Both labels report the same range, so a tap on either one acts the same.
            btnlevelS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLevelClickListener.onLevelClick(mData.get(position) - 6, mData.get(position), isUnlock);

                }
            });
            btnlevelF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLevelClickListener.onLevelClick(mData.get(position) - 6, mData.get(position), isUnlock);
                }
            });
        }
    }

    /**
     * Returns true for every position, so both holders bind every row as unlocked and pass true to
     * onLevelClick.
     */
    private boolean isUnlock(int position) {
        return true;
    }

    /**
     * Level rows pass the same value as begin and finish; separator rows pass the group's first
     * and last level.
     */
    public interface OnLevelClick {
        public void onLevelClick(int begin, int finish, boolean isUnlock);
    }

    /**
     * Receives the tapped row view and its layout position; the adapter redraws all rows right
     * after the call.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
