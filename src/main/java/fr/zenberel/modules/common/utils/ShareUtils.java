/*
 * Sends content to other apps through the system share chooser. shareFile passes a file as a
 * content URI with a read grant, while shareUrlOrText sends plain text only. getShareFile gives
 * the path under the cache folder where a file is written before shareFile is called.
 */
package fr.zenberel.modules.common.utils;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

/** Shares through the device's share sheet; files go through the app's FileProvider. */
public final class ShareUtils {

    private ShareUtils() {
    }

    /** A file of the app's cache folder "share", which the FileProvider serves. */
    public static File getShareFile(Context context, String name) {
        return new File(new File(context.getCacheDir(), "share"), name);
    }

    public static void shareFile(Context context, String title, String text, File file, String mimeType) {
        // getUriForFile needs this authority, the package name plus ".fileprovider", and a file
        // inside the provider's configured paths. The read flag lets the chosen app open the URI.
        Intent intent = new Intent(Intent.ACTION_SEND).setType(mimeType)
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text)
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, title));
    }

    public static void shareUrlOrText(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
