package com.solvivo.standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Locale;

/**
 * Stand-in for the sign-in screens of the outside sign-in services (Facebook login, Google
 * sign-in, Account Kit), which cannot be had here. The user types the account (a name, an email
 * or a phone number) and the screen hands it back as its result; the service stand-ins turn it
 * into their own result types. Backing out leaves the result cancelled.
 */
public class SignInActivity extends Activity {
    /** Extra: what to type, shown as the hint. */
    public static final String HINT = "hint";
    /** Extra: the account, filled in beforehand or typed. */
    public static final String ACCOUNT = "account";

    private EditText account;

    /** The account id that a service keeps for a typed account: the same for the same account. */
    public static String idOf(String account) {
        return String.valueOf(account.toLowerCase(Locale.ROOT).hashCode() & 0x7fffffffL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        account = new EditText(this);
        account.setHint(hint());
        account.setText(prefill());
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> {
            String typed = account.getText().toString().trim();
            if (!typed.isEmpty()) {
                setResult(RESULT_OK, result(typed));
                finish();
            }
        });
        layout.addView(account);
        layout.addView(signIn);
        setContentView(layout);
    }

    /** What to type. */
    protected String hint() {
        return getIntent().getStringExtra(HINT);
    }

    /** The account filled in when the screen opens. */
    protected String prefill() {
        return getIntent().getStringExtra(ACCOUNT);
    }

    /** The result data for the typed account. */
    protected Intent result(String typed) {
        return new Intent().putExtra(ACCOUNT, typed);
    }
}
