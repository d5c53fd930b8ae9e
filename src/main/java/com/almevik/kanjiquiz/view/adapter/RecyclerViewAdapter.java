/*
 * Shows AppInfo entries in a RecyclerView, each row inflated from item_more_app with the app name
 * as text and its logo loaded by Glide. Each holder gets its click listener once, when it is
 * created. On a tap it looks up the row's current adapter position and hands that AppInfo to an
 * optional listener.
 */
package com.almevik.kanjiquiz.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.almevik.kanjiquiz.R;
import com.almevik.kanjiquiz.model.AppInfo;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.RecyclerViewHolder> {
    public interface OnItemClickedListener{
        void onItemClick(AppInfo appInfo);
    }
    private OnItemClickedListener onItemClickedListener;
    /**
     * May be set or replaced at any time after construction; until it is set, row taps are
     * ignored.
     */
    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    /**
     * Held by reference, so getItemCount and click lookups reflect the list's current contents.
     */
    private List<AppInfo> appInfos;
    private Context mContext;

    public RecyclerViewAdapter(Context mContext, List<AppInfo> appInfos){
        this.mContext = mContext;
        this.appInfos = appInfos;
    }
    public class RecyclerViewHolder extends RecyclerView.ViewHolder{

        TextView txtAppName;
        RoundedImageView imgLogoApp;

        public RecyclerViewHolder(View itemView){
            super(itemView);
            txtAppName = itemView.findViewById(R.id.txtAppName);
            imgLogoApp = itemView.findViewById(R.id.imgLogoApp);
            // The position is read at click time through getAdapterPosition, so a holder recycled
            // for another row needs no new listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickedListener != null) {
                        onItemClickedListener.onItemClick(appInfos.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_more_app, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        holder.txtAppName.setText(appInfos.get(position).getApp_name());
        // Glide is started from the image view's context, so the load follows that context's
        // lifecycle.
        Glide.with(holder.imgLogoApp.getContext()).load(appInfos.get(position).getLogo()).into(holder.imgLogoApp);
    }

    @Override
    public int getItemCount() {
        return appInfos.size();
    }
}
