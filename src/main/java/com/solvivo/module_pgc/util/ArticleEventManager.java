package com.solvivo.module_pgc.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The article screens that are open, oldest first. Opening related articles one from another
 * stacks them up; trimStack closes the oldest so that only the last few stay.
 */
public class ArticleEventManager {

    private static final int KEPT = 2;
    private static final ArticleEventManager INSTANCE = new ArticleEventManager();

    private final List<Activity> activities = new ArrayList<>();

    public static ArticleEventManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Closes the oldest article screens until only the newest two are open. */
    public void trimStack() {
        while (activities.size() > KEPT) {
            activities.remove(0).finish();
        }
    }
}
