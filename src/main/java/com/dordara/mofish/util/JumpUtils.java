/*
 * Turns a JumpBean's go_type string into navigation from the given activity. Some values switch
 * main-page tabs through toMainPage, some start a specific activity with extras, and the rest
 * delegate to helper methods on the activity. Unknown go_type values do nothing.
 */
package com.dordara.mofish.util;

import android.content.Intent;
import android.text.TextUtils;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.JumpBean;
import com.dordara.mofish.ui.activity.BookRoom2Activity;
import com.dordara.mofish.ui.activity.MonthGifeActivity;
import com.dordara.mofish.ui.activity.RankingListActivity;
import com.dordara.mofish.ui.activity.WelfarTaskActivity;
import com.dordara.mofish.ui.fragment.MainBookRankFragment;
import com.dordara.mofish.ui.fragment.MainFindFragment;

public class JumpUtils {


    /**
     * A null bean returns early, but go_type itself must be non-null, since a Java switch on a
     * null String throws NullPointerException.
     */
    public static void jump(JumpBean jump,BaseAppActivity activity){
        if (jump == null) return;
        switch (jump.getGo_type()) {
            // The first toMainPage argument groups the cases: store entries use 1, category
            // entries use 2 and must-read entries use 4. The second argument picks the child tab.
            case "store_rec":
                // 推荐
                activity.toMainPage(1, 2);
                break;
            case "store_man":
                // 书城-男生
                activity.toMainPage(1, 3);
                break;
            case "store_woman":
                // 书城-女生
                activity.toMainPage(1, 4);
                break;
            case "store_planet":
                // 书城-星球
                activity.toMainPage(1, 5);
                break;
            case "class_woman_page":
                // 分类-女生
                activity.toMainPage(2, MainFindFragment.TAB_FIND_CHILD_WOMAN);
                break;
            case "class_page":
                // 分类-男生
                activity.toMainPage(2, MainFindFragment.TAB_FIND_CHILD_MAN);
                break;
            case "must_read_woman_page":
                // 榜单-女生
                activity.toMainPage(4, MainBookRankFragment.TAB_RANK_CHILD_WOMAN);
                break;
            case "must_read_page":
                // 榜单-男生
                activity.toMainPage(4, MainBookRankFragment.TAB_RANK_CHILD_MAN);
                break;
            case "welfare_task":
                // 福利任务
                Intent taskIntent = new Intent();
                taskIntent.setClass(activity, WelfarTaskActivity.class);
                activity.startActivity(taskIntent);
                break;
            case "every_month":
                // 每月福利
                Intent monthIntent = new Intent();
                monthIntent.setClass(activity, MonthGifeActivity.class);
                activity.startActivity(monthIntent);
                break;
            // Only a channel of "2" selects the girl label; any other value, null included, keeps
            // the boy label that RankingListActivity receives as show_type.
            case "rank_page":
                //（channel： 2是女生，其余为男生）
                String rankType = MyApp.appContext.getString(R.string.boy);
                if ("2".equals(jump.getChannel())) {
                    rankType = MyApp.appContext.getString(R.string.girl);
                }
                //排行榜跳转
                Intent rankintent = new Intent(activity, RankingListActivity.class);
                rankintent.putExtra("show_type", rankType);
                activity.startActivity(rankintent);
                break;
            case "more_page":
                if (activity != null)
                    activity.moreActivity(jump.getRec_id(), jump.getTitle());
                break;
            // An empty or null channel or selected_sort is sent as an empty string rather than a
            // null extra, under the keys type1 and type2_value.
            case "libray_page":
                // 图书馆 跳转
                String type1 = "";
                if (!TextUtils.isEmpty(jump.getChannel())) {
                    type1 = jump.getChannel();
                }

                String type2 = "";
                if (!TextUtils.isEmpty(jump.getSelected_sort())) {
                    type2 = jump.getSelected_sort();
                }
                Intent intentbook = new Intent();
                intentbook.putExtra("type2_value", type2);
                intentbook.putExtra("type1", type1);
                intentbook.setClass(activity, BookRoom2Activity.class);
                activity.startActivity(intentbook);
                break;
            // book_detail_page and h5 act only when the id or link is non-empty and activity is
            // non-null; otherwise the jump is dropped without notice.
            case "book_detail_page":
                if (!TextUtils.isEmpty(jump.getBook_id()) && activity != null) {
                    activity.goDetilsBookAll(jump.getBook_id());
                }
                break;
            case "h5":
                if (!TextUtils.isEmpty(jump.getH5_link()) && activity != null) {
                    activity.startWeb(jump.getH5_link());
                }
                break;
            default:
                break;
        }
    }

}
