/*
 * Controls dragging for SwipeRevealLayout. It limits how far mainView may move, passes the pointer
 * to dragHelper.c with secondaryView, shifts mainView as the drag goes on, and on release opens or
 * closes the layout with animation. Every rule branches on layout.dragEdge, where values 1 and 2
 * get mirrored rules.
 */
package obsania.wallet;

import android.view.View;

class SwipeCallback extends a.h.a.k {
    final SwipeRevealLayout layout;

    SwipeCallback(SwipeRevealLayout layout) {
        this.layout = layout;
    }

    @Override
    public int a(View child, int left, int dx) {

        switch (layout.dragEdge) {
            case 2:
                // For edge 2, left stays between closedRect.left minus mainView's width and
                // closedRect.left. With 0 and 300, left -400 becomes -300.
                return Math.max(Math.min(left, layout.closedRect.left),
                        layout.closedRect.left - layout.mainView.getWidth());
            case 1:
                // For edge 1 the range runs from closedRect.left to closedRect.left plus the
                // width. With 0 and 300, left 350 becomes 300; other edges keep the current left.
                return Math.max(Math.min(left, layout.closedRect.left + layout.mainView.getWidth()),
                        layout.closedRect.left);
        }

        return child.getLeft();
    }

    @Override
    public void e(int edgeFlags, int pointerId) {

        if(SwipeRevealLayout.access$1500(layout)) {
            return;
        }

        // Only edge flag 1 with edge 2, or flag 2 with edge 1, passes the pointer on.
        boolean edgeStartLeft = (layout.dragEdge == 2 && edgeFlags == 1);
        boolean edgeStartRight = (layout.dragEdge == 1 && edgeFlags == 2);

        if (edgeStartLeft || edgeStartRight) {
            layout.dragHelper.c(layout.secondaryView, pointerId);
        }
    }

    @Override
    public boolean k(View child, int pointerId) {

        if(SwipeRevealLayout.access$1500(layout)) {
            return false;
        }

        layout.dragHelper.c(layout.secondaryView, pointerId);
        // The result is always false, whether or not dragHelper.c was called.
        return false;
    }

    @Override
    public void i(View ch, int l, int t, int dx, int dy) {
    // Offsets apply only while access$1300 returns 1. Edges 1 and 2 shift by dx; other edges shift
    // vertically by dy.
    if(SwipeRevealLayout.access$1300(layout) == 1) {
        switch (layout.dragEdge) {
            case 2:
            case 1:
                layout.mainView.offsetLeftAndRight(dx);
                break;
            default:
                layout.mainView.offsetTopAndBottom(dy);
        }
    }

    layout.postInvalidateOnAnimation();
    }

    @Override
    public void j(View child, float xvel, float yvel) {

        // A fling whose computeOffset reaches dragThreshold in either direction decides the
        // outcome first; otherwise secondaryView's position is compared with getSettleBound.
        boolean aboveThreshold = SwipeRevealLayout.computeOffset(layout, (int) xvel) >= layout.dragThreshold;
        boolean belowThreshold = SwipeRevealLayout.computeOffset(layout, (int) xvel) <= -layout.dragThreshold;
        int settleBound = SwipeRevealLayout.getSettleBound(layout);

        switch (layout.dragEdge) {
            case 1:
                if (aboveThreshold || (!belowThreshold && layout.secondaryView.getLeft() >= settleBound)) {
                    layout.open(true);
                    return;
                }
                break;
            case 2:
                if (!aboveThreshold && (belowThreshold || layout.secondaryView.getRight() < settleBound)) {
                    layout.open(true);
                    return;
                }
                break;
            default:
                return;
        }

        layout.close(true);

    }
}
