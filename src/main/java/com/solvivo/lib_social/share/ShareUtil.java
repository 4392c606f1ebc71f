package com.solvivo.lib_social.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.api.ShareAPI;
import com.solvivo.lib_apidata.entities.ShareBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.utils.ShareUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_social.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Shares an item: the share server makes its link, which goes to the chosen target. The targets
 * are those of ShareUtils.shareContent (1 Facebook, 2 WhatsApp, 4 the system chooser, 6
 * Messenger); 0 copies the link.
 */
public class ShareUtil {

    /**
     * The link is asked for with the device id and the target's number; posts (atypes 3 to 7, the
     * ones the post detail shows) have links of their own. A WhatsApp link also tells the open
     * screens ("vid_video_share_whatsapp_link") to count the share.
     */
    public static void share(final Activity activity, String uuid, final String title, int atype, int sourceId,
                             final int to) {
        ShareAPI api = ApiClient.getShareService(activity);
        String did = CheckUtils.getDID(activity);
        Observable<ShareBean> link = atype >= 3 && atype <= 7
                ? api.shareUgc(Constants.APP_NAME, Constants.PUB_CHANEL, Constants.APP_VER, did, String.valueOf(to), uuid)
                : api.share(Constants.APP_NAME, Constants.PUB_CHANEL, Constants.APP_VER, did, String.valueOf(to), uuid);
        link.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShareBean>() {
                    @Override
                    public void call(ShareBean shareBean) {
                        if (to == 0) {
                            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setPrimaryClip(ClipData.newPlainText(title, shareBean.getId()));
                            ToastUtils.showBottomToast(activity, R.string.link_copied);
                            return;
                        }
                        ShareUtils.shareContent(to, activity, shareBean.getId(),
                                TextUtils.isEmpty(title) ? shareBean.getId() : title + "\n" + shareBean.getId());
                        if (to == 2) {
                            EventBus.getInstance().post(new ArticleEvent("vid_video_share_whatsapp_link"));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showBottomToast(activity, R.string.check_net);
                    }
                });
    }
}
