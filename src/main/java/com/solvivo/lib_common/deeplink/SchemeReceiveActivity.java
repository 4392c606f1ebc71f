package com.solvivo.lib_common.deeplink;

import android.app.Activity;
import android.os.Bundle;

/**
 * Entry for the app's own links (scheme = the app name in lower case, e.g. rozvideo://article?...)
 * opened from a browser or another app: hands the link to DeepLinkHandler, which opens the screen
 * for its host and closes this one.
 */
public class SchemeReceiveActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeepLinkHandler.handleDeepLink(this, getIntent().getData());
    }
}
