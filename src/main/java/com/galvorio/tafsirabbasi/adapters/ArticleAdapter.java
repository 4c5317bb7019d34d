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
public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.BooksViewHolder> {

    private ArrayList<ArticleModel> bookModel;
    private final OnItemClickListener listener;
    Context context;
    int lastPosition = -1;

    public ArticleAdapter(ArrayList<ArticleModel> bookModel, OnItemClickListener listener) {
        this.bookModel = bookModel;
        this.listener = listener;
    }

    @Override
    public BooksViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bishoyvitik_quran_topics_adapter, viewGroup, false);
        return new BooksViewHolder(view);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BooksViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    @Override
    public void onBindViewHolder(BooksViewHolder booksViewHolder, int i) {
        Animation animation = AnimationUtils.loadAnimation(context, (i > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        booksViewHolder.itemView.startAnimation(animation);
        lastPosition = i;

        if (bookModel.get(i).title != null) {
            booksViewHolder.topicName.setText(bookModel.get(i).title);
        }
        String imageUrl = bookModel.get(i).imageUrls != null ? bookModel.get(i).imageUrls : "";
        Glide.with(context)
                .load(imageUrl)
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .into(booksViewHolder.icon);

        booksViewHolder.bind(bookModel.get(i), listener, i);
    }

    @Override
    public int getItemCount() {
        return bookModel.size();
    }

    public class BooksViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;      // Article image
        TextView topicName;  // Article title

        public BooksViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            topicName = itemView.findViewById(R.id.topic_name);
        }

        public void bind(final ArticleModel item, final OnItemClickListener listener, int position) {
            itemView.setOnClickListener(v -> listener.onItemClick(item, position));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ArticleModel item, int position);
    }
}
