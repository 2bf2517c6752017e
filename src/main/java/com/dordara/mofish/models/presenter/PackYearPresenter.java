/*
 * Relays yearly and monthly package book listings, next-page loads and banner requests to a
 * PackYearMonthExecuteImpl, registering itself as the listener, and forwards each result to the
 * PackYearView. The names do not line up one to one: getPackMonthYear results go to
 * getPackYearMonth, getPackYear results go to getPackYearPage, and getCneterBanner goes to
 * getCenterBanner.
 */
package com.dordara.mofish.models.presenter;

import com.dordara.mofish.models.bean.BannerLink;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.intel.PackYearMonthExecute;
import com.dordara.mofish.models.intel.PackYearPresenterListener;
import com.dordara.mofish.models.intel.PackYearView;
import com.dordara.mofish.models.model.PackYearMonthExecuteImpl;

import java.util.List;

public class PackYearPresenter implements PackYearPresenterListener {
    private PackYearMonthExecute packYearExecute;
    private PackYearView packYearView;
    public PackYearPresenter(PackYearView packYearView){
        this.packYearView = packYearView;
        packYearExecute = new PackYearMonthExecuteImpl();
    }
    public void requestPackYear(int page,String libtype){
        packYearExecute.getPackYear(this, page, libtype);
    }
    /**
     * Unlike the other requests, this one passes the page first and the listener last, and takes
     * no libtype.
     */
    public void reqeustYearNextPage(int page){
        packYearExecute.reqeustYearNextPage(page, this);
    }
    public void requestPackMonth(int page,String libtype){
        packYearExecute.getPackMonth(this,page,libtype);
    }
    public void requestBanner(int libType,String imgDir){
        packYearExecute.getBanner(this,libType,imgDir);
    }
    @Override
    public void getPackMonthYear(List<Book> list,int page) {
        packYearView.getPackYearMonth(list,page);
    }

    @Override
    public void netError(String s) {
        packYearView.netError(s);
    }

    @Override
    public void getFailure(String s) {
        packYearView.getFailure(s);
    }

    @Override
    public void getPackYear(List<Book> list,int page) {
        packYearView.getPackYearPage(list,page);
    }

    @Override
    public void noData(String s) {
        packYearView.noData(s);
    }

    @Override
    public void getCneterBanner(BannerLink bl) {
        packYearView.getCenterBanner(bl);
    }
}
