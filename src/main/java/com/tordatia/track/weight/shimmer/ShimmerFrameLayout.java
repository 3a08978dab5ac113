package com.tordatia.track.weight.shimmer;

import android.content.Context;
import android.util.AttributeSet;

/** The project's name for Facebook Shimmer's layout (used in activity_members). */
public class ShimmerFrameLayout extends com.facebook.shimmer.ShimmerFrameLayout {

    public ShimmerFrameLayout(Context context) {
        super(context);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
