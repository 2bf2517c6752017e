/*
 * Apart from lastClickTime, these UI helpers keep no state. lastClickTime is shared by every
 * isFastDoubleClick caller, so a quick tap anywhere blocks a tap elsewhere within the interval.
 * The two dialog helpers fall back to MyApp's current activity when they are given a plain
 * context. setParagraphSpacing and the nested ParagraphEndSpan work as a pair: the method sets the
 * view's line gap and marks every newline, and the span adds the rest of the paragraph gap during
 * layout.
 */
package com.dordara.mofish.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LineHeightSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.ui.dialogView.DialogBoundPhoneView;
import com.dordara.mofish.ui.dialogView.DialogHintView;

import java.util.regex.Pattern;

/**
 * Helpers shared by activities, adapters and the reader.
 */
public class BaseAppUtil {

    /** Two taps closer together than this count as one. */
    private static final long FAST_CLICK_INTERVAL = 500;

    /**
     * Anchored and used with matches(), so the whole string must fit, and \d here means ASCII 0-9
     * only. There is no length limit, so a true result says nothing about whether the value fits
     * in an int or a long.
     */
    private static final Pattern INTEGER = Pattern.compile("^[-+]?\\d+$");

    private static long lastClickTime;

    /**
     * Server code 401: the account has no phone number. Shows the message and opens the
     * bind-phone dialog on the current activity (a dialog needs an activity, and callers pass
     * the application context). Nothing opens when no activity is in front.
     */
    public static void initlBoundPhone(Context context, String msg) {
        // A context that is already an activity is used as is. Anything else, such as the
        // application context, is replaced by the activity MyApp reports as current, which may be
        // null.
        Activity activity = context instanceof Activity ? (Activity) context : MyApp.getCurrentActivity();
        // The toast comes before the activity check, so the message still shows when no dialog can
        // open.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showSingleToast(msg);
        }
        // A dialog needs a live window and cannot be shown on a finishing activity, so the call
        // stops here.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new DialogBoundPhoneView(activity);
    }

    /**
     * Server code 402: the book is hidden or taken down. Shows the server's message in a hint
     * dialog on the given activity, or on the current one when context is not an activity.
     */
    public static void hindeBookDialog(Context context, String msg) {
        // Uses the same activity choice as initlBoundPhone, but nothing at all appears when no
        // activity is available, not even a toast.
        Activity activity = context instanceof Activity ? (Activity) context : MyApp.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogHintView dialogHintView = new DialogHintView(activity);
        dialogHintView.setDialogMsg(msg);
        dialogHintView.showDialog();
    }

    /**
     * True when called again within 500 ms of the last call that returned false. A call that
     * returns true does not move the reference time.
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // Example: calls at 1000 ms (false, reference 1000), 1300 ms (true, delta 300) and 1600 ms
        // (false, delta 600, reference becomes 1600). Because a true result is not counted, taps
        // 400 ms apart alternate false, true, false, true.
        long delta = time - lastClickTime;
        // A negative delta means the system clock moved back. Such a call counts as a new tap and
        // resets the reference, rather than blocking every tap until the clock catches up.
        if (delta >= 0 && delta < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * True when the focused view is an EditText and the touch falls outside its bounds on
     * screen, i.e. the keyboard should close.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (!(v instanceof EditText)) {
            return false;
        }
        int[] location = {0, 0};
        v.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int right = left + v.getWidth();
        int bottom = top + v.getHeight();
        return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
    }

    public static void hideSoftInput(Activity activity, IBinder token) {
        if (token == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** An optional sign and digits only, e.g. "12", "-3", "+7". Null and "" are false. */
    public static boolean isInteger(String text) {
        return text != null && INTEGER.matcher(text).matches();
    }

    /** Non-empty text made only of punctuation characters (ASCII or full-width), e.g. "。" or "!". */
    public static boolean isPunctuation(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Each char is checked on its own, so a character outside the Basic Multilingual Plane
            // appears as two SURROGATE halves and gives false. Spaces, symbols such as '+' or '$',
            // letters and digits also give false.
            switch (Character.getType(text.charAt(i))) {
                case Character.CONNECTOR_PUNCTUATION:
                case Character.DASH_PUNCTUATION:
                case Character.START_PUNCTUATION:
                case Character.END_PUNCTUATION:
                case Character.INITIAL_QUOTE_PUNCTUATION:
                case Character.FINAL_QUOTE_PUNCTUATION:
                case Character.OTHER_PUNCTUATION:
                    break;
                default:
                    return false;
            }
        }
        return true;
    }

    /**
     * Scrolls smoothly so that the item at position ends up at the top of the list. Items above
     * or below the visible range are first scrolled into view.
     */
    public static void smoothMoveToPosition(RecyclerView recyclerView, int position) {
        // With no children there is nothing to measure against, so the list's own smooth scroll is
        // used.
        if (recyclerView.getChildCount() == 0) {
            recyclerView.smoothScrollToPosition(position);
            return;
        }
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (position < firstItem || position > lastItem) {
            // The list only scrolls until the target enters the view, so a target below the range
            // usually ends at the bottom rather than the top. A second call, made while the item
            // is on screen, takes the other branch.
            recyclerView.smoothScrollToPosition(position);
        } else {
            // This is the target's index among the attached children; for example, firstItem 10
            // and position 13 give child 3. That child's top offset is how far the list must
            // scroll.
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        }
    }

    /**
     * Text with extra space after each paragraph. The TextView gets lineSpacingExtra dp between
     * lines, and the last line of every paragraph (the one ending in "\n") is made taller so that
     * paragraphs are paragraphSpacing dp apart. The characters are not changed, so indexes into
     * content stay valid for further spans. Returns null when content has no line break (there
     * is no paragraph to space) or is null.
     */
    public static SpannableStringBuilder setParagraphSpacing(Context context, TextView textView, String content,
                                                             int paragraphSpacing, int lineSpacingExtra) {
        // Text without a newline comes back as null, not as plain text, so callers must handle
        // null and set the text themselves.
        if (content == null || !content.contains("\n")) {
            return null;
        }
        float density = context.getResources().getDisplayMetrics().density;
        textView.setLineSpacing(lineSpacingExtra * density, 1.0f);
        // The last line of a paragraph already gets the normal line gap, so only the difference is
        // added. Example: paragraphSpacing 16, lineSpacingExtra 4 and density 2 give 8 px between
        // lines and extra = (12 * 2 + 0.5), which truncates to 24 px. Paragraphs then sit 8 + 24 =
        // 32 px apart, which is 16 dp.
        final int extra = (int) ((paragraphSpacing - lineSpacingExtra) * density + 0.5f);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // Each span covers exactly one newline character, and searching again from index + 1 moves
        // past it, so consecutive newlines each get their own span.
        int index = content.indexOf('\n');
        while (index != -1) {
            builder.setSpan(new ParagraphEndSpan(extra), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = content.indexOf('\n', index + 1);
        }
        return builder;
    }

    /** Makes the line holding the span's end taller by a fixed number of pixels. */
    private static class ParagraphEndSpan implements LineHeightSpan {
        private final int extra;

        ParagraphEndSpan(int extra) {
            this.extra = extra;
        }

        @Override
        public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight,
                                 Paint.FontMetricsInt fm) {
            // chooseHeight runs for every line the span touches, and each line is passed as
            // [start, end). The newline belongs to the line that ends right after it, at spanEnd.
            int spanEnd = ((Spanned) text).getSpanEnd(this);
            if (end == spanEnd) {
                // Raising descent and bottom grows the line downward, so the gap opens below the
                // paragraph and pushes the next line down while this line's text stays in place.
                fm.descent += extra;
                fm.bottom += extra;
            }
        }
    }
}
