/*
 * Builds one DAO for each of the nineteen entity types for a single session and keeps them for its
 * lifetime. The constructor works in three passes that must stay in this order. First it copies
 * each config from the master's map and gives it an identity scope. Then it constructs every DAO
 * from its copied config and this session. Finally it registers each DAO under its entity class
 * for the base session's generic operations. clear() empties the per-session caches held in the
 * copied configs, and each getter hands back the DAO built once in the constructor.
 */
package com.solvivo.lib_apidata.db.greendao;

import com.solvivo.lib_apidata.entities.LikeState;
import com.solvivo.lib_apidata.entities.PgcNewsItem;
import com.solvivo.lib_apidata.entities.PushHistory;
import com.solvivo.lib_apidata.entities.SubChanelBean;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.WebsiteNavi;
import com.solvivo.lib_apidata.entities.advertisement.AdMobItemBean;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_apidata.entities.category.CacheDb;
import com.solvivo.lib_apidata.entities.category.CategoryDb;
import com.solvivo.lib_apidata.entities.channel.ChannelConfig;
import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_apidata.entities.comment.CommentLiked;
import com.solvivo.lib_apidata.entities.status.StatusItemBean;
import com.solvivo.lib_apidata.entities.ugcbean.ArticleStateBean;
import com.solvivo.lib_apidata.entities.ugcbean.UgcUploadBean;
import com.solvivo.lib_apidata.entities.upload.UgcUpLoadArticleBean;

import java.util.Map;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

