/*
 * Downloads a book's chapter archive to a given file path through a dedicated Retrofit client
 * whose download interceptor is given the caller's listener. A shared instance keeps the list of
 * target paths currently downloading, so a second request for the same path is refused with a
 * toast until the first one ends. The response body is streamed straight to disk in onNext. Write
 * failures are held until onComplete and then routed through onError, which deletes the partial
 * file. Either ending removes only this download's subscription from the shared
 * CompositeDisposable and frees the path for another attempt.
 */
package com.dordara.mofish.util;

import com.blankj.utilcode.util.ThreadUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.ApiService;
import com.dordara.mofish.common.http.retrofit.DownloadProgressInterceptor;
import com.dordara.mofish.common.http.retrofit.RxScheduler;
import com.dordara.mofish.common.http.retrofit.UserAgentInterceptor;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class DownloadChapterZipUtils {


    /**
     * Holds each in-flight subscription. Entries are removed with delete rather than disposed
     * together, so one download ending never cancels another.
     */
    private CompositeDisposable disposable = new CompositeDisposable(); //管理RxJava，主要针对RxJava主动断开的处理
    //防止多次下载同一书籍
    private ArrayList<String> downloadPathList = new ArrayList<>();
    private static DownloadChapterZipUtils instance;


    public static DownloadChapterZipUtils getInstance() {
        synchronized (ReaderThemeManager.class) {
            if (instance == null) {
                instance = new DownloadChapterZipUtils();
            }
        }

        return instance;
    }
    /**
     * 下载书籍
     * @param themeId          下载请求参数
     * @param bookId           下载书籍Id
     * @param chapterZipPath   保存文件路径
     * @param progressListener 监听
     */
    public void downLoadBookChapterProgress(String themeId, final String bookId, final String chapterZipPath, final DownloadUtils.DownloadBookProgressListener progressListener) {
        // Paths are compared as exact strings, so two spellings of the same file count as
        // different downloads.
        if (downloadPathList.contains(chapterZipPath)) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showMyToast(MyApp.appContext.getString(R.string.downloading));
                }
            });
            return;
        }
        // Added before the request starts and removed only in onError or onComplete, so a download
        // that never terminates keeps the path blocked.
        downloadPathList.add(chapterZipPath);
        //拦截器
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new DownloadProgressInterceptor(progressListener))
                .addInterceptor(new UserAgentInterceptor())
                .build();

        //创建Retrofit
        Retrofit retrofit = new Retrofit.Builder().client(client).baseUrl(UrlConstant.URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // A fresh client and Retrofit instance are built for each call, binding the progress
        // interceptor to this call's listener.
        ApiService apiService = retrofit.create(ApiService.class);


        // The book archive is fetched through the downloadTheme endpoint, with themeId as its
        // parameter.
        apiService.downloadTheme(themeId)
                .map(new Function<ResponseBody, BufferedSource>() {
                    @Override
                    public BufferedSource apply(ResponseBody responseBody) throws Exception {
                        // Passes the unread body stream on, so the archive is copied to disk in
                        // onNext rather than loaded into memory first.
                        return responseBody.source();
                    }
                }).compose(RxScheduler.<BufferedSource>Obs_io_io())
                .subscribe(new Observer<BufferedSource>() {
                    private Disposable self;
                    private Throwable writeError;

                    @Override
                    public void onSubscribe(Disposable d) {
                        progressListener.onStartDownload();
                        // Kept so that this download's own entry can later be removed from the
                        // shared composite.
                        self = d;
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(BufferedSource source) {
                        try {
                            File file = new File(chapterZipPath);
                            writeFile(source,file );
                        }catch (Exception e){
                            e.printStackTrace();
                            // The error is held rather than reported now; onComplete finds it and
                            // reports failure instead of success.
                            writeError = e;
                            File file = new File(chapterZipPath);
                            if (file.exists()){
                                file.delete();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressListener.onFail(MyApp.appContext.getString(R.string.download_fauil));

                        // Only this download's subscription is removed; other books' downloads
                        // running on this singleton are left alone.
                        if (disposable != null && !disposable.isDisposed() && self != null) {
                            //仅移除本次订阅而不终止，单例后续下载仍可加入
                            disposable.delete(self);
                        }
                       // Removes any partial file, so a failed download leaves nothing at the
                       // path.
                       File file = new File(chapterZipPath);
                        if (file.exists()){
                            file.delete();
                        }

                        // Freeing the path lets the same book be requested again.
                        downloadPathList.remove(chapterZipPath);
                    }

                    @Override
                    public void onComplete() {
                        // Without this check a failed write would still reach
                        // onFinishdownloadBook. Here it goes down the failure path instead, which
                        // also deletes the file and frees the path.
                        if (writeError != null) {
                            onError(writeError);
                            return;
                        }
                        progressListener.onFinishdownloadBook(bookId, chapterZipPath);
                        if (disposable != null && !disposable.isDisposed() && self != null) {
                            disposable.delete(self);
                        }
                        downloadPathList.remove(chapterZipPath);
                    }
                });

    }
    /**
     * chapterZipPath must lie inside a directory; otherwise getParentFile returns null, the call
     * throws, and onNext treats that as a write failure.
     */
    private void writeFile(BufferedSource source, File file) throws Exception {
        File parent = file.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        if (file.exists()) {
            // Any existing file at the path is removed before the new contents are written.
            file.delete();
        }
        BufferedSink sink = Okio.buffer(Okio.sink(file));
        sink.writeAll(source);
        sink.close();
        // Both the file sink and the response source are closed once writeAll has copied
        // everything.
        source.close();
    }


}
