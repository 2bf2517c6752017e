/*
 * Connects an ICarfullyView to a CareFullChoiceExecuteImpl worker. Each request method hands the
 * call to the worker and passes this presenter as the CareFullyPresenterListener. When the worker
 * reports back through the listener methods, the presenter forwards each result to the view, in
 * some cases renaming or reshaping it on the way. The view therefore only ever receives results
 * through this presenter.
 */
package com.dordara.mofish.models.presenter;

import com.dordara.mofish.models.bean.Banner;
import com.dordara.mofish.models.bean.BannerLink;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.TopBanner;
import com.dordara.mofish.models.intel.CareFullyPresenterListener;
import com.dordara.mofish.models.intel.ICarFullyChoiceExecute;
import com.dordara.mofish.models.intel.ICarfullyView;
import com.dordara.mofish.models.model.CareFullChoiceExecuteImpl;

import java.util.ArrayList;
import java.util.List;

public class CarfullyPresenter implements CareFullyPresenterListener {

    ICarfullyView carfullyView;
    /**
     * Created in the constructor and kept for the presenter's whole life. Every request method
     * calls into this object.
     */
    ICarFullyChoiceExecute bannerExecute;

    public CarfullyPresenter(ICarfullyView carfullyView) {
        this.carfullyView = carfullyView;
        bannerExecute = new CareFullChoiceExecuteImpl();
    }

    public void getBanner() {
        bannerExecute.getBanner(this);
    }


    public void getTopBanner() {
        bannerExecute.getTopBanner(this);
    }

    public void getIndexBook(String url, String path) {
        bannerExecute.getIndexBook(this, url, path);
    }

    /**
     * Passes the offset argument to the worker unchanged, in the position that follows the
     * section.
     */
    public void getList(int seciton, int offset, String countSource) {
        bannerExecute.getListBySection(this, seciton, offset, countSource);
    }

    /**
     * 得到分页数据
     */
    public void getListByPage(int seciton, int offset) {
        bannerExecute.getListBySectionByPage(this, seciton, offset);
    }

    public void getEveryDayRecommend(int seciton) {
        bannerExecute.getEveryDayRecommend(this, seciton);
    }


    public void getFinishRecommend(int seciton) {
        bannerExecute.getFinishRecommend(this, seciton);
    }

    public void getCenterBanner(String type) {
        bannerExecute.getCenterBanner(this, type);
    }

    @Override
    public void getBestChoice(int section, List<Book> data, int limit) {
        carfullyView.getBestChoice(section, data,limit);
    }

    @Override
    public void netError(String data) {
        carfullyView.netError(data);
    }

    @Override
    public void getFailure(String msg) {
        // Listener failures reach the view as bannerFailure, whichever request produced them.
        carfullyView.bannerFailure(msg);
    }

    @Override
    public void getBannerList(List<Banner> data) {

    }

    @Override
    public void getCneterBanner(BannerLink data,String type) {
        carfullyView.getCneterBanner(data,type);
    }

    @Override
    public void getCneterBannerFul(String msg) {
        carfullyView.getCneterBannerFul(msg);
    }

    @Override
    public void getEveryDayRecommend(Book data, int type) {
        // A single recommended Book is wrapped in a one-item list and shown through getBestChoice.
        // Its type is used as the section and 0 as the limit. Example: type 5 gives
        // getBestChoice(5, [book], 0).
        List<Book> books=new ArrayList<>();
        books.add(data);
        carfullyView.getBestChoice(type,books,0);
    }

    @Override
    public void getFinshRecommend(Book data, int type) {
        // Works the same way as the everyday recommendation: one book, with the type used as the
        // section and a limit of 0.
        List<Book> books=new ArrayList<>();
        books.add(data);
        carfullyView.getBestChoice(type,books,0);
    }

    @Override
    public void getTopBannerList(List<TopBanner> data) {
        carfullyView.getTopBannerList(data);
    }

    @Override
    public void getIndexBookSuc(List<Book> data) {
        carfullyView.getIndexBook(data);
    }

    @Override
    public void getAllCareFullyAccomplish() {
        carfullyView.getAllCareFullyAccomplish();
    }

    public void getMidBannerNewBanner() {
        bannerExecute.getMidBannerNewBanner(this);
    }

    @Override
    public void getMidBannerNewSuc(List<TopBanner> topBannerList) {
        carfullyView.getMidBannerNewSuc(topBannerList);
    }

    @Override
    public void getMidBannerNewFul(String msg) {
        carfullyView.getMidBannerNewFul(msg);
    }
}
