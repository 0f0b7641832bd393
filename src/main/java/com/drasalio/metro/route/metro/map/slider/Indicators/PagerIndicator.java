/*
 * Mirrors a ViewPager as dots: setViewPager must be called before anything is drawn. After it, a
 * page-change listener recolours the dots and an adapter observer rebuilds them when the page
 * count changes. Both paths end in select, which repaints every dot.
 */
package com.drasalio.metro.route.metro.map.slider.Indicators;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of round dots, one per page of the bound ViewPager. The dot of the current page is white
 * and selected; the others are translucent white.
 */
public class PagerIndicator extends LinearLayout {

    /**
     * ARGB values: opaque white here and half-transparent white below.
     */
    private static final int COLOR_SELECTED = 0xFFFFFFFF;
    private static final int COLOR_UNSELECTED = 0x80FFFFFF;

    private ViewPager pager;

    public PagerIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Binds to the pager: the dots follow its page count and current page.
     */
    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Only the adapter present at bind time is observed; with none, redraw draws zero dots.
        if (pager.getAdapter() != null) {
            pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    redraw();
                }
            });
        }
        redraw();
    }

    private void redraw() {
        removeAllViews();
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        // Sizes are dp turned into pixels: at density 2.0 a dot is 14 px with 6 px margins, so
        // each dot takes 26 px of the row.
        int size = Math.round(7 * getResources().getDisplayMetrics().density);
        int margin = Math.round(3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(dot, params);
        }
        // New dots have no colour yet, so the current page is painted at once.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            // Each dot gets its own drawable, so colouring one never changes another; a position
            // outside the range leaves every dot unselected.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? COLOR_SELECTED : COLOR_UNSELECTED);
            dot.setBackground(circle);
            dot.setSelected(i == position);
        }
    }
}
