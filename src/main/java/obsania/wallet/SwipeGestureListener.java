/*
 * Marks the SwipeRevealLayout as scrolling on each scroll or fling, and decides when the parent
 * may no longer intercept touches. scrollStarted latches once per gesture and is reset in onDown.
 */
package obsania.wallet;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    boolean scrollStarted = false;
    final SwipeRevealLayout layout;

    SwipeGestureListener(SwipeRevealLayout sSlide) {
        super();
        layout = sSlide;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        layout.isScrolling = false;
        scrollStarted = false;
        // Returning true claims the down event, so GestureDetector goes on to deliver scroll and
        // fling callbacks.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velX, float velY) {
        layout.isScrolling = true;
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float velX, float velY) {
        layout.isScrolling = true;
        if (layout.getParent() != null) {
            boolean shouldPreventParentTouch = true;
            if (!scrollStarted) {
                // Until the drag distance reaches dragThreshold the parent may intercept; e.g.
                // with threshold 10, a distance of 4 allows it and 12 blocks it. Once blocked, the
                // latch keeps blocking for the rest of the gesture.
                shouldPreventParentTouch = SwipeRevealLayout.getDragDistance(layout) >= layout.dragThreshold;
                if (shouldPreventParentTouch) {
                    scrollStarted = true;
                }
            }
            layout.getParent().requestDisallowInterceptTouchEvent(shouldPreventParentTouch);
        }
        return false;
    }
}
