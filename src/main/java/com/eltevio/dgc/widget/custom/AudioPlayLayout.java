package com.eltevio.dgc.widget.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The voice clip player of the dgc screens: the same player as com.selnotia.AudioPlayLayout.
 */
public class AudioPlayLayout extends com.selnotia.AudioPlayLayout {

    public AudioPlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
