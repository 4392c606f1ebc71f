/*
 * Shows a comment bar and drives posting from it. The constructor inflates the bar and wires its
 * two taps. setup supplies the item id, atype, source and the parent the popup is shown in, so it
 * has to run before the field is tapped. showInput opens a focused popup at the bottom with the
 * keyboard up, and its send button calls post. post sends the comment as JSON and, on success,
 * builds a CommentList for the post listener. withAppInfo is static and fills the shared request
 * fields of any CommentOperateParam.
 */
package com.solvivo.lib_social.comment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.comment.CommentList;
import com.solvivo.lib_apidata.entities.comment.CommentOperateParam;
import com.solvivo.lib_apidata.entities.comment.CommentParam;
import com.solvivo.lib_apidata.entities.comment.CommentResult;
import com.solvivo.lib_apidata.entities.comment.CommentUser;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.NetWorkChoice;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.utils.KeyboardUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.PreImeEditText;
import com.solvivo.lib_social.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The comment bar of a detail screen: a "write a comment" field and the comment count. A tap on
 * the field opens the comment input at the bottom of the screen, unless the screen takes the tap
 * itself; a posted comment goes to the post listener. A tap on the count goes to the comment
 * button listener.
 */
public class EditCommentView extends LinearLayout {

    /**
     * Receives a locally built CommentList for a comment the server accepted, so the screen can
     * add it without reloading.
     */
    public interface OnCommentPostListener {
        void onCommentPost(CommentList comment);
    }

    public interface OnCommentBtnClickListener {
        void onCommentClick();
    }

    public interface OnEditorClickListener {
        void onEditorClick();
    }

    private TextView countView;
    /**
     * Root for inflating the input and anchor for its popup; only setup assigns it.
     */
    private ViewGroup parent;
    private String targetId;
    /**
     * type and subtype go out as atype and sourceId on every posted comment.
     */
    private int type;
    private int subtype;
    private OnCommentPostListener postListener;
    private OnCommentBtnClickListener commentBtnClickListener;
    private OnEditorClickListener editorClickListener;

    public EditCommentView(Context context) {
        this(context, null);
    }

    public EditCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.social_layout_edit_comment, this, true);
        countView = findViewById(R.id.tv_comment_count);
        findViewById(R.id.tv_comment_editor).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A registered editor listener replaces the built-in input; showInput then never
                // runs.
                if (editorClickListener != null) {
                    editorClickListener.onEditorClick();
                } else {
                    showInput();
                }
            }
        });
        countView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap on the count does nothing.
                if (commentBtnClickListener != null) {
                    commentBtnClickListener.onCommentClick();
                }
            }
        });
    }

    /**
     * Comments go to item targetId of the given atype and source; the input opens over parent.
     * The title and play address of the item are not sent with a comment.
     */
    public void setup(ViewGroup parent, String targetId, int type, int subtype, String title, String playUrl) {
        this.parent = parent;
        this.targetId = targetId;
        this.type = type;
        this.subtype = subtype;
    }

    public void setCommentCount(int count) {
        countView.setText(getContext().getString(R.string.social_comment_count, count));
    }

    public void setOnCommentPostListener(OnCommentPostListener listener) {
        postListener = listener;
    }

    public void setOnCommentBtnClickListener(OnCommentBtnClickListener listener) {
        commentBtnClickListener = listener;
    }

    public void setOnEditorClickListener(OnEditorClickListener listener) {
        editorClickListener = listener;
    }

    private void showInput() {
        // Inflated against parent only for its layout params; false keeps it out of parent, since
        // the popup holds it.
        View input = LayoutInflater.from(getContext()).inflate(R.layout.social_layout_comment_input, parent, false);
        // A new popup is built on each tap; true makes it focusable so the edit text can take the
        // keyboard.
        final PopupWindow window = new PopupWindow(input, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Resize keeps the popup above the soft keyboard, and state-visible opens the keyboard
        // along with it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        final PreImeEditText editText = input.findViewById(R.id.et_comment_input);
        // The edit text's back callback dismisses the whole popup.
        editText.setBackListener(new PreImeEditText.BackListener() {
            @Override
            public void back() {
                window.dismiss();
            }
        });
        input.findViewById(R.id.iv_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View send) {
                // The button is handed on so post can disable it while the request is out.
                post(window, editText, send);
            }
        });
        // Shown at the bottom of the window holding parent, then focused so typing can start at
        // once.
        window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        editText.requestFocus();
    }

    /**
     * Posts the trimmed input as a comment; blank input sends nothing. The send button stays off
     * until the answer comes, and the input closes once the comment is stored.
     */
    private void post(final PopupWindow window, final PreImeEditText editText, final View send) {
        // Example: "  hi  " is sent as "hi", while "   " returns here and sends no request.
        final String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        final CommentUser user = new CommentUser();
        // The author comes from stored preferences, with empty strings when a key is not stored.
        user.uid = SharedPrefUtil.getString(getContext(), "uid", "");
        user.uname = SharedPrefUtil.getString(getContext(), "nickname", "");
        // name copies uname because rows display user.name.
        user.name = user.uname;
        user.avatar = SharedPrefUtil.getString(getContext(), "avatar", "");
        CommentParam param = withAppInfo(getContext(), new CommentParam(), targetId, type, subtype);
        param.content = content;
        param.user = user;
        // Disabled before sending so a second tap can't post twice; both callbacks turn it back
        // on.
        send.setEnabled(false);
        // The JSON goes out on an io thread, and the callbacks run on the main thread because they
        // touch views.
        ApiClient.getService(getContext()).postComment(new Gson().toJson(param))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<CommentResult>() {
                    @Override
                    protected void onResponse(CommentResult result) {
                        send.setEnabled(true);
                        // A reply without a cid takes the failure path: the same toast shows, and
                        // the popup stays open with the text kept.
                        if (result == null || TextUtils.isEmpty(result.cid)) {
                            onFailure(null);
                            return;
                        }
                        ToastUtils.showCenterToast(getContext(), getContext().getString(R.string.comment_sent));
                        editText.setText("");
                        KeyboardUtils.hideKeyboard(getContext(), editText);
                        window.dismiss();
                        // The row is built from the sent text and the returned cid. An empty
                        // add_time makes elapsedTime show "just now", and the like count starts at
                        // "0".
                        CommentList comment = new CommentList();
                        comment.cid = result.cid;
                        comment.content = content;
                        comment.user = user;
                        comment.digg_count = "0";
                        comment.add_time = "";
                        if (postListener != null) {
                            postListener.onCommentPost(comment);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        send.setEnabled(true);
                        ToastUtils.showCenterToast(getContext(), getContext().getString(R.string.post_failed));
                    }
                });
    }

    /**
     * Fills in the app and device facts that every comment request carries, for item tid.
     */
    public static <T extends CommentOperateParam> T withAppInfo(Context context, T param, String tid, int atype, int sourceId) {
        // The same fields go out with posts and likes. tid, atype and sourceId name the item,
        // while uid and pid come from CheckUtils.
        param.mos = "1";
        param.mver = Constants.APP_VER;
        param.net = NetWorkChoice.getNet(context);
        param.appname = Constants.APP_NAME;
        param.dcid = Constants.PUB_CHANEL;
        param.tempid = CheckUtils.getTempId(context);
        param.lang = LangUtils.getContentLangCode(context);
        param.did = Constants.DID;
        param.tid = tid;
        param.uid = CheckUtils.checkUID(context);
        param.pid = CheckUtils.getPID(context);
        param.atype = atype;
        param.sourceId = sourceId;
        return param;
    }
}
