/*
 * An ImageView with no behaviour of its own: the two-argument constructor lets layout XML inflate
 * it.
 */
package com.cyvaza.photoeditoreffect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The erase view: shows the overlay photo above the main picture.
 */
public class event_bar extends ImageView {
    public event_bar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
