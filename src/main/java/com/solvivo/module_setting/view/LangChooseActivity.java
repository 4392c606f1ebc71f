/*
 * Language picker offering five radio choices, stored as the codes hi, mr, ta, te and en.
 * loadSavedLang reads the saved skin language, keeps a copy in originalLang and checks the
 * matching button, and the radio listener records each pick in selectedLang. Done finishes with
 * RESULT_CANCELED when the pick is unchanged. Otherwise it applies the locale, saves the skin and
 * content language, reports the change to the server and sets Constants.CHANGE_LAN before
 * finishing with RESULT_OK. The back icon and the back key both return RESULT_CANCELED.
 */
package com.solvivo.module_setting.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.utils.LocaleUtils;
import com.solvivo.module_setting.R;
import com.solvivo.module_setting.R2;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/setting/activity/langchoose")
public class LangChooseActivity extends BaseSwipeBackActivity {

    @BindView(R2.id.iv_back)
    ImageView mBack;//返回

    @BindView(R2.id.tv_title)
    TextView mTitle;//标题

    @BindView(R2.id.rg_lang)
    RadioGroup mLangGroup;//语言列表

    @BindView(R2.id.rb_hi)
    RadioButton mLangHI;//印地语

    @BindView(R2.id.rb_mr)
    RadioButton mLangMR;//马拉提语

    @BindView(R2.id.rb_ta)
    RadioButton mLangTA;//泰米尔语语

    @BindView(R2.id.rb_te)
    RadioButton mLangTE;//泰卢固语

    @BindView(R2.id.rb_en)
    RadioButton mLangEN;//英语

    /**
     * 当前语言：
     * te         泰卢固语
     * hi         印地语
     * mr         马拉提语
     * ta         泰米尔语
     * en         英语
     */
    private String selectedLang;
    /**
     * Value loaded at start; Done compares selectedLang against it to decide whether anything
     * changed.
     */
    private String originalLang;

    @BindView(R2.id.tv_done)
    TextView mDone;//完成

    Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_lang_choose);
        // Binding has to happen before the init calls below, since they use the bound views; the
        // unbinder is released in onDestroy.
        unbinder=ButterKnife.bind(this);
        initTitleAndBack();
        loadSavedLang();
        initListeners();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected void onEvent(ArticleEvent mEvent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LangChooseActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LangChooseActivity");
        MobclickAgent.onPause(this);
    }

    private void initListeners(){
        mLangGroup.setOnCheckedChangeListener(new LangCheckedListener());
        mDone.setOnClickListener(new DoneClickListener());
    }

    private void initTitleAndBack(){
        mTitle.setText(getString(R.string.setting_lang));
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }

    private void loadSavedLang(){
        // An empty or unknown code checks no button, and selectedLang keeps that value, so
        // pressing Done without a pick cancels.
        selectedLang= LangUtils.getSkinLang(this);
        originalLang= selectedLang;

        // The guard keeps a null code out of the string switch, where it would throw a
        // NullPointerException.
        if(!TextUtils.isEmpty(selectedLang))
        switch (selectedLang){
            case "hi":
                mLangHI.setChecked(true);
                break;
            case "mr":
                mLangMR.setChecked(true);
                break;
            case "ta":
                mLangTA.setChecked(true);
                break;
            case "te":
                mLangTE.setChecked(true);
                break;
            case "en":
                mLangEN.setChecked(true);
                break;
            default:break;
        }
    }

    /**
     * Sends the current skin language code plus the two given codes; the reply and any error are
     * both ignored, and the caller finishes without waiting.
     */
    private void postLangMode(String appLang, String activityLang){
        ApiClient.getService(context).langmode(LangUtils.getSkinLangCode(this),appLang, activityLang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void result) {
                        handleSuccess(result);
                    }

                    protected void handleSuccess(Void mResponse) {}

                    @Override
                    protected void onFailure(Exception e) {}
                });
    }

    /**
     * Back returns RESULT_CANCELED even when a different language was ticked, so only Done applies
     * a choice.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the view references that ButterKnife bound in onCreate, before the base class
        // tears down.
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Each branch stores the code for the tapped button and leaves only that button checked; an id
     * outside the five leaves selectedLang as it was.
     */
    private class LangCheckedListener implements RadioGroup.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            if(checkedId==R.id.rb_hi){
                selectedLang="hi";
                mLangHI.setChecked(true);
                mLangMR.setChecked(false);
                mLangTA.setChecked(false);
                mLangEN.setChecked(false);
                mLangTE.setChecked(false);
            }else if(checkedId==R.id.rb_mr){
                selectedLang="mr";
                mLangMR.setChecked(true);
                mLangHI.setChecked(false);
                mLangTA.setChecked(false);
                mLangEN.setChecked(false);
                mLangTE.setChecked(false);
            }else if(checkedId==R.id.rb_ta){
                selectedLang="ta";
                mLangTA.setChecked(true);
                mLangMR.setChecked(false);
                mLangHI.setChecked(false);
                mLangEN.setChecked(false);
                mLangTE.setChecked(false);
            }else if(checkedId==R.id.rb_te){
                selectedLang="te";
                mLangTE.setChecked(true);
                mLangTA.setChecked(false);
                mLangMR.setChecked(false);
                mLangHI.setChecked(false);
                mLangEN.setChecked(false);
            }else if(checkedId==R.id.rb_en){
                selectedLang="en";
                mLangEN.setChecked(true);
                mLangTA.setChecked(false);
                mLangMR.setChecked(false);
                mLangHI.setChecked(false);
                mLangTE.setChecked(false);
            }
        }
    }

    private class DoneClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // TextUtils.equals counts two nulls as equal, so with no saved language and no pick
            // Done just cancels.
            if(TextUtils.equals(selectedLang, originalLang)){
                setResult(Activity.RESULT_CANCELED);
                finish();
            }else {

                // In English skin mode the activity's own locale is forced to en, while the
                // application context below still gets selectedLang.
                if(LangUtils.isEnglishSkinMode(context)){
                    LocaleUtils.setLocale(LangChooseActivity.this, "en");
                }else {
                    LocaleUtils.setLocale(LangChooseActivity.this, selectedLang);
                }
                // The pick is saved as both the skin language and the content language.
                LangUtils.saveSkinLang(context,selectedLang);
                LangUtils.saveContentLang(context,selectedLang);
                LocaleUtils.setLocale(getApplicationContext(),selectedLang);
                postLangMode(LangUtils.getSkinLangCode(getApplicationContext()), LangUtils.getSkinLangCode(LangChooseActivity.this));//上报语言切换
                // A static flag, set only when the language actually changed, that stays readable
                // after this screen closes.
                Constants.CHANGE_LAN =true;
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }
}
