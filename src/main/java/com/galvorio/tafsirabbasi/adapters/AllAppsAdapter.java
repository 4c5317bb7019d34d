/*
 * Binds a list of app entries to grid cells, each showing a name and an icon that Glide loads,
 * with a click listener supplied by the owning screen. Each bind plays an entry animation whose
 * direction comes from comparing the position with the last bound one. onViewDetachedFromWindow
 * clears that animation so a recycled cell does not reappear mid-animation. The adapter keeps the
 * list reference it was given and reads it on every bind, so changes to that list show once the
 * adapter is notified.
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
import com.galvorio.tafsirabbasi.models.firebase.AllAppsModel;

import jalvivo.greatmsulims_new.R;

import java.util.ArrayList;

/**
 * Adapter Class for the Apps Grid
 * ================================
 * Each cell shows an app's icon and name.
 */
public class AllAppsAdapter extends RecyclerView.Adapter<AllAppsAdapter.AllAppsViewHolder> {

    private ArrayList<AllAppsModel> allAppsList;
    private final OnItemClickListener listener;
    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first cell is created.
     * Binding relies on that call coming first.
     */
    Context context;
    /**
     * Position of the most recently bound cell. It starts at -1 so the very first cell always
     * slides up.
     */
    int lastPosition = -1;

    public AllAppsAdapter(ArrayList<AllAppsModel> allAppsList, OnItemClickListener listener) {
        this.allAppsList = allAppsList;
        this.listener = listener;
    }

    @Override
    public AllAppsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.all_apps_adapter, viewGroup, false);
        return new AllAppsViewHolder(view);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull AllAppsViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    @Override
    public void onBindViewHolder(AllAppsViewHolder holder, int i) {
        // A position above the last one means the user is scrolling down. For example, 4 then 5
        // uses up_from_bottom, while 5 after 9 uses down_from_top.
        Animation animation = AnimationUtils.loadAnimation(context, (i > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        holder.itemView.startAnimation(animation);
        lastPosition = i;

        // A null name skips setText, so the cell keeps whatever text it already shows.
        if (allAppsList.get(i).appName != null) {
            holder.appName.setText(allAppsList.get(i).appName);
        }
        // A null icon URL becomes an empty string before it reaches Glide. The launcher icon
        // stands in while the image loads.
        String appIcon = allAppsList.get(i).appIcon != null ? allAppsList.get(i).appIcon : "";
        Glide.with(context)
                .load(appIcon)
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.icon);

        // The click handler is replaced on every bind, so a recycled cell reports its current item
        // and position.
        holder.bind(allAppsList.get(i), listener, i);
    }

    @Override
    public int getItemCount() {
        return allAppsList.size();
    }

    public class AllAppsViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;     // App icon
        TextView appName;   // App name

        public AllAppsViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            appName = itemView.findViewById(R.id.app_name);
        }

        public void bind(final AllAppsModel item, final OnItemClickListener listener, int position) {
            itemView.setOnClickListener(v -> listener.onItemClick(item, position));
        }
    }

    /**
     * Implemented by the screen that owns the grid. It receives the tapped model and the position
     * captured when the cell was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(AllAppsModel item, int position);
    }
}
