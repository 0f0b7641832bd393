/*
 * Binds a list of tourist spots to RecyclerView rows, each showing an image loaded by Glide along
 * with the spot's name, nearest metro station and address. Rows are inflated from item_tourist and
 * filled in onBindViewHolder from arrayList at the bound position. The image view is made visible
 * before each load and hidden if that load fails, so a row without a usable image drops its
 * picture.
 */
package com.drasalio.metro.route.metro.map.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.drasalio.metro.route.metro.map.R;
import com.drasalio.metro.route.metro.map.model.TouristGuideModel;

import java.util.ArrayList;

public class TouristGuideAdapter extends RecyclerView.Adapter<TouristGuideAdapter.SubHolder> {

    private Activity activity;
    private ArrayList<TouristGuideModel> arrayList;

    public TouristGuideAdapter(Activity activity, ArrayList<TouristGuideModel> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public SubHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tourist, viewGroup, false);
        return new SubHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SubHolder viewHolder, @SuppressLint("RecyclerView") int i) {

        // A recycled holder may have been hidden by an earlier failed load
        viewHolder.imageView.setVisibility(View.VISIBLE);

        // Loaded as a Bitmap with DiskCacheStrategy.ALL, so Glide caches both the source data and
        // the transformed result on disk and reuses them when a row is bound again.
        Glide.with(activity)
                .asBitmap()
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .load(arrayList.get(i).getImg_path())
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                        // Returning false still lets Glide run its own failure handling on the
                        // target after the view is hidden.
                        viewHolder.imageView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                        // Returning false lets Glide put the bitmap into the view in its usual
                        // way.
                        return false;
                    }
                })
                .into(viewHolder.imageView);

        // Text fields are set on every bind, so a recycled holder never keeps an earlier spot's
        // text.
        viewHolder.spot.setText(arrayList.get(i).getTs_name());
        viewHolder.nearest_metro.setText(arrayList.get(i).getNearest_metro());
        viewHolder.address.setText(arrayList.get(i).getTs_address());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Caches the three text views and the image view of a row, looked up once per inflated view.
     */
    class SubHolder extends RecyclerView.ViewHolder {
        TextView spot, nearest_metro, address;
        ImageView imageView;

        SubHolder(@NonNull View itemView) {
            super(itemView);
            spot = itemView.findViewById(R.id.spot);
            nearest_metro = itemView.findViewById(R.id.nearest_metro);
            address = itemView.findViewById(R.id.address);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
