package com.solvivo.module_pgc.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.module_pgc.R;

/**
 * The city picker as a screen of its own, opened from the local channel's city bar: a pick
 * changes the channel's city and closes it.
 */
@Route(path = "/pgc/activity/local")
public class LocalCityActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pgc_activity_local);
        if (savedInstanceState == null) {
            Fragment picker = (Fragment) ARouter.getInstance().build("/pgc/fragment/local")
                    .withBoolean("localMode", true)
                    .navigation(this);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_local_container, picker).commit();
        }
    }
}
