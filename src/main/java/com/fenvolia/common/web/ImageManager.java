/*
 * Turns a source text into a Bitmap, either by drawing an installed app's icon or by decoding a
 * URI through the content resolver, and encodes a Bitmap as PNG bytes.
 */
package com.fenvolia.common.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.fenvolia.common.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads images named by a source text.
 */
public class ImageManager {
    private static final String APP_ICON = "app-icon:";

    /** "app-icon:" and a package for the app's icon, else a content or android.resource URI; null when none loads. */
    public static Bitmap getImage(Context context, String source) {
        try {
            if (source.startsWith(APP_ICON)) {
                Drawable icon = context.getPackageManager().getApplicationIcon(source.substring(APP_ICON.length()));
                // Drawables without an intrinsic size report -1, and a bitmap needs positive
                // sides, so such an icon is drawn on a 1x1 bitmap.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()), Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                icon.draw(canvas);
                return bitmap;
            }
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(source))) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            // Any failure, such as an unknown package, an unopenable URI or a null source, is
            // logged and gives null.
            Util.logException(e);
            return null;
        }
    }

    /** The image as PNG. */
    public static byte[] getBitmapBytes(Bitmap bitmap) throws IOException {
        if (bitmap == null) throw new IOException("No image");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
