/*
 * Adds no behaviour to TextureView; the two-argument constructor is the one that layout inflation
 * calls.
 */
package com.peldania.assist.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The TextureView that shows the camera preview.
 */
public class AutoFitTextureView extends TextureView {

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
