/*
 * Turns a digit string into one touch gesture: a down event on the first dot, a move for each
 * later dot and an up that repeats the last dot's position.
 */
package com.daltano.locker;

import android.view.MotionEvent;
import android.view.View;

/** Draws a pattern by touch on a laid-out 3x3 pattern view; dots are numbered row * 3 + column, e.g. "0124". */
public final class PatternDrawer {
    private PatternDrawer() { }

    public static void draw(View view, String dots) {
        int w = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int h = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        // c is the cell size; the grid is a square of side min(w, h) centred in the padded area.
        // Example: 300 by 600 with no padding gives c = 100 and a y offset of 150, so dot 4 lands
        // at (150, 300).
        float c = Math.min(w, h) / 3f;
        // Runs length + 1 times: "0124" sends DOWN at 0, MOVE at 1, 2 and 4, then UP at 4 again.
        // An empty string throws, since charAt(-1) is out of range.
        for (int i = 0; i <= dots.length(); i++) {
            int dot = dots.charAt(Math.min(i, dots.length() - 1)) - '0';
            float x = view.getPaddingLeft() + (w - 3 * c) / 2 + (dot % 3 + 0.5f) * c;
            float y = view.getPaddingTop() + (h - 3 * c) / 2 + (dot / 3 + 0.5f) * c;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < dots.length() ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }
}
