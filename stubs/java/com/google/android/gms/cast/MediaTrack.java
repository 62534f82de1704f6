// Stand-in for the Google Play services cast MediaTrack (only used as a List type by the app).
package com.google.android.gms.cast;

/**
 * Empty, unlike the library's class.
 */
public class MediaTrack {
}
