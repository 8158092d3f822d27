/*
 * Plays the gallery and window-capture parts of a device under Robolectric. It registers the photo
 * file as the stream behind a made-up content Uri and replays MainActivity's pick with that Uri.
 * MainActivity then copies the bytes and asks for SecondActivity, and the test builds
 * SecondActivity from that request. Once the main looper is idle, it draws the decor view into a
 * bitmap.
 */
package com.evnonex.roseframes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * The start command: Robolectric is the app's host here, and this class does the host's part. It
 * starts MainActivity, answers its pick with the photo given as -Dimage, opens the SecondActivity
 * that MainActivity asks for and saves the window as a PNG beside the photo. Surefire runs it only
 * when named: mvn -q test -Dtest=Launch -Dimage=PATH (native graphics: x86-64 only).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        // The path is made absolute so getParentFile is not null even when -Dimage names a bare
        // file.
        File image = new File(System.getProperty("image")).getAbsoluteFile();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity launcher = shadowOf(main);
        // Any content Uri works, because the shadow resolver serves the stream registered for it.
        Uri picked = Uri.parse("content://media/external/images/media/1");
        shadowOf(main.getContentResolver()).registerInputStream(picked, new FileInputStream(image));
        // receiveResult delivers the result to MainActivity.onActivityResult as if the gallery had
        // answered, so the copy and the start of SecondActivity happen here.
        launcher.receiveResult(launcher.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picked));

        // The next started intent is the one carrying the imagepath extra.
        SecondActivity screen = Robolectric.buildActivity(SecondActivity.class, launcher.getNextStartedActivity()).setup().get();
        // Idling runs queued layout work, so the decor view has a real size before it is measured.
        shadowOf(Looper.getMainLooper()).idle();
        View window = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // The PNG keeps the photo's full name and adds .png, so photo.jpg gives photo.jpg.png.
        File png = new File(image.getParentFile(), image.getName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The printed path tells the caller where the screenshot went.
        System.out.println(png.getPath());
    }
}
