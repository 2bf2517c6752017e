// Plain stand-in for the Meishu ad SDK: InteractionListener (a click on a splash or reward ad).
package com.meishu.sdk.core.loader;

public interface InteractionListener {
    void onAdClicked();
}
