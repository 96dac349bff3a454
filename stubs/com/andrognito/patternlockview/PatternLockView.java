// Small replacement for an outside pattern-lock widget that is not served: a 3x3 grid of dots that
// the finger joins into a path, telling its listeners when a pattern starts, grows, ends and is
// cleared. Only the members the app calls.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {
    /**
     * View modes as the app passes them; 1 (auto-draw) is not used and draws like CORRECT.
     */
    public interface PatternViewMode {
        int CORRECT = 0;
        int WRONG = 2;
    }

    private static final int COLOR_NORMAL = Color.WHITE;
    private static final int COLOR_WRONG = 0xFFE53935;

    // The nine dots, shared so that a dot is the same object in every pattern.
    private static final Dot[] DOTS = new Dot[9];

    static {
        for (int i = 0; i < 9; i++) {
            DOTS[i] = new Dot(i / 3, i % 3);
        }
    }

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final boolean[] selected = new boolean[9];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewMode = PatternViewMode.CORRECT;
    private boolean inputEnabled = true;
    private boolean tactileFeedbackEnabled = false;
    private boolean inStealthMode = false;
    // True while a finger is down, so the path follows it to its last position.
    private boolean drawing = false;
    private float fingerX;
    private float fingerY;

    public PatternLockView(Context context) {
        this(context, null);
    }

    /**
     * XML attributes are ignored here, so colours, sizes and the 3x3 grid are fixed. The real
     * widget reads them from attributes and lets the dot count be set.
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Adds a listener told of start, progress, completion and clearing.
     */
    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    /**
     * Clears the drawn pattern and tells the listeners.
     */
    public void clearPattern() {
        resetPattern();
        for (PatternLockViewListener listener : listeners) {
            listener.onCleared();
        }
    }

    public void setViewMode(int mode) {
        viewMode = mode;
        invalidate();
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    /**
     * In stealth mode the selected dots and the path are not drawn; input still works.
     */
    public void setInStealthMode(boolean stealth) {
        inStealthMode = stealth;
        invalidate();
    }

    private void resetPattern() {
        pattern.clear();
        for (int i = 0; i < 9; i++) {
            selected[i] = false;
        }
        viewMode = PatternViewMode.CORRECT;
        drawing = false;
        invalidate();
    }

    // The grid is a square of three cells a side, centred in the padded content area.
    private float cellSize() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(width, height) / 3f;
    }

    private float centerX(int column) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (width - 3 * cellSize()) / 2 + (column + 0.5f) * cellSize();
    }

    private float centerY(int row) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (height - 3 * cellSize()) / 2 + (row + 0.5f) * cellSize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetPattern();
                drawing = true;
                for (PatternLockViewListener listener : listeners) {
                    listener.onStarted();
                }
                selectDotAtFinger();
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    selectDotAtFinger();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    if (!pattern.isEmpty()) {
                        for (PatternLockViewListener listener : listeners) {
                            listener.onComplete(new ArrayList<>(pattern));
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                resetPattern();
                break;
        }
        invalidate();
        return true;
    }

    // Selects the dot within a third of a cell of the finger, if it is not already in the pattern.
    private void selectDotAtFinger() {
        float radius = cellSize() / 3;
        for (Dot dot : DOTS) {
            int index = dot.getRow() * 3 + dot.getColumn();
            float dx = fingerX - centerX(dot.getColumn());
            float dy = fingerY - centerY(dot.getRow());
            if (!selected[index] && dx * dx + dy * dy <= radius * radius) {
                selected[index] = true;
                pattern.add(dot);
                if (tactileFeedbackEnabled) {
                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                }
                for (PatternLockViewListener listener : listeners) {
                    listener.onProgress(new ArrayList<>(pattern));
                }
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellSize();
        int patternColor = viewMode == PatternViewMode.WRONG ? COLOR_WRONG : COLOR_NORMAL;
        if (!inStealthMode && !pattern.isEmpty()) {
            Path path = new Path();
            path.moveTo(centerX(pattern.get(0).getColumn()), centerY(pattern.get(0).getRow()));
            for (int i = 1; i < pattern.size(); i++) {
                path.lineTo(centerX(pattern.get(i).getColumn()), centerY(pattern.get(i).getRow()));
            }
            if (drawing) {
                path.lineTo(fingerX, fingerY);
            }
            pathPaint.setColor(patternColor);
            pathPaint.setStrokeWidth(cell * 0.05f);
            canvas.drawPath(path, pathPaint);
        }
        for (int i = 0; i < 9; i++) {
            boolean shown = selected[i] && !inStealthMode;
            dotPaint.setColor(shown ? patternColor : COLOR_NORMAL);
            canvas.drawCircle(centerX(i % 3), centerY(i / 3), cell * (shown ? 0.12f : 0.07f), dotPaint);
        }
    }

    /**
     * One dot of the grid, by row and column (0 to 2 each).
     */
    public static class Dot {
        private final int row;
        private final int column;

        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }
}
