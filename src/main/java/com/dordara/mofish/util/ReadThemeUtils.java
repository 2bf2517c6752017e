/*
 * Stores reading-background themes under a "read_theme" folder in app storage and turns their
 * images into bitmaps sized for a view. Each theme lives in a "theme_<name>" folder that holds
 * setting.json and an images folder, with its downloaded zip beside it. unZipTheme or
 * unZipAssetsFolder fill the folder, themeExists checks it, and the bitmap and setting getters
 * read from it. Bitmaps are decoded in two passes with a power-of-two sample size, then cropped to
 * the view by adapterBitmapScreen. Parsed settings go into one static map, shared by the asset and
 * download readers, which holds at most one theme at a time.
 */
package com.dordara.mofish.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.ReadThemeSettingBean;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ReadThemeUtils {


    /**
     * Computed once when the class loads, so MyApp.appContext must already be set by then; the
     * folder itself is created later by getLocalThemeRootPath.
     */
    public static String THEME_FILE_ROOT_PATH = getThemeFileRootPathString();
    public static String THEME_FILE_NAME = "theme_";
    public static String THEME_SETTING = "setting.json";
    public static String THEME_BG_MAIN = "bg_main.png";
    public static String THEME_BG_MAIN_EYE = "bg_main_eye.png";
    public static String THEME_BG_MAIN_COVER = "bg_main_cover.png";
    /**
     * Shared cache of parsed settings keyed by theme name; both setting readers clear it before
     * each put, so it never holds more than one entry.
     */
    public static HashMap<String, ReadThemeSettingBean> mThemeSettingBeanMap = new HashMap<>();

    private static String getThemeFileRootPathString() {
        // getExternalFilesDir returns null when shared storage is unavailable, and the internal
        // files dir is used instead.
        if (null != MyApp.appContext.getExternalFilesDir(null)) {
            return MyApp.appContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + "read_theme";

        } else {
            return MyApp.appContext.getFilesDir().getAbsolutePath() + File.separator + "read_theme";
        }
    }

    /**
     * 获取本地主题跟路径
     *
     * @return
     */
    public static String getLocalThemeRootPath() {
        // Creates the root folder on demand, so every path built on it has an existing parent.
        File localThemeRootFile = new File(THEME_FILE_ROOT_PATH);
        if (!localThemeRootFile.exists()) {
            localThemeRootFile.mkdirs();
        }
        return localThemeRootFile.getAbsolutePath();
    }

    /**
     * 指定主题名称，判断主题是否已存在
     *
     * @param themeName
     * @return
     */
    public static boolean themeExists(String themeName) {
        // getThemeFilePath creates the theme folder when it is missing, so this check leaves an
        // empty theme_<name> folder behind even for an unknown theme; the cover image is not
        // required here.
        File file = new File(getThemeFilePath(themeName));
        File jsonFile = new File(getSettingPath(themeName));
        File mainBg = new File(getBgMainPath(themeName));
        File eyeMainBg = new File(getBgMainEyePath(themeName));
        if (file.exists() && jsonFile.exists() && mainBg.exists() && eyeMainBg.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取资源文件适配手机的背景图
     *
     * @return
     */
    public static Bitmap getAppThemeBgBitmapForResources(int bgResId, int viewWidth, int viewHeight) {
        // Decodes at a reduced sample size first, then crops to the exact view size.
        Bitmap bitmap = getBitmapFromResources(bgResId, viewWidth, viewHeight);
        return adapterBitmapScreen(bitmap, viewWidth, viewHeight);
    }

    private static Bitmap getBitmapFromResources(int resid, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only outWidth and outHeight without allocating pixels; those values
        // feed calculateInSampleSize before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(MyApp.appContext.getResources(), resid, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = true;
        return BitmapFactory.decodeResource(MyApp.appContext.getResources(), resid, options);
    }

    /**
     * 获取正常主题背景
     *
     * @param themeName
     * @return
     */
    public static Bitmap getDownloadThemeBgBitmap(String themeName, int viewWidth, int viewHeight, boolean isEyeMode) {
        Bitmap bgBitmap = null;
        // Returns null when any required theme file is missing; eye mode picks bg_main_eye.png,
        // otherwise bg_main.png is used.
        if (themeExists(themeName)) {
            Bitmap bitmap = null;
            if (isEyeMode) {
                bitmap = getBitmapFromFile(getBgMainEyePath(themeName), viewWidth, viewHeight);
            } else {
                bitmap = getBitmapFromFile(getBgMainPath(themeName), viewWidth, viewHeight);
            }
            bgBitmap = adapterBitmapScreen(bitmap, viewWidth, viewHeight);
        }
        return bgBitmap;
    }

    /**
     * 获取主题封面背景
     *
     * @param themeName
     * @return
     */
    public static Bitmap getThemeCoverBitmap(String themeName, int viewWidth, int viewHeight) {
        Bitmap bgBitmap = null;
        // The cover is optional, so it is checked on top of themeExists, and null is returned when
        // it is absent.
        if (themeExists(themeName) && new File(getBgMainCoverPath(themeName)).exists()) {
            bgBitmap = getBitmapFromFile(getBgMainCoverPath(themeName), viewWidth, viewHeight);
            bgBitmap = adapterBitmapScreen(bgBitmap, viewWidth, viewHeight);
        }
        return bgBitmap;
    }


    /**
     * 获取下载主题文件夹路径
     *
     * @param themeName
     * @return
     */
    public static String getThemeFilePath(String themeName) {
        // The folder is root/theme_<name>, so theme "1" gives .../read_theme/theme_1; asking for
        // the path also creates the folder.
        String themeFilePath = getLocalThemeRootPath() + File.separator + THEME_FILE_NAME + themeName;
        File themeFile = new File(themeFilePath);
        if (!themeFile.exists()) {
            themeFile.mkdirs();
        }
        return themeFilePath;
    }

    /**
     * 获取下载的zip文件路径
     *
     * @param themeName
     * @return
     */
    public static String getDownloadThemeFileZipPath(String themeName) {
        // The zip sits beside the folder as root/theme_<name>.zip and, unlike the folder, is not
        // created here.
        return getLocalThemeRootPath() + File.separator + THEME_FILE_NAME + themeName + ".zip";
    }

    /**
     * 获取普通模式背景文件路径
     *
     * @param themeName
     * @return
     */
    private static String getBgMainPath(String themeName) {
        // Resolves to theme_<name>/images/bg_main.png; the two sibling methods differ only in the
        // file name.
        String imageFilePath = getThemeFilePath(themeName) + File.separator + "images" + File.separator + THEME_BG_MAIN;
        return imageFilePath;
    }

    /**
     * 获取护眼模式背景文件路径
     *
     * @param themeName
     * @return
     */
    private static String getBgMainEyePath(String themeName) {
        String imageFilePath = getThemeFilePath(themeName) + File.separator + "images" + File.separator + THEME_BG_MAIN_EYE;
        return imageFilePath;
    }

    /**
     * 获取主题封面背景文件路径
     *
     * @param themeName
     * @return
     */
    private static String getBgMainCoverPath(String themeName) {
        String imageFilePath = getThemeFilePath(themeName) + File.separator + "images" + File.separator + THEME_BG_MAIN_COVER;
        return imageFilePath;
    }

    /**
     * 获取主题配置文件路径
     *
     * @param themeName
     * @return
     */
    private static String getSettingPath(String themeName) {
        // setting.json sits directly in the theme folder, not under images.
        String imageFilePath = getThemeFilePath(themeName) + File.separator + THEME_SETTING;
        return imageFilePath;
    }


    private static Bitmap getBitmapFromFile(String pathName, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Uses the same two-pass decode as getBitmapFromResources, reading from a file path
        // instead of a resource id.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = true;
        return BitmapFactory.decodeFile(pathName, options);
    }


    /**
     * Decodes at full size with no sampling; a missing file is logged and yields null.
     */
    public static Bitmap getBitmapFromLocalFile(String pathName) {
        Bitmap bm = null;
        BufferedInputStream is = null;
        try {
            is = new BufferedInputStream(new FileInputStream(pathName));
            bm = BitmapFactory.decodeStream(is);
            is.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Returns a power of two, so the decoder scales each side down by that factor; it stays 1 when
     * the image is no larger than the request.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqHeight, int reqWidth) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example in this method's own parameter names: outHeight 3000, outWidth 4000, reqHeight
        // 720 and reqWidth 1280 give halves 1500 and 2000. At 1 both pass (1500 ≥ 720, 2000 ≥
        // 1280), so the size becomes 2. At 2 the width half 1000 < 1280 stops the loop, and 2 is
        // returned.
        if (height > reqHeight || width > reqWidth) {
            // Half of the raw height and width
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;
            // Keep doubling inSampleSize while both halved dimensions
            // still reach the requested size.
            while ((heightRatio / inSampleSize) >= reqHeight
                    && (widthRatio / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 将bitmap按宽高等比拉伸或压缩
     *
     * @param bitmap
     * @param dstWidth  目标宽度
     * @param dstHeight 目标高度
     * @return
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int dstWidth, int dstHeight) {
        float wScale = 0.0f;
        float hScale = 0.0f;

        // Compares aspect ratios to choose one uniform scale, so the picture is never stretched
        // unevenly.
        float bitmapRate = (float) bitmap.getWidth() / bitmap.getHeight();//原图的宽高比
        float dstRate = (float) dstWidth / dstHeight;//指定的宽高比

        wScale = (float) dstWidth / bitmap.getWidth();
        hScale = (float) dstHeight / bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Example: a 1000x2000 image (ratio 0.5) going into 1080x1920 (ratio 0.5625) is scaled by
        // height, 1920/2000 = 0.96, giving 960x1920. The result fits one side exactly and may fall
        // short on the other.
        if (bitmapRate < dstRate) {//原图的宽高比比目标的宽高比小：按高度比例缩放
            matrix.postScale(hScale, hScale);
        } else {//否则按宽度比例缩放
            matrix.postScale(wScale, wScale);
        }
        // With a scaling matrix, createBitmap returns a new bitmap; filter true smooths the
        // resampling.
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Log.i("23333", "zoomBitmap: " + getBitmapBytesSize(resizedBitmap));
        return resizedBitmap;
    }

    /**
     * 适配手机的背景图
     *
     * @param bitmap
     * @return
     */
    public static Bitmap adapterBitmapScreen(Bitmap bitmap, int dstWidth, int dstHeight) {
        // extractThumbnail scales the image to cover the target and centre-crops it to exactly
        // dstWidth by dstHeight. OPTIONS_RECYCLE_INPUT recycles the source, so callers must not
        // use the bitmap they passed in afterwards.
        Bitmap resizedBitmap = ThumbnailUtils.extractThumbnail(bitmap, dstWidth, dstHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        Log.i("23333", "zoomBitmapBytes: " + getBitmapBytesSize(resizedBitmap));
        return resizedBitmap;
    }

    /**
     * 获取bitmap 占用内存
     * @param bitmap
     * @return
     */
    private static int getBitmapBytesSize(Bitmap bitmap) {

        // Row bytes times height is the pixel buffer size; for example, a 1080x1920 ARGB_8888
        // bitmap has 4320 row bytes and 8,294,400 bytes. A null bitmap counts as 0.
        return bitmap != null ? bitmap.getRowBytes() * bitmap.getHeight() : 0;
    }

    /**
     * 从assets文件夹获取主题参数
     *
     * @return
     */
    public static ReadThemeSettingBean getThemeSettingFromAssets(String readBgTheme) {
        ReadThemeSettingBean bean = null;
        try {
            // A hit returns the cached bean, which may have come from getThemeSettingFromJson for
            // the same name.
            if (mThemeSettingBeanMap.containsKey(readBgTheme) && mThemeSettingBeanMap.get(readBgTheme) != null) {
                return mThemeSettingBeanMap.get(readBgTheme);
            } else {
                // The theme name is placed inside the asset name, so theme "2" reads
                // theme_setting2.json.
                String json = getAssetsJson("theme_setting" + readBgTheme + ".json");
                // An empty string, from a missing asset or a read error, leaves the result null
                // and caches nothing.
                if (!TextUtils.isEmpty(json)) {
                    bean = GsonUtils.fromJson(json, ReadThemeSettingBean.class);
                    try {
                        mThemeSettingBeanMap.clear();
                        mThemeSettingBeanMap.put(readBgTheme, bean);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or lookup failure yields null rather than throwing.
            bean = null;
        }

        return bean;
    }

    /**
     * 从本地已下载的主题文件夹获取主题参数
     *
     * @return
     */
    public static ReadThemeSettingBean getThemeSettingFromJson(String readBgTheme) {
        ReadThemeSettingBean bean = null;
        if (mThemeSettingBeanMap.containsKey(readBgTheme) && mThemeSettingBeanMap.get(readBgTheme) != null) {
            bean = mThemeSettingBeanMap.get(readBgTheme);
        } else {
            // Reads setting.json only once all required theme files exist; otherwise null is
            // returned.
            if (ReadThemeUtils.themeExists(readBgTheme)) {
                try {
                    bean = GsonUtils.fromJson(FileIOUtils.readFile2String(ReadThemeUtils.getSettingPath(readBgTheme)), ReadThemeSettingBean.class);
                } catch (Exception e) {
                    // A read or parse failure returns null without touching the cache.
                    return bean;
                }
                try {
                    mThemeSettingBeanMap.clear();
                    mThemeSettingBeanMap.put(readBgTheme, bean);
                } catch (Exception e) {
                }
            }
        }

        return bean;
    }


    /**
     * 解压缩主题
     *
     * @param readBgTheme
     * @param delZipFile  解压缩完成，删除zip文件 true 删除 false 不删除
     * @return
     */

    public static boolean unZipTheme(String readBgTheme, boolean delZipFile) {

        boolean unzipSuccess = false;
        String themeZipFilePath = ReadThemeUtils.getDownloadThemeFileZipPath(readBgTheme);
        String themeFolder = ReadThemeUtils.getThemeFilePath(readBgTheme);
        File themeZipFile = new File(themeZipFilePath);
        // With no zip present, nothing is extracted and false is returned.
        if (themeZipFile.exists()) {
            try {
                // Success needs the extractor to report at least one file and the extracted folder
                // to pass themeExists.
                if (!ZipUtils.unzipFile(themeZipFilePath, themeFolder).isEmpty() && ReadThemeUtils.themeExists(readBgTheme)) {
                    unzipSuccess = true;
                }
            } catch (IOException e) {
                e.printStackTrace();

            }
            // The zip is deleted when asked even if extraction failed, so a failed theme must be
            // downloaded again.
            if (delZipFile) {
                themeZipFile.delete();
            }
        }
        return unzipSuccess;
    }

    /**
     * 将zip流解压到指定主题的文件夹
     *
     * @param zipInputStream
     * @param readBgTheme
     */
    public static void unZipAssetsFolder(ZipInputStream zipInputStream, String readBgTheme) {

        try {
            // This call also creates the theme folder if needed; entries are then written into it
            // in stream order.
            String themePath = ReadThemeUtils.getThemeFilePath(readBgTheme);

            ZipEntry ze = null;
            // getNextEntry moves to the next entry, and read on the stream then returns only that
            // entry's bytes until it reports -1.
            while ((ze = zipInputStream.getNextEntry()) != null) {
                Log.d("判断文件是否存在", ze.isDirectory() + "");
                String name = ze.getName();
                if (ze.isDirectory()) {
                    // Directory entry names end with a slash, which is dropped before the folder
                    // path is built.
                    name = name.substring(0, name.length() - 1);
                    File bookFolder = new File(themePath + File.separator + name);
                    // Entries whose canonical path leaves the theme folder, such as names
                    // containing "../", are skipped.
                    if (!isInsideFolder(themePath, bookFolder)) {
                        continue;
                    }
                    if (!bookFolder.exists()) {
                        bookFolder.mkdirs();
                    }
                } else {
                    File fileName = new File(themePath + File.separator + name);
                    if (!isInsideFolder(themePath, fileName)) {
                        continue;
                    }
                    if (!fileName.exists()) {
                        // Parent folders are created first because a file entry can arrive before
                        // its directory entry.
                        fileName.getParentFile().mkdirs();
                        fileName.createNewFile();
                    }
                    //获取文件的输出流
                    FileOutputStream out = new FileOutputStream(fileName);
                    int len;
                    byte[] buffer = new byte[1024];
                    //读取（字节）字节到缓冲区
                    while ((len = zipInputStream.read(buffer)) != -1) {
                        //从缓冲区（0）位置写入（字节）字节
                        out.write(buffer, 0, len);
                        out.flush();
                    }
                    out.close();
                }

            }
            // Closes the caller's stream on normal completion; any exception ends extraction
            // silently and may leave partial files.
            zipInputStream.close();
        } catch (Exception e) {
            System.out.println("");
        }
    }

    private static boolean isInsideFolder(String folderPath, File file) throws IOException {
        // Canonical paths resolve "..", "." and symlinks, and the trailing separator keeps a
        // sibling such as theme_10 from matching the base theme_1.
        String base = new File(folderPath).getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    public static String getAssetsJson(String assetFileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            BufferedReader bf =
                    new BufferedReader(new InputStreamReader(
                            MyApp.appContext.getApplicationContext().getResources()
                                    .getAssets().open(assetFileName)));
            String line;
            // readLine strips line breaks, so lines are joined with no separator, which is
            // harmless for JSON.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On a missing asset or a read error, whatever was read so far is returned, possibly
            // an empty string.
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }
}
