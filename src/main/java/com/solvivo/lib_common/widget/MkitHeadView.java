package com.solvivo.lib_common.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.lib_common.R;

/**
 * A screen's title bar: a back button at the start and the title in the middle. The screen
 * decides what the back button does.
 */
public class MkitHeadView extends FrameLayout {

    private final ImageView ivBack;
    private final TextView tvTitle;

    public MkitHeadView(Context context) {
        this(context, null);
    }

    public MkitHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        ivBack = new ImageView(context);
        ivBack.setImageResource(R.drawable.ic_back);
        ivBack.setScaleType(ImageView.ScaleType.CENTER);
        addView(ivBack, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        tvTitle = new TextView(context);
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }
}
