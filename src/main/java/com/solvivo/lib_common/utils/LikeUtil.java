package com.solvivo.lib_common.utils;

import android.content.Context;

import com.solvivo.lib_apidata.cache.LikeCache;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.KSReportRepository;

import rx.schedulers.Schedulers;

/**
 * Likes and dislikes of feed items: the like state and the count shown with it are kept on the
 * device ({@link LikeCache}), and both are told to the server through the usage log.
 */
public class LikeUtil {

    public static boolean isLiked(Context context, String uuid) {
        return new LikeCache(context).getIsLiked(uuid);
    }

    /** The count saved with the like, 0 when the item is not liked. */
    public static int getLikeCount(Context context, String uuid) {
        return new LikeCache(context).getLikeCount(uuid);
    }

    /**
     * Saves the like state with the count now shown. A like is sent to the server only for an
     * item that was not liked yet, so it counts once; a later save only updates the count.
     */
    public static void saveLike(Context context, String uuid, String cid, int atype, int sourceId, int strategyId,
                                int likeCount, boolean isLike) {
        LikeCache cache = new LikeCache(context);
        boolean wasLiked = cache.getIsLiked(uuid);
        cache.updateLike(uuid, likeCount, isLike);
        if (isLike && !wasLiked) {
            report(context, "like", uuid, cid, atype, sourceId + "_" + strategyId);
        }
    }

    /** Tells the server that the user wants no more items like this one. */
    public static void reportDislike(Context context, String uuid, String cid, int atype, int sourceId) {
        report(context, "dislike", uuid, cid, atype, String.valueOf(sourceId));
    }

    private static void report(Context context, String action, String uuid, String cid, int atype, String source) {
        new KSReportRepository(context.getApplicationContext())
                .sendLog(action, uuid, cid, String.valueOf(atype), source)
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void result) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }
}
