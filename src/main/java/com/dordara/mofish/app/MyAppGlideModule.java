package com.dordara.mofish.app;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 的应用模块：由 glide compiler 生成 GlideApp / GlideRequests
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
