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
     * The list goes into the arguments, and onCreate sets both fields from them and from the
     * activity the fragment is attached to, so that a fragment recreated through the empty
     * constructor below shows the same list.
     */
    @SuppressLint("ValidFragment")
    public FirstLastFragment(Activity activity, ArrayList<TrainTimingModel> trainTimingModelArrayList) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("trainTimingModelArrayList", trainTimingModelArrayList);
        setArguments(arguments);
    }


    public FirstLastFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        trainTimingModelArrayList = (ArrayList<TrainTimingModel>) getArguments().getSerializable("trainTimingModelArrayList");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_first_last, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // The layout manager and adapter use the activity that onCreate took from getActivity().
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        FirstLastAdapter firstLastAdapter = new FirstLastAdapter(activity, trainTimingModelArrayList);
        recyclerView.setAdapter(firstLastAdapter);

        return view;
    }
}
