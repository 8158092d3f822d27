/*
 * Tells the media scanner about a path that has changed. From KitKat onwards it scans just that
 * path; before that it broadcasts a mount of external storage.
 */
package com.evnonex.roseframes;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

/**
 * Tells the media scanner that a file has changed, so the gallery forgets one that was deleted.
 */
public class ScanFile {
    public void refreshGallery(Context context, String path, int apiVersion) {
        if (apiVersion >= Build.VERSION_CODES.KITKAT) {
            // Passing null for the mime types and the callback means the scan runs with no
            // completion notice.
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        } else {
            // Before KitKat the scanner rescanned the whole card on this broadcast.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.fromFile(Environment.getExternalStorageDirectory())));
        }
    }
}
