/*
 * Acts as the book-detail screen's presenter in two ways. Detail, comment, recommendation and
 * collect requests are delegated to a BookDetailExecuteImpl, which receives this object as its
 * BookDetailPresenterListener and later calls back methods such as getBookDetail, getComment or
 * collectSuccess that forward to one of three views. Chapter price lists, payment orders, balance
 * purchases, book info and the directory are instead requested directly through HttpManager, with
 * DialogObserver callbacks that report to IBookDetailView. iRecommandView and iCollectView are
 * null-checked in some callbacks but dereferenced directly in others, so a screen that triggers
 * those paths must supply them.
 */
package com.dordara.mofish.models.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.BookInfoBean;
import com.dordara.mofish.models.bean.BuyChapterPriceListBean;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.bean.Comment;
import com.dordara.mofish.models.bean.VipOrderBean;
import com.dordara.mofish.models.intel.BookDetailPresenterListener;
import com.dordara.mofish.models.intel.IBookDetailExecute;
import com.dordara.mofish.models.intel.IBookDetailView;
import com.dordara.mofish.models.intel.ICollectView;
import com.dordara.mofish.models.intel.IRecommandView;
import com.dordara.mofish.models.model.BookDetailExecuteImpl;
import com.dordara.mofish.util.ToastUtils;

import java.util.List;

public class BookDetailPresenter implements BookDetailPresenterListener {

    private IBookDetailView iBookDetailView;
    private IBookDetailExecute iBookDetailExecute;
    private IRecommandView iRecommandView;
    private ICollectView iCollectView;

    public BookDetailPresenter(IBookDetailView iBookDetailView, IRecommandView iRecommandView, ICollectView iCollectView) {
        // The executor is created here rather than passed in, and every request method hands this
        // presenter to it as the listener that receives results.
        iBookDetailExecute = new BookDetailExecuteImpl();
        this.iRecommandView = iRecommandView;
        this.iBookDetailView = iBookDetailView;
        this.iCollectView = iCollectView;
    }

    public void getDetail(String countSource, String bookId, String userId, String auther) {
        iBookDetailExecute.getDetailById(countSource, bookId, userId, auther, this);
    }

    /**
     * Overloaded with the getComment(List) callback below: this one starts the request, the other
     * delivers its result.
     */
    public void getComment(String bookId) {
        iBookDetailExecute.getBookComment(bookId, this);
    }

    /**
     * Paired the same way with getRecommand(List), which forwards results only when iRecommandView
     * is not null.
     */
    public void getRecommand() {
        iBookDetailExecute.getRecommand(this);

    }

    /**
     * isCollect is passed through and comes back with collectSuccess or collectFailure.
     */
    public void collectBook(String userId, String bookId, boolean isCollect) {
        iBookDetailExecute.collectBook(userId, bookId, this, isCollect);
    }

    @Override
    public void getBookDetail(Book book) {
        iBookDetailView.getDetailBook(book);
    }

    @Override
    public void getComment(List<Comment> comment) {
        iBookDetailView.getComment(comment);
    }

    @Override
    public void getRecommand(List<Book> recommandBooks) {
        if (null != iRecommandView) {
            iRecommandView.getRecommand(recommandBooks);
        }
    }

    @Override
    public void noComment(String message) {
        if (iBookDetailView != null) {
            iBookDetailView.noComment(message);
        }
    }


    /**
     * The listener callback does not say which request failed, so the error is broadcast to every
     * view that was supplied.
     */
    @Override
    public void netError(String exception) {
        if (iBookDetailView != null) {
            iBookDetailView.netError(exception);
        }

        if (iRecommandView != null) {
            iRecommandView.netError(exception);
        }

        if (iCollectView != null) {
            iCollectView.netError(exception);
        }

        if (iBookDetailView != null) {
            iBookDetailView.netError(exception);
        }
    }

    /**
     * Failures fan out to the supplied views the same way as netError.
     */
    @Override
    public void getFailure(String messge) {
        if (iBookDetailView != null) {
            iBookDetailView.failure(messge);
        }

        if (iRecommandView != null) {
            iRecommandView.failure(messge);
        }

        if (iCollectView != null) {
            iCollectView.failure(messge);
        }

        if (iBookDetailView != null) {
            iBookDetailView.failure(messge);
        }

    }

    @Override
    public void getTotalComment(String totalPage) {
        iBookDetailView.getTotalComment(totalPage);
    }

    @Override
    public void collectSuccess(String bookId, boolean isCollect) {
        // Unlike the error fan-out, collect results reach iCollectView without a null check, so
        // collectBook needs a non-null collect view.
        iCollectView.collectSuccess(bookId, isCollect);
    }

    @Override
    public void collectFailure(String failureMessage, boolean isCollect) {
        // A failure is shown only when isCollect is true; with isCollect false it produces no
        // callback and no message.
        if (isCollect) {
            iCollectView.failure(failureMessage);
        }
    }

    @Override
    public void addSubAutoSuccess(String successMsg) {
        iCollectView.addSubAutoSuccess(successMsg);
    }

    @Override
    public void addSubAutoFailure(String failureMsg) {
        iCollectView.addSubAutoFailure(failureMsg);
    }

    @Override
    public void addPaArticleSuccess(String msg) {
        // iBookDetailView is dereferenced directly in these callbacks, so it must be non-null when
        // they fire.
        iBookDetailView.addPaArticleSuccess(msg);
    }

    @Override
    public void addPaArticleFailure(String msg) {
        iBookDetailView.addPaArticleFailure(msg);
    }

    @Override
    public void voteMonthSuccess(String msg, String code) {
        iBookDetailView.voteMonthSuccess(msg, code);
    }

