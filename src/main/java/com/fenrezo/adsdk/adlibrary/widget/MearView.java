package com.fenrezo.adsdk.adlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Banner image of the banner list.
 */
public class MearView extends ImageView {

    public MearView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
