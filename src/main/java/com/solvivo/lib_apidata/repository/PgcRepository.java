/*
 * Fetches article and video lists, details and related items from the service for this
 * repository's context. Every method is a direct pass-through. The differences are in argument
 * order, the detail award flag and the function path that video calls put first. The string
 * constants are public values for callers and are not used by the methods here.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.APPPathUtils;

import java.util.List;

import rx.Observable;

public class PgcRepository extends BaseRepository {
    public final static String AUTO_REFRESH = "autorefresh";
    public final static String PULL_UP = "pullup";
    public final static String PULL_DOWN = "pulldown";
    public final static String TOP = "list/top";
    public static final String HISTORY = "history";

    public PgcRepository(Context context) {
        super(context);
    }


    public Observable<BaseEntity<List<NewsFeedItem>>> queryPgcArticleList(String url, String channelId, String lang) {
        // The service takes channelId before url, the reverse of this method's parameters.
        return ApiClient.getService(mContext)
                .getPgcArticleList(channelId, url, lang);

    }

    /** The list of the local channel for one city (cval, the city's id; null for all). */
    public Observable<BaseEntity<List<NewsFeedItem>>> queryPgcArticleList(String url, String channelId, String lang, String cval) {
        return ApiClient.getService(mContext).getPgcArticleList(channelId, url, lang, cval);
    }

    public Observable<BaseEntity<Page<NewsFeedItem>>> queryPgcVideoList(String url, String channelId) {
        // The function path from APPPathUtils goes first, followed by channelId and then url.
        return ApiClient.getService(mContext).getPgcVideoList(APPPathUtils.getFunctionPath(), channelId,url);
    }

    public Observable<BaseEntity<NewsFeedItem>> queryPgcDetail(String fromId, String fromType, String channelId, String type,
                                                               int index, int pageCount, String quoteFromId, int atype) {
        // The award flag is fixed at 0 here. queryAwardPgcDetail is the same call with a flag
        // chosen by the caller.
        return ApiClient.getService(mContext).getPgcDetail(fromId, fromType, channelId, type, index, pageCount, quoteFromId, atype,0);
    }

    public Observable<BaseEntity<NewsFeedItem>> queryAwardPgcDetail(String fromId, String fromType, String channelId, String type,
                                                               int index, int pageCount, String quoteFromId, int atype, int awardFlag) {
        return ApiClient.getService(mContext).getPgcDetail(fromId, fromType, channelId, type, index, pageCount, quoteFromId, atype,awardFlag);
    }

    public Observable<BaseEntity<List<NewsFeedItem>>> queryArticleRelated(String fromId, String channelId, int index, int pageCount) {
        return ApiClient.getService(mContext).getArticleRelated(fromId, channelId, index, pageCount);
    }

    public Observable<BaseEntity<List<NewsFeedItem>>> queryVideoRelated(String id) {
        // Like the video list, this call puts the current function path ahead of the video id.
        return ApiClient.getService(mContext).getVideoRelated(APPPathUtils.getFunctionPath(), id);
    }
}
