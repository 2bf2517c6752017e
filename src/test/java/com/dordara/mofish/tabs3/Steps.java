package com.dordara.mofish.tabs3;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordara.mofish.Ui;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of these tests beside tabs2.Tabs: a book on the shelf, what opens next, finding shown texts and rows. */
final class Steps {
    private Steps() {
    }

    /** Puts a book on the signed-in user's shelf through the app's own call. */
    static void addToShelf(String articleid) {
        boolean[] done = {false};
        HttpManager.getInstance().addBookShelf(articleid, new DialogObserver<Object>(null) {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object o, String msg) {
                done[0] = true;
            }

            @Override
            public void onBaseComplete() {
            }

            @Override
            public void onFailMessage(int code, String msg) {
            }
        });
        Ui.await(() -> done[0]);
    }

    /** The next screen started from the app, or null. */
    static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The shown text view holding exactly this text, under the view; null if none. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView hit = find(group.getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The list row (direct child of a RecyclerView) holding the view. */
    static View row(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
