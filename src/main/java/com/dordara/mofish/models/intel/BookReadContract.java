/*
 * Groups the view callbacks for book reading under the nested View interface, which extends
 * BaseContract.BaseView. Requests for chapter content, the chapter list, chapter purchase, order
 * checks, reward gifts and download pricing are each answered by a matching callback. Most of
 * these come as Suc and Fail pairs carrying a bean or a message. Several callbacks pass back
 * chapterId, bookId or orderId, so the receiver can tell which request a result belongs to.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.common.base.BaseContract;
import com.dordara.mofish.models.bean.BuyChapterPriceListBean;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.bean.FirstPayUserBean;
import com.dordara.mofish.models.bean.NoSubReaderBean;
import com.dordara.mofish.models.bean.PayOrderStateBean;
import com.dordara.mofish.models.bean.RederBookBean;
import com.dordara.mofish.models.bean.RewardGiftListBean;
import com.dordara.mofish.models.bean.RewardGiftResultBean;
import com.dordara.mofish.models.bean.VipOrderBean;

import java.util.List;

public interface BookReadContract {

    interface View extends BaseContract.BaseView {

        void getRedPacketMoney(String money, String bookId, String chapterId);

        /**
         * 长按 支付红包
         * @param money
         * @param bookId
         */
        void getRedPacketMoneyFive(String money, String bookId);

        void showFailure(String message);

        void wxOrderInfo(VipOrderBean.PayOrderWxBean data);

        void getChapterContentRecharge(NoSubReaderBean data);

        void getCommentCount(String count);

        /**
         * getChapterContentFree and updateRewardCount both carry the RederBookBean together with
         * its chapterId and a count string.
         */
        void getChapterContentFree(RederBookBean data, String chapterId,String count);

        void updateRewardCount(RederBookBean data, String chapterId,String count);

        void getAuthorSaySuc(String authorSay,String chapterId,String bookId);

        void getChapterListSuc(List<CataLogBean> list);

        void getChapterListFail(String msg);

        void noOutOfRange();

        void netError(String msg);

        /**
         * There are two loading pairs, one for chapter content and one general, and each show call
         * has its own dismiss.
         */
        void showChapterContentLoading();

        void dismissChapterContentLoading();

        void showLoading();

        void dismissLoading();

        /**
         * On success the receiver gets the chapter's id, its content, and the remaining balance
         * and subscription size as strings; a failure carries only the chapterId.
         */
        void purcharseChapterSuccess(String chapterId, String chapterContent, String remainBalance, String subsribeSize);

        void purcharseChapterFailure(String chapterId);

        void collectSuccess(String message, boolean isAdd);

        void collectFailure(String message, boolean isAdd);

        void getBuyChapterPriceListSuc(BuyChapterPriceListBean data);

        void addSubAutoSuccess(String message);

        void addSubAutoFailure(String message);

        void deleteAutoSuccess(String message);

        void deleteAutoFailure(String message);

        void getBuyChapterPriceListFail(String msg);

        /**
         * The Wx variant carries a PayOrderWxBean and the Zfb variant a plain string, each
         * alongside an orderId.
         */
        void getBuyChapterWxOrderInfoSuc(VipOrderBean.PayOrderWxBean data, String orderId);

        void getBuyChapterZfbOrderInfoSuc(String data, String orderId);

        void checkPayOrderInfoSuc(PayOrderStateBean order);

        void checkPayOrderInfoFail();

        void getCheckLastOrder(String message);

        void getCheckLastOrderFail(String message);

        void getRewardGiftWxOrderInfoSuc(VipOrderBean.PayOrderWxBean data, String orderId);

        void getRewardGiftZfbOrderInfoSuc(String data, String orderId);

        void checkPayRewardGiftOrderInfoSuc(PayOrderStateBean order);

        void getRewardGifListSuc(RewardGiftListBean data);

        void getRewardGifListFail(String msg);

        void rewardSuccess(String message, FirstPayUserBean data);

        void rewardFailure(String message);

        void getUpdReadLengthSuc();

        void getRewardBalanceSuc(RewardGiftResultBean data);

        void getBuyDownloadPriceListSuc(BuyChapterPriceListBean data);

        void balanceBuyDownloadChapterSuc(String chapterNum);

    }



}
