package com.dordara.mofish.ui.read.manager;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard. One instance is kept, bound to the application context.
 */
public class InputManager {

    private static InputManager instance;
    private final InputMethodManager mInputMethodManager;

    private InputManager(Context context) {
        mInputMethodManager = (InputMethodManager) context.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static synchronized InputManager getInstances(Context context) {
        if (instance == null) {
            instance = new InputManager(context);
        }
        return instance;
    }

    /**
     * Hides the keyboard shown for view's window. A null view is ignored.
     */
    public void hideSoftInput(View view) {
        if (view != null && mInputMethodManager != null) {
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
