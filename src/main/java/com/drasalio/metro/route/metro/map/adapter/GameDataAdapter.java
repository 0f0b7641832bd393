/*
 * Turns a list of AdGameData into grid cells using the same adeptor_adsdata layout as the app
 * grid. Glide draws each entry's thumbnail and the cell shows its name. Icon taps reach the
 * OnItemClickListener from setClickListener as the holder's position with the tag "GAME", which
 * the receiver uses to pick from its game list.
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
import com.drasalio.metro.route.metro.map.model.AdGameData;

import java.util.ArrayList;
import java.util.List;

public class GameDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;

    /**
     * The constructor replaces this empty list with the caller's list. The adapter keeps that
     * reference and reads sizes and entries from it directly.
     */
    public List<AdGameData> gameList = new ArrayList<>();

    /**
     * Null until setClickListener runs. The click handler checks for null and then does nothing.
     */
    OnItemClickListener listener;

    public GameDataAdapter(Context context, ArrayList<AdGameData> gameList, RecyclerView recyclerView) {
        this.context = context;
        this.gameList = gameList;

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
        // While the remote thumbnail loads, the logss drawable stands in for it. The result is
        // cached on disk in both original and resized forms, and scaled with fitCenter to fit
        // within 250 by 250 pixels.
        Glide.with(context)
                .load(gameList.get(i).GetThumb())
                .thumbnail(
                        Glide.with(context)
                                .load(R.drawable.logss))
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(250, 250)
                        .fitCenter())
                .into(vHolder.iv_iconimg);
        // If getAppName returns null, the leading "" makes the title read "null".
        vHolder.txt_title.setText("" + gameList.get(i).getAppName());
    }

    @Override
    public int getItemCount() {
        return gameList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_iconimg;
        public TextView txt_title;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_iconimg = itemView.findViewById(R.id.iv_iconss);
            txt_title = itemView.findViewById(R.id.txt_title);
            // The position is taken from the holder when the tap happens, not when it was bound,
            // so recycling does not send a stale index.
            iv_iconimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(ViewHolder.this.getPosition(), "GAME");
                    }
                }
            });
        }
    }

    /**
     * The type tag carries which grid a click came from.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position, String type);
    }


}
