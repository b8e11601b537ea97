package com.solletor.gujarat.common;

import base.BaseGlideModule;

/**
 * Declares no configuration of its own; all Glide setup comes from BaseGlideModule.
 */
public class MyAppGlideModule extends BaseGlideModule {
}
