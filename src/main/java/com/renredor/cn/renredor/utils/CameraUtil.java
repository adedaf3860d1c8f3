package com.renredor.cn.renredor.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Files for the camera apps to write into, paths of picked media and scaled-down photos.
 */
public class CameraUtil {

    public static Uri createImgFile(Context context) {
        return createFile(context, Environment.DIRECTORY_PICTURES, "IMG_", ".jpg");
    }

    public static Uri createVideoFile(Context context) {
        return createFile(context, Environment.DIRECTORY_MOVIES, "VID_", ".mp4");
    }

    /**
     * file:// Uris (MainApplication relaxes the VM policy so they may be handed to the camera).
     */
    private static Uri createFile(Context context, String type, String prefix, String suffix) {
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        dir.mkdirs();
        return Uri.fromFile(new File(dir, prefix + System.currentTimeMillis() + suffix));
    }

    /**
     * Path on disk of a file:// Uri or of a MediaStore content:// Uri; null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Decodes the image at about 480x800 or less, so large photos upload small.
     */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.min(options.outWidth, options.outHeight) / (sampleSize * 2) >= 480
                && Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= 800) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
