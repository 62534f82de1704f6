/*
 * Attached to a RecyclerView as an item touch listener, it feeds each touch over a row to a
 * GestureDetector. It intercepts the gesture only when the detector reports a single tap up. Long
 * presses reach the listener from the detector's onLongPress callback, not through the intercept
 * path. onClickableView walks the row's view tree to decide whether the tap landed on a clickable
 * child.
 */
package it.solsatro.iptvmobile.Utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Turns a tap on a row into onItemClick and a long press into onLongItemClick, with the row's
 * adapter position. A tap on a clickable view inside the row (a button) is left to that view.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongItemClick(View view, int position);
    }

    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent report the tap up, which
                // onInterceptTouchEvent then treats as a click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The row is found again from the press coordinates. A long press over the gap
                // between rows finds no child and is ignored.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    mListener.onLongItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // Coordinates are made relative to the row by subtracting its left and top, because
        // onClickableView compares them with child bounds in the row's own frame.
        if (child != null && mGestureDetector.onTouchEvent(e)
                && !onClickableView(child, e.getX() - child.getLeft(), e.getY() - child.getTop())) {
            mListener.onItemClick(child, view.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    /**
     * Recurses with the point shifted into each child's frame. Example: a tap at x=50 in a row
     * whose button spans left 40 to right 80 hits the button, so the tap is left to it.
     */
    private static boolean onClickableView(View row, float x, float y) {
        if (!(row instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) row;
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (x >= v.getLeft() && x < v.getRight() && y >= v.getTop() && y < v.getBottom()
                    && (v.isClickable() || onClickableView(v, x - v.getLeft(), y - v.getTop()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
