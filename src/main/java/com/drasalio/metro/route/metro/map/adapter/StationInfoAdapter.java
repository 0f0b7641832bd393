/*
 * Shows a list of station information titles and opens the matching detail screen when a row is
 * tapped. Each row's text comes from arrayList, but the click action depends only on the row's
 * position: 0 is first/last train, 1 platforms, 2 gates and directions, 3 contact, 4 parking and 5
 * feeder. Every action except the first-train row first checks a flag or field on the shared
 * stationModel and shows a toast instead of navigating when that data is missing. Each screen it
 * opens receives the same StationModel under the extra key "stationModel".
 */
package com.drasalio.metro.route.metro.map.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasalio.metro.route.metro.map.R;
import com.drasalio.metro.route.metro.map.activity.ContactActivity;
import com.drasalio.metro.route.metro.map.activity.FeederActivity;
import com.drasalio.metro.route.metro.map.activity.FirstLastTrainActivity;
import com.drasalio.metro.route.metro.map.activity.GatesAndDirectionsActivity;
import com.drasalio.metro.route.metro.map.activity.ParkingActivity;
import com.drasalio.metro.route.metro.map.activity.PlatformsActivity;
import com.drasalio.metro.route.metro.map.model.StationModel;
import com.drasalio.metro.route.metro.map.utils.Utility;

import java.util.ArrayList;

public class StationInfoAdapter extends RecyclerView.Adapter<StationInfoAdapter.SubHolder> {

    /**
     * Serves as the Intent context and starts the detail activities.
     */
    private Activity activity;
    /**
     * Row titles; their order must match the position cases in the click handler, or taps open the
     * wrong screen.
     */
    private ArrayList<String> arrayList;
    /**
     * The station whose details every row opens; its availability flags are strings that mean
     * available when equal to "1".
     */
    private StationModel stationModel;

    public StationInfoAdapter(Activity activity, ArrayList<String> arrayList, StationModel stationModel) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.stationModel = stationModel;
    }

    @NonNull
    @Override
    public StationInfoAdapter.SubHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_station_info, viewGroup, false);
        return new StationInfoAdapter.SubHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StationInfoAdapter.SubHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.textView.setText(arrayList.get(position));

        // Only for a station whose lifts flag is "1": the icon is hidden on any row whose title
        // contains "Lifts" and shown on the others; for other stations this method leaves the
        // icon's visibility unchanged.
        if (stationModel.getLifts().equalsIgnoreCase("1"))
            if (arrayList.get(position).contains("Lifts"))
                holder.imageView.setVisibility(View.GONE);
            else
                holder.imageView.setVisibility(View.VISIBLE);

        // The listener is set again on every bind and captures the bound position, which is why
        // the RecyclerView lint check is suppressed; a recycled row therefore acts on its newest
        // position.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any position above 5 matches no case, so the tap does nothing.
                switch (position) {
                    case 0:
                        // This row always navigates, with no flag check, and also passes "from"
                        // set to "info".
                        Intent i1 = new Intent(activity, FirstLastTrainActivity.class);
                        i1.putExtra("stationModel", stationModel);
                        i1.putExtra("from","info");
                        activity.startActivity(i1);
                        break;
                    case 1:
                        // The flag is compared to "1" ignoring case; any other value shows the
                        // toast instead.
                        if (stationModel.getIs_platforms().equalsIgnoreCase("1")) {
                            Intent i2 = new Intent(activity, PlatformsActivity.class);
                            i2.putExtra("stationModel", stationModel);
                            activity.startActivity(i2);
                        } else {
                            Utility.ToastMessage("Platforms details not available !!!");
                        }
                        break;
                    case 2:
                        if (stationModel.getIs_gates().equalsIgnoreCase("1")) {
                            Intent i = new Intent(activity, GatesAndDirectionsActivity.class);
                            i.putExtra("stationModel", stationModel);
                            activity.startActivity(i);
                        } else {
                            Utility.ToastMessage("Gates and Directions details not available !!!");
                        }
                        break;
                    case 3:
                        // The toast appears only when both mobile and landline are empty; either
                        // number on its own is enough to open the contact screen.
                        if (stationModel.getMobile().equalsIgnoreCase("")
                                && stationModel.getLandline().equalsIgnoreCase("")
                        ) {
                            Utility.ToastMessage("Contact details not available !!!");
                        } else {
                            Intent i3 = new Intent(activity, ContactActivity.class);
                            i3.putExtra("stationModel", stationModel);
                            activity.startActivity(i3);
                        }
                        break;
                    case 4:
                        // Same pattern as the platforms row, using the parking flag.
                        if (stationModel.getParking().equalsIgnoreCase("1")) {
                            Intent i4 = new Intent(activity, ParkingActivity.class);
                            i4.putExtra("stationModel", stationModel);
                            activity.startActivity(i4);
                        } else {
                            Utility.ToastMessage("Parking details not available !!!");
                        }
                        break;
                    case 5:
                        // Same pattern again, using the feeder flag.
                        if (stationModel.getIs_feeder().equalsIgnoreCase("1")) {
                            Intent i5 = new Intent(activity, FeederActivity.class);
                            i5.putExtra("stationModel", stationModel);
                            activity.startActivity(i5);
                        } else {
                            Utility.ToastMessage("Feeder details not available !!!");
                        }
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the clickable container, title and icon of a row, looked up once per inflated view.
     */
    class SubHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        TextView textView;
        ImageView imageView;

        SubHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.linearLayout);
            textView = itemView.findViewById(R.id.textView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
