package com.galvorio.tafsirabbasi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvorio.tafsirabbasi.models.firebase.FirebaseDuaModel;

import jalvivo.greatmsulims_new.R;

import java.util.ArrayList;

/**
 * Adapter Class for Duas (Supplications) List
 * ============================================
 * This class does the job of showing a list of duas/supplications
 * on the screen. Each dua has information like:
 * - Dua name/title
 * - Arabic text
 * - Bangla text
 * - Bangla translation
 * - English translation
 * - Importance information
 */
public class DuaAdapter extends RecyclerView.Adapter<DuaAdapter.DuaViewHolder> {

    // Class variables
    /**
     * duaList - ArrayList containing all dua objects
     */
    private ArrayList<FirebaseDuaModel> duaList;
    
    /**
     * listener - For working when dua is clicked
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
     * @param duaList Arraylist containing all dua objects
     * @param listener For working when dua is clicked
     */
    public DuaAdapter(ArrayList<FirebaseDuaModel> duaList, OnItemClickListener listener) {
        // The list is kept by reference, so later changes to it appear here only after a
        // RecyclerView notify call.
        this.duaList = duaList;
        this.listener = listener;
    }

    /**
     * onCreateViewHolder Function
     * ============================
     * This function automatically gets called when a new
     * RecyclerView item needs to be created.
     * 
     * It does these jobs:
     * 1. Generate ViewHolder - Generate screen from XML layout file
     * 2. Return ViewHolder
     * 
     * @param viewGroup Parent view
     * @param i View type
     * @return DuaViewHolder
     */
    @Override
    public DuaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Stored here for the animation in onBindViewHolder; RecyclerView always creates a holder
        // before it binds one, so this is set before first use.
        context = viewGroup.getContext();
        
        // R.layout.dua_adapter = Dua item layout file
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dua_adapter, viewGroup, false);
        return new DuaViewHolder(view);
    }

    /**
     * onViewDetachedFromWindow Function
     * ==================================
     * This function is called when a view is removed from the screen
     * Here animation is cleared so when the view
     * is used again, it doesn't start animating
     * 
     * @param holder ViewHolder that is being removed
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull DuaViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    /**
     * onBindViewHolder Function
     * ==========================
     * This function is called to set data for a position
     * and to start the scroll animation.
     * 
     * @param holder ViewHolder to bind data
     * @param i Position or index of data
     */
    @Override
    public void onBindViewHolder(DuaViewHolder holder, int i) {
        
        // Animation depends on scroll direction:
        // position > lastPosition: up_from_bottom
        // otherwise: down_from_top
        Animation animation = AnimationUtils.loadAnimation(context, (i > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        // Starting from lastPosition -1, position 0 always slides in with up_from_bottom.
        holder.itemView.startAnimation(animation);
        lastPosition = i;

        // Set Dua name to TextView
	    if(duaList.get(i).name!=null){
	    	// Null fields are cleared, so a recycled holder keeps none of the previous dua's text.
	    	holder.name.setText(duaList.get(i).name);
	    } else {
		    holder.name.setText("");
	    }

	    // Set Arabic text
	    if(duaList.get(i).arabicText!=null){
		    holder.arabicText.setText(duaList.get(i).arabicText);
	    } else {
		    holder.arabicText.setText("");
	    }

	    // Set Bangla text
	    if(duaList.get(i).banglaText!=null){
		    holder.banglaText.setText(duaList.get(i).banglaText);
	    } else {
		    holder.banglaText.setText("");
	    }

	    // Set Bangla translation
	    if(duaList.get(i).banglaTranslation!=null){
		    holder.banglaTranslation.setText(duaList.get(i).banglaTranslation);
	    } else {
		    holder.banglaTranslation.setText("");
	    }

	    // Set English translation
	    if(duaList.get(i).englishTranslation!=null){
		    holder.englishTranslation.setText(duaList.get(i).englishTranslation);
	    } else {
		    holder.englishTranslation.setText("");
	    }

	    // Set importance
	    if(duaList.get(i).importance!=null){
		    holder.importance.setText(duaList.get(i).importance);
	    } else {
		    holder.importance.setText("");
	    }

        // Set click listener that passes the clicked dua to the listener
        holder.bind(duaList.get(i), listener, i);
    }

    /**
     * getItemCount Function
     * ======================
     * Returns the total number of items
     * 
     * @return ArrayList size
     */
    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return duaList.size();
    }

    /**
     * DuaViewHolder Class
     * ======================
     * Holds references to the views of a single list item,
     * so findViewById is not called again when the view is recycled.
     */
    public class DuaViewHolder extends RecyclerView.ViewHolder {
        TextView name;                // Dua name
        TextView arabicText;          // Arabic
        TextView banglaText;          // Bangla text
        TextView banglaTranslation;   // Bangla translation
        TextView englishTranslation;  // English translation
        TextView importance;          // importance

        /**
         * Constructor - called when the ViewHolder is created
         * 
         * @param itemView Single list item view
         */
        public DuaViewHolder(View itemView) {
            // Each view id must exist in dua_adapter; otherwise findViewById returns null and
            // setText in bind throws.
            super(itemView);
            // Get the reference of each view from itemView
            name = itemView.findViewById(R.id.name);
            arabicText = itemView.findViewById(R.id.arabic_text);
            banglaText = itemView.findViewById(R.id.bangla_text);
            banglaTranslation = itemView.findViewById(R.id.bangla_translation);
            englishTranslation = itemView.findViewById(R.id.english_translation);
            importance = itemView.findViewById(R.id.importance);
        }

        /**
         * bind Function
         * ==============
         * Sets the click listener; a clicked dua is passed to the listener
         * 
         * @param item Clicked FirebaseDuaModel object
         * @param listener OnItemClickListener interface
         * @param position Item position
         */
        public void bind(final FirebaseDuaModel item, final OnItemClickListener listener, int position) {
            // On click, the listener's onItemClick() is called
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
     * Interface for handling dua click events
     */
    public interface OnItemClickListener {
        /**
         * Dua item click event
         * 
         * @param item Clicked dua
         * @param position Dua position in the list
         */
        void onItemClick(FirebaseDuaModel item, int position);
    }
}
