/*
 * Tests pin down the app's utility rules by calling each helper directly and checking its output
 * against a value worked out separately in the test. The signing test rebuilds the expected digest
 * with its own md5 helper rather than trusting MapUtil's. Image tests that load over HTTP use a
 * fresh address and pump the main looper through Ui.await and Ui.advance until Picasso delivers.
 * Each test stands alone, and the one that changes the default time zone puts it back in a finally
 * block.
 */
package com.dordara.mofish.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.Ui;
import com.dordara.mofish.ui.view.TintedBitmapDrawable;
import com.dordara.mofish.util.glide.GlideAppUtil;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Map;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/** The rules that the server calls and input screens rest on: signing, validation, cache. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // Signum 1 makes BigInteger read the digest as unsigned, and %032x pads with leading
        // zeros, so a digest whose first byte is below 0x10 still gives 32 hex digits.
        return String.format("%032x", new BigInteger(1, d));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void signedUrlsSignValuesAndKeysInKeyOrderThenSaltAndPath() throws Exception {
        // A one-slot array, because the lambda cannot assign a local variable; it captures the URL
        // template that getSortMapTime hands back.
        String[] template = new String[1];
        Map<String, String> map = MapUtil.getSortMapTime(url -> template[0] = url, "http://h/user/login?", "42");
        MapUtil.putKeyValue(map, "username", "bob", "password", "pw");
        StringBuilder expected = new StringBuilder();
        // The TreeMap orders the entries by key, so the expected string is each value followed by
        // its key in ascending key order, including the base keys the map already holds.
        for (Map.Entry<String, String> e : new java.util.TreeMap<>(map).entrySet()) {
            expected.append(e.getValue()).append(e.getKey());
        }
        assertEquals(md5(expected + "SALT" + "user/login"), MapUtil.getValueKeyStringMd5(map, "SALT", "user/login"));
        assertTrue(template[0].startsWith("http://h/user/login?channel="));
        // The token slot is left as a %s placeholder to be filled in later.
        assertTrue(template[0].contains("&time=42&") && template[0].endsWith("token=%s"));
        // After the base keys such as channel and time are removed, only the caller's two keys
        // remain, in sorted order.
        assertEquals(new ArrayList<>(java.util.Arrays.asList("password", "username")),
                new ArrayList<>(MapUtil.removeBaseKey(map).keySet()));
    }

    @Test
    public void phonePasswordAndContactChecks() {
        assertTrue(ValidateUtil.isMobile("13800138000"));
        // Eleven digits but a rejected second digit; the next line is right-prefixed but one digit
        // short.
        assertFalse(ValidateUtil.isMobile("12800138000"));
        assertFalse(ValidateUtil.isMobile("1380013800"));
        // Five characters is the shortest accepted password; four fails, and so does any space.
        assertTrue(Validator.isPassword("abcde"));
        assertFalse(Validator.isPassword("abcd"));
        assertFalse(Validator.isPassword("ab cde"));
        assertFalse(Validator.isQqNumber("01234"));
        assertTrue(Validator.isEmail("a.b@mail.example.com"));
        // A domain with no dot is rejected.
        assertFalse(Validator.isEmail("a@localhost"));
    }

    @Test
    public void bookmarkTimeIsShownToTheMinuteInTheDeviceZone() {
        java.util.TimeZone before = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT+08:00"));
        try {
            // The base instant sits exactly on a minute, so adding 59 seconds still shows the same
            // minute: the seconds are dropped, not rounded up.
            assertEquals("2021-03-05 09:07", AnYETimeUtil.getTimeString(1614906420000L + 59_000L));
        } finally {
            java.util.TimeZone.setDefault(before);
        }
    }

    @Test
    public void imageWithHeadersAndNoUrlShowsTheDefaultImage() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // A null URL makes the loader fall back to the given default resource.
        GlideAppUtil.loadImageAddHeader(RuntimeEnvironment.getApplication(), null, R.mipmap.ic_def, view);
        // The shadow records which resource id the drawable was built from.
        assertEquals(R.mipmap.ic_def, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void spanHelpersKeepTheTextAndShowTheNetIconInTheView() {
        Spanned colored = SpannableStringUtils.addForeColorSpan("#FF6600", "共3条", 1, 2);
        assertEquals("共3条", colored.toString());
        // The span starts at index 1, the digit.
        assertEquals(1, colored.getSpanStart(colored.getSpans(0, colored.length(), ForegroundColorSpan.class)[0]));

        // A new address, so Picasso's memory cache cannot give the icon before the helper returns.
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setText(SpannableStringUtils.addNetImageViewSpan(RuntimeEnvironment.getApplication(), view, "好评",
                TestApp.SERVER.url() + "/img/cover/101.png?" + System.nanoTime()));
        Ui.await(() -> {
            Ui.advance(200); // Picasso's dispatcher batches its deliveries on a 200 ms timer
            ImageSpan[] icons = ((Spanned) view.getText()).getSpans(0, view.length(), ImageSpan.class);
            // getCurrent reaches the drawable actually shown, which becomes a bitmap only once the
            // download has been delivered.
            return icons.length == 1 && icons[0].getDrawable().getCurrent() instanceof BitmapDrawable;
        });
    }

    @Test
    public void newTintIsAppliedAfterTheFirstDraw() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        TintedBitmapDrawable drawable = new TintedBitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                bitmap, 0xFFFF0000);
        // The first draw uses the red tint, so the test checks that a tint set after drawing still
        // takes effect on the next draw.
        drawable.draw(new Canvas(bitmap));
        drawable.setTint(0x8000FF00);
        drawable.draw(new Canvas(bitmap));
        LightingColorFilter filter = (LightingColorFilter) drawable.getPaint().getColorFilter();
        // Only the RGB bytes of the multiply color are compared; the tint's alpha byte shows up
        // instead as the paint alpha on the next line.
        assertEquals(0x00FF00, filter.getColorMultiply() & 0xFFFFFF);
        assertEquals(0x80, drawable.getPaint().getAlpha());
    }

    @Test
    public void cacheKeepsTextAndObjectsUntilRemoved() {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        cache.put("list", new ArrayList<>(java.util.Arrays.asList("1", "2")));
        cache.put("text", "chapter list");
        assertEquals("chapter list", cache.getAsString("text"));
        assertEquals(java.util.Arrays.asList("1", "2"), cache.getAsObject("list"));
        cache.remove("text");
        // After remove, the string lookup gives null rather than the old value.
        assertNull(cache.getAsString("text"));
    }

    // A share QR code with a logo over its middle still reads back as the link.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCodeWithLogoStillReadsBack() throws Exception {
        String link = "https://m.mofish.com/activity/invite?invite_code=K7Q2XW&userid=1002345&articleid=102&chapterid=3&channel=huawei";
        Bitmap logo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        logo.eraseColor(0xFFFF8800);
        Bitmap qr = ZxingUtils.createQRCode(link, 600, 600, logo);
        int[] pixels = new int[600 * 600];
        qr.getPixels(pixels, 0, 600, 0, 0, 600, 600);
        // The centre pixel, index 300 * 600 + 300, has the logo's colour, which shows the logo was
        // drawn over the middle of the code.
        assertEquals(0xFFFF8800, pixels[300 * 600 + 300]);
        // The ARGB pixels go straight to the ZXing reader, so the test proves the code still
        // decodes even with its centre covered.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(600, 600, pixels)));
        assertEquals(link, new QRCodeReader().decode(image).getText());
    }
}
