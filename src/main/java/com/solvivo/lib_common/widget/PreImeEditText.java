package com.solvivo.lib_common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * An edit text that hands the back key to its listener before the keyboard takes it, so that a
 * screen can close together with its keyboard on one press.
 */
public class PreImeEditText extends AppCompatEditText {

    public interface BackListener {
        void back();
    }

    private BackListener backListener;

    public PreImeEditText(Context context) {
        super(context);
    }

    public PreImeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (backListener != null && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            backListener.back();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
