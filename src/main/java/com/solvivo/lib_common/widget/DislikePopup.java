/*
 * A popup holding one padded text button that drops below an anchor view. A tap on the button
 * closes the popup first and then tells the listener, if one is set, passing the tapped button as
 * the view. The listener can be set or replaced at any time before the tap.
 */
package com.solvivo.lib_common.widget;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvivo.lib_common.R;

/**
 * The "not interested" button that drops under a feed row's dislike icon; a tap outside closes
 * it, a tap on it tells the listener and closes it.
 */
public class DislikePopup extends PopupWindow {

    public interface OnDislikePopupClickListener {
        void onDislikeClick(View view);
    }

    private OnDislikePopupClickListener listener;

    public DislikePopup(Activity activity) {
        super(activity);
        // 12dp of padding converted to pixels: 36 at density 3.0.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        TextView button = new TextView(activity);
        button.setText(R.string.dislike_not_interested);
        button.setTextColor(ContextCompat.getColor(activity, R.color.black));
        button.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onDislikeClick(v);
                }
            }
        });
        setContentView(button);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with outside touch on lets a tap outside the popup dismiss it instead of
        // reaching the screen beneath.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setOnDislikePopupClickListener(OnDislikePopupClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        // Places the popup's top-left corner at the anchor's bottom-left corner.
        showAsDropDown(anchor);
    }
}
