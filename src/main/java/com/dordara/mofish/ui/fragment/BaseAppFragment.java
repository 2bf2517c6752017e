/*
 * Adds shared navigation helpers on top of BaseFragment. Each builds an explicit Intent against
 * mContext and starts a screen: login, a book's detail page by id, or a recharge page shown in
 * AdvActivity.
 */
package com.dordara.mofish.ui.fragment;

import android.content.Intent;

import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.ui.activity.AdvActivity;
import com.dordara.mofish.ui.activity.DetailActivity;
import com.dordara.mofish.ui.activity.LoginActivity;

public class BaseAppFragment extends BaseFragment{


    public  void goLogin(){
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }

    public void goDetilsBookAll(String id) {
        Intent intent = new Intent();

        intent.putExtra("articleid",id);
        intent.setClass(mContext, DetailActivity.class);
        startActivity(intent);
    }
    public void goRecharge() {
       Intent intent = new Intent();
        // AdvActivity loads this URL built from UrlConstant.URL, with extras marking the page
        // source and a pay source.
        intent.putExtra("url", UrlConstant.URL+"/pay/payIndexH5");
        intent.putExtra(AdvActivity.BUNDLE_PAGE_SOURCE, AdvActivity.PAGE_SOURCE_16);
        intent.putExtra("source", "pay");
        intent.setClass(mContext, AdvActivity.class);
        startActivity(intent);
    }
}
