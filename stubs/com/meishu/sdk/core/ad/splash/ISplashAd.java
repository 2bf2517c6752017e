// Plain stand-in for the Meishu ad SDK: ISplashAd, a loaded splash ad.
package com.meishu.sdk.core.ad.splash;

import android.view.ViewGroup;

import com.meishu.sdk.core.loader.InteractionListener;

public interface ISplashAd {
    void showAd(ViewGroup container);

    void setInteractionListener(InteractionListener listener);
}
