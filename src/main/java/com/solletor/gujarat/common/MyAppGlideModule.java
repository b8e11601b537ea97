package com.solletor.gujarat.common;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Declares no configuration of its own; all Glide setup comes from AppGlideModule.
 */
public class MyAppGlideModule extends AppGlideModule {
}
