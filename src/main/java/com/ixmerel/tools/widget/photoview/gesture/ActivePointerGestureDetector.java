package com.ixmerel.tools.widget.photoview.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import com.ixmerel.tools.widget.photoview.PointerCompat;

/**
 * Keeps one active pointer so drag coordinates follow a single finger; when that finger lifts
 * while others stay down, another pointer takes over.
 */
@TargetApi(Build.VERSION_CODES.ECLAIR)
public class ActivePointerGestureDetector extends BaseGestureDetector {
    private int									activePointerId	= -1;
    private int								pointerIndex	= 0;

	public ActivePointerGestureDetector(Context context) {
        super(context);
    }

    @Override
    float getActiveX(MotionEvent ev) {
        // findPointerIndex gives -1 when the active id is not in the event, and getX(int) then
        // throws, so the first pointer's x is used instead.
        try {
            return ev.getX(pointerIndex);
        } catch (Exception ex) {
            return ev.getX();
        }
    }

    @Override
    float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(pointerIndex);
        } catch (Exception ex) {
            return ev.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int pointerIndex = PointerCompat.getPointerIndex(ev.getAction());
                int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    int newPointerIndex = (pointerIndex == 0 ? 1 : 0);
                    activePointerId = ev.getPointerId(newPointerIndex);
                    // Focus moves to the new pointer so the next move is measured from its
                    // position, not the lifted one's.
                    focusX = ev.getX(newPointerIndex);
                    focusY = ev.getY(newPointerIndex);
                }
                break;
        }
        // Runs after the switch so the index matches this event; with no active pointer, pointer
        // id 0 is looked up.
        pointerIndex = ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
        return super.onTouchEvent(ev);
    }

}
