/*
 * Tests SandboxView through SecondActivity's ownphoto view. A one-finger drag must move the drawn
 * photo by the finger's offset, and a pinch that doubles the spacing between fingers must double
 * its drawn width. Once the ad overlay is open, the same drag must leave the photo where it was.
 */
package com.evnonex.roseframes;

import static org.junit.Assert.assertEquals;

import android.media.ExifInterface;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SandboxViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void dragMovesAndPinchScalesThePhotoUnlessTheAdOverlayIsOpen() throws Exception {
        SecondActivity activity = Photos.open(Photos.jpeg(folder.getRoot(), 800, 600, ExifInterface.ORIENTATION_NORMAL));
        View ownphoto = activity.findViewById(R.id.ownphoto);
        float[] start = Photos.drawn(activity).place();

        drag(ownphoto);
        float[] moved = Photos.drawn(activity).place();
        // The drag goes from (100, 100) to (130, 140), so the corner moves 30 right and 40 down.
        assertEquals(start[0] + 30, moved[0], 0.01);
        assertEquals(start[1] + 40, moved[1], 0.01);

        Photos.touch(ownphoto, MotionEvent.ACTION_DOWN, 100, 100);
        // The second finger lands 100 pixels from the first.
        Photos.touch(ownphoto, pointer(MotionEvent.ACTION_POINTER_DOWN), 100, 100, 200, 100);
        // Both fingers spread out until they are 200 apart, so the spacing doubles and the scale
        // is 2.
        Photos.touch(ownphoto, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        // The pointer index in the action is 1, so the second finger is the one that lifts.
        Photos.touch(ownphoto, pointer(MotionEvent.ACTION_POINTER_UP), 50, 100, 250, 100);
        Photos.touch(ownphoto, MotionEvent.ACTION_UP, 50, 100);
        float[] pinched = Photos.drawn(activity).place();
        assertEquals(2 * moved[2], pinched[2], 0.01);

        activity.findViewById(R.id.popupButton).performClick();
        drag(ownphoto);
        float[] held = Photos.drawn(activity).place();
        // While the overlay is open, the photo must not move.
        assertEquals(pinched[0], held[0], 0.01);
        assertEquals(pinched[1], held[1], 0.01);
    }

    private static void drag(View view) {
        Photos.touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        Photos.touch(view, MotionEvent.ACTION_MOVE, 130, 140);
        Photos.touch(view, MotionEvent.ACTION_UP, 130, 140);
    }

    private static int pointer(int action) {
        // This puts pointer index 1 into the action bits, which marks the second finger as the one
        // that landed or lifted.
        return action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }
}
