/*
 * Renders an activity's window at a fixed 1080 by 8000 pixels and returns its text, so that lists
 * lay out enough rows for tests to read their content. awaitText polls that capture until every
 * wanted string appears, and on timeout rethrows with the last capture attached.
 */
package com.dordara.mofish.books;

import android.app.Activity;
import android.view.View;

import com.dordara.mofish.Ui;

/** Reads what a screen shows: lays its window out tall enough for the lists to bind their rows. */
final class Screen {
    private Screen() {
    }

    static String text(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Measuring and laying out again on every call makes data loaded since the previous call
        // show up in the result.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 8000);
        return Ui.texts(decor);
    }

    /** Waits until the screen shows every one of the texts; returns what it shows. */
    static String awaitText(Activity activity, String... texts) {
        final String[] last = {""};
        try {
            Ui.await(() -> {
                Ui.advance(20);
                last[0] = text(activity);
                // With no texts given, the first poll already succeeds.
                for (String t : texts) if (!last[0].contains(t)) return false;
                return true;
            });
        } catch (AssertionError e) {
            // Ui.await signals a timeout with an AssertionError; it is replaced by one naming the
            // wanted texts and showing the last screen.
            throw new AssertionError("screen lacks " + String.join(", ", texts) + "; shows:\n" + last[0]);
        }
        return last[0];
    }
}
