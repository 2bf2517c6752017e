package com.dordara.mofish.ui.read.readView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The reader dialogs' round avatar. It is the same view as ui.view.CircleImageView under the name
 * these files import.
 */
public class CircleImageView extends com.dordara.mofish.ui.view.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
