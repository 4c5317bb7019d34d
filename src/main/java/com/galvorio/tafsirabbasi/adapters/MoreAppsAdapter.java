package com.galvorio.tafsirabbasi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvorio.tafsirabbasi.models.AppsModel;

import jalvivo.greatmsulims_new.R;

import java.util.ArrayList;

/**
 * Adapter Class for More Apps List
 * =================================
 * This class does one job:
 * - Show a list of apps
 * - Each item contains an app image
 */
public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.AppsViewHolder> {

    // Class variables
    /**
     * appsList - ArrayList containing AppsModel objects
     */
    private ArrayList<AppsModel> appsList;
    
    /**
     * listener - For working when app is clicked
     */
    private final OnItemClickListener listener;
    
    /**
     * context - For working with android system
     */
    Context context;
    
    /**
     * lastPosition - For animation effects during scrolling
     */
    int lastPosition = -1;

    /**
     * Constructor
     * 
     * @param appsList ArrayList of AppsModel objects
     * @param listener For handling click events
     */
    public MoreAppsAdapter(ArrayList<AppsModel> appsList, OnItemClickListener listener) {
        // The list is kept by reference, so later changes appear only after a RecyclerView notify
        // call.
        this.appsList = appsList;
        this.listener = listener;
    }

    /**
     * onCreateViewHolder Function
     * ============================
     * Called automatically when a new RecyclerView item needs to be created
     * 
     * It does these jobs:
     * 1. Generate ViewHolder - Generate screen from XML layout file
     * 2. Return ViewHolder
     * 
     * @param viewGroup Parent view
     * @param i View type
     * @return AppsViewHolder
     */
    @Override
    public AppsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Stored for the animation in onBindViewHolder; a holder is always created before any
        // bind, so this is set before first use.
        context = viewGroup.getContext();
        
        // R.layout.popular_apps_adapter = Popular app item layout file
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.popular_apps_adapter, viewGroup, false);
        return new AppsViewHolder(view);
    }

    /**
     * onViewDetachedFromWindow Function
     * ==================================
     * Clears the animation when the view is removed from the screen
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull AppsViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    /**
     * onBindViewHolder Function
     * ==========================
     * Set data for particular position
     * Also animation effect for scrolling
     * 
     * @param holder ViewHolder
     * @param i item position
     */
    @Override
    public void onBindViewHolder(AppsViewHolder holder, int i) {
        
        // Scroll direction based animation
        Animation animation = AnimationUtils.loadAnimation(context, (i > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        // Starting from lastPosition -1, position 0 slides in with up_from_bottom. Lower positions
        // than the last bound one use down_from_top.
        holder.itemView.startAnimation(animation);
        lastPosition = i;

        // Set app logo
        holder.thumb.setImageDrawable(appsList.get(i).app_image);
        
        // Set click listener
        holder.bind(appsList.get(i), listener, i);
    }

    /**
     * getItemCount Function
     * ======================
     * Returns total apps count
     * 
     * @return App list size
     */
    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return appsList.size();
    }

    /**
     * AppsViewHolder Class
     * ======================
     * Holds the view references of a single item,
     * so findViewById is not called again when the view is recycled.
     */
    public class AppsViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;  // App logo

        /**
         * Constructor - called when the ViewHolder is created
         * 
         * @param itemView Single item layout view
         */
        public AppsViewHolder(View itemView) {
            super(itemView);
            // thumb must exist in popular_apps_adapter; otherwise it is null and the image set in
            // bind throws.
            thumb = itemView.findViewById(R.id.thumb);
        }

        /**
         * bind Function
         * ==============
         * Sets the click listener
         * 
         * @param item AppsModel object
         * @param listener OnItemClickListener
         * @param position item position
         */
        public void bind(final AppsModel item, final OnItemClickListener listener, int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index captured at bind time.
                    listener.onItemClick(item, position);
                }
            });
        }
    }
    
    /**
     * OnItemClickListener Interface
     * ==============================
     */
    public interface OnItemClickListener {
        /**
         * Receives the tapped app and its bind-time position.
         */
        void onItemClick(AppsModel item, int position);
    }
}
