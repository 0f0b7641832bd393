/*
 * Shows one item_platforms row per PlatformsModel, with a platform number label and the direction
 * the platform serves. It has the same layout and binding shape as the gates list, with different
 * label text.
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
import com.drasalio.metro.route.metro.map.model.PlatformsModel;
import com.drasalio.metro.route.metro.map.model.StationModel;

import java.util.ArrayList;

public class PlatformAdapter extends RecyclerView.Adapter<PlatformAdapter.SubHolder> {


    private Activity activity;
    private ArrayList<PlatformsModel> arrayList;

    private StationModel stationModel;

    public PlatformAdapter(Activity activity, ArrayList<PlatformsModel> arrayList, StationModel stationModel) {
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

        // For example, platform_no 2 makes the row read "Platform Number : 2".
        holder.platformNumber.setText("Platform Number : "+arrayList.get(position).getPlatform_no());

        holder.towards.setText(arrayList.get(position).getTowards());
    }


    @Override
    public int getItemCount() {
        // The row count equals the list size, so a null list would throw here.
        return arrayList.size();
    }

    class SubHolder extends RecyclerView.ViewHolder {

        TextView platformNumber,towards;

        /**
         * Caches the number and direction views when each row is created.
         */
        SubHolder(@NonNull View itemView) {
            super(itemView);

            platformNumber = itemView.findViewById(R.id.platformNumber);
            towards = itemView.findViewById(R.id.towards);

        }
    }
}
