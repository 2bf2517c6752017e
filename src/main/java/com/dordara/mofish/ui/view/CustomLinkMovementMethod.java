/*
 * Link movement method that hands an unhandled tap to the TextView's parent, so tapping plain text
 * in a link-enabled TextView still clicks the containing view. getInstance returns one shared
 * instance, created on first request.
 */
package com.dordara.mofish.ui.view;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class CustomLinkMovementMethod extends LinkMovementMethod {

    private static CustomLinkMovementMethod sInstance;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean result = super.onTouchEvent(widget, buffer, event);

        // Only when no link handled the touch and the finger lifts does the parent's performClick
        // run, and its result becomes the return value.
        if (!result && event.getAction() == MotionEvent.ACTION_UP) {
            ViewParent parent = widget.getParent();

            if (parent instanceof ViewGroup) {
                return ((ViewGroup) parent).performClick();
            }
        }

        return result;
    }

    public static CustomLinkMovementMethod getInstance() {

        if (sInstance == null) {
            sInstance = new CustomLinkMovementMethod();
        }
        return sInstance;
    }
}
