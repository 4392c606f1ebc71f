/*
 * Runs the first-launch language picker: five cards each stand for a language, and tapping one
 * highlights it, applies and stores that language, and hands off to the main screen. onCreate
 * inflates the layout, binds the views, reports the open and wires the cards and a privacy notice
 * whose two linked phrases open a web route. finishOnboarding clears the first_install flag, opens
 * the main activity and closes this screen one second later. Back needs two presses within two
 * seconds to close the screen.
 */
package com.solvivo.module_setting.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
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

@Route(path = "/setting/activity/newstartlang")
public class NewStartLangActivity extends BaseActivity {

  /**
   * Bound in onCreate by ButterKnife.bind and nulled in onDestroy, so these fields are usable only
   * between those two calls.
   */
  @BindView(R2.id.rl_root) RelativeLayout mLayoutRoot;
  @BindView(R2.id.tv_privacy) TextView mPrivacy;
  @BindView(R2.id.card_hi) CardView mCardHi;
  @BindView(R2.id.card_ma) CardView mCardMa;
  @BindView(R2.id.card_te) CardView mCardTe;
  @BindView(R2.id.card_ta) CardView mCardTa;
  @BindView(R2.id.card_en) CardView mCardEn;
  @BindView(R2.id.tv_lang_hi) TextView mTvLangHi;
  @BindView(R2.id.tv_lang_hi_small) TextView mTvLangHiSmall;
  @BindView(R2.id.rl_lang_hi) RelativeLayout mRlLangHi;
  @BindView(R2.id.tv_lang_ma) TextView mTvLangMa;
  @BindView(R2.id.tv_lang_ma_small) TextView mTvLangMaSmall;
  @BindView(R2.id.rl_lang_ma) RelativeLayout mRlLangMa;
  @BindView(R2.id.tv_lang_te) TextView mTvLangTe;
  @BindView(R2.id.tv_lang_te_small) TextView mTvLangTeSmall;
  @BindView(R2.id.rl_lang_te) RelativeLayout mRlLangTe;
  @BindView(R2.id.tv_lang_ta) TextView mTvLangTa;
  @BindView(R2.id.tv_lang_ta_small) TextView mTvLangTaSmall;
  @BindView(R2.id.rl_lang_ta) RelativeLayout mRlLangTa;
  @BindView(R2.id.tv_lang_en) TextView mTvLangEn;
  @BindView(R2.id.tv_lang_en_small) TextView mTvLangEnSmall;
  @BindView(R2.id.rl_lang_en) RelativeLayout mRlLangEn;
  @BindView(R2.id.iv_lang_hi) ImageView mIvLangHi;
  @BindView(R2.id.iv_lang_ma) ImageView mIvLangMa;
  @BindView(R2.id.iv_lang_te) ImageView mIvLangTe;
  @BindView(R2.id.iv_lang_ta) ImageView mIvLangTa;
  @BindView(R2.id.iv_lang_en) ImageView mIvLangEn;

  private Unbinder unbinder;
  /**
   * Starts at 0, so the first back press is always more than two seconds after it and only shows
   * the toast.
   */
  private long lastBackPressTime = 0;

  /**
   * Holds the language code written on the last tap ("hi", "mr", "ta", "te" or "en"); it stays
   * null until a card is clicked.
   */
  private String selectedLang;

  /**
   * One listener serves all five cards and tells them apart by view id; each tap goes straight on
   * to finishOnboarding, so earlier highlights are never reset.
   */
  private DebouncedClickListener clickListener = new DebouncedClickListener(new View.OnClickListener() {
    @Override public void onClick(View v) {

      // Each branch turns both text views of the tapped card white, fills its layout with the
      // award_share_main color and swaps in the pressed icon.
      if (v.getId() == R.id.card_hi) {
        selectedLang = "hi";
        mTvLangHi.setTextColor(getResources().getColor(R.color.white));
        mTvLangHiSmall.setTextColor(getResources().getColor(R.color.white));
        mRlLangHi.setBackgroundColor(getResources().getColor(R.color.award_share_main));
        mIvLangHi.setImageResource(R.mipmap.ic_lang_hi_press);
      } else if (v.getId() == R.id.card_ma) {
        selectedLang = "mr";
        mTvLangMa.setTextColor(getResources().getColor(R.color.white));
        mTvLangMaSmall.setTextColor(getResources().getColor(R.color.white));
        mRlLangMa.setBackgroundColor(getResources().getColor(R.color.award_share_main));
        mIvLangMa.setImageResource(R.mipmap.ic_lang_ma_press);
      } else if (v.getId() == R.id.card_ta) {
        selectedLang = "ta";
        mTvLangTa.setTextColor(getResources().getColor(R.color.white));
        mTvLangTaSmall.setTextColor(getResources().getColor(R.color.white));
        mRlLangTa.setBackgroundColor(getResources().getColor(R.color.award_share_main));
        mIvLangTa.setImageResource(R.mipmap.ic_lang_ta_press);
      } else if (v.getId() == R.id.card_te) {
        selectedLang = "te";
        mTvLangTe.setTextColor(getResources().getColor(R.color.white));
        mTvLangTeSmall.setTextColor(getResources().getColor(R.color.white));
        mRlLangTe.setBackgroundColor(getResources().getColor(R.color.award_share_main));
        mIvLangTe.setImageResource(R.mipmap.ic_lang_te_press);
      } else {
        mTvLangEn.setTextColor(getResources().getColor(R.color.white));
        mTvLangEnSmall.setTextColor(getResources().getColor(R.color.white));
        mRlLangEn.setBackgroundColor(getResources().getColor(R.color.award_share_main));
        mIvLangEn.setImageResource(R.mipmap.ic_lang_en_press);
        selectedLang = "en";
      }

      // The locale goes onto the application context, then the same code is stored as both the
      // skin and the content language, before the screen is left.
      LocaleUtils.setLocale(getApplicationContext(), selectedLang);
      LangUtils.saveSkinLang(mContext, selectedLang);
      LangUtils.saveContentLang(mContext, selectedLang);

      finishOnboarding();

    }
  });

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The content view must be set before ButterKnife.bind, which looks the annotated ids up in
    // it; setupListeners then relies on the bound fields.
    setContentView(R.layout.setting_activity_start_new_lang);
    ARouter.getInstance().inject(this);
    unbinder = ButterKnife.bind(this);
    // Logs that the user opened the "lang" screen, with "0" passed as the second value.
    new ReportLogger.ReportLoggerBuilder().build(mContext).reportUserOpen("lang", "0");

