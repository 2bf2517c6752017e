/*
 * Loads a remote image into an ImageView with Picasso, using the given drawable as placeholder and
 * error image, and also for an empty URL. After the first load fails, it retries up to four more
 * times. Each retry is started from the previous attempt's error callback.
 */
package com.dordara.mofish.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class PicassoUtil {


    //网络图片加载
    public static void setPiscassoLoadImage(final Context context, final String url, int errImage, final ImageView imageview) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context)
                    .load(url)
                    .placeholder(errImage)
                    .error(errImage)
                    .into(imageview, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            // Starts the retry chain with a budget of 4 attempts.
                            loadErrorReload(context, imageview, url, 4);
                        }
                    });
        } else {
            imageview.setImageResource(errImage);
        }

    }

    //网络图片加载失败后重试
    public static void loadErrorReload(final Context context, final ImageView imageView, final String url, final int loadTotalCount) {
        // A budget of 4 gives retries at counts 4, 3, 2 and 1, and the call with 0 stops the
        // chain. So at most four reloads follow the first failure.
        if (loadTotalCount == 0) {
            return;
        }
        int finalTotalCount = loadTotalCount - 1;
        // Retries set no placeholder and no error image.
        Picasso.with(context)
                .load(url)
                .noPlaceholder()
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                        loadErrorReload(context, imageView, url, finalTotalCount);
                    }
                });
    }

}
