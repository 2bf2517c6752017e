/*
 * Downloads a given comma-separated set of chapters for one book, writes each returned chapter
 * into the CacheManager chapter cache, and posts an EvenBeanDownloadChapter event when the batch
 * succeeds. Unlike DownloadChapterUtils it has no whole-book mode and no shared instance, so the
 * startDownload guard only stops overlapping calls made on the same object.
 */
package com.dordara.mofish.util;

import android.text.TextUtils;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.DownloadChapterListBean;
import com.dordara.mofish.models.bean.EvenBeanDownloadChapter;
import com.dordara.mofish.models.bean.RederBookBean;
import com.dordara.mofish.ui.read.manager.CacheManager;

import org.greenrobot.eventbus.EventBus;

public class DownloadChapterUtils2 {

    private boolean downloadSuc = true;//下载成功
    private int downloadCount;//下载几次
    private int mDownloadChapterSize = 0; //需下载的章节数
    /**
     * Set when a request starts and cleared by downloadFinish or an early failure. While it is
     * true, further calls only show the downloading toast.
     */
    private boolean startDownload;//下载开关
    private String bookId;


    /**
     * 下载章节
     *
     * @param bookId
     * @param chapterId
     */
    public void downloadChapters(String bookId, String chapterId) {

        try {
            if (startDownload) {
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.downloading));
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
            // A string made only of commas, such as ",", splits to an empty array and is turned
            // away here.
            if (chapterId.split(",").length <= 0) {
                startDownload=false;
                showToast(MyApp.appContext.getString(R.string.download_fauil));
                return;
            }
            //记录需下载的章节数
            mDownloadChapterSize=chapterId.split(",").length;
            // The whole id string goes to the server in one request, and the reply decides which
            // chapters are written.
            getChapterContent(bookId,chapterId);
        } catch (Exception e) {
            startDownload=false;
            showToast(MyApp.appContext.getString(R.string.download_fauil));
        }


    }


    //下载部分章节
    private void getChapterContent(String bookId,String chapterId) {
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
                    // A null reply or null list marks failure; an empty list is treated as success
                    // with nothing written.
                    if (downloadChapterListBeans != null && downloadChapterListBeans.getText() != null) {
                        if (!downloadChapterListBeans.getText().isEmpty()) {
                            for (int i = 0; i <downloadChapterListBeans.getText().size(); i++) {
                                RederBookBean chapterListBean = downloadChapterListBeans.getText().get(i);
                                // parseInt throws on a non-numeric id, which stops the loop and
                                // marks the run failed while keeping the chapters already saved.
                                int id=Integer.parseInt(chapterListBean.getChapterid());
                                CacheManager.getInstance().saveChapterContentFile(bookId, id, chapterListBean, false);
                            }
                        }
                    } else {
                        downloadSuc = false;
                    }
                } catch (Exception e) {
                    downloadSuc = false;
                }
                // Called after every success reply, so the guard flag is released whether or not
                // the save loop finished.
                downloadFinish();

            }

            @Override
            public void onFailMessage(int code, String failMessage) {
                downloadSuc = false;
                downloadFinish();

            }
        });

    }


    private void downloadFinish() {
        startDownload=false;
         if (downloadSuc ) {
            // Only successful runs post EvenBeanDownloadChapter, and an empty reply also counts as
            // success.
            EventBus.getDefault().post(new EvenBeanDownloadChapter());
            //下载完成
            showToast(MyApp.appContext.getString(R.string.download_complete));
        } else {
            //下载失败提示
            showToast(MyApp.appContext.getString(R.string.download_fauil));
         }

    }

    private void showToast(String msg) {
    }


}
