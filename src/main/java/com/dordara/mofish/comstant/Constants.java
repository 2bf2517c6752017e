/*
 * Gathers app-wide values: the success code, cache directory paths, preference keys for the idiom
 * game, and a few mutable flags set at runtime. The paths are built once at class load from
 * MyApp.appContext. For example, a root of /x gives /x/cache/book/ for PATH_TXT. IMGCACHE, unlike
 * PATH_TXT and PATH__DATA_BOOK_SHELF, has no trailing separator, so callers append one before a
 * file name.
 */
package com.dordara.mofish.comstant;

import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.util.FileUtils;

public class Constants {
    //友盟 AppKey
    public static final String UM_APPKEY = "YOUR_UMENG_APP_KEY";
    // Retrofit 接口成功的 code
    public static final int CODE_SUC = 200;

    /**
     * merge_data sent with every login: "merge" merges the guest account's data into the account
     * logged in to, "no_merge" does not, "" when no choice was made. Reset to "" after a login.
     */
    public static String LOGIN_TOURISTS_MERGE = "";

    /**
     * Cache root: the app's external cache directory when storage is mounted, otherwise the
     * internal one. Read when this class is first loaded, so MyApp.appContext must be set by then.
     */
    public static final String PATH_DATA = FileUtils.createRootPath(MyApp.appContext) + "/cache";
    // 书籍章节文件目录，以分隔符结尾：PATH_TXT + bookId + "/" + 章节 + ".txt"
    public static final String PATH_TXT = PATH_DATA + "/book/";
    // 书架文件目录，以分隔符结尾
    public static final String PATH__DATA_BOOK_SHELF = PATH_DATA + "/bookshelf/";
    // 图片缓存目录（头像裁剪等）
    public static final String IMGCACHE = PATH_DATA + "/imgcache";

    // 成语游戏的 SharedPreferences 键
    public static final String SP_GAME_LEVEL = "sp_game_level";
    /**
     * Keys for the game's saved state in SharedPreferences; renaming a key drops the value stored
     * under the old one.
     */
    public static final String SP_GAME_REWARD = "sp_game_reward";
    public static final String SP_GAME_LIFE = "sp_game_life";
    public static final String SP_GAME_SAVE_TIME = "sp_game_save_time";

    // 屏幕是否有刘海，MainActivity 启动时检测
    public static boolean SCREEN_HASNOTCH = false;
    // 极光一键登录 SDK 是否已初始化成功
    public static boolean J_LOGIN_SDK_INIT = false;
}
