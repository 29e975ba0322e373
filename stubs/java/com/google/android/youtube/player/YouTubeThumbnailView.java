/*
 * STAND-IN for the YouTube Android Player API's thumbnail view (Google's jar, not served and not
 * rebuilt here): a plain view that shows nothing but its background.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
