package com.solvivo.lib_common.widget.scroller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solvivo.lib_common.R;

/**
 * A column of section titles (such as A to Z) beside a list: a tap on one or a drag along the
 * column reports the section under the finger, and the list's current section is drawn marked.
 */
public class BubbleScroller extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textColor;
    private final int markedColor;
    private SectionScrollAdapter adapter;
    private ScrollerListener listener;
    private int currentSection = -1;

    public BubbleScroller(Context context) {
        this(context, null);
    }

    public BubbleScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        textColor = ContextCompat.getColor(context, R.color.grey_99);
        markedColor = ContextCompat.getColor(context, R.color.white);
        bubblePaint.setColor(ContextCompat.getColor(context, R.color.theme));
    }

    public void setSectionScrollAdapter(SectionScrollAdapter adapter) {
        this.adapter = adapter;
        currentSection = -1;
        invalidate();
    }

    public void setScrollerListener(ScrollerListener listener) {
        this.listener = listener;
    }

    public void setCurrentSection(int section) {
        if (section != currentSection) {
            currentSection = section;
            invalidate();
        }
    }

    private int sectionCount() {
        return adapter == null ? 0 : adapter.getSectionCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = sectionCount();
        if (count == 0) {
            return;
        }
        float rowHeight = (float) getHeight() / count;
        float x = getWidth() / 2f;
        for (int i = 0; i < count; i++) {
            float centre = rowHeight * i + rowHeight / 2;
            if (i == currentSection) {
                canvas.drawCircle(x, centre, Math.min(x, rowHeight / 2), bubblePaint);
            }
            textPaint.setColor(i == currentSection ? markedColor : textColor);
            canvas.drawText(adapter.getSectionTitle(i), x, centre - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = sectionCount();
        if (count == 0 || listener == null) {
            return false;
        }
        float fraction = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        int section = Math.min(count - 1, (int) (fraction * count));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setCurrentSection(section);
                listener.onSectionClicked(section);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (section != currentSection) {
                    setCurrentSection(section);
                    listener.onScrollPositionChanged(fraction, section);
                }
                return true;
            default:
                return true;
        }
    }
}
