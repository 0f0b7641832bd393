package com.drasalio.metro.route.metro.map.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasalio.metro.route.metro.map.R;
import com.drasalio.metro.route.metro.map.adapter.FirstLastAdapter;
import com.drasalio.metro.route.metro.map.model.TrainTimingModel;

import java.util.ArrayList;

/**
 * Shows the TrainTimingModel list through FirstLastAdapter in a RecyclerView with a default
 * vertical LinearLayoutManager.
 */
public class FirstLastFragment extends Fragment {

    private Activity activity;
    private ArrayList<TrainTimingModel> trainTimingModelArrayList;

    /**
     * Both fields are set only by this constructor; the empty constructor below leaves activity
     * and the list null.
     */
    @SuppressLint("ValidFragment")
    public FirstLastFragment(Activity activity, ArrayList<TrainTimingModel> trainTimingModelArrayList) {
        this.activity = activity;
        this.trainTimingModelArrayList = trainTimingModelArrayList;
    }


    public FirstLastFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_first_last, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The layout manager and adapter use the activity passed in, not getActivity().
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        FirstLastAdapter firstLastAdapter = new FirstLastAdapter(activity, trainTimingModelArrayList);
        recyclerView.setAdapter(firstLastAdapter);

        return view;
    }
}
