/*
 * Routes a type keyword, plus an optional url and id, to an app screen. Tab types switch the
 * running MainActivity through MainActivity.instance, or else start MainActivity with an
 * "intentActivity" index string. Other types start a specific activity with extras, some of them
 * only when MyApp.user is non-null. Unknown types fall back to the book market tab. One Intent is
 * built per call and reused by whichever branch runs.
 */
package com.dordara.mofish.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.EvenBeanNotificationSignIn;
import com.dordara.mofish.ui.activity.AdvActivity;
import com.dordara.mofish.ui.activity.AuthorDateActivity;
import com.dordara.mofish.ui.activity.DetailActivity;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.ui.activity.MonthlyActivity;
import com.dordara.mofish.ui.activity.PlanReadActivity;
import com.dordara.mofish.ui.activity.RechargeActivity;
import com.dordara.mofish.ui.activity.SpecialZtActivity;
import com.dordara.mofish.ui.activity.TaskCenterActivity;
import com.dordara.mofish.ui.read.ReadActivity;

import org.greenrobot.eventbus.EventBus;

public class IntentActivityUtil {
    /**
     * A switch on a null String throws NullPointerException, so type must be non-null; url holds
     * the article id for detail and reader or the address for link, and url_msg_id is read only by
     * reader.
     */
    public static void intentActivity(Context context, String type, String url, String url_msg_id) {
        Intent intent = new Intent();
        switch (type) {
            case "detail":
                // With an empty id nothing opens and nothing is reported.
                if (!TextUtils.isEmpty(url)) {
                    intent.putExtra("articleid", url);
                    intent.setClass(context, DetailActivity.class);
                    context.startActivity(intent);
                }
                break;
            case "reader":
                if (!TextUtils.isEmpty(url)) {
                    intent.putExtra("articleid", url);
                    // The chapter extra is added only when present, so the reader gets just the
                    // article id otherwise.
                    if (!TextUtils.isEmpty(url_msg_id)) {
                        //从章节id传过来的阅读
                        intent.putExtra("bundle_chapter_id", url_msg_id);
                    }
                    intent.setClass(context, ReadActivity.class);
                    context.startActivity(intent);
                }
                break;
            case "bestselect"://精选首页
                if (MainActivity.instance != null) {
                    MainActivity.instance.setNavigationByUserType(MainActivity.MAIN_FRAGMENT_TYPE_BOOKMARKET);
                } else {
                    intent.setClass(context, MainActivity.class);
                    // Each index string here pairs with the tab chosen in the other branch:
                    // bestselect and the default "1", bookshelf "0", discover "2", account "3",
                    // must_read "4".
                    intent.putExtra("intentActivity", "1");
                    context.startActivity(intent);
                }
                break;
            case "readplan":
                // When MyApp.user is null the request is ignored silently; the same holds for
                // task, taskactivity and pay.
                if (MyApp.user != null) {
                    intent.setClass(context, PlanReadActivity.class);
                    context.startActivity(intent);
                }
                break;
            case "activity":
                intent.setClass(context, SpecialZtActivity.class);
                context.startActivity(intent);
                break;
            case "bookshelf"://书架
                if (MainActivity.instance != null) {
                    MainActivity.instance.setNavigationByUserType(MainActivity.MAIN_FRAGMENT_TYPE_BOOKSHELF);
                } else {
                    intent.setClass(context, MainActivity.class);
                    intent.putExtra("intentActivity", "0");
                    context.startActivity(intent);
                }
                break;
            case "must_read"://必读
                if (MainActivity.instance != null) {
                    MainActivity.instance.setNavigationByUserType(MainActivity.MAIN_FRAGMENT_TYPE_BOOKRANK);
                } else {
                    intent.setClass(context, MainActivity.class);
                    intent.putExtra("intentActivity", "4");
                    context.startActivity(intent);
                }
                break;
            case "discover"://发现
                if (MainActivity.instance != null) {
                    MainActivity.instance.setNavigationByUserType(MainActivity.MAIN_FRAGMENT_TYPE_BOOKTYPE);
                } else {
                    intent.setClass(context, MainActivity.class);
                    intent.putExtra("intentActivity", "2");
                    context.startActivity(intent);
                }
                break;
            case "account"://我的
                if (MainActivity.instance != null) {
                    MainActivity.instance.setNavigationByUserType(MainActivity.MAIN_FRAGMENT_TYPE_MINE);
                } else {
                    intent.setClass(context, MainActivity.class);
                    intent.putExtra("intentActivity", "3");
                    context.startActivity(intent);
                }
                break;
            case "task"://任务中心
                if (MyApp.user != null) {
                    // Both task types open TaskCenterActivity, told apart only by typeName "0" or
                    // "2".
                    intent.putExtra("typeName", "0");
                    intent.setClass(context, TaskCenterActivity.class);
                    context.startActivity(intent);
                }
                break;
            case "taskactivity"://任务中心活动专区
                if (MyApp.user != null) {
                    intent.putExtra("typeName", "2");
                    intent.setClass(context, TaskCenterActivity.class);
                    context.startActivity(intent);
                }
                break;
            case "link"://广告外链
                if (!TextUtils.isEmpty(url)) {
                    // A url with "http" anywhere in it is used as is; otherwise it is treated as a
                    // path on UrlConstant.URL, so "pay/x" becomes URL + "/pay/x" and "/pay/x"
                    // becomes URL + "/pay/x".
                    if (!url.contains("http")) {
                        String prefix = "/";
                        if (!prefix.equals(url.substring(0, 1))) {
                            prefix = prefix + url;
                        } else {
                            prefix = url;
                        }
                        url = UrlConstant.URL + prefix;
                    }
                    intent.putExtra("url", url);
                    intent.setClass(context, AdvActivity.class);
                    context.startActivity(intent);
                }
                break;
            case "pay":
                if (MyApp.user != null) {
                    // The Google environment opens the native RechargeActivity; any other
                    // environment loads the H5 pay page in AdvActivity, with a page-source extra.
                    if (LanguageEvnUtils.app_environment_google) {
                        intent.setClass(context, RechargeActivity.class);
                    } else {
                        intent.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");
                        intent.putExtra("source", "pay");
                        intent.putExtra(AdvActivity.BUNDLE_PAGE_SOURCE, AdvActivity.PAGE_SOURCE_2);
                        intent.setClass(context, AdvActivity.class);
                    }
                    context.startActivity(intent);
                }
                break;
            case "sign":
                // MainActivity is started only if it is not running, but the sign-in event is
                // posted in both cases.
                if(MainActivity.instance == null) {
                    intent.setClass(context, MainActivity.class);
                    context.startActivity(intent);
                }
                EvenBeanNotificationSignIn evenBeanNotificationSignIn = new EvenBeanNotificationSignIn();
                EventBus.getDefault().post(evenBeanNotificationSignIn);
                break;
            case "bag":
                intent.setClass(context, MonthlyActivity.class);
                context.startActivity(intent);
                break;
            case "dateauthor":
                intent.setClass(context, AuthorDateActivity.class);
                context.startActivity(intent);
                break;
            default:
                // Any unrecognized type behaves exactly like bestselect.
                if (MainActivity.instance != null) {
                    MainActivity.instance.setNavigationByUserType(MainActivity.MAIN_FRAGMENT_TYPE_BOOKMARKET);
                } else {
                    intent.setClass(context, MainActivity.class);
                    intent.putExtra("intentActivity", "1");
                    context.startActivity(intent);
                }
                break;
        }
    }
}
