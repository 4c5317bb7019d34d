/*
 * Shows a two-column grid of app entries read from the Firebase Realtime Database node
 * allApps/english, and opens a details screen for the entry that is tapped. onCreateView sets up
 * the grid and spinner first, then registers a value listener whose field reference onDestroyView
 * uses to unregister it. Every data callback refills one shared list and attaches a fresh adapter,
 * so the grid always shows the latest full snapshot. A tap copies the entry's fields into Intent
 * extras for AllAppsDetailsActivity.
 */
package com.galvorio.tafsirabbasi.fragments.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.galvorio.tafsirabbasi.activities.feature.allApps.AllAppsDetailsActivity;
import com.galvorio.tafsirabbasi.adapters.AllAppsAdapter;
import com.galvorio.tafsirabbasi.global.GlobalVariable;
import com.galvorio.tafsirabbasi.models.firebase.AllAppsModel;

import jalvivo.greatmsulims_new.R;

import java.util.ArrayList;

public class AllAppsFragment extends Fragment {
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private AllAppsAdapter mAdapter;
    AllAppsAdapter.OnItemClickListener itemClickListener;
    private SpinKitView spinKitView;
    /**
     * Shared by every callback: it is cleared and refilled in place, and the same instance is
     * handed to each new adapter.
     */
    ArrayList<AllAppsModel> allAppsModelArrayList = new ArrayList<>();
    private DatabaseReference mDatabase;
    private DatabaseReference myRef;
    private ValueEventListener postListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View rootView = inflater.inflate(R.layout.all_apps_fragment, container, false);
        // Must run before updateData, which shows spinKitView and whose callbacks use
        // recyclerView.
        setupRecyclerView(rootView);
        updateData(rootView);
        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // myRef and postListener are set in updateData during onCreateView; removing the listener
        // stops callbacks from touching this view after it is gone.
        myRef.removeEventListener(postListener);
    }

    private void setupRecyclerView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(false);
        layoutManager = new GridLayoutManager(rootView.getContext(),2);
        recyclerView.setLayoutManager(layoutManager);
        spinKitView = rootView.findViewById(R.id.spin_kit);
        spinKitView.setVisibility(View.GONE);
    }

    private void updateData(View rootView) {
        spinKitView.setVisibility(View.VISIBLE);
        mDatabase = FirebaseDatabase.getInstance().getReference();
        myRef = mDatabase.child("allApps").child("english");
        // Keeps a local copy of this node synced, so a later listener can be served from it
        // without waiting on the network.
        myRef.keepSynced(true);

        // addValueEventListener calls onDataChange once with the current data and again after
        // every change to the node, each time with the full child list, until onDestroyView.
        postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each callback carries the whole child list, so without this clear every change
                // would append duplicates of all entries.
                allAppsModelArrayList.clear();
                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                    // Maps the child's fields onto AllAppsModel; entries keep the order the
                    // snapshot gives its children.
                    AllAppsModel appModel = postSnapshot.getValue(AllAppsModel.class);
                    allAppsModelArrayList.add(appModel);
                }
                updateEvents(rootView,allAppsModelArrayList);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                System.out.println("The read failed: " + databaseError.getMessage());
                // On a failed read only the spinner is hidden; the grid keeps whatever adapter it
                // had, or stays empty.
                spinKitView.setVisibility(View.GONE);
            }
        };
        myRef.addValueEventListener(postListener);

    }

    private void updateEvents(View rootView,ArrayList<AllAppsModel> allAppsModelList) {
        mAdapter = new AllAppsAdapter(allAppsModelList,itemClickListener);
        recyclerView.setAdapter(mAdapter);
        recyclerView.invalidate();
        // The spinner shown in updateData is hidden once data has arrived.
        spinKitView.setVisibility(View.GONE);

        // This adapter replaces the one set above and is the one the grid keeps; its lambda runs
        // for a tapped entry with that entry's model.
        recyclerView.setAdapter(new AllAppsAdapter(allAppsModelList,((recyclerModel, position) -> {
            Intent details = new Intent(rootView.getContext(), AllAppsDetailsActivity.class);
            // Opens the details screen without a transition animation.
            details.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            details.putExtra(GlobalVariable.appName, recyclerModel.appName);
            details.putExtra(GlobalVariable.appIcon, recyclerModel.appIcon);
            details.putExtra(GlobalVariable.appUrl, recyclerModel.appUrl);
            details.putExtra(GlobalVariable.shortDesc, recyclerModel.shortDesc);
            details.putExtra(GlobalVariable.detailedDesc, recyclerModel.detailedDesc);
            details.putExtra(GlobalVariable.img1, recyclerModel.img1);
            details.putExtra(GlobalVariable.img2, recyclerModel.img2);
            details.putExtra(GlobalVariable.img3, recyclerModel.img3);
            details.putExtra(GlobalVariable.img4, recyclerModel.img4);
            details.putExtra(GlobalVariable.img5, recyclerModel.img5);
            details.putExtra(GlobalVariable.img6, recyclerModel.img6);
            details.putExtra(GlobalVariable.img7, recyclerModel.img7);
            details.putExtra(GlobalVariable.img8, recyclerModel.img8);
            // Each value travels under its GlobalVariable key, so the details screen must read the
            // same keys.
            startActivity(details);
        })));
    }
}
