// Stand-in for GifView (com.cunoraz.gifview.library): a view that plays the GIF resource named by
// its app:gif attribute (read by name) in a loop with android.graphics.Movie while visible.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class GifView extends View {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";
    private static final int DEFAULT_MOVIE_VIEW_DURATION = 1000;

    private Movie mMovie;
    private long mMovieStart;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only app:gif is read, by its raw attribute name; the library's GifView also reads
        // app:paused and offers play(), pause() and setGifResource(), none of which this stub has.
        int gifId = attrs == null ? 0 : attrs.getAttributeResourceValue(RES_AUTO, "gif", 0);
        if (gifId != 0) {
            InputStream in = null;
            try {
                in = getResources().openRawResource(gifId);
                mMovie = Movie.decodeStream(in);
            } catch (RuntimeException e) {
                mMovie = null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = mMovie.width() + getPaddingLeft() + getPaddingRight();
        int height = mMovie.height() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMovie == null || mMovie.width() <= 0 || mMovie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        int duration = mMovie.duration() > 0 ? mMovie.duration() : DEFAULT_MOVIE_VIEW_DURATION;
        mMovie.setTime((int) ((now - mMovieStart) % duration));

        // Scales the frame to fit inside the view, keeping its aspect ratio, centred.
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min(availableWidth / mMovie.width(), availableHeight / mMovie.height());
        float left = getPaddingLeft() + (availableWidth - mMovie.width() * scale) / 2f;
        float top = getPaddingTop() + (availableHeight - mMovie.height() * scale) / 2f;
        canvas.save();
        canvas.translate(left, top);
        canvas.scale(scale, scale);
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
