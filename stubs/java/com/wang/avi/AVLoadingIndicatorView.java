/*
 * Stand-in for the AVLoadingIndicatorView library's spinner (not served by any registry):
 * a plain view in the spinner's place.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
