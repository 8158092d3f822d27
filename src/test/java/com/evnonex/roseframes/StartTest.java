/*
 * Checks the photo path end to end under Robolectric. The first test answers the picker that
 * MainActivity opens while coming up, using a JPEG served from a content Uri. It then checks that
 * SecondActivity is started with a file holding the same bytes. The second test opens
 * SecondActivity through Photos on generated JPEGs, checking the fitted size and the EXIF turn. It
 * then opens a text file and expects a toast and a finish.
 */
package com.evnonex.roseframes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Each test gets a fresh directory for its generated files, and the directory is deleted
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pickedPhotoIsCopiedAndHandedToSecondActivity() throws Exception {
        // setup() runs create, start and resume, so a picker request made while the activity comes
        // up is already recorded.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity screen = shadowOf(main);
        Intent pick = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The picture is 40x30 with a rotate-90 tag, but only its bytes are compared later, so the
        // copy must be neither re-encoded nor turned.
        byte[] bytes = Files.readAllBytes(Photos.jpeg(folder.getRoot(), 40, 30, ExifInterface.ORIENTATION_ROTATE_90).toPath());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Opening this Uri through the resolver now yields these bytes, as a media provider would.
        shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(bytes));
        // Answers the recorded picker request with RESULT_OK and the Uri as the data.
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        Intent open = screen.getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), open.getComponent().getClassName());
        // The imagepath extra must name a file holding exactly the picked bytes.
        assertArrayEquals(bytes, Files.readAllBytes(new File(open.getStringExtra("imagepath")).toPath()));
        assertTrue(main.isFinishing());
    }

    @Test
    public void photoIsFittedAndTurnedByItsExifOrElseRefused() throws Exception {
        // 800x600 fitted to 500 wide gives a scale of 500/800 = 0.625, and 600 x 0.625 = 375,
        // which keeps the 4:3 shape.
        Photos.Drawn wide = Photos.drawn(Photos.open(Photos.jpeg(folder.getRoot(), 800, 600, ExifInterface.ORIENTATION_NORMAL)));
        assertEquals(500, wide.bitmap.getWidth());
        assertEquals(375, wide.bitmap.getHeight());

        // With the rotate-90 tag, the same picture comes out with width and height swapped,
        // 375x500.
        Photos.Drawn turned = Photos.drawn(Photos.open(Photos.jpeg(folder.getRoot(), 800, 600, ExifInterface.ORIENTATION_ROTATE_90)));
        assertEquals(375, turned.bitmap.getWidth());
        assertEquals(500, turned.bitmap.getHeight());

        File text = folder.newFile("notes.jpg");
        Files.write(text.toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as a device's decoder: no bitmap from text
        // Photos.open still returns the activity when decoding fails, so its toast and finishing
        // can be checked.
        SecondActivity refused = Photos.open(text);
        assertEquals("Image format not supported", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
    }
}
