// Plain stand-in for the Meishu ad SDK: RecylcerAdInteractionListener (a click on a feed ad; the
// SDK's own spelling).
package com.meishu.sdk.core.ad.recycler;

public interface RecylcerAdInteractionListener {
    void onAdClicked();
}
