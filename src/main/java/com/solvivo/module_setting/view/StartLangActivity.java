/*
 * Runs the first-launch screen, where the user must tick the terms and privacy checkbox before
 * choosing one of five languages. The radio group listener drives the flow. After the checkbox is
 * ticked, a pick sets the locale and stores the code as both skin and content language. It then
 * plays a grow-then-shrink animation whose end calls completeStartup, which clears the
 * first-install flag, opens the main screen and finishes this activity a second later. Picking
 * without the tick, or unticking, shows a toast built from the same two titles as the linked
 * notice.
 */
package com.solvivo.module_setting.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.listener.DebouncedClickListener;
import com.solvivo.lib_common.report.ReportLogger;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.utils.LocaleUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.ClickableColorSpan;
import com.solvivo.module_setting.R;
import com.solvivo.module_setting.R2;

@Route(path = "/setting/activity/startlang")
public class StartLangActivity extends BaseActivity {
    /**
     * The view fields stay null until ButterKnife.bind runs in onCreate, and unbind sets them back
     * to null in onDestroy.
     */
    @BindView(R2.id.rl_root)
    RelativeLayout mLayoutRoot;
    @BindView(R2.id.rg_lang)
    RadioGroup mLangGroup;
    @BindView(R2.id.rb_hi)
    RadioButton mLangHI;
    @BindView(R2.id.rb_mr)
    RadioButton mLangMR;
    @BindView(R2.id.rb_ta)
    RadioButton mLangTA;
    @BindView(R2.id.rb_te)
    RadioButton mLangTE;
    @BindView(R2.id.rb_en)
    RadioButton mLangEN;
    @BindView(R2.id.tv_privacy)
    TextView mPrivacy;
    @BindView(R2.id.cb_privacy)
    CheckBox mCheckboxPrivacy;
    /**
     * Language code written by the listener, always one of "hi", "mr", "ta", "te" or "en", and
     * then passed to the locale and language stores.
     */
    private String selectedLang;
    /**
     * Time in milliseconds of the last accepted pick; it starts at 0, so the first pick always
     * passes the three-second check.
     */
    private long lastLangChangeTime = 0;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_start_lang);
        ARouter.getInstance().inject(this);
        // Binding has to come before setupViews, which dereferences the bound views; the returned
        // Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        // Logs an open event for this screen before any listener is attached.
        new ReportLogger.ReportLoggerBuilder().build(mContext)
                .reportUserOpen("lang", "0");
        setupViews();
    }

    @Override
    protected void onEvent(ArticleEvent article) {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Nulls every bound view field, so a listener that fires after this point would find null
        // views.
        unbinder.unbind();
        super.onDestroy();
    }

    private void setupViews() {
        mLangGroup.setOnCheckedChangeListener(new LangCheckedListener());
        mPrivacy.setText(buildPrivacyText());
        // Sets the background shown behind a link span while it is being pressed.
        mPrivacy.setHighlightColor(getResources().getColor(R.color.white_f1));
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableColorSpan
        // listeners added in buildPrivacyText.
        mPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        mCheckboxPrivacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The toast appears only on unticking; ticking is silent.
                if (!isChecked) {
                    ToastUtils.showBottomToast(StartLangActivity.this,
                            buildPrivacyToastText());
                }
            }
        });
    }

    /**
     * Writing false to "first_install" records that this screen has been completed. The main
     * screen is opened first, and this activity finishes one second later through a Handler on the
     * current thread.
     */
    private void completeStartup() {
        SharedPrefUtil.saveBoolean(mContext, "first_install", false);
        AppRouter.openMainActivity(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }


    private class LangCheckedListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
            // With the checkbox unticked, every radio button is cleared, so no language stays
            // selected and nothing is saved.
            if (!mCheckboxPrivacy.isChecked()) {
                // A language can only be picked once the privacy terms are accepted
                mLangHI.setChecked(false);
                mLangMR.setChecked(false);
                mLangTA.setChecked(false);
                mLangEN.setChecked(false);
                mLangTE.setChecked(false);
                if (!mCheckboxPrivacy.isChecked()) {
                    ToastUtils.showBottomToast(StartLangActivity.this,
                            buildPrivacyToastText());
                }
            } else {
                // Ignore changes within 3 seconds of the last accepted one
                long now = System.currentTimeMillis();
                // Example: a pick accepted at t=10000 sets lastLangChangeTime to 10000. A second
                // pick at t=12000 gives 2000 < 3000 and returns with no locale change, no save and
                // no animation. This window also covers the roughly 200 ms animation before
                // completeStartup runs.
                if (now - lastLangChangeTime < 3000) {
                    return;
                } else {
                    lastLangChangeTime = now;
                }
                // Any checked id other than the four listed below, including rb_en, falls through
                // to English.
                if (checkedId == R.id.rb_hi) {
                    selectedLang = "hi";
                    mLangHI.setTextColor(Color.parseColor("#ffffff"));
                    playSelectAnimation(mLangHI);
                } else if (checkedId == R.id.rb_mr) {
                    selectedLang = "mr";
                    mLangMR.setTextColor(Color.parseColor("#ffffff"));
                    playSelectAnimation(mLangMR);
                } else if (checkedId == R.id.rb_ta) {
                    selectedLang = "ta";
                    mLangTA.setTextColor(Color.parseColor("#ffffff"));
                    playSelectAnimation(mLangTA);
                } else if (checkedId == R.id.rb_te) {
                    selectedLang = "te";
                    mLangTE.setTextColor(Color.parseColor("#ffffff"));
                    playSelectAnimation(mLangTE);
                } else {
                    selectedLang = "en";
                    mLangEN.setTextColor(Color.parseColor("#ffffff"));
                    playSelectAnimation(mLangEN);
                }
                // The locale is applied to the application context, and the code is saved as both
                // skin and content language while the animation plays. The saved code is therefore
                // in place before completeStartup opens the main screen.
                LocaleUtils.setLocale(getApplicationContext(), selectedLang);
                LangUtils.saveSkinLang(mContext, selectedLang);
                LangUtils.saveContentLang(mContext, selectedLang);
            }
        }
    }

    /**
     * Time of the last back press that showed the toast; it starts at 0, so the first press always
     * only shows the toast.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN event counts, and returning true consumes back so the default
        // handling never finishes the activity. Example: a press at t=5000 gives 5000 > 2000,
        // which shows the toast and stores 5000. A press at t=6500 gives 1500, which finishes. A
        // gap of exactly 2000 also finishes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Press back twice within 2 seconds to leave
            long curTime = System.currentTimeMillis();
            if (curTime - lastBackPressTime > 2000) {
                ToastUtils.showBottomToast(this, R.string.one_more_click);
                lastBackPressTime = curTime;
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Builds the notice by filling the two placeholders of privacy_notification with the terms and
     * privacy titles. Each title is located with indexOf, and a clickable coloured span is laid
     * over it that opens the web screen with url_type "0" for terms or "1" for privacy. indexOf
     * finds the first match, so the span lands on the earliest occurrence of each title in the
     * full text.
     */
    private SpannableString buildPrivacyText() {
        DebouncedClickListener termsListener = new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/setting/activity/web").withString("url_type", "0").navigation(mContext);
            }
        });
        DebouncedClickListener privacyListener = new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/setting/activity/web").withString("url_type", "1").navigation(mContext);
            }
        });
        // The four leading spaces indent the first line. Spans are positioned by indexOf on the
        // final string, so the extra characters do not shift them.
        final String privacyNotify = "    " + getResources().getString(R.string.privacy_notification);
        final String terms = getResources().getString(R.string.terms_and_conditions);
        final String privacy = getResources().getString(R.string.privacy_policy_new);
        final String fullMessage = String.format(privacyNotify, terms, privacy);
        SpannableString privacyPolicySpan = new SpannableString(fullMessage);
        ClickableColorSpan termsSpan =
                new ClickableColorSpan(this, termsListener, R.color.blue_steel);
        privacyPolicySpan.setSpan(termsSpan, fullMessage.indexOf(terms),
                fullMessage.indexOf(terms) + terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableColorSpan privacySpan =
                new ClickableColorSpan(this, privacyListener, R.color.blue_steel);
        privacyPolicySpan.setSpan(privacySpan, fullMessage.indexOf(privacy),
                fullMessage.indexOf(privacy) + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return privacyPolicySpan;
    }

    /**
     * Fills the privacy_toast_notification template with the same two titles as the notice. Both
     * the checkbox listener and the language listener use it.
     */
    private String buildPrivacyToastText() {
        final String termsConditions = getResources().getString(R.string.terms_and_conditions);
        final String privacyPolicy = getResources().getString(R.string.privacy_policy_new);
        return String.format(getResources().getString(R.string.privacy_toast_notification), termsConditions, privacyPolicy);
    }

    /**
     * Scales the button about its own centre from 1 to 1.1 over 100 ms, then back from 1.1 to 1
     * over 100 ms. The shrink is started only when the grow ends, and completeStartup is called
     * only when the shrink ends, about 200 ms after a pick.
     */
    private void playSelectAnimation(final RadioButton radioButton) {
        final ScaleAnimation growAnimation = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        final ScaleAnimation shrinkAnimation = new ScaleAnimation(1.1f, 1, 1.1f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        growAnimation.setDuration(100);
        shrinkAnimation.setDuration(100);
        growAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                radioButton.startAnimation(shrinkAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        shrinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                completeStartup();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        radioButton.startAnimation(growAnimation);

    }
}
