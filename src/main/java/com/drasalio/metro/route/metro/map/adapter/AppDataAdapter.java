/*
 * Turns a list of AdAppData into grid cells built from the adeptor_adsdata layout. Each cell shows
 * the entry's thumbnail, loaded by Glide, with its app name as the title. A tap on the icon
 * reports the holder's current position with the tag "APP" to whichever OnItemClickListener was
 * set through setClickListener.
 */
package com.drasalio.metro.route.metro.map.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.drasalio.metro.route.metro.map.R;
import com.drasalio.metro.route.metro.map.model.AdAppData;

import java.util.ArrayList;
import java.util.List;

public class AppDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;

    /**
     * The constructor replaces this empty list with the caller's list, keeping that reference
     * rather than a copy.
     */
    public List<AdAppData> appList = new ArrayList<>();

    /**
     * Stays null until setClickListener is called. Clicks made before then are ignored.
     */
    OnItemClickListener listener;

    
    public AppDataAdapter(Context context, ArrayList<AdAppData> appList, RecyclerView recyclerView) {
        this.context = context;
        this.appList = appList;

    }

    public void setClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adeptor_adsdata, parent, false);
        return new ViewHolder(view);
    }

    //add items to all views
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
        final ViewHolder vHolder = (ViewHolder) holder;
        // The thumbnail request shows the local logss drawable until the remote image arrives.
        // DiskCacheStrategy.ALL caches both the source and the resized result, and override with
        // fitCenter scales the image to fit inside a 250 by 250 box while keeping its aspect
        // ratio.
        Glide.with(context)
                .load(appList.get(i).GetThumb())
                .thumbnail(
                        Glide.with(context)
                                .load(R.drawable.logss))
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(250, 250)
                        .fitCenter())
                .into(vHolder.iv_iconimg);
        // Concatenating with "" turns a null name into the text "null".
        vHolder.txt_title.setText("" + appList.get(i).getAppName());
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_iconimg;
        public TextView txt_title;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_iconimg = itemView.findViewById(R.id.iv_iconss);
            txt_title = itemView.findViewById(R.id.txt_title);
            // The listener is attached once, when the holder is created. The position is read at
            // click time, so it reflects whatever row the recycled holder shows now.
            iv_iconimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(ViewHolder.this.getPosition(), "APP");
                    }
                }
            });
        }
    }

    /**
     * The type argument lets one object listen to both the app and game adapters.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position, String type);
    }


}
