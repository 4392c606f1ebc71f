package com.solvivo.lib_ijkplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solvivo.lib_ijkplayer.R;
import com.solvivo.lib_ijkplayer.util.ScreenUtils;

/**
 * The layer over a video where a double tap leaves a heart: it appears at the tap, rises, grows
 * and fades, then is removed.
 */
public class LoveView extends FrameLayout {

    public LoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLove(MotionEvent e) {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.mkplayer_ic_love);
        int size = ScreenUtils.dpToPx(getContext(), 72);
        LayoutParams params = new LayoutParams(size, size);
        params.leftMargin = (int) e.getX() - size / 2;
        params.topMargin = (int) e.getY() - size / 2;
        addView(heart, params);
        heart.animate().translationY(-size).scaleX(1.5f).scaleY(1.5f).alpha(0f).setDuration(800)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(heart);
                    }
                }).start();
    }
}
