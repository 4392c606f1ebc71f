package com.solvivo.lib_apidata;

import android.os.Environment;

import com.solvivo.lib_apidata.entities.camera.CameraMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * App facts, server addresses and the few values that screens hand on to each other.
 */
public class Constants {
    public static final String APP_NAME = "RozVideo";
    public static final String APP_PACKAGENAME = "videos.clips.rozbuzz";
    public static final String APP_VER = "1.0";
    public static final String PUB_CHANEL = "gp";
    public static final String APP_FILEPROVIDER = APP_PACKAGENAME + ".fileprovider";
    public static final String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    /** Uid of a device that has neither logged in nor made a temp id yet. */
    public static final String DEFAULT_UID = "-1";
    /** Device id, filled by CheckUtils.getDID. */
    public static String DID = "";
    public static String ADID = "";

    // Each backend has its own host and path, so the stand-in server tells them apart by path.
    public static final String BASE_URL = "http://api.app.example/api/";
    public static final String BASE_URL_TEST = "http://test.api.app.example/api/";
    public static final String LOG_URL = "http://log.app.example/logs/";
    public static final String LOG_URL_TEST = "http://test.log.app.example/logs/";
    public static final String PUSH_URL = "http://push.app.example/push/";
    public static final String SHARE_URL = "http://share.app.example/share/";
    public static final String AWARD_URL = "http://award.app.example/award/";
    public static final String AWARD_URL_TEST = "http://test.award.app.example/award/";
    public static final String AD_URL = "http://ad.app.example/ad/";
    public static final String AD_URL_TEST = "http://test.ad.app.example/ad/";
    public static final String REPORT_H5_HOST = "http://h5.app.example/report/";
    public static final String AWARD_SHAREURL = "http://share.app.example/invite/";
    /** Request signing keys; empty, so requests go unsigned. */
    public static final String APP_KEY = "";
    public static final String SECRET = "";
    /** The award programme is open. */
    public static final boolean AWARD_OP = true;

    public static final String APK_PATH = Environment.getExternalStorageDirectory().getPath() + "/" + APP_NAME + "/apk/";
    public static final String SPLASHAD_PATH = Environment.getExternalStorageDirectory().getPath() + "/" + APP_NAME + "/splash/";

    public static boolean WEBSITE_NAVIGATION_LOADED = false;
    public static boolean CHANGE_LAN = false;
    public static boolean SETTING_LANG_RESULT_CHANGE = false;
    public static boolean FLOATING_BUTTON_TRY_AGAIN = false;
    /** Channel id of the local (city) channel tab. */
    public static String LOCAL_CID = "";
    /** Follow state an author page leaves for the article screen: 1 followed, 0 unfollowed, -1 none. */
    public static int WEMEDIA_STATE = -1;
    public static int INTENT_POS = -1;
    public static int VIDEO_FIRST_BATCH = -1;

    // The feedback screen keeps its draft here while the album or preview is open.
    public static String FEEDBACK_CONTENT = "";
    public static String FEEDBACK_NUMBER = "";
    public static List<CameraMedia> CAMERAMEDIAS = new ArrayList<>();
    public static List<String> sMediaList = new ArrayList<>();
}
