/*
 * Downloads chapter text for one book from the server and stores each chapter in the local cache,
 * with one batch at a time across the app. downloadChapters validates the comma-separated id
 * string and sets the startDownload flag that turns away further requests. It then asks
 * HttpManager either for the whole book or for the listed chapters. Both response handlers save
 * every returned chapter through CacheManager under the book id and its numeric chapter id, then
 * call downloadFinish. downloadFinish clears the flag, posts an EvenBeanDownloadChapter event on
 * success and shows a completion or failure toast.
 */
package com.dordara.mofish.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.DownloadChapterListBean;
import com.dordara.mofish.models.bean.EvenBeanDownloadChapter;
import com.dordara.mofish.models.bean.RederBookBean;
import com.dordara.mofish.ui.read.manager.CacheManager;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;

import org.greenrobot.eventbus.EventBus;

public class DownloadChapterUtils {

    private static DownloadChapterUtils instance;


    /**
     * Lazily creates the shared instance. The lock taken is ReaderThemeManager's class object, so
     * creation is serialised with any other code that locks on that class.
     */
    public static DownloadChapterUtils getInstance() {
        synchronized (ReaderThemeManager.class) {
            if (instance == null) {
                instance = new DownloadChapterUtils();
            }
        }

        return instance;
    }

    private int mDownloadChapterSize = 0; //需下载的章节数
    /**
     * True while a request is in flight. It is set before the HTTP call and cleared only by
     * downloadFinish or an early failure path, so every exit must reset it or later calls are
     * refused with the downloading toast.
     */
    private boolean startDownload;//下载开关
    /**
     * Reset to true for each run and cleared by any failure in the response handlers;
     * downloadFinish reads it to choose between the event and the failure toast.
     */
    private boolean downloadSuc = true;//下载成功
    private int downloadCount;//下载几次
    private String bookId;
    private  String[] split;

 /**
     * 下载章节
     * @param bookId
     * @param chapterId
     * @param isAllDownload 是否下载全书
     */
    public void downloadChapters(String bookId, String chapterId,boolean isAllDownload) {
        try {
            if (startDownload) {
                ToastUtils.showMyToast(MyApp.appContext.getString(R.string.downloading));
                return;
            }
            startDownload=true;
            this.bookId = bookId;
            downloadSuc = true;
            downloadCount = 0;
            if (TextUtils.isEmpty(chapterId)) {
                startDownload=false;
                showToast(MyApp.appContext.getString(R.string.download_fauil));
                 return;
            }
            // Rejects ids made only of commas. String.split drops trailing empty strings, so ",,"
            // yields length 0 and is rejected, while "12,,13" yields three parts and passes.
            if (chapterId.split(",").length <= 0) {
                startDownload=false;
                showToast(MyApp.appContext.getString(R.string.download_fauil));
                return;
            }
            ToastUtils.showMyToast(MyApp.appContext.getString(R.string.download_begin));
             split = chapterId.split(",");
            //记录需下载的章节数
            mDownloadChapterSize=split.length;
            // In whole-book mode chapterId must still pass the checks above, even though only
            // bookId is sent.
            if(isAllDownload){
                downloadAllChapter(bookId);
            }else {
                downloadChapter(bookId,chapterId);
            }
        } catch (Exception e) {
            // Any exception during setup, including one thrown while starting the HTTP request,
            // releases the flag so a retry is accepted.
            startDownload=false;
            showToast(MyApp.appContext.getString(R.string.download_fauil));

        }


    }

    //下载全书
    private void downloadAllChapter(String bookId) {
        // DialogObserver receives null, and onStart and onBaseComplete are overridden with empty
        // bodies, so only onSuccess and onFailMessage decide the outcome.
        HttpManager.getInstance().downloadAllChapterList(bookId, new DialogObserver<DownloadChapterListBean>(null) {

            @Override
            public void onBaseComplete() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(DownloadChapterListBean downloadChapterListBeans, String message) {
                try {
                    // A null body or null list counts as failure. An empty list counts as success,
                    // so nothing is saved yet the completion event is still posted.
                    if (downloadChapterListBeans != null && downloadChapterListBeans.getText() != null) {
                        if (!downloadChapterListBeans.getText().isEmpty()) {
                            for (int i = 0; i <downloadChapterListBeans.getText().size(); i++) {
                                RederBookBean rederBookBean = downloadChapterListBeans.getText().get(i);
                                // A non-numeric chapter id throws here and ends the loop: chapters
                                // saved before it stay cached, the rest are skipped, and the run
                                // is reported as failed. For example, ids "5", "x", "7" store only
                                // chapter 5.
                                int id=Integer.parseInt(rederBookBean.getChapterid());
                                CacheManager.getInstance().saveChapterContentFile(bookId, id, rederBookBean, false);
                            }
                        }
                    } else {
                        downloadSuc = false;
                    }
                } catch (Exception e) {
                    downloadSuc = false;
                }
                // Runs after both full and partial success, so the flag is released once any
                // success response arrives.
                downloadFinish();

            }

            @Override
            public void onFailMessage(int code, String failMessage) {
                downloadSuc = false;
                downloadFinish();

            }
        });
    }

    //下载部分章节
    private void downloadChapter(String bookId,String chapterId) {
        HttpManager.getInstance().downloadChapterList(bookId,chapterId, new DialogObserver<DownloadChapterListBean>(null) {

            @Override
            public void onBaseComplete() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(DownloadChapterListBean downloadChapterListBeans, String message) {
                try {
                    // Same handling as the whole-book response. The reply decides which chapters
                    // are saved, and none are checked against the requested ids.
                    if (downloadChapterListBeans != null && downloadChapterListBeans.getText() != null) {
                        if (!downloadChapterListBeans.getText().isEmpty()) {
                            for (int i = 0; i <downloadChapterListBeans.getText().size(); i++) {
                                RederBookBean rederBookBean = downloadChapterListBeans.getText().get(i);
                                int id=Integer.parseInt(rederBookBean.getChapterid());
                                CacheManager.getInstance().saveChapterContentFile(bookId, id, rederBookBean, false);
                            }
                        }
                    } else {
                        downloadSuc = false;
                    }
                } catch (Exception e) {
                    downloadSuc = false;
                }
                downloadFinish();

            }

            @Override
            public void onFailMessage(int code, String failMessage) {
                downloadSuc = false;
                downloadFinish();

            }
        });
    }


    //下载完成
    private void downloadFinish() {
        startDownload=false;
         if (downloadSuc ) {
            // Subscribers to EvenBeanDownloadChapter hear only of successful runs; failures
            // produce only the toast.
            EventBus.getDefault().post(new EvenBeanDownloadChapter());
            //下载完成
            showToast(MyApp.appContext.getString(R.string.download_complete));
        } else {
            //下载失败提示
            showToast(MyApp.appContext.getString(R.string.download_fauil));
         }

    }
    private void showToast(String msg) {
        // Posts to the UI thread so the toast can be requested from whichever thread delivers the
        // HTTP callback.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showMyToast(msg);
            }
        });
    }
}
