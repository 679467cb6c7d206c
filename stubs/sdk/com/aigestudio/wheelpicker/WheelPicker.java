// Stand-in for the WheelPicker library's wheel (not served here): a small View showing its list; a vertical drag moves the selection.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    private static final int VISIBLE = 5;
    private List data = new ArrayList();
    private int position;
    private int downPosition;
    private float lastY;
    private OnItemSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public WheelPicker(Context context) {
        this(context, null);
    }

    /**
     * Here attrs go only to View. The library's WheelPicker reads its own styled attributes from
     * them, such as text size, while this stub fixes the text at 18sp.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    public void setData(List data) {
        this.data = data;
        position = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public List getData() {
        return data;
    }

    public int getCurrentItemPosition() {
        return position;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        for (int i = -VISIBLE / 2; i <= VISIBLE / 2; i++) {
            int idx = position + i;
            if (idx < 0 || idx >= data.size()) {
                continue;
            }
            paint.setAlpha(i == 0 ? 255 : 110);
            canvas.drawText(String.valueOf(data.get(idx)), getWidth() / 2f, cy + i * itemHeight() + paint.getTextSize() / 3, paint);
        }
    }

    /**
     * The stub moves only by whole rows of drag and reports once, on ACTION_UP. The library's
     * wheel also flings and reports after scrolling settles.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            downPosition = position;
            return true;
        }
        if (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        int steps = (int) ((lastY - event.getY()) / itemHeight());
        if (steps != 0 && !data.isEmpty()) {
            position = Math.max(0, Math.min(position + steps, data.size() - 1));
            lastY -= steps * itemHeight();
            invalidate();
        }
        if (action == MotionEvent.ACTION_UP && position != downPosition && listener != null) {
            listener.onItemSelected(this, data.get(position), position);
        }
        return true;
    }
}
