// Plain stand-in for the ad SDKs (GroMore, Meishu, Pangle, Kuaishou): helper shared by their stand-in
// classes (not an SDK class). It builds the placeholder view a stand-in ad shows and posts callbacks
// on the main Looper.
package adstandin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdStandIn {

    private AdStandIn() {
    }

    /** Runs r on the main Looper after the caller returns. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }

    public static void cancel(Runnable r) {
        new Handler(Looper.getMainLooper()).removeCallbacks(r);
    }

    /**
     * A TextView "Ad" on a solid background. onShown is posted the first time the view is attached
     * to a window, onClick runs on a tap. With a closeText, a small text in the top right corner
     * runs onClose. Any of the Runnables may be null.
     */
    public static View adView(Context context, Runnable onShown, Runnable onClick, String closeText, Runnable onClose) {
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(0xFF666666);
        ad.setBackgroundColor(0xFFE0E0E0);
        ad.setPadding(24, 24, 24, 24);
        if (onClick != null) {
            ad.setOnClickListener(v -> onClick.run());
        }
        View root = ad;
        if (closeText != null) {
            FrameLayout frame = new FrameLayout(context);
            frame.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView close = new TextView(context);
            close.setText(closeText);
            close.setPadding(16, 8, 16, 8);
            if (onClose != null) {
                close.setOnClickListener(v -> onClose.run());
            }
            frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            root = frame;
        }
        if (onShown != null) {
            root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                private boolean shown;

                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!shown) {
                        shown = true;
                        post(onShown);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return root;
    }

    /** Puts a full-screen placeholder over the activity's content (a playing video ad). */
    public static View showOver(Activity activity) {
        View view = adView(activity, null, null, null, null);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
