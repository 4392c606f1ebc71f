package com.solvivo.lib_common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solvivo.lib_common.R;

/**
 * A confirm dialog that shows itself as it is made; the screen then fills in its texts and
 * buttons. A button appears once it is set, and its listener decides whether the dialog closes.
 */
public class CommonDialog extends Dialog {

    private final TextView titleView;
    private final TextView messageView;

    /**
     * @param showTitle whether the title line is shown
     */
    public CommonDialog(Context context, boolean showTitle) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog);
        titleView = findViewById(R.id.tv_dialog_title);
        messageView = findViewById(R.id.tv_dialog_message);
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        show();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleView.setText(title);
    }

    public void setMessage(int messageId) {
        messageView.setText(messageId);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        setButton(R.id.btn_dialog_positive, text, listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        setButton(R.id.btn_dialog_negative, text, listener);
    }

    private void setButton(int id, String text, View.OnClickListener listener) {
        TextView button = findViewById(id);
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }
}
