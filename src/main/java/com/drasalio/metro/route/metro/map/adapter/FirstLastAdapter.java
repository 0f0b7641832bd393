/*
 * Lists TrainTimingModel entries in item_first_last_train rows. Each row shows the terminal
 * station and a time string rebuilt from the model's raw time.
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
import com.drasalio.metro.route.metro.map.model.TrainTimingModel;

import java.util.ArrayList;

public class FirstLastAdapter extends RecyclerView.Adapter<FirstLastAdapter.SubHolder> {


    private Activity activity;
    private ArrayList<TrainTimingModel> trainTimingModelArrayList;

    public FirstLastAdapter(Activity activity, ArrayList<TrainTimingModel> trainTimingModelArrayList) {
        this.activity = activity;
        this.trainTimingModelArrayList = trainTimingModelArrayList;
    }

    @NonNull
    @Override
    public SubHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_first_last_train, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SubHolder holder, int position) {

        holder.stationName.setText(trainTimingModelArrayList.get(position).getTerminal_station());
        // The time needs at least one colon and one space, or the array indexing below throws. For
        // example, "05:30:00 AM" splits into byColon {"05","30","00 AM"} and bySpace
        // {"05:30:00","AM"}, and the row shows "05 : 30 AM", dropping the seconds.
        String[] byColon = trainTimingModelArrayList.get(position).getTime().split(":");
        String[] bySpace = trainTimingModelArrayList.get(position).getTime().split(" ");
        holder.time.setText(byColon[0] + " : " + byColon[1] + " " + bySpace[1]);
    }

    @Override
    public int getItemCount() {
        return trainTimingModelArrayList.size();
    }

    class SubHolder extends RecyclerView.ViewHolder {
        TextView stationName, time;

        /**
         * Caches the station and time views when the row is inflated.
         */
        public SubHolder(@NonNull View itemView) {
            super(itemView);

            stationName = itemView.findViewById(R.id.stationName);
            time = itemView.findViewById(R.id.time);
        }
    }
}
