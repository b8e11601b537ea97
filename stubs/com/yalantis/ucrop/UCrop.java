/*
 * Stands in for com.yalantis.ucrop.UCrop of the uCrop library (not served by any registry): the
 * request code of the crop screen and the cropped image's Uri read from its result intent.
 */
package com.yalantis.ucrop;

import android.content.Intent;
import android.net.Uri;

public class UCrop {

    public static final int REQUEST_CROP = 69;

    /** The result extra under which the crop screen puts the cropped image's Uri. */
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    /**
     * The cropped image's Uri from the crop screen's result, or null when the result holds none.
     */
    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }
}
