/*
 * Draws a route as item_route_station rows, one per station, in list order. The first row has a
 * green flag, the last a red flag, and rows in between show a train icon picked by the station's
 * train colour. The bubble colour is the line colour found in ConstantsVar.lineModelMap by the
 * station's line id, and the interchange label appears when the station has connected lines.
 * Tapping a row's card opens that station's info screen through Utility.startStationInfoActivity.
 */
package com.drasalio.metro.route.metro.map.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daasuu.bl.BubbleLayout;
import com.drasalio.metro.route.metro.map.R;
import com.drasalio.metro.route.metro.map.customview.VerticalTextView;
import com.drasalio.metro.route.metro.map.model.StationModel;
import com.drasalio.metro.route.metro.map.utils.ConstantsVar;
import com.drasalio.metro.route.metro.map.utils.Utility;

import java.util.ArrayList;

public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.SubHolder> {

    private String TAG = "RouteAdapter ";
    /**
     * When not empty, this list is read with the same index as stationList, so it must be at least
     * as long.
     */
    ArrayList<String> timingArrayList;
    private Activity activity;
    private ArrayList<StationModel> stationList;

    public RouteAdapter(Activity activity, ArrayList<StationModel> stationList, ArrayList<String> timingArrayList) {
        this.activity = activity;
        this.stationList = stationList;
        this.timingArrayList = timingArrayList;
    }

    @NonNull
    @Override
    public SubHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_route_station, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SubHolder holder, int position) {

        final StationModel stationModel = stationList.get(position);

        // The size check skips colouring while the map is empty. Once it has entries, every
        // station's line id needs one, or get returns null and the call throws. A colour code of
        // -1 leaves the bubble colour unchanged.
        if (ConstantsVar.lineModelMap.size() != 0) {
            if (ConstantsVar.lineModelMap.get(stationModel.getLineId()).getColor_code() != -1) {
                holder.bubbleLayout.setBubbleColor(ConstantsVar.lineModelMap.get(stationModel.getLineId()).getColor_code());
            }
        }


        // Position 0 is tested first, so a one-station route shows only the green flag. With five
        // stations, row 0 gets green, row 4 gets red, and rows 1 to 3 get train icons.
        if (position == 0) {
            holder.trainImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.flag_green));
        } else if (position == stationList.size() - 1) {
            holder.trainImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.flag_red));
        } else {
            // A train colour of "0" clears the image view, which may hold a reused row's icon.
            if (!stationModel.getTrainColor().equalsIgnoreCase("0"))
                holder.trainImageView.setImageDrawable(Utility.getTrainColor(activity, stationModel.getTrainColor()));
            else
                holder.trainImageView.setImageDrawable(null);
        }
        // Empty names clear the text a reused row may still show.
        if (!stationModel.getStation_name().equalsIgnoreCase("")) {
            holder.stationName.setText(stationModel.getStation_name());
        } else {
            holder.stationName.setText("");
        }
        if (!stationModel.getStation_hindi_name().equalsIgnoreCase("")) {
            holder.stationHindiName.setText(stationModel.getStation_hindi_name());
        } else {
            holder.stationHindiName.setText("");
        }

        // A value of "0" marks a station with no connected lines, which hides the label.
        if (stationModel.getConnectedLines().equalsIgnoreCase("0")) {
            holder.tv_interchange.setVisibility(View.GONE);
        } else {
            holder.tv_interchange.setVisibility(View.VISIBLE);

            // This lookup has no map-size check, so the line map must already be filled whenever
            // any station has connected lines.
            if (ConstantsVar.lineModelMap.get(stationList.get(position).getLineId()).getColor_code() != -1) {
                holder.bubbleLayout.setBubbleColor(ConstantsVar.lineModelMap.get(stationList.get(position).getLineId()).getColor_code());
            }
        }

        // An empty timing list leaves the time view's current text as it is.
        if (timingArrayList.size() != 0) {
            holder.time.setText(timingArrayList.get(position));
        }

        // A new listener is attached on every bind and captures this row's station, so a recycled
        // card opens the station it currently shows.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.startStationInfoActivity(activity, stationModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stationList.size();
    }

    class SubHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        ImageView trainImageView;
        VerticalTextView tv_interchange;
        TextView stationName, stationHindiName, time;
        BubbleLayout bubbleLayout;

        /**
         * Looks up the card, icon, bubble, interchange label and three text views once when the
         * row is inflated.
         */
        public SubHolder(@NonNull View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.cardView);
            trainImageView = itemView.findViewById(R.id.trainImageView);
            bubbleLayout = itemView.findViewById(R.id.bubbleLayout);
            tv_interchange = itemView.findViewById(R.id.tv_interchange);
            stationName = itemView.findViewById(R.id.stationName);
            stationHindiName = itemView.findViewById(R.id.stationHindiName);
            time = itemView.findViewById(R.id.time);
        }
    }
}
