// Plain stand-in for the Meishu ad SDK: GDTNativeUnifiedAdData, a feed ad served through GDT (the
// stand-in loader never serves one; the app only tests for it and resumes it).
package com.meishu.sdk.platform.gdt.recycler;

import android.content.Context;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdListener;

public class GDTNativeUnifiedAdData extends RecyclerAdData {

    protected GDTNativeUnifiedAdData(Context context, RecyclerAdListener loaderListener) {
        super(context, loaderListener);
    }

    public void resume() {
    }
}
