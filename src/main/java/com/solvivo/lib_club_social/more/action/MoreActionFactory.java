package com.solvivo.lib_club_social.more.action;

import android.app.Activity;

import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_social.download.VideoDownloader;
import com.solvivo.lib_social.share.model.ShareInfo;

/**
 * Makes the "more" menu's action for the page at a position of the swipe feed: it saves the
 * page's video, with toasts, and tells the feed ("vid_video_download_count", the page's channel
 * and position) to count one more download.
 */
public class MoreActionFactory {
    private final Activity activity;

    public MoreActionFactory(Activity activity) {
        this.activity = activity;
    }

    public MoreAction getAction(final int position) {
        return new MoreAction() {
            @Override
            public void action(NewsFeedItem item) {
                ShareInfo shareInfo = new ShareInfo(activity, item.getUuid(), item.getAtype(), item.getSourceId(),
                        item.getPlayUrl(), item.getStrategyId(), item.getCid());
                new VideoDownloader(activity, shareInfo, new VideoDownloader.ToastCallback(activity)).start();
                EventBus.getInstance().post(new ArticleEvent("vid_video_download_count", item.getCid(), position));
            }
        };
    }

    public interface MoreAction {
        void action(NewsFeedItem item);
    }
}
