/*
 * Lets the user pick a photo from the gallery and hands it on to SecondActivity. onCreate starts
 * the pick at once and shows no layout of its own. onActivityResult copies the chosen image's
 * bytes into the cache folder and starts SecondActivity with the copy's path. It then finishes
 * whether or not the pick succeeded, so this screen never stays on the back stack.
 */
package com.evnonex.roseframes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The launcher: asks the gallery for a photo, copies it into the cache folder as it is (so its
 * EXIF orientation stays) and opens SecondActivity with that file's path.
 */
public class MainActivity extends Activity {
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request code lets onActivityResult tell this result apart from any other.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or one that returns no Uri, skips the copy and goes straight to
        // finish.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The name is always the same, so each pick overwrites the previous copy.
            File photo = new File(getCacheDir(), "picked");
            try {
                try (InputStream in = getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(photo)) {
                    byte[] buffer = new byte[8192];
                    // The loop ends when read reports the end of the stream with -1.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                // SecondActivity starts only once the copy has finished and both streams are
                // closed, so it never reads a partly written file.
                startActivity(new Intent(this, SecondActivity.class).putExtra("imagepath", photo.getPath()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs in every case, including a failed copy, so the launcher closes instead of waiting
        // for another pick.
        finish();
    }
}
