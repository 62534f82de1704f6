// Stand-in for the Google Play services WebImage (not served by any registry here).
package com.google.android.gms.common.images;

import android.net.Uri;

public class WebImage {
    private final Uri url;

    public WebImage(Uri url) {
        this.url = url;
    }
}
