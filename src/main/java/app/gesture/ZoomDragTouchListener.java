/*
 * Turns raw touch events into drag, pinch-zoom and double-tap callbacks, each sent to an optional
 * listener. onTouch switches on the event action and moves between the NONE, DRAG and ZOOM modes.
 * Helper methods keep the last pointer position and span, which the next move event reads to
 * compute its deltas. Drag deltas always follow pointer index 0, and a zoom move also dispatches a
 * drag. A tap is reported only on the second quick tap in a row.
 */
package app.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

public class ZoomDragTouchListener implements View.OnTouchListener {

    public interface OnZoomListener {
        /**
         * @param factor zoom ratio (current span / last span)
         * @param focus the position of the first pointer
         */
        void onZoom(float factor, PointF focus);
    }

    public interface OnTapListener {
        void onTap(float x, float y);
    }

    private OnZoomListener zoomListener;
    private OnDragListener dragListener;
    private OnTapListener tapListener;

    /**
     * Receives the start, the movement and the end of a drag.
     */
    public interface OnDragListener {
        void onDragStart(float x, float y);

        void onDragMove(float dx, float dy);

        void onDragEnd(float x, float y);
    }

    enum TouchMode {
        NONE,
        ZOOM,
        DRAG
    }

    /**
     * Position of pointer 0 at the previous drag step; each drag delta is measured from here.
     */
    private float lastX = 0;
    private float lastY = 0;
    /**
     * Distance between the first two pointers at the previous zoom step; the next zoom factor
     * divides by it.
     */
    private float lastSpan;

    // If two gestures are going on consecutive, this will hold the second coordinate
    // of the second pointer
    private float secondX = 0;
    private float secondY = 0;

    /**
     * Decides what ACTION_MOVE does: zoom and drag, drag only, or nothing.
     */
    private TouchMode mode = TouchMode.NONE;


    /**
     * Where the first pointer went down, compared with the up position by the tap test.
     */
    private float downX, downY;
    /**
     * Time of an earlier single tap that is waiting for a partner, or 0 when none is pending.
     */
    private long lastTapTime;

    private float getSpan(MotionEvent event) {
        // Returns 0 when there are fewer than two pointers, since there is no second point to
        // measure to.
        if (event.getPointerCount() < 2) return 0;
        return PointF.length(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }


    /**
     * Example: with lastX 10 and a new x of 14, onDragMove gets dx 4, and 14 becomes the base for
     * the next move.
     */
    private void dispatchDrag(MotionEvent event) {

        final float x = event.getX(0), y = event.getY(0);

        if (dragListener != null) {
            dragListener.onDragMove(x - lastX, y - lastY);
        }

        lastX = x;
        lastY = y;
    }

    /**
     * Reports the last position recorded by a move or pointer change, not the coordinates of the
     * ending event.
     */
    private void endDrag() {
        if (dragListener != null) {
            dragListener.onDragEnd(lastX, lastY);
        }
    }

    /**
     * Whether the gesture was short and small enough to count as a tap.
     */
    private boolean isTap(MotionEvent event, float downX, float downY, float upX, float upY) {
        if (event == null) return false;
        long downTime = event.getDownTime();
        long eventTime = event.getEventTime();
        long duration = eventTime - downTime;
        float distance = PointF.length(downX-upX,downY-upY);
        // Both limits must hold. A gesture of 300 ms that moves 3 px is a tap; one of 600 ms is
        // not.
        return duration < 500 && distance < 5;
    }

    private void beginDrag(MotionEvent event) {
        lastX = event.getX(0);
        lastY = event.getY(0);
        // The drag listener is optional, as in dispatchDrag and endDrag.
        if (dragListener != null) {
            dragListener.onDragStart(lastX, lastY);
        }
    }

    private void updateSpan(MotionEvent event) {
        lastSpan = getSpan(event);
    }

    /**
     * Example: with lastSpan 100 and a new span of 120, the factor is 1.2. Storing the new span
     * makes each factor relative to the previous step, so the factors multiply up to the total
     * scale.
     */
    private void zoom(MotionEvent event) {

        float span = getSpan(event);

        if (zoomListener != null) {
            zoomListener.onZoom(span / lastSpan, new PointF(event.getX(0), event.getY(0)));
        }

        lastSpan = span;
    }

    public void setTapListener(OnTapListener tapListener) {
        this.tapListener = tapListener;
    }

    public void setDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setZoomListener(OnZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction keeps the pointer index in its high bits. ACTION_POINTER_DOWN and
        // ACTION_POINTER_UP therefore match only pointer index 0, the _2_ constants match only
        // index 1, and events for a third pointer match no case.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                beginDrag(event);
                mode = TouchMode.DRAG;
                // 记录触摸时的X和Y坐标
                downX = event.getX();
                downY = event.getY();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                secondX = event.getX(0);
                secondY = event.getY(0);
                // Restarting the drag moves lastX and lastY to the current pointer 0, so the first
                // zoom move does not produce a jump.
                beginDrag(event);
                updateSpan(event);
                mode = TouchMode.ZOOM;
                break;

            case MotionEvent.ACTION_POINTER_2_DOWN:
                beginDrag(event);
                updateSpan(event);
                mode = TouchMode.ZOOM;
                break;

            case MotionEvent.ACTION_POINTER_2_UP:
                // Pointer index 1 went up and pointer 0 remains, so lastX and lastY already follow
                // the finger that is left.
                mode = TouchMode.DRAG;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // if second pointer doesn't come back, switch back to DRAG mode
                lastX = event.getX(1);
                lastY = event.getY(1);
                mode = TouchMode.DRAG;
                break;

            case MotionEvent.ACTION_MOVE:
                // Gate the action based on the mode it thinks it is
                switch (mode) {
                    case ZOOM:
                        secondX = event.getX(1);
                        secondY = event.getY(1);
                        zoom(event);
                        break;
                    case DRAG:
                        break;
                    default:
                        // In NONE mode the move is consumed without any drag being dispatched.
                        return true;
                }
                // Every move it needs to check for a drag
                dispatchDrag(event);
                break;

            case MotionEvent.ACTION_CANCEL:
                mode = TouchMode.NONE;
                endDrag();
                break;

            case MotionEvent.ACTION_UP:

                mode = TouchMode.NONE;

                endDrag();


                // A tap only records its time. onTap fires when a second tap comes within 280 ms
                // of the first. Example: a tap at time 1000 is stored, and a tap at 1200 gives 200
                // < 280, so onTap fires and the stored time resets to 0. With the initial 0, the
                // first tap's gap is the whole clock value, so it never fires alone.
                if (isTap(event, downX, downY, event.getX(),event.getY())) {
                    long currentTime = System.currentTimeMillis();
                    long duration = currentTime - lastTapTime;
                    //双击
                    if (duration < 280) {
                        lastTapTime = 0;
                        //双击事件
                        if (tapListener != null) {
                            tapListener.onTap(event.getX(), event.getY());
                        }
                    } else {
                        lastTapTime = currentTime;
                    }
                }

                break;
            }
            // Every event is consumed, so the view keeps receiving the rest of the gesture.
            return true;

    }


}
