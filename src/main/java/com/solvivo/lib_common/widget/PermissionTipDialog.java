package com.solvivo.lib_common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solvivo.lib_common.R;

/**
 * Tells the user why the app asks for a permission before the system asks; the screen shows it
 * and decides what each button does.
 */
public class PermissionTipDialog extends Dialog {

    public PermissionTipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(R.string.permission_tip_title);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(R.string.permission_tip_message);
        setUp(R.id.btn_dialog_negative, R.string.permission_tip_later);
        setUp(R.id.btn_dialog_positive, R.string.permission_tip_allow);
    }

    private void setUp(int id, int text) {
        TextView button = findViewById(id);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        findViewById(R.id.btn_dialog_negative).setOnClickListener(listener);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        findViewById(R.id.btn_dialog_positive).setOnClickListener(listener);
    }
}
