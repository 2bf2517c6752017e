/*
 * Resolves reader colors and the page background bitmap for the active reading theme, and paints
 * them onto the reading screen, its menus, its drawer and its ad views. The theme id picks where
 * colors come from. The ids -1 and 1 to 5 read a settings bean from bundled assets; higher ids
 * read a downloaded theme's json and background image. A missing bean falls back to the default
 * theme or to resource colors. The chosen id, the night flag and the eye-protection flag live in
 * SpUtil preferences. changeTheme saves the id first and then recolors the drawer, the menus and
 * the page view in that order, while one static background bitmap is shared across calls.
 */
package com.dordara.mofish.ui.read.manager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.ReadThemeSettingBean;
import com.dordara.mofish.ui.read.ReadActivity;
import com.dordara.mofish.ui.read.readView.BaseReadView;
import com.dordara.mofish.ui.read.readView.PageFactory;
import com.dordara.mofish.ui.read.support.ReadTheme;
import com.dordara.mofish.util.ReadThemeUtils;
import com.dordara.mofish.util.SpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Singleton reached through getInstance; its instance methods also call getInstance() internally,
 * which resolves to this same object. Every color getter returns an ARGB int ready for View and
 * Paint setters.
 */
public class ReaderThemeManager {

    /**
     * Built-in theme ids. Night and ids 1 to 4 give solid-color page backgrounds in
     * getBgThemeBitmap, while 5 uses a bundled image; any other id is handled as a downloaded
     * theme looked up by its id string.
     */
    public static final int THEME1 = 1;
    public static final int THEME2 = 2;
    public static final int THEME3 = 3;
    public static final int THEME4 = 4;
    public static final int THEME5 = 5;
    /**
     * Night id: getReadTheme returns it whenever the isNight preference is true, whatever
     * readTheme holds, and setReadThemeNightBefor never stores it.
     */
    public static final int THEME_NIGHT = -1; //夜间模式

    private static ReaderThemeManager instance;

    //默认主题
    public static int THEME_DEFAULT = getDefReadTheme();

    /**
     * Shared page background, static so it outlives any one reader screen until closeBitmap or
     * updateBitmapHeight recycles it. Callers of getBgThemeBitmap receive this very object, so
     * they must stop drawing it after either of those calls.
     */
    private static Bitmap bmp = null;
    /**
     * Built-in themes shown in the picker, in this display order. THEME2 is not listed, and
     * getReadTheme moves a stored 2 to the default. saveThemeId uses the last element, 4 here, as
     * the boundary above which an id must exist on disk before it is stored.
     */
    public int[] app_themes = {THEME5, THEME1, THEME3, THEME4};
    /**
     * Height for the shared bitmap. A value of 0 means it is not known yet, so the next
     * getBgThemeBitmap asks the page factory. closeBitmap resets it to 0 and updateBitmapHeight
     * sets it directly.
     */
    private int mBgBitmapHeight = 0;


    /**
     * Creates the single instance lazily under the class lock; the read after the block returns
     * the object assigned inside it.
     */
    public static ReaderThemeManager getInstance() {
        synchronized (ReaderThemeManager.class) {
            if (instance == null) {
                instance = new ReaderThemeManager();
            }
        }
        return instance;
    }


