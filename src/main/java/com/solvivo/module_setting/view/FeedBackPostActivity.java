/*
 * Feedback screen that collects a message, an optional 10-digit contact number and a grid of
 * picked media, uploads the media and then posts the feedback. onCreate binds the views and calls
 * handleIntent. handleIntent restores the draft text and number from static fields in Constants,
 * fills cameraMedias from the intent and attaches a three-column ImageSelAdapter to that same
 * list. ensureAddItem keeps a type-3 "add" placeholder at the end while the list has fewer than
 * three entries, and removeAddItem takes it out before submitting. On submit, UploadIntentService
 * is started and its callback calls submitFeedback, which closes the screen; onDestroy resets the
 * draft statics.
 */
package com.solvivo.module_setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_apidata.entities.upload.UploadLocalBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.listener.OnImageSelClickListener;
import com.solvivo.lib_common.report.ReportLogger;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.upload.UploadIntentService;
import com.solvivo.lib_common.utils.ClipboardUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.module_setting.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/setting/FeedBackPostActivity")
public class FeedBackPostActivity extends BaseActivity {

    ImageView backButton;
    TextView contactsText;
    EditText contentEdit;
    RecyclerView imageRecycler;
    TextView titleText;
    View backgroundView;
    private TextView feedbackTitle;
    TextView submitText;
    EditText contactsEdit;
    /**
     * Set in handleIntent; openImagePreview uses it to hide the keyboard before showing a preview.
     */
    InputMethodManager inputMethodManager;
    private ImageSelAdapter imageAdapter;
    /**
     * Backing list for the grid, handed to ImageSelAdapter by reference, so edits here are what
     * the grid draws once it is notified; entries with type 3 are the add placeholder rather than
     * real media.
     */
    ArrayList<CameraMedia> cameraMedias = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_feedback);
        // This static selection list is cleared here and again in onDestroy, so each visit starts
        // with it empty.
        Constants.CAMERAMEDIAS.clear();
        backButton = findViewById(R.id.ivBack);
        contactsText = findViewById(R.id.tv_contacts);
        contentEdit = findViewById(R.id.edtContent);
        imageRecycler = findViewById(R.id.rvImage);
        titleText = findViewById(R.id.tvTitle);
        backgroundView = findViewById(R.id.viewBg);
        feedbackTitle = findViewById(R.id.feedback_title_tv);
        submitText = findViewById(R.id.feedback_submit_tv);
        contactsEdit = findViewById(R.id.contacts_edt);

        feedbackTitle.setText(getString(R.string.whatsapp_number));

        // handleIntent fills contentEdit before the watchers are attached, so its setText here
        // fires none of them; initInputListeners then reads the restored text to set the first
        // submit colour.
        handleIntent(getIntent());
        initClickListeners();
        initInputListeners();
        trackFeedbackOpen();
    }

    private void trackFeedbackOpen(){
        new ReportLogger.ReportLoggerBuilder().build(context).reportLog("feedback","user_open",null);
    }

    private void trackFeedbackSubmit(){
        new ReportLogger.ReportLoggerBuilder().build(context).reportLog("sb_feedback","user_open",null);
    }

    private void initInputListeners() {
        // Sets only the starting colour; later edits are handled by the watcher below.
        if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
            submitText.setBackgroundColor(getResources().getColor(R.color.theme));
        }
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Blank after trimming, e.g. "   ", turns the button grey; the colour is only a
                // hint, since the submit handler checks the content again itself.
                if (TextUtils.isEmpty(charSequence.toString().trim())) {
                    submitText.setBackgroundColor(getResources().getColor(R.color.selector_text_grey));
                } else {
                    submitText.setBackgroundColor(getResources().getColor(R.color.theme));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the trimmed text in a static so handleIntent, when rerun by onNewIntent,
                // puts the same draft back; onDestroy empties it.
                Constants.FEEDBACK_CONTENT = editable.toString().trim();
            }
        });
        contactsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same as the content draft: handleIntent restores the number from here, and
                // onDestroy clears it.
                Constants.FEEDBACK_NUMBER = editable.toString().trim();
            }
        });

        // The number is read from shared preferences under "whatapp_num", or "" if never handed over.
        // The same value is copied on tap.
        contactsText.setText(SharedPrefUtil.getString(context,"whatapp_num",""));
        contactsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtils.copyText(context, SharedPrefUtil.getString(context,"whatapp_num",""));
                ToastUtils.showBottomToast(context,getResources().getString(R.string.copy_successfully));
            }
        });
    }

    /**
     * Rebuilds the form from an intent and runs from both onCreate and onNewIntent, so each run
     * creates a fresh adapter and click listener over the same cameraMedias list.
     */
    private void handleIntent(Intent intent) {
        // Cleared first so a new intent replaces the earlier selection instead of adding to it.
        cameraMedias.clear();
        // The opener may hand over a draft and the WhatsApp number that the screen shows.
        if (intent.getStringExtra("content") != null) {
            Constants.FEEDBACK_CONTENT = intent.getStringExtra("content");
        }
        // An empty or missing extra keeps the number already saved.
        if (!TextUtils.isEmpty(intent.getStringExtra("whatsNum"))) {
            SharedPrefUtil.saveString(context, "whatapp_num", intent.getStringExtra("whatsNum"));
        }
        // When the intent carried no content, this puts back whatever draft the static still
        // holds.
        contentEdit.setText(Constants.FEEDBACK_CONTENT);
        contactsEdit.setText(Constants.FEEDBACK_NUMBER);
        // A missing extra yields null, which is treated the same as an empty list.
        ArrayList<CameraMedia> imageList = intent.getParcelableArrayListExtra("CameraMedias");
        if (imageList != null && imageList.size() > 0) {
            cameraMedias.addAll(imageList);
        }
        // Example: 2 picked items become 3 entries with the placeholder last; 3 picked items get
        // no placeholder.
        ensureAddItem();
        imageAdapter = new ImageSelAdapter(context, cameraMedias);
        // Three columns with vertical scrolling turned off, so the grid does not scroll by itself.
        GridLayoutManager manager = new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        imageRecycler.setLayoutManager(manager);
        imageRecycler.setAdapter(imageAdapter);

        imageAdapter.setOnImageSelClickListener(new OnImageSelClickListener() {
            @Override
            public void onAddClick() {
                openAlbum();
            }

            @Override
            public void onImageClick(int position) {
                openImagePreview(position);
            }

            @Override
            public void onDeleteClick(int position) {
                // The position comes straight from the adapter, so it indexes cameraMedias
                // directly; a full refresh is used because removeMedia may also append a
                // placeholder.
                removeMedia(position);
                imageAdapter.notifyDataSetChanged();
            }

        });
        inputMethodManager = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        contentEdit.clearFocus();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Goes through the same setup path, so text, number and media are reloaded from the new
        // intent and the statics.
        handleIntent(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FeedBackPostActivity");
        MobclickAgent.onResume(this);
        // Puts the placeholder back when the list has fewer than three entries and none at the
        // end.
        ensureAddItem();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FeedBackPostActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Appends one type-3 entry when the list is short of three and its last entry is not already
     * one. Examples: [] becomes [add]; [img] becomes [img, add]; [img, add] stays as it is; [img,
     * img, img] stays as it is, so a full grid shows no add tile.
     */
    private void ensureAddItem() {
        if (cameraMedias.size() < 3) {

            if (cameraMedias.size() == 0) {
                CameraMedia addMedia = new CameraMedia();
                addMedia.setType(3);
                cameraMedias.add(addMedia);

            } else {
                //说明最后一个不是添加item
                if (cameraMedias.get(cameraMedias.size() - 1).getType() != 3) {
                    CameraMedia addMedia = new CameraMedia();
                    addMedia.setType(3);
                    cameraMedias.add(addMedia);
                }

            }

        }
    }

    private void initClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact field may be empty or exactly 10 characters long; e.g. "9876543210"
                // passes, while "98765" only shows the 10-digit toast and nothing is sent.
                if(contactsEdit.getText().toString().length()==0 || contactsEdit.getText().toString().length()==10){
                    trackFeedbackSubmit();
                    // Done before collecting paths so the placeholder is never uploaded. Empty
                    // content puts it back, so the grid keeps matching the list.
                    removeAddItem();
                    String inputContent = contentEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(inputContent)) {
                        UploadLocalBean bean = new UploadLocalBean();
                        bean.setmFilePaths(Constants.sMediaList);
                        bean.setContent(inputContent);
                        bean.setEmail(contactsEdit.getText().toString().trim());

                        // Paths of the real items only, because the placeholder was removed above;
                        // with no media picked this list is empty.
                        List<String> mediaList = new ArrayList<>();
                        for (int i = 0; i < cameraMedias.size(); i++) {
                            mediaList.add(cameraMedias.get(i).getPath());
                        }

                        bean.setmFilePaths(mediaList);
                        // The callback is registered on the service before startUpload.
                        // uploadSucess posts the uploaded paths as a JSON array string,
                        // uploadContent posts the text with an empty photo string, and uploadFaile
                        // shows a toast and closes the screen.
                        UploadIntentService.setUploadCallBack(new UploadIntentService.UploadCallBack() {
                            @Override
                            public void uploadSucess(UploadLocalBean uploadBean) {
                                // e.g. two paths turn into a JSON array text such as ["a","b"].
                                String photoStr = JSON.toJSON(uploadBean.getmFilePaths()).toString();
                                submitFeedback(uploadBean.getContent(), uploadBean.getEmail(), photoStr);
                            }

                            @Override
                            public void uploadFaile() {
                                ToastUtils.showBottomToast(context, getString(R.string.feedback_failed));
                                finish();
                            }

                            @Override
                            public void uploadContent() {
                                // Reads the fields on screen at callback time rather than the
                                // values stored in the bean.
                                submitFeedback(contentEdit.getText().toString().trim(), contactsEdit.getText().toString().trim(), "");
                            }
                        });
                        UploadIntentService.startUpload(context, bean);
                    } else {
                        ensureAddItem();
                    }
                } else {
                    ToastUtils.showBottomToast(context,context.getString(R.string.enter_10_digit_phone_number));
                }

            }
        });
    }

    /**
     * Removes the first type-3 entry it finds and stops there; an empty list skips the loop.
     */
    private void removeAddItem() {
        if (cameraMedias.size() > 0) {
            for (int i = 0; i < cameraMedias.size(); i++) {
                if (cameraMedias.get(i).getType() == 3) {
                    cameraMedias.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Deletes a real entry at the grid position and ignores taps on the placeholder; it mirrors
     * the removal in the static list when that list has entries, then restores the placeholder,
     * e.g. [a, b, c] minus b becomes [a, c, add].
     */
    private void removeMedia(int position) {
        if (cameraMedias.get(position).getType() != 3) {
            cameraMedias.remove(position);
            if (Constants.CAMERAMEDIAS.size() > 0) {
                Constants.CAMERAMEDIAS.remove(position);
            }
        }
        ensureAddItem();
    }


    /**
     * Posts content, contact and photo string on an IO thread and handles the reply on the main
     * thread; success and failure each show a toast and then finish the screen.
     */
    private void submitFeedback(String content, String email, String photos) {
        ApiClient.getService(context).getFeedback("http://api.feedback.example/v30/exchange/feedback", content, email, photos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void result) {
                        handleSuccess(result);
                    }

                    protected void handleSuccess(Void mResponse) {
                        ToastUtils.showBottomToast(context, getString(R.string.submit_successfully));
                        finish();
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        ToastUtils.showBottomToast(context, getString(R.string.feedback_failed));
                        finish();
                    }
                });
    }

    /**
     * Hides the keyboard, shows the title and fades in the dimmed background, then routes to the
     * preview with the tapped position and the whole list, placeholder included if one is present.
     */
    private void openImagePreview(int position) {
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        titleText.setVisibility(View.VISIBLE);
        backgroundView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
        backgroundView.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.selector_close);
        AppRouter.openPostPre(position, cameraMedias);
    }


    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected void onEvent(ArticleEvent mEvent) {

    }

    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Two specific package names open the album through AppRouter with this screen's route path;
     * every other package goes straight to the camera module's album activity.
     */
    private void openAlbum() {
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "game.community.khelog") ||
                TextUtils.equals(Constants.APP_PACKAGENAME, "bloom.beauty.fashion")) {
            AppRouter.openAlbum("/setting/FeedBackPostActivity", false);
        } else {
            ARouter.getInstance().build("/camera/activity/RozAlbumActivity").navigation();
        }
    }

    /**
     * Resets the statics that handleIntent and the watchers read, so the next visit starts blank.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constants.CAMERAMEDIAS.clear();
        Constants.FEEDBACK_CONTENT="";
        Constants.FEEDBACK_NUMBER="";
    }
}
