package com.solvivo.lib_common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvivo.lib_common.R;

/**
 * The new-version dialog: the release notes, an update button and an ignore button. It shows
 * itself when made. With upgrade type 4 (forced) ignoring closes the app, so that button reads
 * "Exit".
 */
public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context, int upgradeType) {
        super(context);
        setContentView(R.layout.dialog_update);
        ((TextView) findViewById(R.id.btn_ignore)).setText(upgradeType == 4 ? R.string.update_exit : R.string.update_later);
        show();
    }

    public void setDescription(String description) {
        ((TextView) findViewById(R.id.tv_update_desc)).setText(description);
    }

    public void setOnUpdateClickListener(View.OnClickListener listener) {
        findViewById(R.id.btn_update).setOnClickListener(listener);
    }

    public void setOnIgnoreClickListener(View.OnClickListener listener) {
        findViewById(R.id.btn_ignore).setOnClickListener(listener);
    }
}
