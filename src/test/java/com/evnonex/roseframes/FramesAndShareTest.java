/*
 * Tests the frames gallery and the share button on SecondActivity. One test opens the frames
 * gallery and checks that a tapped thumbnail becomes the background of Frame1. The other checks
 * that sharing first asks for a frame and writes nothing. Once a frame is chosen, it checks that
 * sharing saves one JPEG of the framed photo, reports it to the media scanner and starts
 * Photoshare with the file's Uri. Photoshare in turn must wrap an ACTION_SEND in a chooser and
 * finish.
 */
package com.evnonex.roseframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;

import com.photo.sharekit.Photoshare;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FramesAndShareTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void tappedThumbnailBecomesTheFrame() throws Exception {
        SecondActivity activity = Photos.open(Photos.jpeg(folder.getRoot(), 800, 600, ExifInterface.ORIENTATION_NORMAL));
        Gallery thumbnails = activity.findViewById(R.id.ga);

        activity.findViewById(R.id.frame).performClick();
        // Running the main looper's queued work lets the gallery lay out its thumbnails, so it has
        // child views to count.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, thumbnails.getVisibility());
        assertEquals(30, thumbnails.getAdapter().getCount());
        assertTrue(thumbnails.getChildCount() > 0);

        // Positions start at 0, so position 4 must set the frame5 drawable.
        thumbnails.performItemClick(null, 4, 4);
        assertEquals(R.drawable.frame5, shadowOf(activity.findViewById(R.id.Frame1).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, thumbnails.getVisibility());
    }

    @Test
    public void shareWantsAFrameThenSavesTheFramedPhotoAndOffersIt() throws Exception {
        SecondActivity activity = Photos.open(Photos.jpeg(folder.getRoot(), 800, 600, ExifInterface.ORIENTATION_NORMAL));
        File saved = new File(Environment.getExternalStorageDirectory(), "Rose photo Frames");

        activity.findViewById(R.id.share).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please select A Frame", shadowOf(dialog).getMessage().toString());
        // Nothing may be written before a frame is chosen, so the folder must not exist yet.
        assertFalse(saved.exists());
        // The negative button only has to close the dialog; the queued dismissal runs when the
        // looper is idled.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.frame).performClick();
        ((Gallery) activity.findViewById(R.id.ga)).performItemClick(null, 0, 0);
        activity.findViewById(R.id.share).performClick();
        // Exactly one file is expected, so each share writes one JPEG into the folder.
        File[] files = saved.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(files[0].getPath());
        View ownphoto = activity.findViewById(R.id.ownphoto);
        // The saved image has the size of the ownphoto view, which shows that the photo and frame
        // are captured from that view.
        assertEquals(ownphoto.getWidth(), jpeg.getWidth());
        assertEquals(ownphoto.getHeight(), jpeg.getHeight());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files[0].getPath()));

        // Photoshare is started with the saved file's Uri as its data.
        Intent shareIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Photoshare.class.getName(), shareIntent.getComponent().getClassName());
        assertEquals(Uri.fromFile(files[0]), shareIntent.getData());

        // setup runs Photoshare's lifecycle, and in doing so it starts the chooser and finishes.
        Photoshare share = Robolectric.buildActivity(Photoshare.class, shareIntent).setup().get();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(shareIntent.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.isFinishing());
    }
}
