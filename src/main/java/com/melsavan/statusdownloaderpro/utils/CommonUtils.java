/*
 * Helpers for showing and moving status files: readable sizes and times, a whole-file copy through
 * NIO channels, and share-sheet intents for one image, one video or several files. The single-file
 * shares wrap the path in a FileProvider content URI and grant read permission, so the receiving
 * app can open it.
 */
package com.melsavan.statusdownloaderpro.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.melsavan.statusdownloaderpro.R;
import com.melsavan.statusdownloaderpro.models.ImageModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CommonUtils {
    public static String formatSize(long size) {
        // 1073741824 is 2^30 and 1048576 is 2^20. For example, 1536 bytes falls through to the
        // kilobyte branch: 1536/1024 = 1.5, printed as "1.5KB".
        if (size >= 1073741824) {
            double gigabytes = (double) size / 1073741824;
            return formatDecimal(gigabytes, 1) + "GB";
        }
        if (size >= 1048576) {
            double megabytes = (double) size / 1048576;
            return formatDecimal(megabytes, 1) + "MB";
        }
        // True for every size that reaches this line, so a size of 0 gives "0.0KB".
        if (size < 1048576) {
            double kilobytes = (double) size / 1024;
            return formatDecimal(kilobytes, 1) + "KB";
        }
        return "";
    }

    public static String formatDecimal(double value, int scale) {
        // new BigDecimal(double) keeps the exact binary value, so HALF_DOWN rounds down only on
        // ties that are exact in binary. For example, 1.25 gives "1.2", but 1.35 is stored
        // slightly above 1.35 and gives "1.4". toString keeps the scale, so 2 prints as "2.0".
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_DOWN);

        return bigDecimal.toString();
    }

    public static String getQualifiedTime(long time) {
        // Uses a 12-hour clock with the hour, minute and second unpadded, for example "3:5:9 PM".
        // Month and day are two digits. The default locale and time zone apply.
        String standardTimeFormatString = "MM/dd/yyyy h:m:s a";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(standardTimeFormatString);
        return simpleDateFormat.format(new Date(time));
    }

    public static void copyFile(File source, File dest) throws IOException {
        // A missing source returns without throwing, so callers treat it as done.
        if (!source.exists())
            return;

        // FileOutputStream creates or truncates dest. The try-with-resources block closes both
        // channels even when the transfer throws.
        try (FileChannel src = new FileInputStream(source).getChannel();
             FileChannel dst = new FileOutputStream(dest).getChannel()) {
            if (dst!=null && src!=null)
            dst.transferFrom(src, 0, src.size());
        }
    }

    public static void ShareMultipleImages(Context context, ArrayList<Uri> imageUris){
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));

    }


    public static void ShareImages(Context context, ImageModel image){
        File imagefile=new File(image.getImagePath());
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority is the package name plus ".fileprovider". It must match a FileProvider
        // declared with that authority, or getUriForFile throws IllegalArgumentException.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,context.getApplicationContext().getPackageName()+".fileprovider",imagefile));

        // FLAG_ACTIVITY_NEW_TASK on the chooser lets this be started from a context that is not an
        // activity.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void ShareVideo(Context context, String path){
        File videofile=new File(path);
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,context.getApplicationContext().getPackageName()+".fileprovider",videofile));

        context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
