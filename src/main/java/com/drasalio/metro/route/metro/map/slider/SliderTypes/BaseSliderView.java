package com.drasalio.metro.route.metro.map.slider.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * One slide of a SliderLayout. Subclasses build the page view; a Bundle can carry extra data to
 * the click listener.
 */
public abstract class BaseSliderView {

    protected final Context mContext;
    private Bundle mBundle;
    private OnSliderClickListener mOnSliderClickListener;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public BaseSliderView bundle(Bundle bundle) {
        mBundle = bundle;
        return this;
    }

    /**
     * Null until bundle() is called.
     */
    public Bundle getBundle() {
        return mBundle;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        mOnSliderClickListener = listener;
        return this;
    }

    /**
     * The page view; subclasses return the same instance on every call.
     */
    public abstract View getView();

    /**
     * Makes a tap on the view call the listener, if one is set when the tap happens.
     */
    protected void bindClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSliderClickListener != null) {
                    mOnSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }
}
