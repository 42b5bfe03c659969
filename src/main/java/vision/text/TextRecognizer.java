/*
 * Runs text recognition on a Frame and returns TextBlocks. detect takes the frame's bitmap, or
 * builds one from the raw image bytes by way of a JPEG. It passes the bitmap, the frame metadata
 * and the region options to the detector. It then groups the returned items into blocks keyed by
 * item.u, each holding its items keyed by item.v. Instances come only from Builder.
 */
package vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.SparseArray;

import com.google.android.gms.internal.vision.c2_2;
import com.google.android.gms.internal.vision.e2_2;
import com.google.android.gms.internal.vision.f_2;
import com.google.android.gms.internal.vision.h_2;
import com.google.android.gms.internal.vision.l_2;
import com.google.android.gms.internal.vision.m_2;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import detection.Frame;
import detection.FrameDetector;

/**
 * An optical character recognizer.
 */
public final class TextRecognizer extends FrameDetector {

    private final l_2 detector;

    private TextRecognizer(l_2 detector) {
        this.detector = detector;
    }

    public final SparseArray<TextBlock> detect(Frame frame) {
        h_2 regionOptions =
                new h_2(new Rect());

        if (frame == null) {
            throw new IllegalArgumentException("No frame supplied.");
        }
        c2_2 frameMetadata = c2_2.c(frame);
        Bitmap bitmap;
        if (frame.getBitmap() != null) {
            bitmap = frame.getBitmap();
        } else {
            Frame.Properties frameData = frame.getProperties();
            ByteBuffer buffer = frame.getImageData();
            int format = frameData.getFormat();
            int width = frameMetadata.i;
            int height = frameMetadata.m;

            byte[] data;
            // The backing array is used directly only when it starts at offset 0. Otherwise
            // capacity bytes are copied out through get, which also advances the buffer position.
            if (buffer.hasArray() && buffer.arrayOffset() == 0) {
                data = buffer.array();
            } else {
                data = new byte[buffer.capacity()];
                buffer.get(data);
            }
            // Raw image data is turned into a bitmap by way of a JPEG
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // YuvImage accepts only ImageFormat.NV21 and ImageFormat.YUY2, so any other format
            // from the frame properties makes this constructor throw IllegalArgumentException.
            new YuvImage(data, format, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 100, stream);
            byte[] jpeg = stream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        }
        Bitmap rotatedBitmap = e2_2.a(bitmap, frameMetadata);

        // The region of interest is rotated along with the image
        if (!regionOptions.i.isEmpty()) {
            Rect region = regionOptions.i;
            int frameWidth = frame.getProperties().getWidth();
            int frameHeight = frame.getProperties().getHeight();
            int rotation = frameMetadata.p;
            // Rotations 1 to 3 remap the rectangle using the frame width and height. Rotation 2 in
            // a 100 by 50 frame turns (10, 5, 30, 15) into (70, 35, 90, 45). Any other value
            // leaves the rectangle unchanged.
            if (rotation == 1) {
                region = new Rect(frameHeight - region.bottom, region.left, frameHeight - region.top, region.right);
            } else if (rotation == 2) {
                region = new Rect(frameWidth - region.right, frameHeight - region.bottom, frameWidth - region.left, frameHeight - region.top);
            } else if (rotation == 3) {
                region = new Rect(region.top, frameWidth - region.right, region.bottom, frameWidth - region.left);
            }
            regionOptions.i.set(region);
        }
        // p is cleared after the region step and before detector.d receives frameMetadata, so the
        // detector sees 0 rather than the value read above.
        frameMetadata.p = 0;

        f_2[] rawFeatures = detector.d(rotatedBitmap, frameMetadata, regionOptions);
        SparseArray<SparseArray<f_2>> paragraphs = new SparseArray<>();
        for (f_2 item : rawFeatures) {
            // SparseArray.append replaces an existing key, so of two items with the same u and v
            // only the later one is kept.
            SparseArray<f_2> lines = paragraphs.get(item.u);
            if (lines == null) {
                lines = new SparseArray<>();
                paragraphs.append(item.u, lines);
            }
            lines.append(item.v, item);
        }

        SparseArray<TextBlock> detectedItems = new SparseArray<>(paragraphs.size());
        for (int i = 0; i < paragraphs.size(); i++) {
            // The blocks keep the u keys as their own, in ascending order.
            detectedItems.append(paragraphs.keyAt(i), new TextBlock(paragraphs.valueAt(i)));
        }
        return detectedItems;
    }

    public final boolean isOperational() {
        return detector.a();
    }

    public static class Builder {
        private Context context;
        private m_2 options;

        public Builder(Context context) {
            this.context = context;
            this.options = new m_2();
        }

        /**
         * Each call wraps a new detector around the same context and options.
         */
        public TextRecognizer build() {
            return new TextRecognizer(new l_2(context, options));
        }
    }
}