/**
 * Extends the base session, which supplies generic entity operations and transaction helpers; this
 * subclass only wires the typed DAOs into it.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-private copies of the master's configs. Each carries the identity scope that its DAO
     * reads, and clear() reaches the caches only through these fields.
     */
    private final DaoConfig adMobItemBeanDaoConfig;
    private final DaoConfig mkitAdChannelConfigDaoConfig;
    private final DaoConfig mkitAdItemBeanDaoConfig;
    private final DaoConfig rozAdBeanDaoConfig;
    private final DaoConfig cacheDbDaoConfig;
    private final DaoConfig categoryDbDaoConfig;
    private final DaoConfig channelConfigDaoConfig;
    private final DaoConfig channelItemDaoConfig;
    private final DaoConfig commentLikedDaoConfig;
    private final DaoConfig likeStateDaoConfig;
    private final DaoConfig pgcNewsItemDaoConfig;
    private final DaoConfig pushHistoryDaoConfig;
    private final DaoConfig statusItemBeanDaoConfig;
    private final DaoConfig subChanelBeanDaoConfig;
    private final DaoConfig articleStateBeanDaoConfig;
    private final DaoConfig ugcUploadBeanDaoConfig;
    private final DaoConfig ugcUpLoadArticleBeanDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig websiteNaviDaoConfig;

    /**
     * Created once in the constructor and never replaced, so every getter call returns the same
     * DAO object for this session.
     */
    private final AdMobItemBeanDao adMobItemBeanDao;
    private final MkitAdChannelConfigDao mkitAdChannelConfigDao;
    private final MkitAdItemBeanDao mkitAdItemBeanDao;
    private final RozAdBeanDao rozAdBeanDao;
    private final CacheDbDao cacheDbDao;
    private final CategoryDbDao categoryDbDao;
    private final ChannelConfigDao channelConfigDao;
    private final ChannelItemDao channelItemDao;
    private final CommentLikedDao commentLikedDao;
    private final LikeStateDao likeStateDao;
    private final PgcNewsItemDao pgcNewsItemDao;
    private final PushHistoryDao pushHistoryDao;
    private final StatusItemBeanDao statusItemBeanDao;
    private final SubChanelBeanDao subChanelBeanDao;
    private final ArticleStateBeanDao articleStateBeanDao;
    private final UgcUploadBeanDao ugcUploadBeanDao;
    private final UgcUpLoadArticleBeanDao ugcUpLoadArticleBeanDao;
    private final UserDao userDao;
    private final WebsiteNaviDao websiteNaviDao;

    public DaoSession(Database db, org.greenrobot.greendao.identityscope.IdentityScopeType identityScopeType,
            Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // The base session keeps the database for generic calls, such as insert or load, that take
        // only an entity or its class.
        super(db);

        // Each DAO class must be registered in DaoMaster; a missing entry makes get return null
        // and the constructor throws a NullPointerException. The config is copied with clone() so that
        // setting the identity scope on it leaves the master's shared map untouched.
        adMobItemBeanDaoConfig = daoConfigMap.get(AdMobItemBeanDao.class).clone();
        // The scope type comes from DaoMaster.newSession, which uses Session unless a caller picks
        // another. This call has to run before the DAO below is constructed, because the DAO takes
        // its identity scope from the config when it is built.
        adMobItemBeanDaoConfig.initIdentityScope(identityScopeType);

        mkitAdChannelConfigDaoConfig = daoConfigMap.get(MkitAdChannelConfigDao.class).clone();
        mkitAdChannelConfigDaoConfig.initIdentityScope(identityScopeType);

        mkitAdItemBeanDaoConfig = daoConfigMap.get(MkitAdItemBeanDao.class).clone();
        mkitAdItemBeanDaoConfig.initIdentityScope(identityScopeType);

        rozAdBeanDaoConfig = daoConfigMap.get(RozAdBeanDao.class).clone();
        rozAdBeanDaoConfig.initIdentityScope(identityScopeType);

        cacheDbDaoConfig = daoConfigMap.get(CacheDbDao.class).clone();
        cacheDbDaoConfig.initIdentityScope(identityScopeType);

        categoryDbDaoConfig = daoConfigMap.get(CategoryDbDao.class).clone();
        categoryDbDaoConfig.initIdentityScope(identityScopeType);

        channelConfigDaoConfig = daoConfigMap.get(ChannelConfigDao.class).clone();
        channelConfigDaoConfig.initIdentityScope(identityScopeType);

        channelItemDaoConfig = daoConfigMap.get(ChannelItemDao.class).clone();
        channelItemDaoConfig.initIdentityScope(identityScopeType);

        commentLikedDaoConfig = daoConfigMap.get(CommentLikedDao.class).clone();
        commentLikedDaoConfig.initIdentityScope(identityScopeType);

        likeStateDaoConfig = daoConfigMap.get(LikeStateDao.class).clone();
        likeStateDaoConfig.initIdentityScope(identityScopeType);

        pgcNewsItemDaoConfig = daoConfigMap.get(PgcNewsItemDao.class).clone();
        pgcNewsItemDaoConfig.initIdentityScope(identityScopeType);

        pushHistoryDaoConfig = daoConfigMap.get(PushHistoryDao.class).clone();
        pushHistoryDaoConfig.initIdentityScope(identityScopeType);

        statusItemBeanDaoConfig = daoConfigMap.get(StatusItemBeanDao.class).clone();
        statusItemBeanDaoConfig.initIdentityScope(identityScopeType);

        subChanelBeanDaoConfig = daoConfigMap.get(SubChanelBeanDao.class).clone();
        subChanelBeanDaoConfig.initIdentityScope(identityScopeType);

        articleStateBeanDaoConfig = daoConfigMap.get(ArticleStateBeanDao.class).clone();
        articleStateBeanDaoConfig.initIdentityScope(identityScopeType);

        ugcUploadBeanDaoConfig = daoConfigMap.get(UgcUploadBeanDao.class).clone();
        ugcUploadBeanDaoConfig.initIdentityScope(identityScopeType);

        ugcUpLoadArticleBeanDaoConfig = daoConfigMap.get(UgcUpLoadArticleBeanDao.class).clone();
        ugcUpLoadArticleBeanDaoConfig.initIdentityScope(identityScopeType);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(identityScopeType);

        websiteNaviDaoConfig = daoConfigMap.get(WebsiteNaviDao.class).clone();
        websiteNaviDaoConfig.initIdentityScope(identityScopeType);

        // DAOs are built only after every config has its identity scope, so each DAO picks up the
        // cache set above. Passing this gives each DAO a link back to the session that owns it.
        adMobItemBeanDao = new AdMobItemBeanDao(adMobItemBeanDaoConfig, this);
        mkitAdChannelConfigDao = new MkitAdChannelConfigDao(mkitAdChannelConfigDaoConfig, this);
        mkitAdItemBeanDao = new MkitAdItemBeanDao(mkitAdItemBeanDaoConfig, this);
        rozAdBeanDao = new RozAdBeanDao(rozAdBeanDaoConfig, this);
        cacheDbDao = new CacheDbDao(cacheDbDaoConfig, this);
        categoryDbDao = new CategoryDbDao(categoryDbDaoConfig, this);
        channelConfigDao = new ChannelConfigDao(channelConfigDaoConfig, this);
        channelItemDao = new ChannelItemDao(channelItemDaoConfig, this);
        commentLikedDao = new CommentLikedDao(commentLikedDaoConfig, this);
        likeStateDao = new LikeStateDao(likeStateDaoConfig, this);
        pgcNewsItemDao = new PgcNewsItemDao(pgcNewsItemDaoConfig, this);
        pushHistoryDao = new PushHistoryDao(pushHistoryDaoConfig, this);
        statusItemBeanDao = new StatusItemBeanDao(statusItemBeanDaoConfig, this);
        subChanelBeanDao = new SubChanelBeanDao(subChanelBeanDaoConfig, this);
        articleStateBeanDao = new ArticleStateBeanDao(articleStateBeanDaoConfig, this);
        ugcUploadBeanDao = new UgcUploadBeanDao(ugcUploadBeanDaoConfig, this);
        ugcUpLoadArticleBeanDao = new UgcUpLoadArticleBeanDao(ugcUpLoadArticleBeanDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        websiteNaviDao = new WebsiteNaviDao(websiteNaviDaoConfig, this);

        // Keyed by entity class: the base session looks up the DAO by the class of the entity
        // passed to its generic methods. An entity type left out here cannot be used through those
        // methods, even though its DAO exists.
        registerDao(AdMobItemBean.class, adMobItemBeanDao);
        registerDao(MkitAdChannelConfig.class, mkitAdChannelConfigDao);
        registerDao(MkitAdItemBean.class, mkitAdItemBeanDao);
        registerDao(RozAdBean.class, rozAdBeanDao);
        registerDao(CacheDb.class, cacheDbDao);
        registerDao(CategoryDb.class, categoryDbDao);
        registerDao(ChannelConfig.class, channelConfigDao);
        registerDao(ChannelItem.class, channelItemDao);
        registerDao(CommentLiked.class, commentLikedDao);
        registerDao(LikeState.class, likeStateDao);
        registerDao(PgcNewsItem.class, pgcNewsItemDao);
        registerDao(PushHistory.class, pushHistoryDao);
        registerDao(StatusItemBean.class, statusItemBeanDao);
        registerDao(SubChanelBean.class, subChanelBeanDao);
        registerDao(ArticleStateBean.class, articleStateBeanDao);
        registerDao(UgcUploadBean.class, ugcUploadBeanDao);
        registerDao(UgcUpLoadArticleBean.class, ugcUpLoadArticleBeanDao);
        registerDao(User.class, userDao);
        // All nineteen entity types are registered. The order carries no meaning, since each entry
        // is looked up by class.
        registerDao(WebsiteNavi.class, websiteNaviDao);
    }
    
    /**
     * The DAOs keep working after this; only cached entities are dropped. Later loads read rows
     * from the database again, and entity objects that callers still hold are no longer the ones
     * later loads return for the same key.
     */
    public void clear() {
        // Calls clearIdentityScope() on each copied config; this affects only this session's configs and does not
        // touch the database rows.
        adMobItemBeanDaoConfig.clearIdentityScope();
        mkitAdChannelConfigDaoConfig.clearIdentityScope();
        mkitAdItemBeanDaoConfig.clearIdentityScope();
        rozAdBeanDaoConfig.clearIdentityScope();
        cacheDbDaoConfig.clearIdentityScope();
        categoryDbDaoConfig.clearIdentityScope();
        channelConfigDaoConfig.clearIdentityScope();
        channelItemDaoConfig.clearIdentityScope();
        commentLikedDaoConfig.clearIdentityScope();
        likeStateDaoConfig.clearIdentityScope();
        pgcNewsItemDaoConfig.clearIdentityScope();
        pushHistoryDaoConfig.clearIdentityScope();
        statusItemBeanDaoConfig.clearIdentityScope();
        subChanelBeanDaoConfig.clearIdentityScope();
        articleStateBeanDaoConfig.clearIdentityScope();
        ugcUploadBeanDaoConfig.clearIdentityScope();
        ugcUpLoadArticleBeanDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        websiteNaviDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO created in the constructor. Its cache belongs to this session, so a DAO from
     * another session will not see entities cached here.
     */
    public AdMobItemBeanDao getAdMobItemBeanDao() {
        return adMobItemBeanDao;
    }

    public MkitAdChannelConfigDao getMkitAdChannelConfigDao() {
        return mkitAdChannelConfigDao;
    }

    public MkitAdItemBeanDao getMkitAdItemBeanDao() {
        return mkitAdItemBeanDao;
    }

    public RozAdBeanDao getRozAdBeanDao() {
        return rozAdBeanDao;
    }

    public CacheDbDao getCacheDbDao() {
        return cacheDbDao;
    }

    public CategoryDbDao getCategoryDbDao() {
        return categoryDbDao;
    }

    public ChannelConfigDao getChannelConfigDao() {
        return channelConfigDao;
    }

    public ChannelItemDao getChannelItemDao() {
        return channelItemDao;
    }

    public CommentLikedDao getCommentLikedDao() {
        return commentLikedDao;
    }

    public LikeStateDao getLikeStateDao() {
        return likeStateDao;
    }

    public PgcNewsItemDao getPgcNewsItemDao() {
        return pgcNewsItemDao;
    }

    public PushHistoryDao getPushHistoryDao() {
        return pushHistoryDao;
    }

    public StatusItemBeanDao getStatusItemBeanDao() {
        return statusItemBeanDao;
    }

    public SubChanelBeanDao getSubChanelBeanDao() {
        return subChanelBeanDao;
    }

    public ArticleStateBeanDao getArticleStateBeanDao() {
        return articleStateBeanDao;
    }

    public UgcUploadBeanDao getUgcUploadBeanDao() {
        return ugcUploadBeanDao;
    }

    public UgcUpLoadArticleBeanDao getUgcUpLoadArticleBeanDao() {
        return ugcUpLoadArticleBeanDao;
    }

    /**
     * Each getter, this one included, only returns a field, so it may be called as often as needed
     * without creating anything.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    /**
     * Last of the nineteen getters. A new entity type needs its own config field, DAO field, three
     * constructor steps, clear() line and getter here, plus its registration and table calls in
     * DaoMaster.
     */
    public WebsiteNaviDao getWebsiteNaviDao() {
        return websiteNaviDao;
    }

}
