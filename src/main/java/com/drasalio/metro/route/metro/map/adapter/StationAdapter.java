/*
 * Supplies the rows of a station autocomplete dropdown and narrows them as the user types. The
 * constructor copies the given stations into filteredList. When a query runs, ArrayFilter builds a
 * new list in performFiltering, which Filter runs on a background thread, and publishResults swaps
 * that list in and notifies observers. getView reuses or inflates a row for the station at that
 * position and fills in its code, line colour and name.
 */
package com.drasalio.metro.route.metro.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.drasalio.metro.route.metro.map.R;
import com.drasalio.metro.route.metro.map.model.StationModel;
import com.drasalio.metro.route.metro.map.utils.ConstantsVar;

import java.util.ArrayList;

/**
 * Backs a station autocomplete list. getCount and getItem read filteredList, which each filter
 * pass replaces, so positions always refer to the current filtered list.
 */
public class StationAdapter extends BaseAdapter implements Filterable {

    /**
     * Held while performFiltering creates or copies mOriginalValues.
     */
    private final Object mLock = new Object();
    Context context;
    private StationAdapter.OnItemSelectClickListener mSelectListener;
    /**
     * Null until the first filter pass; after that it holds the full station list that every pass
     * filters from.
     */
    private ArrayList<StationModel> mOriginalValues;
    /**
     * The rows currently shown; it starts as a copy of the constructor list, and publishResults
     * replaces it.
     */
    private ArrayList<StationModel> filteredList;
    private ArrayFilter mFilter;

    public StationAdapter(Context context, ArrayList<StationModel> fullList) {
        // The copy separates the adapter from the caller's list, and the first filter pass takes
        // this copy as the unfiltered set.
        this.filteredList = new ArrayList<>(fullList);
        this.context = context;
    }

    public void setOnItemSelectClickListener(StationAdapter.OnItemSelectClickListener listener) {
        mSelectListener = listener;
    }

    @Override
    public int getCount() {
        return filteredList.size();
    }

    @Override
    public StationModel getItem(int i) {
        return filteredList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever the filtered list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return getCustomView(i, view, viewGroup);
    }

    public View getCustomView(int i, View view, ViewGroup viewGroup) {
        StationModel stationModel = getItem(i);

        // A non-null view is a recycled row, so inflation happens only when there is none to
        // reuse.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.autocomplete_station_item, viewGroup, false);
        }

        TextView text_code = view.findViewById(R.id.text_code);

        // A null or empty station code is shown as N/A.
        if (stationModel.getStation_code() == null ||
                stationModel.getStation_code().equalsIgnoreCase(""))
            text_code.setText("N/A");
        else
            text_code.setText(stationModel.getStation_code());

        // Colours the code badge with the colour of the station's line, looked up by line id in
        // the shared lineModelMap.
        text_code.setBackgroundColor(ConstantsVar.lineModelMap.get(stationModel.getLineId()).getColor_code());

        ((TextView) view.findViewById(R.id.text_station_name)).setText(stationModel.getStation_name());
        return view;
    }

    @Override
    public Filter getFilter() {
        // One filter is created on the first request and returned on every later call.
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    public interface OnItemSelectClickListener {
        void onItemSelectClicked();
    }

    /**
     * <p>Keeps only the stations whose name contains the typed text,
     * ignoring case.</p>
     */
    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            final FilterResults results = new FilterResults();

            // The first pass snapshots the unfiltered stations. Later passes always start from
            // this snapshot, not the narrowed filteredList, so deleting typed characters brings
            // stations back.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<>(filteredList);
                }
            }

            // Null or empty text restores every station, as a fresh copy of the snapshot.
            if (constraint == null || constraint.length() == 0) {
                ArrayList<StationModel> list;
                synchronized (mLock) {
                    list = new ArrayList<>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // Lower-cased once so that each name comparison ignores case; the text may match
                // anywhere in a name, so "nag" keeps a station named "Ranagar".
                final String prefixString = constraint.toString().toLowerCase();

                ArrayList<StationModel> values;
                synchronized (mLock) {
                    values = new ArrayList<>(mOriginalValues);
                }
                // These full-list results are overwritten after the loop with the matches.
                results.values = values;
                results.count = values.size();
                final int count = values.size();
                final ArrayList<StationModel> newValues = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    final StationModel value = values.get(i);
                    final String valueText = value.getStation_name().toLowerCase();
                    if (valueText.contains(prefixString)) {
                        newValues.add(value);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            filteredList = (ArrayList<StationModel>) results.values;
            // A non-empty result redraws the list; an empty one tells observers that the current
            // data is no longer valid.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
