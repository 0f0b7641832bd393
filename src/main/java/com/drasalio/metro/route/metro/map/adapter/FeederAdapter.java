/*
 * Fills one item_feeder row for each FeederModel in the given list, showing its route number,
 * start address and end address. The row count is the list size, so the list must not be null.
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
import com.drasalio.metro.route.metro.map.model.FeederModel;
import com.drasalio.metro.route.metro.map.model.StationModel;

import java.util.ArrayList;

public class FeederAdapter extends RecyclerView.Adapter<FeederAdapter.SubHolder> {


    private Activity activity;
    private ArrayList<FeederModel> arrayList;

    private StationModel stationModel;

    public FeederAdapter(Activity activity, ArrayList<FeederModel> arrayList, StationModel stationModel) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.stationModel = stationModel;
    }

    @NonNull
    @Override
    public SubHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feeder, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SubHolder holder, @SuppressLint("RecyclerView") int position) {

        // Every bind rewrites all three texts, so a recycled row never keeps a previous feeder's
        // values.
        holder.routeno.setText(arrayList.get(position).getRoute_no());
        holder.from.setText(arrayList.get(position).getFrom_addr());
        holder.to.setText(arrayList.get(position).getTo_addr());
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class SubHolder extends RecyclerView.ViewHolder {

        TextView routeno, from, to;

        /**
         * Looks the three text views up once for each inflated row, so binding does no view
         * searches.
         */
        SubHolder(@NonNull View itemView) {
            super(itemView);

            routeno = itemView.findViewById(R.id.routeno);
            from = itemView.findViewById(R.id.from);
            to = itemView.findViewById(R.id.to);


        }
    }
}
