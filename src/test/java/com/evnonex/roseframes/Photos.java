/*
 * Provides the helpers all the SecondActivity tests share. jpeg writes a two-colour JPEG with a
 * chosen EXIF orientation, and open starts SecondActivity on it the way MainActivity does. drawn
 * paints the current photo view onto a Drawn canvas that keeps the last bitmap and matrix it was
 * given. touch sends a multi-pointer MotionEvent to a view.
 */
package com.evnonex.roseframes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** What the tests share: a photo on disk, the screen that opens it, and what its photo view draws. */
final class Photos {
    private Photos() {
    }

    /** A JPEG of the given size, with the given EXIF orientation. */
    static File jpeg(File dir, int width, int height, int orientation) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The left half and the right half get different colours, so a rotation or an
                // effect visibly changes which pixels are where.
                image.setRGB(x, y, x < width / 2 ? 0xCC3344 : 0x3366AA);
            }
        }
        // The orientation is part of the name, so photos with different orientations can share one
        // folder.
        File file = new File(dir, "photo" + orientation + ".jpg");
        ImageIO.write(image, "jpg", file);
        // The orientation tag is added afterwards by rewriting the file's EXIF; the image written
        // by ImageIO does not set it.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    static SecondActivity open(File photo) {
        // This is the same extra key that MainActivity sends, so the screen opens as it would
        // after a real pick.
        Intent intent = new Intent().putExtra("imagepath", photo.getPath());
        return Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
    }

    /** Draws the photo view that the screen shows now and records the bitmap and matrix it draws with. */
    static Drawn drawn(SecondActivity activity) {
        Drawn canvas = new Drawn();
        ((ViewGroup) activity.findViewById(R.id.Framelayout2)).getChildAt(0).draw(canvas);
        return canvas;
    }

    static void touch(View view, int action, float... xy) {
        // The coordinates come as x, y pairs, one pair per pointer, and pointer ids run 0, 1 and
        // so on.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // For pointer-down and pointer-up, the caller must already have put the acting pointer's
        // index into the action value.
        MotionEvent event = MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // The event is only needed for this one dispatch, so it is recycled straight away.
        event.recycle();
    }

    static final class Drawn extends Canvas {
        Bitmap bitmap;
        final Matrix matrix = new Matrix();

        @Override
        public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
            this.bitmap = bitmap;
            // set copies the matrix, so later changes the view makes to its own matrix leave this
            // record unchanged.
            this.matrix.set(matrix);
        }

        /** Where the photo's top-left corner and its width land on the screen. */
        float[] place() {
            float[] points = {0, 0, bitmap.getWidth(), 0};
            matrix.mapPoints(points);
            // The top-left and top-right corners are mapped, and the width is the difference of
            // their x values. For example, a translation of (100, 100) and a scale of 2 on an
            // 800-wide bitmap give {100, 100, 1600}.
            return new float[]{points[0], points[1], points[2] - points[0]};
        }
    }
}
