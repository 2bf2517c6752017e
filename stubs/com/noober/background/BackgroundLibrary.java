// Stand-in for BackgroundLibrary (com.noober.background): the real inject2 installs a layout
// inflater factory that turns bl_* XML attributes into background drawables. This stand-in has no
// bl_* attributes (the app's layouts must not use them), so there is nothing to install and views
// inflate as they are.
package com.noober.background;

import android.content.Context;
import android.view.LayoutInflater;

public class BackgroundLibrary {
    public static LayoutInflater inject2(Context context) {
        return LayoutInflater.from(context);
    }
}
