package com.ixmerel.tools.widget.photoview.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GestureDetectorFactoryTest {

    static class Recorder implements OnGestureListener {
        float dragX, scale = 1f;

        @Override
        public void onDrag(float dx, float dy) {
            dragX += dx;
        }

        @Override
        public void onFling(float startX, float startY, float velocityX, float velocityY) {
        }

        @Override
        public void onScale(float scaleFactor, float focusX, float focusY) {
            scale *= scaleFactor;
        }
    }

    private static MotionEvent event(long down, long time, int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 300;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, time, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aDragAndAPinchReachTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        Recorder recorder = new Recorder();
        GestureDetector detector = GestureDetectorFactory.create(context, recorder);
        long down = SystemClock.uptimeMillis();

        detector.onTouchEvent(event(down, down, MotionEvent.ACTION_DOWN, 100));
        detector.onTouchEvent(event(down, down + 20, MotionEvent.ACTION_MOVE, 160));
        detector.onTouchEvent(event(down, down + 40, MotionEvent.ACTION_MOVE, 220));
        detector.onTouchEvent(event(down, down + 60, MotionEvent.ACTION_UP, 220));
        assertEquals(120f, recorder.dragX, 0.01f);

        down = SystemClock.uptimeMillis() + 1000;
        detector.onTouchEvent(event(down, down, MotionEvent.ACTION_DOWN, 200));
        detector.onTouchEvent(event(down, down + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 300));
        for (int i = 1; i <= 5; i++) {
            detector.onTouchEvent(event(down, down + 10 + 20 * i, MotionEvent.ACTION_MOVE, 200 - 20 * i, 300 + 20 * i));
        }
        assertTrue(detector.isInProgress());
        assertTrue("scale " + recorder.scale, recorder.scale > 1.5f);
    }
}