    @Override
    public void voteMonthFailure(String failMessage) {
        iBookDetailView.voteMonthFailure(failMessage);
    }

    /**
     * 获取批量购买列表信息
     */
    public void getBuyChapterPriceList(String bookId) {
        // The loading indicator is shown on start and hidden on completion; the view is also
        // handed to the DialogObserver.
        HttpManager.getInstance().getBuyDownloadChapterOrderInfo(bookId, new DialogObserver<BuyChapterPriceListBean>(iBookDetailView) {

            @Override
            public void onStart() {
                iBookDetailView.showLoading();
            }

            @Override
            public void onBaseComplete() {
                iBookDetailView.dismissLoading();
            }

            @Override
            public void onSuccess(BuyChapterPriceListBean data, String message) {
                // A success with null data shows the no-data toast instead of reaching the view.
                if (data != null) {
                    iBookDetailView.getBuyDownloadPriceListSuc(data);
                } else {
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.no_data));
                }
            }

            @Override
            public void onFailMessage(int code, String message) {
                // An empty or null failure message is not toasted, whereas the other purchase
                // calls toast whatever message arrives.
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showSingleToast(message);
                }
            }
        });
    }

    public void getBuyDownloadChapterOrderInfo(String bookId, String selectedId, int payType) {
        // payType selects how pay_str is read: 1 expects a JSON object, and any other value
        // expects a string.
        HttpManager.getInstance().getBuyChapterOrderInfo(payType, selectedId, bookId, new DialogObserver<VipOrderBean>(iBookDetailView) {

            @Override
            public void onStart() {
                iBookDetailView.showLoading();
            }

            @Override
            public void onBaseComplete() {
                iBookDetailView.dismissLoading();
            }

            @Override
            public void onSuccess(VipOrderBean data, String message) {
                // A null order or a null pay_str ends silently, with no toast and no view
                // callback.
                if (data != null && data.getPay_str() != null) {
                    data.getOrder_id();
                    if (payType == 1) {
                        try {
                            // Gson deserializes an untyped JSON object as a LinkedTreeMap, so
                            // converting it back to a tree and then to PayOrderWxBean gives typed
                            // fields; a pay_str that is not a map is ignored.
                            if (data.getPay_str() instanceof LinkedTreeMap) {
                                // 微信支付
                                Gson gson = new Gson();
                                VipOrderBean.PayOrderWxBean payOrderWxBean = gson.fromJson(gson.toJsonTree(data.getPay_str()).getAsJsonObject(), VipOrderBean.PayOrderWxBean.class);
                                if (payOrderWxBean != null) {
                                    iBookDetailView.getBuyChapterWxOrderInfoSuc(payOrderWxBean);
                                }
                            }
                        } catch (Exception e) {
                            // Any conversion error is reported only as the generic data-error
                            // toast.
                            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.data_error));
                        }
                    } else {
                        try {
                            // A non-string pay_str for this pay type is likewise ignored without a
                            // message.
                            if (data.getPay_str() instanceof String) {
                                //支付宝支付
                                iBookDetailView.getBuyChapterZfbOrderInfoSuc((String) data.getPay_str());
                            }
                        } catch (Exception e) {
                            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.data_error));
                        }
                    }
                }
            }

            @Override
            public void onFailMessage(int code, String message) {
                ToastUtils.showSingleToast(message);
            }
        });
    }


    public void buyDownloadChapterFromBalance(String bookId, String selectedId, String doubleCoins, String userId) {
        HttpManager.getInstance().buyDownloadChapterFromBalance(bookId, selectedId, doubleCoins, userId, new DialogObserver<Object>(iBookDetailView) {

            @Override
            public void onStart() {
                iBookDetailView.showLoading();
            }

            @Override
            public void onBaseComplete() {
                iBookDetailView.dismissLoading();
            }

            @Override
            public void onSuccess(Object data, String message) {
                // Only the server's message is forwarded; the returned data is not used.
                iBookDetailView.balanceBuyDownloadChapterSuc(message);
            }

            @Override
            public void onFailMessage(int code, String message) {
                ToastUtils.showSingleToast(message);
            }
        });
    }

    public void getBookInfo(String article_id) {
        // onStart and onBaseComplete are empty here and in getBookDirectory, so these loads show
        // no loading indicator.
        HttpManager.getInstance().bookInfo(article_id, new DialogObserver<BookInfoBean>(iBookDetailView) {

            @Override
            public void onStart() {

            }

            @Override
            public void onBaseComplete() {

            }

            @Override
            public void onSuccess(BookInfoBean data, String message) {
                if (data != null) {
                    // Null data gives the no-data toast instead of reaching saveBookInfo.
                    iBookDetailView.saveBookInfo(data);
                } else {
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.no_data));
                }
            }

            @Override
            public void onFailMessage(int code, String message) {
                ToastUtils.showSingleToast(message);
            }
        });
    }

    public void getBookDirectory(String article_id) {
        HttpManager.getInstance().bookDirectory(article_id, new DialogObserver<List<CataLogBean>>(iBookDetailView) {

            @Override
            public void onStart() {

            }

            @Override
            public void onBaseComplete() {

            }

            @Override
            public void onSuccess(List<CataLogBean> data, String message) {
                if (data != null) {
                    // An empty list is non-null and still reaches saveBookDirectory; only null
                    // triggers the no-data toast.
                    iBookDetailView.saveBookDirectory(data);
                } else {
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.no_data));

                }
            }

            @Override
            public void onFailMessage(int code, String message) {
                ToastUtils.showSingleToast(message);
            }
        });
    }
}
