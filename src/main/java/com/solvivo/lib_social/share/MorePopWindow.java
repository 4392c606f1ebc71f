package com.solvivo.lib_social.share;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solvivo.lib_social.R;
import com.solvivo.lib_social.download.VideoDownloader;
import com.solvivo.lib_social.share.model.ShareInfo;

/**
 * The "more" menu of a video, at the bottom of the screen: share (copy link, Facebook, WhatsApp),
 * download, report, and "Not interested" on a feed row. Type 0 is a feed row, which has no
 * download of its own, so the menu saves the video itself; type 1 is a detail screen, which
 * downloads on downLoadClickEvent. Each download tap counts one download (downLoadCountEvent).
 * A tap above the panel or back closes the menu, and so does every choice.
 */
public class MorePopWindow extends PopupWindow implements View.OnClickListener {
    private final Activity activity;
    private final ShareInfo shareInfo;
    private final int type;
    private MorePopEvent morePopEvent;

    public MorePopWindow(Activity activity, ShareInfo shareInfo, int type) {
        super(LayoutInflater.from(activity).inflate(R.layout.layout_bottom_popwindow, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        this.shareInfo = shareInfo;
        this.type = type;
        View view = getContentView();
        view.setOnClickListener(this);
        view.findViewById(R.id.popwindow_download).setVisibility(View.VISIBLE);
        view.findViewById(R.id.popwindow_report).setVisibility(View.VISIBLE);
        view.findViewById(R.id.popwindow_dislike).setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        for (int id : new int[]{R.id.rl_clipboard, R.id.popwindow_facebook, R.id.rl_whatsapp,
                R.id.popwindow_download, R.id.popwindow_report, R.id.popwindow_dislike}) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void setMorePopEvent(MorePopEvent morePopEvent) {
        this.morePopEvent = morePopEvent;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        int id = v.getId();
        if (id == R.id.rl_clipboard || id == R.id.popwindow_facebook || id == R.id.rl_whatsapp) {
            ShareUtil.share(activity, shareInfo.getUuid(), shareInfo.getContent(), shareInfo.getAtype(),
                    shareInfo.getSourceId(), id == R.id.rl_clipboard ? 0 : id == R.id.popwindow_facebook ? 1 : 2);
            return;
        }
        if (id == R.id.popwindow_download && type == 0) {
            new VideoDownloader(activity, shareInfo, new VideoDownloader.ToastCallback(activity)).start();
        }
        if (morePopEvent == null) {
            return;
        }
        if (id == R.id.popwindow_download) {
            morePopEvent.downLoadClickEvent();
            morePopEvent.downLoadCountEvent();
        } else if (id == R.id.popwindow_report) {
            morePopEvent.reportClickEvent();
        } else if (id == R.id.popwindow_dislike) {
            morePopEvent.disLikeClickEvent();
        }
    }

    public interface MorePopEvent {
        void reportClickEvent();

        void downLoadClickEvent();

        /** One more download of the item was started. */
        void downLoadCountEvent();

        void disLikeClickEvent();
    }
}
