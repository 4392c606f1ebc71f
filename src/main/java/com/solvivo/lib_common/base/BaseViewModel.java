package com.solvivo.lib_common.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Base of the app's view models: they keep the application context for their repositories.
 */
public class BaseViewModel extends AndroidViewModel {

    protected Context context;

    public BaseViewModel(@NonNull Application application) {
        super(application);
        context = application.getApplicationContext();
    }
}
