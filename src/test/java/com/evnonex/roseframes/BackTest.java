/*
 * Tests the back key on SecondActivity. The test puts two files in the pictures folder and opens
 * the ad overlay. The first back press must delete that folder, report each deleted file to the
 * media scanner and close the overlay while the screen stays open. Only the second press finishes
 * the activity.
 */
package com.evnonex.roseframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.ExifInterface;
import android.os.Environment;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BackTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void backClearsOldPicturesClosesTheOverlayThenLeaves() throws Exception {
        // These are the folder name and path that the back press is expected to delete.
        File pictures = new File(Environment.getExternalStorageDirectory(), "Rose photo Frames/Rose photo Frames Pictures");
        assertTrue(pictures.mkdirs());
        File one = new File(pictures, "one.jpg"), two = new File(pictures, "two.jpg");
        assertTrue(one.createNewFile() && two.createNewFile());
        SecondActivity activity = Photos.open(Photos.jpeg(folder.getRoot(), 800, 600, ExifInterface.ORIENTATION_NORMAL));

        // The overlay is opened first, so the first back press has something to close instead of
        // leaving the screen.
        activity.findViewById(R.id.popupButton).performClick();
        activity.onBackPressed();
        assertFalse(pictures.exists());
        // Robolectric's shadow records every path sent to MediaScannerConnection.scanFile, so this
        // shows each deleted file was reported.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().containsAll(Arrays.asList(one.getPath(), two.getPath())));
        assertEquals(View.GONE, activity.findViewById(R.id.layoutContainer1).getVisibility());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
