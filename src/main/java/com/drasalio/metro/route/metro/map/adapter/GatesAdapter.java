/*
 * Shows one row per GatesModel, reusing the item_platforms layout. The view named platformNumber
 * is given a gate label and the towards view is given the direction text.
 */
package com.drasalio.metro.route.metro.map.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasalio.metro.route.metro.map.R;
import com.drasalio.metro.route.metro.map.model.GatesModel;
import com.drasalio.metro.route.metro.map.model.StationModel;

import java.util.ArrayList;

public class GatesAdapter extends RecyclerView.Adapter<GatesAdapter.SubHolder> {


    private Activity activity;
    private ArrayList<GatesModel> arrayList;

    private StationModel stationModel;

    public GatesAdapter(Activity activity, ArrayList<GatesModel> arrayList, StationModel stationModel) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.stationModel = stationModel;
    }

    @NonNull
    @Override
    public SubHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_platforms, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SubHolder holder, @SuppressLint("RecyclerView") int position) {

        // For example, gate_no 3 makes the row read "Gates Number : 3".
        holder.platformNumber.setText("Gates Number : "+arrayList.get(position).getGate_no());

        holder.towards.setText(arrayList.get(position).getTowards());
    }


    @Override
    public int getItemCount() {
        // The row count equals the list size, so the list must not be null.
        return arrayList.size();
    }

    class SubHolder extends RecyclerView.ViewHolder {

        TextView platformNumber,towards;

        /**
         * Binds the two text views once for each row inflated from item_platforms.
         */
        SubHolder(@NonNull View itemView) {
            super(itemView);

            platformNumber = itemView.findViewById(R.id.platformNumber);
            towards = itemView.findViewById(R.id.towards);

        }
    }
}
