// Small step indicator written for the app (no served library has one): three circles, the steps
// before the current one filled, the current one filled and larger, the rest outlined.
package stepindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class StepIndicator extends View {
    private static final int STEPS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentStep = 0;

    public StepIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    /**
     * Shows the given step (0 to 2) as the current one.
     */
    public void setCurrentStep(int step) {
        currentStep = step;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = getWidth() / (float) STEPS;
        float radius = Math.min(slot, getHeight()) / 4;
        paint.setStrokeWidth(radius / 4);
        for (int i = 0; i < STEPS; i++) {
            paint.setStyle(i <= currentStep ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(slot * (i + 0.5f), getHeight() / 2f, i == currentStep ? radius * 1.5f : radius, paint);
        }
    }
}
