/*
 * Drives the full-screen photo viewer with synthesized touch gestures under Robolectric. The event
 * method builds single- or multi-finger MotionEvents that all read the static downTime, and
 * swipeLeft, longPress and pinchOut each set downTime just before their ACTION_DOWN so every event
 * in one gesture carries the same start time. Each gesture ends by calling idle(). The tests open
 * a detail screen from a list, long-press its photo to launch the viewer, then check the pager's
 * page count, current page and zoom.
 */
package com.melbetec.berries_and_herbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;

// The full-screen viewer: opened by a long press at the current photo, swiped, pinched.
public class ViewerTest extends AppTestBase {

    /**
     * Start time shared by every event of the gesture in progress; it must be reset before each
     * new ACTION_DOWN.
     */
    static long downTime;

    static MotionEvent event(int action, float... xy) {
        // xy holds x,y pairs, one per finger, so four floats give two pointers with ids 0 and 1;
        // integer division drops an odd trailing value.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Sleeping before stamping makes each event's time later than the previous one, so the
        // gesture has elapsed time between its events.
        SystemClock.sleep(20);
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
    }

    static void swipeLeft(View view) {
        downTime = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 600, 400));
        // Ten moves in 50-pixel steps carry the finger 500 pixels leftward in total.
        for (int x = 550; x >= 100; x -= 50) {
            view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x, 400));
        }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 100, 400));
        idle();
    }

    // A finger held on the view past the long-press timeout, then lifted.
    static void longPress(View view) {
        downTime = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        // Idling past the tap timeout plus the long-press timeout, with 100 ms spare, lets the
        // long-press callback posted on the down run before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 10, 10));
        idle();
    }

    static void pinchOut(View view) {
        downTime = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 300, 400));
        // The pointer index is shifted into the action bits: finger 1 lands at x=400 while finger
        // 0 stays at x=300.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                300, 400, 400, 400));
        // The fingers spread symmetrically; at d=200 they sit at 100 and 600, so their span grows
        // from 100 to 500 pixels.
        for (int d = 10; d <= 200; d += 10) {
            view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 300 - d, 400, 400 + d, 400));
        }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                100, 400, 600, 400));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 100, 400));
        idle();
    }

    static TouchImageView currentImage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page on screen is the one whose left edge equals the pager's horizontal scroll
            // offset.
            if (page.getLeft() - pager.getScrollX() == 0) {
                return (TouchImageView) page;
            }
        }
        throw new AssertionError("no page in view");
    }

    @Test
    public void aLongPressOpensTheViewerAtThatPhotoThenSwipeAndPinch() {
        ActivityMain main = startMain();
        clickRow((ListView) main.findViewById(R.id.listViewEdible), 28);
        ActivityEdible berry = startNext(main, ActivityEdible.class).get();
        ImageView photo = (ImageView) berry.findViewById(R.id.ivBerryPhoto);
        // The click moves the detail screen to its second photo, index 1, which the long press
        // then opens in the viewer.
        photo.performClick();
        longPress(photo);
        // The long press does not also page the photo behind the viewer.
        assertEquals("2  из  5", ((TextView) berry.findViewById(R.id.tvPhotoNumber)).getText().toString());

        ActivityBigImageSwipe viewer = startNext(berry, ActivityBigImageSwipe.class).get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.containerBigImage);
        assertEquals(5, pager.getAdapter().getCount());
        // The viewer starts on the photo that was showing when it was pressed.
        assertEquals(1, pager.getCurrentItem());

        swipeLeft(pager);
        assertEquals(2, pager.getCurrentItem());
        TouchImageView image = currentImage(pager);
        // A delta of 0 requires the fresh page to be at exactly unzoomed scale.
        assertEquals(1f, image.getCurrentZoom(), 0);

        pinchOut(image);
        assertTrue(image.getCurrentZoom() > 1.5f);
        // The pinch is consumed by the image, so the pager stays on the same page.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void herbsAndInediblePlantsHaveThreePhotosInTheViewer() {
        ActivityMain main = startMain();
        chooseMenuItem(main, R.id.action_inedible);
        clickRow((ListView) main.findViewById(R.id.listViewInedible), 4);
        ActivityInedible plant = startNext(main, ActivityInedible.class).get();
        // performLongClick calls the listener directly, with no touch events or timeouts.
        plant.findViewById(R.id.ivInediblePhoto).performLongClick();

        ViewPager pager = (ViewPager) startNext(plant, ActivityBigImageSwipe.class).get()
                .findViewById(R.id.containerBigImage);
        assertEquals(3, pager.getAdapter().getCount());
        // With no click first, the viewer opens on the first photo.
        assertEquals(0, pager.getCurrentItem());
    }
}
