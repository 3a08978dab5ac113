package com.geetest.onelogin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the Geetest OneLogin SDK's GTGifView (an animated image): a plain
 * ImageView.
 */
public class GTGifView extends ImageView {
    public GTGifView(Context context) {
        super(context);
    }

    public GTGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
