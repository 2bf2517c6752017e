/*
 * Chooses the locale that app contexts run in, and picks the country-code JSON asset for the
 * current language. getLanguageContext reads the system language, applies the
 * app_environment_google rule and wraps the context with MyContextWrapper. The remaining methods
 * read the system or app locale from a Configuration.
 */
package com.dordara.mofish.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.blankj.utilcode.util.LanguageUtils;
import com.dordara.mofish.app.MyApp;

import java.util.Locale;

public class LanguageEvnUtils {
    /**
     *  true 时跟随系统语言（非中、英文时使用英语）   false 时固定为简体中文
     */
    public static boolean app_environment_google;
    private Locale DEF_LANGUAGE_GOOGLE = Locale.ENGLISH;

    private static LanguageEvnUtils instance;
    public static LanguageEvnUtils getInstance() {
        synchronized (MsAdManager.class) {
            if (instance == null) {
                instance = new LanguageEvnUtils();
            }
        }
        return instance;
    }

    /**
     * With the flag true, a system fr_FR becomes English, while zh_TW stays zh_TW because only the
     * language part "zh" is compared. With the flag false, every system language gives zh_CN.
     */
    public Context getLanguageContext(Context context) {
        Locale locale = LanguageUtils.getSystemLanguage();
        if(app_environment_google){

            String language = locale.getLanguage();
            if(!(language.equals(Locale.ENGLISH.getLanguage())||language.equals(Locale.CHINESE.getLanguage()))){
                // 非[中、英]文，切换为英语
                locale = DEF_LANGUAGE_GOOGLE;
            }
        }else{
            locale = Locale.SIMPLIFIED_CHINESE;
        }

        return MyContextWrapper.wrap(context, locale);
    }

    /**
     * 获取本地区号的json字符串
     */
    public String getCountryCodeJson(){
        // Only the language code of the default locale is compared. For example, "en" loads
        // countrycodes_en.json and "zh" matches Locale.CHINESE to load countrycodes.json; any
        // language left unmatched also gets the English file.
        String language = Locale.getDefault().getLanguage();
        if(Locale.ENGLISH.toString().equals(language)){
            return ReadThemeUtils.getAssetsJson("countrycodes_en.json");
        }
        if(Locale.SIMPLIFIED_CHINESE.toString().equals(language)){
            return ReadThemeUtils.getAssetsJson("countrycodes_xg.json");
        }

        if(Locale.TRADITIONAL_CHINESE.toString().equals(language)
                ||
                Locale.CHINESE.toString().equals(language)
                ||
                Locale.CHINA.toString().equals(language)){
            return ReadThemeUtils.getAssetsJson("countrycodes.json");
        }
        return ReadThemeUtils.getAssetsJson("countrycodes_en.json");



    }

    /**
     * 获取系统语言
     *
     * @return 系统语言
     */
    public Locale getSystemLanguge() {
        // Resources.getSystem() reflects the device setting and ignores locale overrides applied
        // to app contexts, while getAppLanguge reads the application context's configuration.
        return  getLocale(Resources.getSystem().getConfiguration());
    }

    /**
     * 获取应用设置，当前语言
     *
     * @return 应用当前语言
     */
    public Locale getAppLanguge() {
        return getLocale(MyApp.appContext.getResources().getConfiguration());
    }

    private Locale getLocale(Configuration configuration){
        Locale locale;
        // From API 24 the first entry of the locale list is the primary locale; older releases
        // have only the single locale field.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
            locale= configuration.getLocales().get(0);
        }else{
            locale=  configuration.locale;
        }
        return locale;
    }



}