    setupListeners();

  }

  @Override protected boolean useEventBus() {
    return false;
  }

  @Override protected void onEvent(ArticleEvent articleEvent) {

  }

  @Override
  protected void onDestroy() {
    // Unbinding before super clears every bound field; unbinder is set in onCreate, and a second
    // unbind would throw.
    unbinder.unbind();
    super.onDestroy();
  }

  private void setupListeners() {
    // LinkMovementMethod is what lets taps reach the clickable spans, and the highlight color sets
    // the background shown while a link is pressed.
    mPrivacy.setText(buildPrivacyText());
    mPrivacy.setHighlightColor(getResources().getColor(R.color.white_f1));
    mPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

    mCardHi.setOnClickListener(clickListener);
    mCardMa.setOnClickListener(clickListener);
    mCardTa.setOnClickListener(clickListener);
    mCardTe.setOnClickListener(clickListener);
    mCardEn.setOnClickListener(clickListener);
  }

  private void finishOnboarding() {

    // Storing false under "first_install" is the only persisted record here that onboarding is
    // done.
    SharedPrefUtil.saveBoolean(mContext,"first_install",false);

    AppRouter.openMainActivity(false);

    // new Handler() binds to the looper of the calling thread; here that is the UI thread of the
    // click, so finish runs on it after 1000 ms.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        finish();
      }
    }, 1000);

  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // A second back press within two seconds closes the screen
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      long currentTime = System.currentTimeMillis();
      // Example: a press at 10,000 ms shows the toast and stores 10,000; a press at 11,500 ms is
      // 1,500 apart and finishes; one at 12,500 ms would be 2,500 apart and show the toast again.
      if (currentTime - lastBackPressTime > 2000) {
        ToastUtils.showBottomToast(this, R.string.one_more_click);
        lastBackPressTime = System.currentTimeMillis();
      } else {
        finish();
      }
      // Returning true consumes the back key, so the default back handling never runs for it.
      return true;
    }

    // All other keys, and a back key event that is not ACTION_DOWN, go to the default handling.
    return super.onKeyDown(keyCode, event);
  }

  /**
   * 隐私政策处理
   */
  private SpannableString buildPrivacyText() {

    // Both link listeners open the same web route and differ only in url_type: "0" for the terms
    // link and "1" for the policy link.
    DebouncedClickListener termListener = new DebouncedClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        ARouter.getInstance()
                .build("/setting/activity/web")
                .withString("url_type", "0")
                .navigation(mContext);
      }
    });

    DebouncedClickListener policyListener =
            new DebouncedClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                ARouter.getInstance()
                        .build("/setting/activity/web")
                        .withString("url_type", "1")
                        .navigation(mContext);
              }
            });

    String privacyString =
            getResources().getString(R.string.privacy_notification);

    String terms = getResources().getString(R.string.terms_and_conditions);

    String policy = getResources().getString(R.string.privacy_policy_new);
    // privacy_notification is a format string whose two placeholders take the terms and policy
    // phrases, in that order.
    String notification = String.format(privacyString, terms, policy);
    SpannableString spannableString = new SpannableString(notification);

    ClickableColorSpan termsLinkSpan = new ClickableColorSpan(this, termListener, R.color.award_share_main);
    // indexOf finds the first occurrence, so if the surrounding sentence also holds the terms text
    // earlier, the link lands there; if the format string omits it, the index is -1 and setSpan
    // rejects it.
    int indexTerms = notification.indexOf(terms);
    spannableString.setSpan(termsLinkSpan, indexTerms,
            indexTerms + terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    ClickableColorSpan policyLinkSpan = new ClickableColorSpan(this, policyListener, R.color.award_share_main);
    // The policy span is placed the same way, by first occurrence of its phrase, and ends one past
    // its last character.
    int indexPolicy = notification.indexOf(policy);
    spannableString.setSpan(policyLinkSpan, indexPolicy,
            indexPolicy + policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    return spannableString;
  }
}
