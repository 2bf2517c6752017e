// Plain stand-in for the Meishu ad SDK: RecyclerAdData, one loaded feed ad. It is a video ad
// (pattern type 2) titled "Ad", with no images, icon or source. bindMediaView puts a placeholder
// "Ad" view in the container (onVideoLoaded, onVideoStart once on screen); bindAdToView makes each
// click view answer onAdClicked and reports the exposure to the loader's listener. Callbacks are
// posted on the main Looper.
package com.meishu.sdk.core.ad.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import adstandin.AdStandIn;

public class RecyclerAdData {
    private static final int PATTERN_TYPE_VIDEO = 2;

    private final Context context;
    private final RecyclerAdListener loaderListener;
    private boolean exposed;
    private boolean destroyed;

    protected RecyclerAdData(Context context, RecyclerAdListener loaderListener) {
        this.context = context;
        this.loaderListener = loaderListener;
    }

    public int getAdPatternType() {
        return PATTERN_TYPE_VIDEO;
    }

    public String[] getImgUrls() {
        return new String[0];
    }

    public String getIconUrl() {
        return "";
    }

    public String getTitle() {
        return "Ad";
    }

    public String getContent() {
        return "Ad";
    }

    public String getDesc() {
        return "Ad";
    }

    public String getAppName() {
        return "";
    }

    public String getPackageName() {
        return "";
    }

    public String getPlatform() {
        return "stand-in";
    }

    public String getFrom() {
        return "";
    }

    public String getFromLogo() {
        return "";
    }

    public void bindAdToView(Context context, ViewGroup adView, List<View> clickViews, RecylcerAdInteractionListener listener) {
        if (destroyed) {
            return;
        }
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                });
            }
        }
        if (!exposed) {
            exposed = true;
            AdStandIn.post(() -> {
                if (loaderListener != null && !destroyed) {
                    loaderListener.onAdExposure();
                }
            });
        }
    }

    public void bindMediaView(ViewGroup mediaContainer, RecyclerAdMediaListener listener) {
        if (destroyed || mediaContainer == null) {
            return;
        }
        View video = AdStandIn.adView(context, () -> {
            if (listener != null) {
                listener.onVideoLoaded();
                listener.onVideoStart();
            }
        }, null, null, null);
        mediaContainer.addView(video, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The stand-in video has no sound. */
    public void mute() {
    }

    /** The stand-in video keeps showing; there is nothing to restart. */
    public void replay() {
    }

    public void destroy() {
        destroyed = true;
    }
}
