/*
 * Hosts BaseSliderView slides in an inner ViewPager whose adapter reads the shared sliders list. A
 * main-thread Handler drives auto cycling by reposting nextSlide; startAutoCycle arms it, and
 * detaching from the window pulls the pending post while flagging it to be reposted on reattach.
 * setCustomIndicator adds the dots row, pins it bottom centre and binds it to the pager.
 */
package com.drasalio.metro.route.metro.map.slider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.drasalio.metro.route.metro.map.slider.Indicators.PagerIndicator;
import com.drasalio.metro.route.metro.map.slider.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through slides with a ViewPager, which is always child 0 and fills the layout. An
 * optional PagerIndicator sits over it. Auto cycling moves to the next slide, wrapping round.
 */
public class SliderLayout extends RelativeLayout {

    public enum Transformer {
        Default
    }

    public enum PresetIndicators {
        Center_Bottom
    }

    private final List<BaseSliderView> sliders = new ArrayList<>();
    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PagerIndicator indicator;
    private boolean cycling;
    private boolean pausedByDetach;
    private long duration;

    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            int count = sliders.size();
            if (count > 0) {
                // With 3 slides on page 2, (2 + 1) % 3 gives 0, so it wraps to the first; with no
                // slides it only reposts.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
            }
            // Reposting itself keeps the cycle going until removeCallbacks is called.
            handler.postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(new SlideAdapter());
        // Index 0 keeps the pager beneath any view added later, such as the indicator.
        addView(pager, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addSlider(BaseSliderView slider) {
        sliders.add(slider);
        // ViewPager fails if its adapter's count changes unannounced, so the notify must follow
        // each add; it also makes a bound indicator redraw its dots.
        pager.getAdapter().notifyDataSetChanged();
    }

    public void setCustomIndicator(PagerIndicator pagerIndicator) {
        // Only one indicator is kept; a previous one is taken out of the layout first.
        if (indicator != null) {
            removeView(indicator);
        }
        indicator = pagerIndicator;
        // The view must be added first, because setPresetIndicator edits the layout params addView
        // assigns.
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setPresetIndicator(PresetIndicators.Center_Bottom);
        indicator.setViewPager(pager);
    }

    public void setPresetIndicator(PresetIndicators preset) {
        // With no indicator yet this does nothing, and the rule is not remembered for later.
        if (indicator == null) {
            return;
        }
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        // Center_Bottom is the only preset.
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        // 4 dp, for example 12 px at density 3.0.
        params.bottomMargin = Math.round(4 * getResources().getDisplayMetrics().density);
        indicator.setLayoutParams(params);
    }

    public void setPresetTransformer(Transformer transformer) {
        // Default is the only transformer: the plain ViewPager slide.
        pager.setPageTransformer(false, null);
    }

    public void setCurrentPosition(int position, boolean smooth) {
        pager.setCurrentItem(position, smooth);
    }

    /**
     * After delay ms, moves to the next slide every duration ms, wrapping round. The cycling
     * keeps running through touches, so autoRecover needs no handling.
     */
    public void startAutoCycle(long delay, long duration, boolean autoRecover) {
        // Removing any pending post first keeps repeated calls from running two cycles at once.
        handler.removeCallbacks(nextSlide);
        this.duration = duration;
        cycling = true;
        // The first move waits delay; later moves wait duration, since nextSlide reposts with
        // duration.
        handler.postDelayed(nextSlide, delay);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the posted runnable from outliving the screen; cycling resumes on attach.
        if (cycling) {
            handler.removeCallbacks(nextSlide);
            pausedByDetach = true;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pausedByDetach) {
            pausedByDetach = false;
            // The resumed cycle waits a full duration, not the first delay.
            handler.postDelayed(nextSlide, duration);
        }
    }

    private class SlideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return sliders.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A slide returns one cached view, which may still sit in the container from an
            // earlier instantiation, so it is detached first; adding a view that already has a
            // parent throws.
            View view = sliders.get(position).getView();
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
