package com.geetest.onelogin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Geetest OneLogin SDK's GTVideoView (a video background): a plain View.
 */
public class GTVideoView extends View {
    public GTVideoView(Context context) {
        super(context);
    }

    public GTVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
