/*
 * Builds styled text for TextViews: it colours and resizes character ranges, appends a local or
 * downloaded icon after a string, colours chosen substrings, and sets up tappable links. Each
 * method starts from a new SpannableString or SpannableStringBuilder over the given text and
 * attaches spans to ranges of it. addFontSpan, addForeColorSpan, addImageViewSpan and
 * addNetImageViewSpan return the styled text, while getMsgColor and initClickText put it into the
 * TextView themselves. For a downloaded icon, the text is returned before the image arrives, and
 * the loader's callback later fills the span's drawable and redraws the view.
 */
package com.dordara.mofish.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.activity.AdvActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class SpannableStringUtils {

    /*
     *字体设置
     */
    public static SpannableString addFontSpan(String color, int fontSize, String content, int start, int end) {
        // The start and end values are character indexes, and the range [start, end) is styled:
        // for "Score 90" with start 6 and end 8, only "90" changes. The font size is in pixels,
        // and Color.parseColor throws IllegalArgumentException for an unrecognised colour string.
        SpannableString ss = new SpannableString(content);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(fontSize);
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor(color));
        ss.setSpan(ass, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(fcs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static SpannableString addForeColorSpan(String color, String content, int start, int end) {
        // This works like addFontSpan but changes only the colour, so the text keeps the view's
        // own size.
        SpannableString ss = new SpannableString(content);
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor(color));
        ss.setSpan(fcs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static SpannableString addImageViewSpan(Context context, String content, String iconId) {
        SpannableString ss = new SpannableString(content);
        // iconId must be a decimal number, or NumberFormatException leaves the method; "0" returns
        // the content unchanged.
        int viewId = Integer.parseInt(iconId);
        if (viewId != 0) {
            // iconId is a 1-based index into this array: "1" picks the first entry and "7" the
            // last.
            int mipmaps[] = {
                    R.mipmap.ds_sh_bj,
                    R.mipmap.icon_shengge,
                    R.mipmap.icon_faze,
                    R.mipmap.icon_suipian,
                    R.mipmap.icon_smallworld,
                    R.mipmap.icon_yuzhou,
                    R.mipmap.xingzuan
            };
            // A value past the end of the array, such as "8" (8 - 1 < 7 is false), returns the
            // content with no icon.
            if (Integer.parseInt(iconId) - 1 < mipmaps.length) {
                // One character is appended so that the image has a character to replace; for
                // content "abc" the span covers [3, 4), and only that added character is drawn as
                // the icon.
                ss = new SpannableString(content + "图");
                Drawable drawable = context.getResources().getDrawable(mipmaps[Integer.parseInt(iconId) - 1]);
                // A drawable's bounds start at zero size, so without this line the icon would not
                // show; here it is drawn at 60 by 60 pixels.
                drawable.setBounds(0, 0, 60, 60);
                ImageSpan span = new ImageSpan(drawable);
                ss.setSpan(span, content.length(), (content + "图").length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }

    public static SpannableString addNetImageViewSpan(Context context, final TextView textView, final String content, String iconUrl) {
        SpannableString ss = new SpannableString(content);
        // The image span is set before the text reaches the view, which copies it; its drawable
        // gets the bitmap when Picasso delivers it and the view is then redrawn. Until then the
        // trailing space shows blank.
        final SpannableString span = new SpannableString(content + " ");
        // A null or empty URL returns the plain content, without the trailing space.
        if (!TextUtils.isEmpty(iconUrl)) {
            // A LevelListDrawable with no levels draws nothing, so the space stays blank until a
            // bitmap is added at level 1.
            final LevelListDrawable icon = new LevelListDrawable();
            icon.setBounds(0, 0, 60, 60);
            final Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    Drawable drawable = new BitmapDrawable(bitmap);
                    drawable.setBounds(0, 0, 60, 60);
                    icon.addLevel(1, 1, drawable);
                    // Selecting level 1 makes the drawable show the bitmap, and invalidate() makes
                    // the TextView draw it.
                    icon.setLevel(1);
                    textView.invalidate();
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    // A failed load is only logged, so the space stays blank.
                    System.out.println("drable---" + errorDrawable);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            // Picasso holds its targets weakly: the span holds this one while the text is shown.
            ImageSpan span1 = new ImageSpan(icon) {
                final Target loading = target;
            };
            span.setSpan(span1, content.length(), (content + " ").length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            Picasso.with(context).load(iconUrl).into(target);
            return span;
        } else {
            return ss;
        }
    }

    /**
     * Colours the first occurrence of str1 in reward, and of str2 when str2 is not empty, and puts
     * the result into textView. For example, reward "Got 5 coins", str1 "5" gives indexOf 4 and
     * the range [4, 5). msgColor is a colour value, not a resource id.
     */
    public static void getMsgColor(String str1, String str2, String reward, int msgColor, TextView textView) {
        ForegroundColorSpan span1 = new ForegroundColorSpan(msgColor);
        SpannableStringBuilder builder = new SpannableStringBuilder(reward);
        if (TextUtils.isEmpty(str2)) {
            builder.setSpan(span1, reward.indexOf(str1), reward.indexOf(str1) + str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // A second span object is needed because setting the same span again on a Spannable
            // only moves it.
            ForegroundColorSpan span2 = new ForegroundColorSpan(msgColor);
            builder.setSpan(span1, reward.indexOf(str1), reward.indexOf(str1) + str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(span2, reward.indexOf(str2), reward.indexOf(str2) + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
    }

    /**
     * Wraps the user agreement and privacy policy titles in 《》 and attaches a ClickableSpan for
     * each, and both open AdvActivity.
     */
    private void initClickText(Context context, TextView text) {
        String userAgreement = "《" + context.getString(R.string.user_agreement) + "》";
        String privacy = "《" + context.getString(R.string.privacy_policy_str) + "》";
        SpannableStringBuilder style = new SpannableStringBuilder("");
        try {
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    //跳转到富文本显示用户协议
                    Intent intent = new Intent(context, AdvActivity.class);
                    intent.putExtra("url", "url");
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Each link is drawn underlined in R.color.black_97, with any text shadow
                    // removed.
                    ds.setColor(ContextCompat.getColor(context, R.color.black_97));
                    ds.setUnderlineText(true);
                    ds.clearShadowLayer();
                }
            }, "".indexOf(userAgreement), "".indexOf(userAgreement) + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    //跳转到富文本隐私政策
                    Intent intent = new Intent(context, AdvActivity.class);
                    intent.putExtra("url", "url");
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(context, R.color.black_97));
                    ds.setUnderlineText(true);
                    ds.clearShadowLayer();
                }
            }, "".indexOf(privacy), "".indexOf(privacy) + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // ClickableSpan receives taps only when the view has a LinkMovementMethod, and the
            // transparent highlight hides the background shown on press.
            text.setMovementMethod(LinkMovementMethod.getInstance());
            text.setHighlightColor(Color.TRANSPARENT);
        } catch (Exception e) {
            // If any step of setting up the spans throws, the view is given empty text rather than
            // partly styled text.
            style = null;
        }
        if (null != style) {
            text.setText(style);
        } else {
            text.setText("");
        }
    }

}