    /**
     * Builds the page background for themeId and, as a side effect, pushes the matching body,
     * header/footer and discussion text colors into pageFactory. The returned bitmap is the shared
     * static bmp, refilled or replaced on each call. Solid themes erase it to one color. THEME5
     * and downloaded themes swap in an image scaled to the current bitmap size. When an image or
     * its settings can't be loaded, the method recurses with a fallback id and returns that
     * result, so the colors pushed are the fallback's.
     */
    public Bitmap getBgThemeBitmap(int themeId, PageFactory pageFactory) {

        // The page factory is asked for the height only once; later calls reuse it even if the
        // factory's height changes, until closeBitmap clears it or updateBitmapHeight sets it.
        if (mBgBitmapHeight == 0) {
            mBgBitmapHeight = pageFactory.pageFullHeight();
        }

        // The bitmap must exist before the branches, because the image branches request images at
        // bmp's width and height. RGB_565 stores no alpha and uses two bytes per pixel: a 1080 x
        // 2340 page takes 1080*2340*2 = 5,054,400 bytes.
        if (bmp == null) {
            bmp = Bitmap.createBitmap(ScreenUtils.getScreenWidth(), mBgBitmapHeight, Bitmap.Config.RGB_565);
        }


        // Eye-protection flag; each bean lookup below picks the *_eye field when it is set.
        boolean isProductEye = SpUtil.getInstance().getBoolean("read_theme_eye", false);

        ContextCompat.getColor(MyApp.appContext, R.color.theme1_bg_eye);
        // Starting colors: a solid theme whose bean loads keeps these header/footer and discussion
        // colors and replaces only the background and body text.
        int textColor = ContextCompat.getColor(MyApp.appContext, R.color.theme1_text_color);
        int top_bottom_textColor = ContextCompat.getColor(MyApp.appContext, R.color.theme1_text_top_bottom_color);
        int discuss_textcolor = ContextCompat.getColor(MyApp.appContext, R.color.taolunba1);

        // Night and ids 1 to 4 are solid backgrounds whose colors come from the bundled assets
        // bean.
        if (themeId == THEME_NIGHT || themeId == THEME1 || themeId == THEME2 ||
                themeId == THEME3 || themeId == THEME4) {

            // Bundled settings are looked up by the id as a string: night loads "-1" and THEME3
            // loads "3".
            ReadThemeSettingBean readThemeSettingBean = ReadThemeUtils.getThemeSettingFromAssets(themeId + "");
            int bg_day;
            // No bean, or a bean without colors: theme4 resource colors are used for background,
            // body, header/footer and discussion text instead, picked by the eye flag where an eye
            // variant exists.
            if (readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                if (isProductEye) {
                    bg_day = ContextCompat.getColor(MyApp.appContext, R.color.theme4_bg_eye);
                    textColor = ContextCompat.getColor(MyApp.appContext, R.color.theme4_text_color_eye);
                } else {
                    bg_day = ContextCompat.getColor(MyApp.appContext, R.color.theme4_bg);
                    textColor = ContextCompat.getColor(MyApp.appContext, R.color.theme4_text_color);
                }
                top_bottom_textColor = ContextCompat.getColor(MyApp.appContext, R.color.theme4_text_top_bottom_color);
                discuss_textcolor = ContextCompat.getColor(MyApp.appContext, R.color.taolunba1);
            } else {
                //bg
                bg_day = getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getBg_1_eye() : readThemeSettingBean.getColor().getBg_1(), MyApp.appContext, R.color.theme1_bg);
                // With a bean, bg_1 or bg_1_eye becomes the fill and read_1 or read_1_eye the body
                // text. A string that fails to parse yields 0 from getColorForThemeJsonBean, and
                // erasing an RGB_565 bitmap with 0 gives black.
                textColor = getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getRead_1_eye() : readThemeSettingBean.getColor().getRead_1(), MyApp.appContext, R.color.theme1_text_drawerlayout_tag_list_def);
            }
            // eraseColor needs a mutable bitmap. After a THEME5 or downloaded theme, the shared
            // bmp is an image from ReadThemeUtils, so setBgPic2Color may hand back a new mutable
            // copy, and bmp must be reassigned to it.
            bmp = setBgPic2Color(bmp, bg_day);
        } else if (themeId == THEME5) {

            // Bundled background image, eye or normal variant, requested at the shared bitmap's
            // current size so the page dimensions stay the same.
            Bitmap bitmapThemeUi;
            if (isProductEye) {
                bitmapThemeUi = ReadThemeUtils.getAppThemeBgBitmapForResources(R.mipmap.bg_main_eye, bmp.getWidth(), bmp.getHeight());
            } else {
                bitmapThemeUi = ReadThemeUtils.getAppThemeBgBitmapForResources(R.mipmap.bg_main, bmp.getWidth(), bmp.getHeight());
            }

            // The bean is needed as well as the image; losing either sends the call to the THEME1
            // fallback below.
            ReadThemeSettingBean readThemeSettingBean = ReadThemeUtils.getThemeSettingFromAssets(themeId + "");
            if (bitmapThemeUi == null || readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                // THEME1 is a solid-color branch with no further recursion, so this fallback
                // always ends. The call refills the shared bmp and sets the colors; its bmp is returned.
                return getBgThemeBitmap(THEME1, pageFactory);
            } else {
                // The old bitmap is recycled before the reference is replaced, so its pixel memory
                // is released at once. The image then becomes the shared bmp, and closeBitmap
                // later recycles it.
                bmp.recycle();
                bmp = bitmapThemeUi;
                // Text colors come from read_1 for the body and from read_3 for both the
                // header/footer and the discussion text, each with its own resource fallback when
                // the string is empty.
                textColor = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1_eye(), MyApp.appContext, R.color.theme1_text_color_eye) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1(), MyApp.appContext, R.color.theme1_text_color);
                top_bottom_textColor = getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getRead_3_eye() : readThemeSettingBean.getColor().getRead_3(), MyApp.appContext, R.color.theme1_text_top_bottom_color);
                discuss_textcolor = getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getRead_3_eye() : readThemeSettingBean.getColor().getRead_3(), MyApp.appContext, R.color.taolunba1);
            }


        } else {
            // Any other id is a downloaded theme: its own background image and its json settings
            // are loaded by the id string, so themeId 12 loads theme "12".
            Bitmap themeSquareBitmap = ReadThemeUtils.getDownloadThemeBgBitmap(themeId + "", bmp.getWidth(), bmp.getHeight(), isProductEye);
            ReadThemeSettingBean readThemeSettingBean = ReadThemeUtils.getThemeSettingFromJson(themeId + "");
            if (themeSquareBitmap == null || readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                // A downloaded theme that can't be used recurses with THEME_DEFAULT (THEME5). That
                // call falls back to THEME1 if its image or bean fails, so the chain ends after at
                // most two extra calls.
                return getBgThemeBitmap(THEME_DEFAULT, pageFactory);
            } else {
                // Same replacement as the THEME5 branch: the old shared bitmap is recycled and the
                // downloaded image becomes bmp.
                bmp.recycle();
                bmp = themeSquareBitmap;
                textColor = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1_eye(), MyApp.appContext, R.color.theme1_text_color_eye) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1(), MyApp.appContext, R.color.theme1_text_color);
                top_bottom_textColor = getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getRead_3_eye() : readThemeSettingBean.getColor().getRead_3(), MyApp.appContext, R.color.theme1_text_top_bottom_color);
                discuss_textcolor = getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getRead_3_eye() : readThemeSettingBean.getColor().getRead_3(), MyApp.appContext, R.color.taolunba1);
            }
        }

        // Only the non-recursive path reaches these setters, so the colors set here always match
        // the returned bitmap.
        pageFactory.setTextColor(textColor);
        pageFactory.setTopBottomPaintColor(top_bottom_textColor);
        pageFactory.setTextDiscussColor(discuss_textcolor);
        return bmp;
    }

    /**
     * Fills bitmap with one color and returns the bitmap to use from then on, which is a new
     * object when the input was immutable.
     */
    private Bitmap setBgPic2Color(Bitmap bitmap, int color) {
        if (!bitmap.isMutable()) {
            // An immutable bitmap can't be erased, so a mutable copy with the same config is made
            // and the original recycled; the caller must drop its old reference.
            Bitmap newBitmap = bitmap.copy(bitmap.getConfig(), true);
            bitmap.recycle();
            bitmap = newBitmap;
        }
        bitmap.eraseColor(color);
        return bitmap;
    }


    /**
     * 初始化所有的主题文件，动态获取所有主题文件
     */
    public List<ReadTheme> initReaderThemeFile() {

        //查找所有主题
        String rootPath = ReadThemeUtils.getLocalThemeRootPath();
        // All theme folders sit under one root. listFiles returns null when the root is missing or
        // is not a directory, and the check below turns that into an empty list.
        File rootFile = new File(rootPath);
        File[] files = rootFile.listFiles();
        List<ReadTheme> readThemes = new ArrayList<>();

        // An empty or missing folder gives an empty list, never null.
        if (files != null && files.length > 0) {

            for (File f : files) {

                // Only names containing the theme marker count, and the id is their second
                // underscore-separated part. A matching name whose second part is 12 gives id 12.
                // A second part like "abc" is skipped, as is a name with no part after the
                // underscore, since split then returns one element.
                if (f.getName().contains(ReadThemeUtils.THEME_FILE_NAME)) {
                    //判断themeId是否全是数字，目前只支持全是数字的文件夹
                    String[] strings = f.getName().split("_");
                    if (strings.length > 1 && StringUtils.isNumeric(strings[1])) {
                        // A numeric folder is listed only if ReadThemeUtils.themeExists also
                        // accepts its id. List order follows listFiles, which guarantees no order.
                        if (ReadThemeUtils.themeExists(strings[1])) {
                            ReadTheme readTheme = new ReadTheme();
                            readTheme.theme_id = Integer.parseInt(strings[1]);
                            readThemes.add(readTheme);
                        }
                    }
                }
            }
        }

        return readThemes;
    }

    /**
     * 应用内置主题列表
     */
    public List<ReadTheme> initReaderThemeApp() {

        // A fresh ReadTheme is built for each entry on every call, so selection flags set on an
        // earlier list never carry over.
        List<ReadTheme> readThemes = new ArrayList<>();

        // The order of app_themes becomes the order of the result: 5, 1, 3, 4.
        for (int i = 0; i < app_themes.length; i++) {
            ReadTheme readTheme = new ReadTheme();
            readTheme.theme_id = app_themes[i];
            readThemes.add(readTheme);
        }

        return readThemes;
    }

    /**
     * 根据themeid 设置选中样式，并对数据进行排序
     */
    public List<ReadTheme> getReaderThemeData(int readTheme) {
        // Builds the picker list with built-in themes first and downloaded ones after. It marks
        // the entry whose id equals readTheme as selected, or the THEME_DEFAULT entry when no
        // entry matches.
        List<ReadTheme> readThemeData = new ArrayList<>();

        //直读获取所有的主题文件
        List<ReadTheme> readThemeList = initReaderThemeFile();
        // Downloaded themes are collected first but appended only after the built-ins.
        readThemeData.addAll(initReaderThemeApp());
        boolean finish = false;
        // Built-ins are checked first, and the loop stops at the first match.
        for (ReadTheme readTheme1 : readThemeData) {
            if (readTheme1.theme_id == readTheme) {
                readTheme1.isSelect = true;
                finish = true;
                break;
            }
        }

        if (!readThemeList.isEmpty()) {
            for (ReadTheme readTheme1 : readThemeList) {
                if (readTheme1.theme_id == readTheme) {
                    readTheme1.isSelect = true;
                    // A matching downloaded theme moves to the front. Example: readTheme 12 with
                    // downloaded themes [7, 12] gives [12, 5, 1, 3, 4, 7].
                    readThemeData.add(0, readTheme1);
                    finish = true;
                } else {
                    readThemeData.add(readTheme1);
                }
            }
        }


        // Nothing matched, for example night (-1) or a theme folder removed since it was chosen,
        // so the built-in entry with THEME_DEFAULT's id is marked instead.
        if (!finish) {

            for (ReadTheme readTheme1 : readThemeData) {
                if (readTheme1.theme_id == THEME_DEFAULT) {
                    readTheme1.isSelect = true;
                    break;
                }
            }
        }

        return readThemeData;
    }


    /**
     * Clears every entry's selection flag in place; an empty list is left as it is.
     */
    public void resetReaderThemeData(List<ReadTheme> readThemeData) {

        for (int i = 0; i < readThemeData.size(); i++) {
            readThemeData.get(i).isSelect = false;
        }
    }


    /**
     * Releases the shared background and zeroes the cached height, so the next getBgThemeBitmap
     * re-reads the height from its page factory and allocates again. A second call only zeroes the
     * height again, because bmp is already null.
     */
    public void closeBitmap() {
        mBgBitmapHeight = 0;
        if (bmp != null) {
            bmp.recycle();
            bmp = null;
        }
    }

    /********************主题存储*******************/
    public void setDay() {
        // Only the isNight flag changes; the stored theme id is kept, so getReadTheme reports it
        // again once night is off.
        SpUtil.getInstance().putBoolean("isNight", false);
    }

    /**
     * While this flag is set, getReadTheme reports THEME_NIGHT regardless of the stored id.
     */
    public void setNight() {
        SpUtil.getInstance().putBoolean("isNight", true);
    }

    /**
     * Same preference key that changeThemePopuwindow reads directly to blank the night icon tint.
     */
    public boolean isNight() {
        return SpUtil.getInstance().getBoolean("isNight", false);
    }

    /**
     * Same key that getBgThemeBitmap, changeThemePopuwindow and changeThemeDrawerLayout read
     * directly.
     */
    public boolean isProductEye() {
        return SpUtil.getInstance().getBoolean("read_theme_eye", false);
    }

    /**
     * Returns the id in effect and may rewrite the stored one. Night wins first. A stored 2 is
     * replaced by THEME_DEFAULT and saved. An id above 5 whose files are gone is replaced and
     * saved too. Examples: stored 2 returns 5 and stores 5; stored 12 with no theme "12" returns 5
     * and stores 5. Because each color getter below calls this, reading a color can write
     * preferences.
     */
    public int getReadTheme() {
        // Night is checked before the stored id, so no migration happens while night mode is on.
        if (getInstance().isNight()) {
            return THEME_NIGHT;
        }

        int readTheme = SpUtil.getInstance().getInt("readTheme", THEME_DEFAULT);

        // Stored 2 is retired. THEME2 is not in app_themes, so it is replaced by the default and
        // the replacement is saved, and later reads skip this step.
        if (readTheme == 2) {
            //更换为默认主题
            readTheme = THEME_DEFAULT;
            getInstance().saveThemeId(readTheme);
        }

        // Ids above 5 are downloaded themes. One whose files are gone is replaced by the default
        // and saved, so the existence check fails at most once for it.
        if (readTheme > 5) {
            //本地主题
            if (!ReadThemeUtils.themeExists(readTheme + "")) {
                //更换为默认主题
                readTheme = THEME_DEFAULT;
                getInstance().saveThemeId(readTheme);
            }
        }

        return readTheme;
    }

    /**
     * Theme to restore when leaving night mode, or THEME_DEFAULT if none has been saved.
     */
    public int getReadThemeNightBefor() {
        return SpUtil.getInstance().getInt("read_night_before_theme", THEME_DEFAULT);
    }

    public void setReadThemeNightBefor(int readThemeId) {
        // Night is never stored as the before-night theme, so restoring from this key never lands
        // on THEME_NIGHT.
        readThemeId = readThemeId == THEME_NIGHT ? THEME_DEFAULT : readThemeId;
        SpUtil.getInstance().putInt("read_night_before_theme", readThemeId);
    }

    /******************主题更改********************/
    public void changeTheme(ReadActivity readActivity, BaseReadView readView) {
        // Reapplies whatever getReadTheme reports, night included.
        changeTheme(readActivity, readView, getReadTheme());
    }

    /**
     * Applies themeId to the reader screen. A null readActivity means the screen is not ready, and
     * nothing happens, not even the save.
     */
    public void changeTheme(ReadActivity readActivity, BaseReadView readView, int themeId) {
        //页面没有初始化完成
        if (readActivity == null) {
            return;
        }

        // Drops the cached first-line bitmap so the version drawn in the previous theme's colors
        // is not reused.
        readView.pagefactory.firstLineBitmap = null;

        // Saving comes first because some appliers below ignore themeId. initAdBgColor, reached
        // through the drawer step, and getReadAdBottomTextColor, reached through the reader step,
        // read the stored theme through getReadTheme.
        saveThemeId(themeId);
        //先改变DialogFragment
        changeThemeDrawerLayout(readActivity, themeId);
        //再改变PopuWindow
        changeThemePopuwindow(readActivity, themeId);
        //最后改变ReadView
        changeThemeReader(readView, themeId);
    }


    /**
     * Persists themeId. An id above the last built-in in app_themes is stored only if its theme
     * exists, and THEME_DEFAULT is stored otherwise. Id 5 is stored as 5 either way, because
     * THEME_DEFAULT is 5. Night (-1) and ids 1 to 4 are stored as given.
     */
    public void saveThemeId(int themeId) {

        // app_themes[app_themes.length - 1] is 4 with the current array, so reordering app_themes
        // moves this boundary.
        if (themeId > app_themes[app_themes.length - 1]) {
            //自定义或者热门主题
            boolean isExit = ReadThemeUtils.themeExists(themeId + "");
            SpUtil.getInstance().putInt("readTheme", isExit ? themeId : THEME_DEFAULT);
        } else {
            SpUtil.getInstance().putInt("readTheme", themeId);
        }
    }

    /**
     * Hands the id to the page view, then recolors the ad page footer text from the stored theme;
     * does nothing when no view exists.
     */
    private void changeThemeReader(BaseReadView readView, int themeId) {
        if (readView == null) {
            return;
        }

        // setTheme receives the id directly, while the footer color below reads the stored id that
        // changeTheme has already saved.
        readView.setTheme(themeId);
        readView.pagefactory.setAdPageBottomTextColor(getReadAdBottomTextColor());
    }

    /**
     * Recolors the top bar, the bottom menu, the settings panels, the seek bars and the
     * pull-to-refresh header from one bean. Ids -1 and 1 to 5 read the bundled assets bean, and
     * other ids read the downloaded json. Without a usable bean, it reruns itself with
     * THEME_DEFAULT and returns, so the views are painted only by the inner call. Each color uses
     * the bean's *_eye field when eye protection is on, and a color resource when that field is
     * empty.
     */
    private void changeThemePopuwindow(ReadActivity readActivity, int themeId) {


        //top bottom bg
        int top_bg_color = 0;

        //back
        int top_back_icon_color = 0;
        //share
        int top_share_icon_color = 0;
        //download
        int top_download_icon_color = 0;
        //more
        int top_more_icon_color = 0;
        //addBookshelf_text
        int top_addBookshelf_text_color = ContextCompat.getColor(readActivity, R.color.white_final);


        //listen_text
        int bottom_updata_text_color = ContextCompat.getColor(readActivity, R.color.white_final);
        //addBookshelf bg
        int bottom_download_bg_color = 0;
        //listen
        int bottom_listen_bg_color = 0;
        //toc
        int bottom_toc_text_color = 0;
        //toc icon
        int bottom_toc_icon_color = 0;
        //night
        int bottom_night_text_color = 0;
        //setting
        int bottom_setting_text_color = 0;


        int bottom_setting_tv_seekBar_icon_color = 0;
        //seekbar progress bg
        int bottom_setting_tv_seekBar_progress_bg_color = 0;
        //seekbar progress
        int bottom_setting_tv_seekBar_progress_color = 0;


        //tv_read_page
        int bottom_setting_1_tv_read_page_bg_color = 0;
        int bottom_setting_1_tv_read_page_text_color = 0;

        //fontSize
        int bottom_setting_tv_font_size_bg_color = 0;


        // navigation_view
        // header
        int drawerlayout_date_header_tv_name_color = 0;
        int drawerlayout_date_header_iv_def_color = 0;
        int drawerlayout_date_header_bg_color = 0;

        boolean isProductEye = SpUtil.getInstance().getBoolean("read_theme_eye", false);


        //获取主题JsonBean
        if (themeId == THEME_NIGHT || themeId == THEME1 || themeId == THEME2 ||
                themeId == THEME3 || themeId == THEME4 || themeId == THEME5) {

            // THEME5 is in this set even though getBgThemeBitmap handles it separately; only its
            // page background is an image, and its menu colors come from the assets bean like the
            // solid themes.
            ReadThemeSettingBean readThemeSettingBean = ReadThemeUtils.getThemeSettingFromAssets(themeId + "");
            // The fallback reruns the whole method with THEME_DEFAULT and returns at once, so this
            // call touches no view.
            if (readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                changeThemePopuwindow(readActivity, THEME_DEFAULT);
                return;
            } else {

                // bg_1 backs both bars. read_1 tints the top icons, read_5 colors the add-to-shelf
                // and listen text, and read_6 their backgrounds.
                top_bg_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getBg_1_eye(), readActivity, R.color.theme1_bg_eye) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getBg_1(), readActivity, R.color.theme1_bg);

                //back
                top_back_icon_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1_eye(), readActivity, R.color.theme1_icon_back) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1(), readActivity, R.color.theme1_icon_back);
                //share
                top_share_icon_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1_eye(), readActivity, R.color.theme1_icon_download) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1(), readActivity, R.color.theme1_icon_download);
                //download
                top_download_icon_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1_eye(), readActivity, R.color.theme1_icon_download) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1(), readActivity, R.color.theme1_icon_download);
                //more
                top_more_icon_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1_eye(), readActivity, R.color.theme1_icon_more) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1(), readActivity, R.color.theme1_icon_more);
                //addBookshelf_text
                top_addBookshelf_text_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_5_eye(), readActivity, R.color.white_final) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_5(), readActivity, R.color.white_final);

                //listen_text
                bottom_updata_text_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_5_eye(), readActivity, R.color.white_final) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_5(), readActivity, R.color.white_final);
                //addBookshelf bg
                bottom_download_bg_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_6_eye(), readActivity, R.color.theme1_icon_add_bookshelf) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_6(), readActivity, R.color.theme1_icon_add_bookshelf);
                //listen
                bottom_listen_bg_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_6_eye(), readActivity, R.color.theme1_icon_listen) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_6(), readActivity, R.color.theme1_icon_listen);
                //toc
                bottom_toc_text_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1_eye(), readActivity, R.color.theme1_text_bottom) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1(), readActivity, R.color.theme1_text_bottom);
                //toc icon
                bottom_toc_icon_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1_eye(), readActivity, R.color.theme1_icon_directory) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1(), readActivity, R.color.theme1_icon_directory);
                //night
                int isNight = SpUtil.getInstance().getBoolean("isNight", false) ? 0 : getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getRead_1_eye() : readThemeSettingBean.getColor().getRead_1(), readActivity, R.color.theme1_icon_night);
                // In night mode this color is 0. A transparent source under SRC_ATOP leaves every
                // destination pixel as it was, so the mode and theme icons then show their own
                // artwork colors; in day mode they take the read_1 tint.
                bottom_night_text_color = isNight;
                //setting
                bottom_setting_text_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1_eye(), readActivity, R.color.theme1_icon_setting) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1(), readActivity, R.color.theme1_icon_setting);

                //seekbar_icon
                bottom_setting_tv_seekBar_icon_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1_eye(), readActivity, R.color.theme1_text_bottom_chapter_next) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1(), readActivity, R.color.theme1_text_bottom_chapter_next);
                //seekbar progress bg
                bottom_setting_tv_seekBar_progress_bg_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_2_eye(), readActivity, R.color.theme1_bg_seekbar_progress_def_color) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_2(), readActivity, R.color.theme1_bg_seekbar_progress_def_color);
                //seekbar progress
                bottom_setting_tv_seekBar_progress_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1_eye(), readActivity, R.color.theme1_text_bottom_chapter_next) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1(), readActivity, R.color.theme1_text_bottom_chapter_next);

                //tv_read_page
                bottom_setting_1_tv_read_page_bg_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_5_eye(), readActivity, R.color.theme1_text_bottom_chapter_progress_color) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_5(), readActivity, R.color.theme1_text_bottom_chapter_progress_color);
                // For the chapter-progress label, the variable named bg holds the text color
                // (read_5) and the one named text holds the background (read_6), as applied
                // further down.
                bottom_setting_1_tv_read_page_text_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_6_eye(), readActivity, R.color.theme1_bg_bottom_chapter_progress_color) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_6(), readActivity, R.color.theme1_bg_bottom_chapter_progress_color);


                // read_2 is shared by the font-size buttons, the more-themes button and the seek
                // bar track backgrounds.
                bottom_setting_tv_font_size_bg_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_2_eye(), readActivity, R.color.theme1_bg_bottom_font_size_color) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_2(), readActivity, R.color.theme1_bg_bottom_font_size_color);

                // These three pull-to-refresh header colors resolve their resource fallbacks
                // through the application context instead of the activity.
                drawerlayout_date_header_tv_name_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getDirectory_1_eye(), MyApp.appContext, R.color.theme1_text_drawerlayout_tag_list_name) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getDirectory_1(), MyApp.appContext, R.color.theme1_text_drawerlayout_tag_list_name);
                drawerlayout_date_header_iv_def_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getDirectory_1_eye(), MyApp.appContext, R.color.theme1_text_drawerlayout_tag_list_def) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getDirectory_1(), MyApp.appContext, R.color.theme1_text_drawerlayout_tag_list_def);
                drawerlayout_date_header_bg_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getBg_1_eye(), MyApp.appContext, R.color.theme1_bg) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getBg_1(), MyApp.appContext, R.color.theme1_bg);

            }

        } else {
            // Downloaded theme: the same field mapping as the built-in branch, read from the
            // theme's json instead of assets.
            ReadThemeSettingBean readThemeSettingBean = ReadThemeUtils.getThemeSettingFromJson(themeId + "");
            if (readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                changeThemePopuwindow(readActivity, THEME_DEFAULT);
                return;
            } else {

                // bg_1 again backs both bars, and the eye flag picks *_eye fields and eye resource
                // fallbacks as in the built-in branch.
                top_bg_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getBg_1_eye(), readActivity, R.color.theme1_bg_eye) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getBg_1(), readActivity, R.color.theme1_bg);

                //back
                top_back_icon_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1_eye(), readActivity, R.color.theme1_icon_back) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1(), readActivity, R.color.theme1_icon_back);
                //share
                top_share_icon_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1_eye(), readActivity, R.color.theme1_icon_download) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1(), readActivity, R.color.theme1_icon_download);
                //download
                top_download_icon_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1_eye(), readActivity, R.color.theme1_icon_download) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1(), readActivity, R.color.theme1_icon_download);
                //more
                top_more_icon_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1_eye(), readActivity, R.color.theme1_icon_more) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1(), readActivity, R.color.theme1_icon_more);
                //addBookshelf_text
                top_addBookshelf_text_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_5_eye(), readActivity, R.color.white_final) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_5(), readActivity, R.color.white_final);

                //listen_text
                bottom_updata_text_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_5_eye(), readActivity, R.color.white_final) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_5(), readActivity, R.color.white_final);
                //addBookshelf bg
                bottom_download_bg_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_6_eye(), readActivity, R.color.theme1_icon_add_bookshelf) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_6(), readActivity, R.color.theme1_icon_add_bookshelf);
                //listen
                bottom_listen_bg_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_6_eye(), readActivity, R.color.theme1_icon_listen) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_6(), readActivity, R.color.theme1_icon_listen);
                //toc
                bottom_toc_text_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1_eye(), readActivity, R.color.theme1_text_bottom) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1(), readActivity, R.color.theme1_text_bottom);
                //toc icon
                bottom_toc_icon_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1_eye(), readActivity, R.color.theme1_icon_directory) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1(), readActivity, R.color.theme1_icon_directory);
                //night
                int isNight = SpUtil.getInstance().getBoolean("isNight", false) ? 0 : getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getRead_1_eye() : readThemeSettingBean.getColor().getRead_1(), readActivity, R.color.theme1_icon_night);
                bottom_night_text_color = isNight;


                //setting
                bottom_setting_text_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1_eye(), readActivity, R.color.theme1_icon_setting) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1(), readActivity, R.color.theme1_icon_setting);


                //seekbar_icon
                bottom_setting_tv_seekBar_icon_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1_eye(), readActivity, R.color.theme1_text_bottom_chapter_next) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1(), readActivity, R.color.theme1_text_bottom_chapter_next);
                //seekbar progress bg
                bottom_setting_tv_seekBar_progress_bg_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_2_eye(), readActivity, R.color.theme1_bg_seekbar_progress_def_color) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_2(), readActivity, R.color.theme1_bg_seekbar_progress_def_color);
                //seekbar progress
                bottom_setting_tv_seekBar_progress_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1_eye(), readActivity, R.color.theme1_text_bottom_chapter_next) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_1(), readActivity, R.color.theme1_text_bottom_chapter_next);


                //tv_read_page
                bottom_setting_1_tv_read_page_bg_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_5_eye(), readActivity, R.color.theme1_text_bottom_chapter_progress_color) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_5(), readActivity, R.color.theme1_text_bottom_chapter_progress_color);
                bottom_setting_1_tv_read_page_text_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_6_eye(), readActivity, R.color.theme1_bg_bottom_chapter_progress_color) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_6(), readActivity, R.color.theme1_bg_bottom_chapter_progress_color);


                bottom_setting_tv_font_size_bg_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_2_eye(), readActivity, R.color.theme1_bg_bottom_font_size_color) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_2(), readActivity, R.color.theme1_bg_bottom_font_size_color);

                drawerlayout_date_header_tv_name_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getDirectory_1_eye(), MyApp.appContext, R.color.theme1_text_drawerlayout_tag_list_name) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getDirectory_1(), MyApp.appContext, R.color.theme1_text_drawerlayout_tag_list_name);
                drawerlayout_date_header_iv_def_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getDirectory_1_eye(), MyApp.appContext, R.color.theme1_text_drawerlayout_tag_list_def) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getDirectory_1(), MyApp.appContext, R.color.theme1_text_drawerlayout_tag_list_def);
                drawerlayout_date_header_bg_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getBg_1_eye(), MyApp.appContext, R.color.theme1_bg) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getBg_1(), MyApp.appContext, R.color.theme1_bg);
            }
        }

        //设置top_bottom main bg
        readActivity.mLlBookReadTop.setBackgroundColor(top_bg_color);
        // The top bar and the first bottom settings panel share the bg_1 background.
        readActivity.ll_bottom_setting_1.setBackgroundColor(top_bg_color);

        //top
        //set back、share、download、more icon color
        readActivity.ivBack.getDrawable().setColorFilter(top_back_icon_color, PorterDuff.Mode.SRC_ATOP);
        // SRC_ATOP keeps each icon's transparent areas and paints the color over its opaque
        // pixels, so the icon shape survives the tint.
        readActivity.download_book.getDrawable().setColorFilter(top_download_icon_color, PorterDuff.Mode.SRC_ATOP);
        readActivity.iv_share.getDrawable().setColorFilter(top_share_icon_color, PorterDuff.Mode.SRC_ATOP);
        readActivity.mTvBookReadChangeSource.getDrawable().setColorFilter(top_more_icon_color, PorterDuff.Mode.SRC_ATOP);


        //bottom
        //set next/pre chapter text color
        readActivity.changeNextPreTextColor(readActivity.seekbar_chapter.getProgress(), themeId);
        //目录
        readActivity.mTvBookReadToc.setTextColor(bottom_toc_text_color);
        // getCompoundDrawables returns left, top, right and bottom, so index 1 is the icon drawn
        // above the label.
        Drawable[] drawablestoc = readActivity.mTvBookReadToc.getCompoundDrawables();
        // The null and length checks guard the index 1 read; a label without a top icon only gets
        // its text color.
        if (drawablestoc != null && drawablestoc.length > 0 && drawablestoc[1] != null) {
            drawablestoc[1].setColorFilter(bottom_toc_icon_color, PorterDuff.Mode.SRC_ATOP);
        }
        //日间夜间
        readActivity.mTvBookReadMode.setTextColor(bottom_toc_text_color);
        // The day/night label text follows the toc color, but its icon uses
        // bottom_night_text_color, which is 0 in night mode.
        Drawable[] drawablesight = readActivity.mTvBookReadMode.getCompoundDrawables();
        if (drawablesight != null && drawablesight.length > 0 && drawablesight[1] != null) {
            drawablesight[1].setColorFilter(bottom_night_text_color, PorterDuff.Mode.SRC_ATOP);
        }
        //主题
        readActivity.tvThemeMenu.setTextColor(bottom_toc_text_color);
        Drawable[] drawablestheme = readActivity.tvThemeMenu.getCompoundDrawables();
        if (drawablestheme != null && drawablestheme.length > 0 && drawablestheme[1] != null) {
            // The theme menu icon follows the same night rule as the mode icon, not the toc icon
            // color.
            drawablestheme[1].setColorFilter(bottom_night_text_color, PorterDuff.Mode.SRC_ATOP);
        }
        //设置
        readActivity.mTvBookReadSettings.setTextColor(bottom_toc_text_color);
        Drawable[] drawables = readActivity.mTvBookReadSettings.getCompoundDrawables();
        if (drawables != null && drawables.length > 0 && drawables[1] != null) {
            drawables[1].setColorFilter(bottom_setting_text_color, PorterDuff.Mode.SRC_ATOP);
        }
        //第一个设置
        //设置seekbar本身颜色
        //thumb
        readActivity.seekbar_chapter.getThumb().setColorFilter(bottom_setting_tv_seekBar_icon_color, PorterDuff.Mode.SRC_ATOP);
        //progress
        readActivity.seekbar_chapter.setProgressTintList(ColorStateList.valueOf(bottom_setting_tv_seekBar_progress_color));
        //progress background color
        readActivity.seekbar_chapter.setProgressBackgroundTintList(ColorStateList.valueOf(bottom_setting_tv_seekBar_progress_bg_color));
        //tv_chapter_progress
        readActivity.tv_chapter_progress.setTextColor(bottom_setting_1_tv_read_page_bg_color);
        // The progress label's background drawable is tinted with read_6 while its text uses
        // read_5.
        readActivity.tv_chapter_progress.getBackground().setColorFilter(bottom_setting_1_tv_read_page_text_color, PorterDuff.Mode.SRC_ATOP);
        //end 第一个设置
        //亮度
        //thumb
        readActivity.seekbarLightness.getThumb().setColorFilter(bottom_setting_tv_seekBar_icon_color, PorterDuff.Mode.SRC_ATOP);
        //progress
        readActivity.seekbarLightness.setProgressTintList(ColorStateList.valueOf(bottom_setting_tv_seekBar_progress_color));
        //progress background color
        readActivity.seekbarLightness.setProgressBackgroundTintList(ColorStateList.valueOf(bottom_setting_tv_seekBar_progress_bg_color));
        //设置背景
        readActivity.rlReadAaSet.setBackgroundColor(top_bg_color);
        //亮度减号
        readActivity.ivBrightnessMinus.setTextColor(bottom_toc_text_color);
        //字号
        readActivity.tvFontsize_.setTextColor(bottom_toc_text_color);
        //背景图
        readActivity.tvTheme.setTextColor(bottom_toc_text_color);
        //翻页
        readActivity.tuan_page.setTextColor(bottom_toc_text_color);
        //自动阅读
        readActivity.tv_auto_read.setTextColor(bottom_toc_text_color);
        //更多设置
        readActivity.tv_more_setting.setTextColor(bottom_toc_text_color);
        //护眼
        readActivity.tv_protect_eyes.setTextColor(bottom_toc_text_color);
        //text size
        readActivity.tv_text_size.setTextColor(bottom_toc_text_color);
        //字号文字
        readActivity.tv_small_font.setTextColor(bottom_toc_text_color);
        //tv_small_font
        readActivity.tv_small_font.getBackground().setColorFilter(bottom_setting_tv_font_size_bg_color, PorterDuff.Mode.SRC_ATOP);
        //tv_big_font
        //字号文字
        readActivity.tv_big_font.setTextColor(bottom_toc_text_color);
        // The font-size buttons and the more-themes button below share the read_2 background tint.
        readActivity.tv_big_font.getBackground().setColorFilter(bottom_setting_tv_font_size_bg_color, PorterDuff.Mode.SRC_ATOP);
        //更多主题文字
        readActivity.tv_more_theme.setTextColor(bottom_toc_text_color);
        readActivity.tv_more_theme.getBackground().setColorFilter(bottom_setting_tv_font_size_bg_color, PorterDuff.Mode.SRC_ATOP);

        //tv_1
        readActivity.tv_1.setTextColor(bottom_toc_text_color);
        //tv_2
        readActivity.tv_2.setTextColor(bottom_toc_text_color);

        //翻页方式文字
        //fz
        readActivity.tv_fangzhen.setTextColor(bottom_toc_text_color);
        //cover
        readActivity.tv_cover.setTextColor(bottom_toc_text_color);
        //slip
        readActivity.tv_slip.setTextColor(bottom_toc_text_color);
        //up_down
        readActivity.tv_up_down.setTextColor(bottom_toc_text_color);

        // Activity hook, run after the page-turn mode labels have their text colors.
        readActivity.theme_truan_way_drawable();


        //加入书架

        //加入书架文字
        readActivity.tv_add_book_shelf.setTextColor(top_addBookshelf_text_color);
        //加入书架背景
        readActivity.tv_add_book_shelf.getBackground().setColorFilter(bottom_download_bg_color, PorterDuff.Mode.SRC_ATOP);
        //设置听书背景
        readActivity.iv_listen_bg.setColorFilter(bottom_listen_bg_color, PorterDuff.Mode.SRC_ATOP);
        //设置听书文字
        readActivity.iv_listen_text.setTextColor(bottom_updata_text_color);

        //设置sliding_menu
        readActivity.ptrClassicFrameLayout.setHeaderTextColor(drawerlayout_date_header_tv_name_color);
        // The pull-to-refresh header uses directory_1 for its text and icon and bg_1 for its
        // background.
        readActivity.ptrClassicFrameLayout.setHeaderIvColor(drawerlayout_date_header_iv_def_color);
        readActivity.ptrClassicFrameLayout.setBackgroundColor(drawerlayout_date_header_bg_color);
    }

    /**
     * Recolors the catalog and bookmark drawer: header, list backgrounds, dividers, tab labels,
     * footer, empty state, both adapters and the first bottom ad view. Bean choice and fallback
     * match changeThemePopuwindow: assets for -1 and 1 to 5, json otherwise, and a rerun with
     * THEME_DEFAULT when no bean with colors is found.
     */
    private void changeThemeDrawerLayout(ReadActivity readActivity, int themeId) {

        //空列表图标颜色
        int empty_bg_color = ContextCompat.getColor(readActivity, R.color.theme1_bg);


        int top_title_text_color = 0;
        int top_author_desc_text_color = 0;
        int top_bg_color = 0;
        int bottom_bg_color = 0;
        int list_bg_color = 0;
        int dir_iv_listAdapter_text_color_def = ContextCompat.getColor(readActivity, R.color.black_33_final);
        int tag_iv_listAdapter_text_color_def = ContextCompat.getColor(readActivity, R.color.black_99);
        int bottom_tag_list_adapter_text_select_color = ContextCompat.getColor(readActivity, R.color.black_99);
        int dialog_lv_dir_divides = 0;


        // Read once here; the branches below choose *_eye fields from it.
        boolean isProductEye = SpUtil.getInstance().getBoolean("read_theme_eye", false);


        //获取主题JsonBean
        if (themeId == THEME_NIGHT || themeId == THEME1 || themeId == THEME2 ||
                themeId == THEME3 || themeId == THEME4 || themeId == THEME5) {

            // Assets bean for -1 and 1 to 5, the same id set the menus use.
            ReadThemeSettingBean readThemeSettingBean = ReadThemeUtils.getThemeSettingFromAssets(themeId + "");
            if (readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                changeThemeDrawerLayout(readActivity, THEME_DEFAULT);
                return;
            } else {
                // directory_1 serves both the empty-list icon tint and the author, description,
                // count and order-icon colors.
                empty_bg_color = getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getDirectory_1_eye() : readThemeSettingBean.getColor().getDirectory_1(), readActivity, R.color.theme1_text_drawerlayout_top_author_desc);
                top_author_desc_text_color = empty_bg_color;


                // Eye mode takes the directory_4, read_7 and bg_1 *_eye fields with the eye
                // background resource as fallback; normal mode has separate drawer resource
                // fallbacks.
                if (isProductEye) {
                    //护眼模式
                    top_bg_color = getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getDirectory_4_eye(), readActivity, R.color.theme1_bg_eye);
                    bottom_bg_color = getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_7_eye(), readActivity, R.color.theme1_bg_eye);
                    list_bg_color = getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getBg_1_eye(), readActivity, R.color.theme1_bg_eye);
                } else {
                    //普通模式
                    top_bg_color = getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getDirectory_4(), readActivity, R.color.theme1_bg_drawerlayout_top_bottom);
                    bottom_bg_color = getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_7(), readActivity, R.color.theme1_bg_drawerlayout_top_bottom);
                    list_bg_color = getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getBg_1(), readActivity, R.color.theme1_bg_drawerlayout_list);
                }

                top_title_text_color = getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getRead_1_eye() : readThemeSettingBean.getColor().getRead_1(), readActivity, R.color.theme1_text_drawerlayout_top_title);
                // directory_2 colors the selected tab label and directory_1 the unselected one;
                // see the dir_iv and tag_iv block below.
                dir_iv_listAdapter_text_color_def = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getDirectory_2_eye(), readActivity, R.color.theme1_text_drawerlayout_top_author_desc) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getDirectory_2(), readActivity, R.color.theme1_text_drawerlayout_top_author_desc);
                tag_iv_listAdapter_text_color_def = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getDirectory_1_eye(), readActivity, R.color.theme1_text_drawerlayout_top_author_desc) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getDirectory_1(), readActivity, R.color.theme1_text_drawerlayout_top_author_desc);
                // read_8 colors the drawer footer text, and line_1 tints the list dividers.
                bottom_tag_list_adapter_text_select_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_8_eye(), readActivity, R.color.theme1_text_drawerlayout_top_author_desc) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_8(), readActivity, R.color.theme1_text_drawerlayout_top_author_desc);
                dialog_lv_dir_divides = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getLine_1_eye(), readActivity, R.color.theme1_listview_divider) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getLine_1(), readActivity, R.color.theme1_listview_divider);

            }
        } else {
            // Json settings of a downloaded theme, looked up by its id string.
            ReadThemeSettingBean readThemeSettingBean = ReadThemeUtils.getThemeSettingFromJson(themeId + "");
            if (readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                changeThemeDrawerLayout(readActivity, THEME_DEFAULT);
                return;
            } else {
                empty_bg_color = getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getDirectory_1_eye() : readThemeSettingBean.getColor().getDirectory_1(), readActivity, R.color.theme1_text_drawerlayout_top_author_desc);
                top_author_desc_text_color = empty_bg_color;


                if (isProductEye) {
                    //护眼模式
                    top_bg_color = getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getDirectory_4_eye(), readActivity, R.color.theme1_bg_eye);
                    bottom_bg_color = getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_7_eye(), readActivity, R.color.theme1_bg_eye);
                    list_bg_color = getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getBg_1_eye(), readActivity, R.color.theme1_bg_eye);
                } else {
                    //普通模式
                    top_bg_color = getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getDirectory_4(), readActivity, R.color.theme1_bg_drawerlayout_top_bottom);
                    bottom_bg_color = getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_7(), readActivity, R.color.theme1_bg_drawerlayout_top_bottom);
                    list_bg_color = getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getBg_1(), readActivity, R.color.theme1_bg_drawerlayout_list);
                }

                top_title_text_color = getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getRead_1_eye() : readThemeSettingBean.getColor().getRead_1(), readActivity, R.color.theme1_text_drawerlayout_top_title);
                dir_iv_listAdapter_text_color_def = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getDirectory_2_eye(), readActivity, R.color.theme1_text_drawerlayout_top_author_desc) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getDirectory_2(), readActivity, R.color.theme1_text_drawerlayout_top_author_desc);
                tag_iv_listAdapter_text_color_def = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getDirectory_1_eye(), readActivity, R.color.theme1_text_drawerlayout_top_author_desc) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getDirectory_1(), readActivity, R.color.theme1_text_drawerlayout_top_author_desc);
                bottom_tag_list_adapter_text_select_color = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_8_eye(), readActivity, R.color.theme1_text_drawerlayout_top_author_desc) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getRead_8(), readActivity, R.color.theme1_text_drawerlayout_top_author_desc);
                dialog_lv_dir_divides = isProductEye ? getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getLine_1_eye(), readActivity, R.color.theme1_listview_divider) : getInstance().getColorForThemeJsonBean(readThemeSettingBean.getColor().getLine_1(), readActivity, R.color.theme1_listview_divider);

            }

        }


        //empty icon
        readActivity.iv_list_empty_bg.setColorFilter(empty_bg_color);
        //order icon
        readActivity.tv_order.setColorFilter(top_author_desc_text_color);


        //top bg dayAndNight
        readActivity.rl_top.setBackgroundColor(top_bg_color);
        // The top background also covers the tag header and, further down, the scroll-bar card.
        readActivity.dialog_dir_tag.setBackgroundColor(top_bg_color);

        //bottom bg dayAndNight
        readActivity.tv_bottom.setBackgroundColor(bottom_bg_color);


        //list main bg dayAndNight
        readActivity.dialog_lv_dir.setBackgroundColor(list_bg_color);
        // The scroll-bar card matches the top background, not the list background.
        readActivity.iv_scroll_bar.setCardBackgroundColor(top_bg_color);
        // The divider height is set after tinting: 1 dp converted to pixels by SizeUtils, giving 3
        // px on a display with density 3.
        readActivity.dialog_lv_dir.getDivider().setColorFilter(dialog_lv_dir_divides, PorterDuff.Mode.SRC_ATOP);
        readActivity.dialog_lv_dir.setDividerHeight(SizeUtils.dp2px(1));
        readActivity.dialog_lv_tag.setBackgroundColor(list_bg_color);
        readActivity.dialog_lv_tag.getDivider().setColorFilter(dialog_lv_dir_divides, PorterDuff.Mode.SRC_ATOP);
        readActivity.dialog_lv_tag.setDividerHeight(SizeUtils.dp2px(1));
        readActivity.ll_book_tag_empty.setBackgroundColor(list_bg_color);


        //tv_list_empty_desc
        readActivity.tv_list_empty_desc.setTextColor(top_author_desc_text_color);
        //title
        readActivity.tv_title.setTextColor(top_title_text_color);
        //author
        readActivity.tv_author.setTextColor(top_author_desc_text_color);
        //num
        readActivity.tv_num.setTextColor(top_author_desc_text_color);

        //目录
        if (readActivity.dir_iv.isSelected()) {
            // A tab marked selected gets the directory_2 color and the other tab directory_1, so
            // the highlight follows the selection at the moment of recoloring.
            readActivity.dir_iv.setTextColor(dir_iv_listAdapter_text_color_def);
        } else {
            readActivity.dir_iv.setTextColor(tag_iv_listAdapter_text_color_def);
        }
        if (readActivity.tag_iv.isSelected()) {
            readActivity.tag_iv.setTextColor(dir_iv_listAdapter_text_color_def);
        } else {
            readActivity.tag_iv.setTextColor(tag_iv_listAdapter_text_color_def);
        }
        //bottom text
        readActivity.tv_bottom.setTextColor(bottom_tag_list_adapter_text_select_color);


        //列表刷新
        if (readActivity.cataLogAdapter != null) {
            // Each adapter takes the id to reload its own row colors, and notifyDataSetChanged
            // then rebinds the visible rows so they pick them up.
            readActivity.cataLogAdapter.initThemColor(themeId);
            readActivity.cataLogAdapter.notifyDataSetChanged();
        }

        if (readActivity.bookMarkAdapter != null) {
            readActivity.bookMarkAdapter.initThemColor(themeId);
            readActivity.bookMarkAdapter.notifyDataSetChanged();
        }

        // Only the first child of the bottom ad container is recolored, and only if one is
        // attached. Its color comes from the stored theme, which changeTheme saved just before.
        if (readActivity.fl_ad_bottom.getChildCount() > 0) {
            View adView = readActivity.fl_ad_bottom.getChildAt(0);
            getInstance().initAdBgColor(adView, readActivity);
        }

    }


    /**
     * Turns a theme color string into an ARGB int. An empty or null string returns the colorId
     * resource; otherwise Color.parseColor reads it, so "#FF0000" gives 0xFFFF0000 and "#80FF0000"
     * keeps alpha 0x80. Anything that throws, such as a malformed string, yields 0, which is fully
     * transparent, instead of the resource fallback.
     */
    @ColorInt
    public int getColorForThemeJsonBean(@Size(min = 1) String color, @NonNull Context context, @ColorRes int colorId) {

        // 0 is what callers get when the conversion below throws.
        int result = 0;

        try {
            result = TextUtils.isEmpty(color) ? ContextCompat.getColor(context, colorId) : Color.parseColor(color);
        } catch (Exception ignored) {
        }

        return result;
    }


    /**
     * Background for the reading screen before pages render; it is painted on view when view is
     * not null and also returned. Built-in ids use bg_1 from the assets bean, while a downloaded
     * theme always gets the theme2 resource color here without its json being read.
     */
    public int initStartBgColor(View view) throws Exception {
        int color;
        boolean isProductEye = getInstance().isProductEye();
        int readTah = getInstance().getReadTheme();

        //获取主题JsonBean
        if (readTah == THEME_NIGHT || readTah == THEME1 || readTah == THEME2 ||
                readTah == THEME3 || readTah == THEME4 || readTah == THEME5) {

            ReadThemeSettingBean readThemeSettingBean = null;

            // Any exception from the assets read is swallowed and treated as a missing bean, which
            // falls back to the theme1 resource colors.
            try {
                readThemeSettingBean = ReadThemeUtils.getThemeSettingFromAssets(readTah + "");
            } catch (Exception ignored) {
            }

            if (readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                color = isProductEye ? ContextCompat.getColor(MyApp.appContext, R.color.theme1_bg_eye) : ContextCompat.getColor(MyApp.appContext, R.color.theme1_bg);
            } else {
                color = getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getBg_1_eye() : readThemeSettingBean.getColor().getBg_1(), MyApp.appContext, R.color.theme1_bg);
            }

        } else {
            // Downloaded themes are not looked up here; only the eye flag matters.
            color = isProductEye ? ContextCompat.getColor(MyApp.appContext, R.color.theme2_bg_eye) : ContextCompat.getColor(MyApp.appContext, R.color.theme2_bg);
        }

        // view may be null, in which case only the color is returned.
        if (view != null)
            view.setBackgroundColor(color);

        return color;
    }

    /**
     * Bottom ad background from read_7 of the current theme's bean. Built-in themes resolve
     * fallbacks through the application context, and downloaded themes through the passed context
     * with a different fallback resource.
     */
    public int getAdBottomBgColor(Context context) {
        int color;
        boolean isProductEye = getInstance().isProductEye();
        int readTah = getInstance().getReadTheme();
        //获取主题JsonBean
        if (readTah == THEME_NIGHT || readTah == THEME1 || readTah == THEME2 ||
                readTah == THEME3 || readTah == THEME4 || readTah == THEME5) {

            ReadThemeSettingBean readThemeSettingBean = null;

            try {
                readThemeSettingBean = ReadThemeUtils.getThemeSettingFromAssets(readTah + "");
            } catch (Exception ignored) {
            }

            if (readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                color = isProductEye ? ContextCompat.getColor(MyApp.appContext, R.color.theme1_bg_eye) : ContextCompat.getColor(MyApp.appContext, R.color.theme1_bg);
            } else {
                // read_7 or read_7_eye, with theme1_bg as fallback for an empty field.
                color = getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getRead_7_eye() : readThemeSettingBean.getColor().getRead_7(), MyApp.appContext, R.color.theme1_bg);
            }


        } else {
            ReadThemeSettingBean readThemeSettingBean = ReadThemeUtils.getThemeSettingFromJson(readTah + "");
            if (readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                color = isProductEye ? ContextCompat.getColor(MyApp.appContext, R.color.theme1_bg_eye) : ContextCompat.getColor(MyApp.appContext, R.color.theme1_bg);
            } else {
                // The downloaded branch uses the passed context and the top-title resource as
                // fallback.
                color = getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getRead_7_eye() : readThemeSettingBean.getColor().getRead_7(), context, R.color.theme1_text_drawerlayout_top_title);

            }
        }
        return color;
    }

    /**
     * Same shape as getAdBottomBgColor but reads read_2, the field the menus use for seek bar
     * tracks and font-size buttons.
     */
    public int getAdPageBgColor(Context context) {
        int color;
        boolean isProductEye = getInstance().isProductEye();
        int readTah = getInstance().getReadTheme();
        //获取主题JsonBean
        if (readTah == THEME_NIGHT || readTah == THEME1 || readTah == THEME2 ||
                readTah == THEME3 || readTah == THEME4 || readTah == THEME5) {
            ReadThemeSettingBean readThemeSettingBean = null;
            try {
                readThemeSettingBean = ReadThemeUtils.getThemeSettingFromAssets(readTah + "");
            } catch (Exception ignored) {
            }

            if (readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                color = isProductEye ? ContextCompat.getColor(MyApp.appContext, R.color.theme1_bg_eye) : ContextCompat.getColor(MyApp.appContext, R.color.theme1_bg);
            } else {
                // read_2 or read_2_eye, with theme1_bg as fallback for an empty field.
                color = getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getRead_2_eye() : readThemeSettingBean.getColor().getRead_2(), MyApp.appContext, R.color.theme1_bg);
            }

        } else {
            ReadThemeSettingBean readThemeSettingBean = ReadThemeUtils.getThemeSettingFromJson(readTah + "");
            if (readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                color = isProductEye ? ContextCompat.getColor(MyApp.appContext, R.color.theme1_bg_eye) : ContextCompat.getColor(MyApp.appContext, R.color.theme1_bg);
            } else {
                color = getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getRead_2_eye() : readThemeSettingBean.getColor().getRead_2(), context, R.color.theme1_text_drawerlayout_top_title);
            }
        }


        return color;
    }

    /**
     * 阅读页奖励背景颜色
     */
    public int getReadPageRewardBgColor(Context context) {
        // Reward area background from read_7, the same field the ad backgrounds use, with theme1
        // background resources when no bean is found.
        int color;
        boolean isProductEye = getInstance().isProductEye();
        int readTah = getInstance().getReadTheme();
        //获取主题JsonBean
        if (readTah == THEME_NIGHT || readTah == THEME1 || readTah == THEME2 ||
                readTah == THEME3 || readTah == THEME4 || readTah == THEME5) {

            ReadThemeSettingBean readThemeSettingBean = null;

            try {
                readThemeSettingBean = ReadThemeUtils.getThemeSettingFromAssets(readTah + "");
            } catch (Exception ignored) {
            }

            if (readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                color = isProductEye ? ContextCompat.getColor(MyApp.appContext, R.color.theme1_bg_eye) : ContextCompat.getColor(MyApp.appContext, R.color.theme1_bg);
            } else {
                // An assets read that throws counts as no bean.
                color = getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getRead_7_eye() : readThemeSettingBean.getColor().getRead_7(), MyApp.appContext, R.color.theme1_bg);
            }

        } else {
            ReadThemeSettingBean readThemeSettingBean = ReadThemeUtils.getThemeSettingFromJson(readTah + "");
            if (readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                color = isProductEye ? ContextCompat.getColor(MyApp.appContext, R.color.theme1_bg_eye) : ContextCompat.getColor(MyApp.appContext, R.color.theme1_bg);
            } else {
                color = getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getRead_7_eye() : readThemeSettingBean.getColor().getRead_7(), context, R.color.theme1_text_drawerlayout_top_title);
            }
        }

        return color;
    }

    /**
     * 阅读页奖励文字颜色
     */
    public int getReadPageRewardTextColor(Context context) {
        // Reward text color from read_1, the body-text field of the bean.
        int color;
        boolean isProductEye = getInstance().isProductEye();
        int readTah = getInstance().getReadTheme();
        //获取主题JsonBean
        if (readTah == THEME_NIGHT || readTah == THEME1 || readTah == THEME2 ||
                readTah == THEME3 || readTah == THEME4 || readTah == THEME5) {

            ReadThemeSettingBean readThemeSettingBean = null;

            try {
                readThemeSettingBean = ReadThemeUtils.getThemeSettingFromAssets(readTah + "");
            } catch (Exception ignored) {
            }

            if (readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                color = isProductEye ? ContextCompat.getColor(MyApp.appContext, R.color.theme1_bg_eye) : ContextCompat.getColor(MyApp.appContext, R.color.theme1_bg);
            } else {
                // read_1 or read_1_eye, resolved through the application context for built-in
                // themes.
                color = getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getRead_1_eye() : readThemeSettingBean.getColor().getRead_1(), MyApp.appContext, R.color.theme1_bg);
            }

        } else {
            ReadThemeSettingBean readThemeSettingBean = ReadThemeUtils.getThemeSettingFromJson(readTah + "");
            if (readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                color = isProductEye ? ContextCompat.getColor(MyApp.appContext, R.color.theme1_bg_eye) : ContextCompat.getColor(MyApp.appContext, R.color.theme1_bg);
            } else {
                color = getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getRead_1_eye() : readThemeSettingBean.getColor().getRead_1(), context, R.color.theme1_text_drawerlayout_top_title);
            }
        }

        return color;
    }

    /**
     * 广告文字颜色
     */
    public int getAdTextColor(Context context) {
        // Ad text color from read_1. The downloaded branch falls back to the theme1 text resource
        // that matches the eye flag.
        int color;

        boolean isProductEye = getInstance().isProductEye();
        int readTah = getInstance().getReadTheme();
        //获取主题JsonBean
        if (readTah == THEME_NIGHT || readTah == THEME1 || readTah == THEME2 ||
                readTah == THEME3 || readTah == THEME4 || readTah == THEME5) {

            ReadThemeSettingBean readThemeSettingBean = null;

            try {
                readThemeSettingBean = ReadThemeUtils.getThemeSettingFromAssets(readTah + "");
            } catch (Exception ignored) {
            }

            if (readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                color = isProductEye ? ContextCompat.getColor(MyApp.appContext, R.color.theme1_text_color) : ContextCompat.getColor(MyApp.appContext, R.color.theme1_text_color_eye);
            } else {
                // read_1 or read_1_eye, with theme1_text_color as fallback for an empty field.
                color = getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getRead_1_eye() : readThemeSettingBean.getColor().getRead_1(), MyApp.appContext, R.color.theme1_text_color);
            }

        } else {
            ReadThemeSettingBean readThemeSettingBean = ReadThemeUtils.getThemeSettingFromJson(readTah + "");
            if (readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                color = isProductEye ? ContextCompat.getColor(MyApp.appContext, R.color.theme1_text_color_eye) : ContextCompat.getColor(MyApp.appContext, R.color.theme1_text_color);
            } else {
                color = getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getRead_1_eye() : readThemeSettingBean.getColor().getRead_1(), context, R.color.theme1_text_color);
            }
        }

        return color;
    }

    /**
     * 大图广告背景
     */
    public int getBigAdContentBgColor(Context context) {
        // Background for big image ads, from read_7 of the current bean.
        int color;
        boolean isProductEye = getInstance().isProductEye();
        int readTah = getInstance().getReadTheme();
        //获取主题JsonBean
        if (readTah == THEME_NIGHT || readTah == THEME1 || readTah == THEME2 ||
                readTah == THEME3 || readTah == THEME4 || readTah == THEME5) {
            ReadThemeSettingBean readThemeSettingBean = null;
            try {
                readThemeSettingBean = ReadThemeUtils.getThemeSettingFromAssets(readTah + "");
            } catch (Exception ignored) {
            }

            if (readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                color = isProductEye ? ContextCompat.getColor(MyApp.appContext, R.color.theme1_bg) : ContextCompat.getColor(MyApp.appContext, R.color.theme1_bg_eye);
            } else {
                // read_7 or read_7_eye, with theme1_bg as fallback for an empty field.
                color = getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getRead_7_eye() : readThemeSettingBean.getColor().getRead_7(), MyApp.appContext, R.color.theme1_bg);
            }

        } else {
            ReadThemeSettingBean readThemeSettingBean = ReadThemeUtils.getThemeSettingFromJson(readTah + "");
            if (readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                color = isProductEye ? ContextCompat.getColor(MyApp.appContext, R.color.theme1_bg_eye) : ContextCompat.getColor(MyApp.appContext, R.color.theme1_bg);
            } else {
                color = getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getRead_7_eye() : readThemeSettingBean.getColor().getRead_7(), context, R.color.theme1_bg);
            }
        }

        return color;
    }

    /**
     * 阅读页广告文字颜色
     */
    public int getReadAdBottomTextColor() {
        // Footer text color for the ad page, applied by changeThemeReader. Built-in themes read
        // directory_1. Downloaded themes, and a built-in theme with no bean, use the
        // theme1_icon_directory resource.
        int color;
        boolean isProductEye = getInstance().isProductEye();
        int readTah = getInstance().getReadTheme();
        //获取主题JsonBean
        if (readTah == THEME_NIGHT || readTah == THEME1 || readTah == THEME2 ||
                readTah == THEME3 || readTah == THEME4 || readTah == THEME5) {

            ReadThemeSettingBean readThemeSettingBean = null;

            try {
                readThemeSettingBean = ReadThemeUtils.getThemeSettingFromAssets(readTah + "");
            } catch (Exception ignored) {
            }


            if (readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                color = ContextCompat.getColor(MyApp.appContext, R.color.theme1_icon_directory);
            } else {
                // directory_1 or directory_1_eye, with theme1_bg as fallback for an empty field.
                color = getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getDirectory_1_eye() : readThemeSettingBean.getColor().getDirectory_1(), MyApp.appContext, R.color.theme1_bg);
            }

        } else {
            // Downloaded themes are not looked up; the same resource is used with or without eye
            // protection.
            color = ContextCompat.getColor(MyApp.appContext, R.color.theme1_icon_directory);
        }

        return color;
    }


    /**
     * Paints adView's background with read_7 of the current theme. changeThemeDrawerLayout calls
     * it for the bottom ad view, and adView must not be null because it is dereferenced at the
     * end.
     */
    public void initAdBgColor(View adView, Context context) {
        int color;
        boolean isProductEye = getInstance().isProductEye();
        int readTah = getInstance().getReadTheme();
        //获取主题JsonBean
        if (readTah == THEME_NIGHT || readTah == THEME1 || readTah == THEME2 ||
                readTah == THEME3 || readTah == THEME4 || readTah == THEME5) {
            ReadThemeSettingBean readThemeSettingBean = null;

            try {
                readThemeSettingBean = ReadThemeUtils.getThemeSettingFromAssets(readTah + "");
            } catch (Exception ignored) {
            }

            if (readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                color = isProductEye ? ContextCompat.getColor(MyApp.appContext, R.color.theme1_bg_eye) : ContextCompat.getColor(MyApp.appContext, R.color.theme1_bg);
            } else {
                color = getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getRead_7_eye() : readThemeSettingBean.getColor().getRead_7(), MyApp.appContext, R.color.theme1_bg);
            }

        } else {
            ReadThemeSettingBean readThemeSettingBean = ReadThemeUtils.getThemeSettingFromJson(readTah + "");
            if (readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                color = isProductEye ? ContextCompat.getColor(MyApp.appContext, R.color.theme1_icon_directory) : ContextCompat.getColor(MyApp.appContext, R.color.theme1_icon_directory);
            } else {
                color = getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getRead_7_eye() : readThemeSettingBean.getColor().getRead_7(), context, R.color.theme1_text_drawerlayout_top_title);
            }
        }

        // The color goes straight onto the view, replacing any background it had.
        adView.setBackgroundColor(color);
    }

    /**
     * Writes THEME_DEFAULT without touching the night flag, so night mode still wins in
     * getReadTheme.
     */
    public void resetTheme() {
        SpUtil.getInstance().putInt("readTheme", THEME_DEFAULT);
    }


    /**
     * Main text color for the first page, from cover_2. It starts from the theme1 text resource,
     * and the eye or normal resource is picked when no bean exists.
     */
    public int getFirstPageTextPaintMainColor() {

        //Default
        int firstPageTextPaintMainColor = ContextCompat.getColor(MyApp.appContext, R.color.theme1_text_color);

        int readTah = getReadTheme();
        boolean isProductEye = getInstance().isProductEye();
        if (readTah == THEME_NIGHT || readTah == THEME1 || readTah == THEME2 ||
                readTah == THEME3 || readTah == THEME4 || readTah == THEME5) {

            ReadThemeSettingBean readThemeSettingBean = ReadThemeUtils.getThemeSettingFromAssets(readTah + "");
            if (readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                firstPageTextPaintMainColor = isProductEye ? ContextCompat.getColor(MyApp.appContext, R.color.theme1_text_color_eye) : ContextCompat.getColor(MyApp.appContext, R.color.theme1_text_color);
            } else {
                // cover_2 or cover_2_eye, each with its own text resource fallback.
                firstPageTextPaintMainColor = isProductEye ? getColorForThemeJsonBean(readThemeSettingBean.getColor().getCover_2_eye(), MyApp.appContext, R.color.theme1_text_color_eye) : getColorForThemeJsonBean(readThemeSettingBean.getColor().getCover_2(), MyApp.appContext, R.color.theme1_text_color);
            }

        } else {

            ReadThemeSettingBean readThemeSettingBean = ReadThemeUtils.getThemeSettingFromJson(readTah + "");
            if (readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                firstPageTextPaintMainColor = isProductEye ? ContextCompat.getColor(MyApp.appContext, R.color.theme1_text_color_eye) : ContextCompat.getColor(MyApp.appContext, R.color.theme1_text_color);
            } else {
                firstPageTextPaintMainColor = isProductEye ? getColorForThemeJsonBean(readThemeSettingBean.getColor().getCover_2_eye(), MyApp.appContext, R.color.theme1_text_color_eye) : getColorForThemeJsonBean(readThemeSettingBean.getColor().getCover_2(), MyApp.appContext, R.color.theme1_text_color);
            }
        }
        return firstPageTextPaintMainColor;
    }

    /**
     * Border color for the first page, from cover_1 of the bean for readTah, which is passed in
     * here instead of read from preferences. It starts as black_bf, and that value is what is
     * returned when no bean with colors is found.
     */
    public int getFirstPageBorderColor(int readTah) {
        //获取主题JsonBean
        boolean isProductEye = getInstance().isProductEye();
        //Default Color
        int firstPageBorderColor = ContextCompat.getColor(MyApp.appContext, R.color.black_bf);

        if (readTah == THEME_NIGHT || readTah == THEME1 || readTah == THEME2 ||
                readTah == THEME3 || readTah == THEME4 || readTah == THEME5) {

            ReadThemeSettingBean readThemeSettingBean = ReadThemeUtils.getThemeSettingFromAssets(readTah + "");
            if (readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                getFirstPageBorderColor(THEME_DEFAULT);
            } else {
                // cover_1 or cover_1_eye, with theme1_cover_border_line as fallback for an empty
                // field.
                firstPageBorderColor = getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getCover_1_eye() : readThemeSettingBean.getColor().getCover_1(), MyApp.appContext, R.color.theme1_cover_border_line);
            }

        } else {
            ReadThemeSettingBean readThemeSettingBean = ReadThemeUtils.getThemeSettingFromJson(readTah + "");
            if (readThemeSettingBean == null || readThemeSettingBean.getColor() == null) {
                getFirstPageBorderColor(THEME_DEFAULT);
            } else {
                firstPageBorderColor = getInstance().getColorForThemeJsonBean(isProductEye ? readThemeSettingBean.getColor().getCover_1_eye() : readThemeSettingBean.getColor().getCover_1(), MyApp.appContext, R.color.theme1_cover_border_line);
            }
        }

        return firstPageBorderColor;
    }

    /**
     * Sets the height for the next background and recycles the current bitmap, so the next
     * getBgThemeBitmap creates one at heightPixels instead of asking the page factory. A value of
     * 0 makes it ask again.
     */
    public void updateBitmapHeight(int heightPixels) {
        mBgBitmapHeight = heightPixels;
        if (bmp != null) {
            bmp.recycle();
            bmp = null;
        }
    }


    /**
     * Source of THEME_DEFAULT, run once at class initialization. THEME5 is a compile-time
     * constant, so the order of the static fields doesn't change the result.
     */
    private static int getDefReadTheme() {
        return THEME5;
    }
}
