/*
 * Binds a list of articles to rows that show a title and an image loaded through Glide, and passes
 * taps to a listener supplied by the caller. Rows animate in from below while the bound positions
 * climb and from above while they fall, judged against the last bound position. The animation is
 * cleared when a row detaches from the window so recycled rows start clean. The list reference
 * given to the constructor is read on every bind, so the owner updates rows by changing that list
 * and notifying the adapter.
 */
package com.galvorio.tafsirabbasi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvorio.tafsirabbasi.models.firebase.ArticleModel;

import jalvivo.greatmsulims_new.R;

import java.util.ArrayList;

/**
 * Adapter Class for the Articles List
 * ====================================
 * Each row shows an article's image and title.
 */
public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ArticleViewHolder> {

    private ArrayList<ArticleModel> articleList;
    private final OnItemClickListener listener;
    /**
     * Set from the parent when the first row is created. Binding uses it for both the animation
     * and Glide, so it must not run before that.
     */
    Context context;
    /**
     * Remembers the last bound position across binds. It starts at -1 so the first row counts as
     * scrolling down.
     */
    int lastPosition = -1;

    public ArticleAdapter(ArrayList<ArticleModel> articleList, OnItemClickListener listener) {
        this.articleList = articleList;
        this.listener = listener;
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bishoyvitik_quran_topics_adapter, viewGroup, false);
        return new ArticleViewHolder(view);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ArticleViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int i) {
        // Binding 7 after 6 picks up_from_bottom, while binding 2 after 8 picks down_from_top.
        // Equal positions also pick down_from_top.
        Animation animation = AnimationUtils.loadAnimation(context, (i > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        holder.itemView.startAnimation(animation);
        lastPosition = i;

        // With no title the text is left untouched, so the row keeps its current text.
        if (articleList.get(i).title != null) {
            holder.topicName.setText(articleList.get(i).title);
        }
        // The imageUrls field holds a single string that goes straight to Glide. Null becomes
        // empty, and the placeholder shows until an image arrives.
        String imageUrl = articleList.get(i).imageUrls != null ? articleList.get(i).imageUrls : "";
        Glide.with(context)
                .load(imageUrl)
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.icon);

        // Rebinding swaps in a new click handler, so a tap reports the article and position this
        // row currently holds.
        holder.bind(articleList.get(i), listener, i);
    }

    @Override
    public int getItemCount() {
        return articleList.size();
    }

    public class ArticleViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;      // Article image
        TextView topicName;  // Article title

        public ArticleViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            topicName = itemView.findViewById(R.id.topic_name);
        }

        public void bind(final ArticleModel item, final OnItemClickListener listener, int position) {
            itemView.setOnClickListener(v -> listener.onItemClick(item, position));
        }
    }

    /**
     * Callers get the tapped article and the adapter position recorded at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(ArticleModel item, int position);
    }
}
