/*
 * Tracks the app's foreground activity through Application lifecycle callbacks. On start and on
 * resume, any FragmentActivity is handed to MyApp as the current activity. Each resume also pushes
 * a weak reference to the front of a list. getLastAvalibleActivity walks that list newest-first
 * and returns the most recently resumed BaseAppActivity that is still reachable and not destroyed.
 */
package com.dordara.mofish.ui.read.readView;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LifeCycleMgr implements Application.ActivityLifecycleCallbacks {

    /**
     * Ordered most recently resumed first; entries are never removed, so one activity may appear
     * several times and cleared references stay in place.
     */
    private List<WeakReference<Activity>>  avalibleActivityStack = new ArrayList<>();

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (activity instanceof FragmentActivity){
            MyApp.setCurrentActivity((FragmentActivity) activity);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (activity instanceof FragmentActivity){
            MyApp.setCurrentActivity((FragmentActivity) activity);

        }
        WeakReference<Activity> activeActivity = new WeakReference<>(activity);
        // Inserting at index 0 keeps iteration order newest-first, which the lookup below relies
        // on.
        avalibleActivityStack.add(0,activeActivity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * Activity.isDestroyed() exists only from API 17, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public BaseAppActivity getLastAvalibleActivity(){
        if (avalibleActivityStack.isEmpty()){
            return null;
        }
        BaseAppActivity activiy = null;
        for (WeakReference<Activity> activityWeakReference : avalibleActivityStack) {
            // Skips references whose activity has been garbage-collected or is not a
            // BaseAppActivity.
            if (activityWeakReference != null && activityWeakReference.get() != null && activityWeakReference.get() instanceof BaseAppActivity){
                BaseAppActivity baseAppActivity = (BaseAppActivity) activityWeakReference.get();
                if (!baseAppActivity.isDestroyed()){
                    activiy = baseAppActivity;
                    break;
                }
            }
        }

        // Null when the list is empty or no live, undestroyed BaseAppActivity is found.
        return activiy;
    }
}
