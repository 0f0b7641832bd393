/*
 * Builds one slide page in code on the first getView and caches it, so later calls and the
 * SliderLayout adapter get the same view with its click handler attached once. The page is a
 * FrameLayout holding a centre-cropped image and a translucent text strip pinned to its bottom;
 * the rating and description rows are left out when null or empty.
 */
package com.drasalio.metro.route.metro.map.slider.SliderTypes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A slide with an image filling the page and the name, rating and description in a dark strip
 * at its bottom. Texts are shown exactly as given. Built in code, once, on the first getView.
 */
public class DefaultSliderView extends BaseSliderView {

    private final String name;
    private final String rating;
    private final String description;
    private final int drawableRes;
    private View view;

    public DefaultSliderView(Context context, String name, String rating, String description, int drawableRes) {
        super(context);
        this.name = name;
        this.rating = rating;
        this.description = description;
        this.drawableRes = drawableRes;
    }

    @Override
    public View getView() {
        // The null check makes build and bindClick run once per slide.
        if (view == null) {
            view = build();
            bindClick(view);
        }
        return view;
    }

    private View build() {
        float density = mContext.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(mContext);

        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(drawableRes);
        root.addView(image, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout strip = new LinearLayout(mContext);
        strip.setOrientation(LinearLayout.VERTICAL);
        // An alpha of 0x99 is 153 of 255, so the strip is about 60% opaque black.
        strip.setBackgroundColor(0x99000000);
        // Extra room at the bottom for the page indicator dots.
        strip.setPadding(dp(density, 10), dp(density, 6), dp(density, 10), dp(density, 18));

        // The name row is always added, even when name is null or empty.
        TextView nameView = text(name, 16);
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        strip.addView(nameView);
        if (rating != null && rating.length() > 0) {
            // The rating is prefixed with a star character and a space.
            strip.addView(text("\u2605 " + rating, 13));
        }
        if (description != null && description.length() > 0) {
            strip.addView(text(description, 13));
        }
        root.addView(strip, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    private TextView text(String value, int sizeSp) {
        TextView textView = new TextView(mContext);
        textView.setText(value);
        textView.setTextColor(Color.WHITE);
        // The one-argument setTextSize reads the value as sp.
        textView.setTextSize(sizeSp);
        // Each long text is cut at two lines.
        textView.setMaxLines(2);
        return textView;
    }

    private static int dp(float density, int value) {
        // For example 18 dp at density 1.5 gives 27 px; rounding avoids dropping fractions.
        return Math.round(value * density);
    }
}
