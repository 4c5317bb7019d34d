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
import com.galvorio.tafsirabbasi.models.firebase.FirebaseNotificationModel;

import jalvivo.greatmsulims_new.R;

import java.util.ArrayList;

/**
 * Adapter Class for Notifications List
 * =====================================
 * This class does one job:
 * - Show a list of notifications
 * - Each notification has title, body and image
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    // Class variables
    /**
     * notificationList - ArrayList containing notification information
     * List of FirebaseNotificationModel objects:
     * - Notification title
     * - Notification body/description
     * - Image URL
     */
    private ArrayList<FirebaseNotificationModel> notificationList;
    
    /**
     * listener - For working when notification is clicked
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
     * @param notificationList ArrayList of FirebaseNotificationModel objects
     * @param listener For handling click events
     */
    public NotificationAdapter(ArrayList<FirebaseNotificationModel> notificationList, OnItemClickListener listener) {
        // The list is kept by reference, so later changes appear only after a RecyclerView notify
        // call.
        this.notificationList = notificationList;
        this.listener = listener;
    }

    /**
     * onCreateViewHolder Function
     * ============================
     * Called automatically when a new RecyclerView item needs to be created
     * 
     * @param viewGroup Parent view
     * @param i View type
     * @return NotificationViewHolder
     */
    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Stored for the animation and Glide in onBindViewHolder; a holder is always created
        // before any bind.
        context = viewGroup.getContext();
        
        // R.layout.notification_adapter = Single notification item layout
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_adapter, viewGroup, false);
        return new NotificationViewHolder(view);
    }

    /**
     * onViewDetachedFromWindow Function
     * ==================================
     * Clears the animation when the view is removed from the screen
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull NotificationViewHolder holder) {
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
    public void onBindViewHolder(NotificationViewHolder holder, int i) {
        
        // Scroll direction based animation
        Animation animation = AnimationUtils.loadAnimation(context, (i > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        // Starting from lastPosition -1, position 0 slides in with up_from_bottom. Moving back to
        // a lower position uses down_from_top.
        holder.itemView.startAnimation(animation);
        lastPosition = i;

        // Set notification title
	    if(notificationList.get(i).title!=null){
	    	// A null title or body is cleared, so a recycled holder keeps none of the previous
	    	// notification's text.
	    	holder.notificationTitle.setText(notificationList.get(i).title);
	    } else {
		    holder.notificationTitle.setText("");
	    }

	    // Set notification body
	    if(notificationList.get(i).body!=null){
		    holder.notificationBody.setText(notificationList.get(i).body);
	    } else {
		    holder.notificationBody.setText("");
	    }

	    // Load notification image using Glide
	    String featureImages = "";
	    if(notificationList.get(i).feature_image!=null){
	    	// A null image becomes an empty string, so the Glide call below still runs on every
	    	// bind with ic_launcher as the placeholder.
	    	featureImages = notificationList.get(i).feature_image;
	    }
	    // Glide is tied to the adapter's context, and centerCrop fills the view.
	    Glide.with(context)
                .load(featureImages)
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.imageView);

        // Set click listener
        holder.bind(notificationList.get(i), listener, i);
    }

    /**
     * getItemCount Function
     * ======================
     * Returns total notifications count
     * 
     * @return Notification list size
     */
    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    /**
     * NotificationViewHolder Class
     * ======================
     * Holds the view references of a single item
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        TextView notificationTitle;    // Notification title
        TextView notificationBody;     // Notification body text
        ImageView imageView;           // Notification image

        /**
         * Constructor - called when the ViewHolder is created
         * 
         * @param itemView Single item layout view
         */
        public NotificationViewHolder(View itemView) {
            super(itemView);
            // notification_adapter must contain a view with this id, otherwise imageView is null.
            imageView = itemView.findViewById(R.id.image);
            notificationTitle = itemView.findViewById(R.id.notification_title);
            notificationBody = itemView.findViewById(R.id.notification_body);
        }

        /**
         * bind Function
         * ==============
         * Sets the click listener
         * 
         * @param item FirebaseNotificationModel object
         * @param listener OnItemClickListener
         * @param position item position
         */
        public void bind(final FirebaseNotificationModel item, final OnItemClickListener listener, int position) {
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
     * Interface for handling click events
     */
    public interface OnItemClickListener {
        /**
         * Notification click event
         * 
         * @param item Clicked notification
         * @param position Notification position
         */
        void onItemClick(FirebaseNotificationModel item, int position);
    }
}
