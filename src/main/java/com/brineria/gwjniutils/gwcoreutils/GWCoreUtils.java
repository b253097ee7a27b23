package com.brineria.gwjniutils.gwcoreutils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.nio.charset.Charset;
import java.util.zip.CRC32;

/**
 * Device and sharing helpers for the game.
 */
public class GWCoreUtils {

    /**
     * A CRC32 of the device's build fields: the same figure on every call on one device.
     */
    public static long getDeviceCRC() {
        // Built only from build fields joined without separators, so the figure changes when a
        // system update alters the fingerprint.
        String device = Build.FINGERPRINT + Build.MANUFACTURER + Build.BRAND + Build.MODEL
                + Build.DEVICE + Build.PRODUCT + Build.BOARD + Build.HARDWARE;
        CRC32 crc = new CRC32();
        crc.update(device.getBytes(Charset.forName("UTF-8")));
        // CRC32 values run from 0 to 2^32-1, so they are returned as a long to stay non-negative.
        return crc.getValue();
    }

    /**
     * Opens a share chooser with the text, and with the image when the path names an existing file.
     */
    public static void openShareDialog(Activity activity, String text, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        File image = imagePath == null ? null : new File(imagePath);
        // A path that names a folder or a missing file falls back to text only.
        if (image != null && image.isFile()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
        } else {
            intent.setType("text/plain");
        }
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
