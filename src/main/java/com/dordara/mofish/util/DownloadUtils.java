/*
 * Downloads a reading theme archive to the zip path that ReadThemeUtils derives from the theme
 * file name. It reports start, failure and completion to a progress listener that is also handed
 * to the download interceptor. It builds a dedicated Retrofit client per call and streams the
 * response body to disk in onNext. On a write error it reports failure at once and suppresses the
 * success callback. Both ending paths dispose the whole CompositeDisposable, which then disposes
 * anything added afterwards, so each DownloadUtils instance serves a single download. It also
 * declares the listener type used for book archive downloads.
 */
package com.dordara.mofish.util;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.ApiService;
import com.dordara.mofish.common.http.retrofit.DownloadProgressInterceptor;
import com.dordara.mofish.common.http.retrofit.DownloadResponseBody;
import com.dordara.mofish.common.http.retrofit.RxScheduler;
import com.dordara.mofish.common.http.retrofit.UserAgentInterceptor;
import com.dordara.mofish.comstant.UrlConstant;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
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

public class DownloadUtils {
    /**
     * Disposed as a whole when the download ends, not entry by entry.
     */
    private CompositeDisposable disposable = new CompositeDisposable(); //管理RxJava，主要针对RxJava主动断开的处理

    /**
     * 下载阅读主题
     *
     * @param themeId          主题Id
     * @param themeFileName    主题包名字
     * @param progressListener 监听
     */
    public void downLoadReadThemeProgress(String themeId, String themeFileName, final DownloadResponseBody.ProgressListener progressListener) {
        // Any existing file at this path is replaced by the new download.
        final String apkPath = ReadThemeUtils.getDownloadThemeFileZipPath(themeFileName);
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
        ApiService apiService = retrofit.create(ApiService.class);


        apiService.downloadTheme(themeId)
                .map(new Function<ResponseBody, BufferedSource>() {
                    @Override
                    public BufferedSource apply(ResponseBody responseBody) throws Exception {
                        return responseBody.source();
                    }
                }).compose(RxScheduler.<BufferedSource>Obs_io_io())
                .subscribe(new Observer<BufferedSource>() {
                    // Set when writing fails, so that onComplete skips the success callback after
                    // onError has already reported failure.
                    private boolean writeFailed;

                    @Override
                    public void onSubscribe(Disposable d) {
                        progressListener.onStartDownload();
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(BufferedSource source) {
                        try {
                            writeFile(source, new File(apkPath));
                        } catch (Exception e) {
                            e.printStackTrace();
                            writeFailed = true;
                            // Calling onError directly reports failure at once and disposes the
                            // composite; writeFailed keeps a later onComplete, if one still
                            // arrives, from also reporting success.
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressListener.onFail(MyApp.appContext.getString(R.string.download_fauil));

                        if (disposable != null && !disposable.isDisposed()) {
                            // Disposing the composite cancels every subscription it holds and
                            // makes it dispose any subscription added later.
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (writeFailed) {
                            return;
                        }
                        // Reached only when the write succeeded.
                        progressListener.onFinishdownload();
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }
                });

    }

    /*
     * 书籍下载进度的监听器
     */
    public interface DownloadBookProgressListener extends DownloadResponseBody.ProgressListener {
        /**
         * DownloadChapterZipUtils calls this instead of onFinishdownload once the archive is fully
         * written, passing the same bookId and path it was given.
         */
        void onFinishdownloadBook(String bookId, String chapterZipPath);


    }


    /**
     * Creates the parent directories, removes any existing file, copies the body through an Okio
     * sink and closes both ends. The path must have a parent directory, or the parent lookup
     * returns null and this throws.
     */
    private void writeFile(BufferedSource source, File file) throws Exception {
        File parent = file.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        BufferedSink sink = Okio.buffer(Okio.sink(file));
        sink.writeAll(source);
        sink.close();
        source.close();
    }
}
