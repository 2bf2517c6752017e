/*
 * Builds the fixed set of server request addresses the app uses: a base domain is chosen once, and
 * every endpoint string is that base plus a path. The base comes from the preference key "yuming"
 * through SpUtil, falling back to UrlMoRen when nothing is saved. All the endpoint fields are
 * static finals computed from it during class initialization, in source order, so a domain saved
 * after the class has loaded changes none of these strings until the process starts again. Most
 * paths end in "?" so callers append a query string directly, e.g. LOGIN plus "a=1" gives the base
 * followed by "/user/login?a=1". The few paths without "?" (the HTML pages, INVITE,
 * DUIBAAUTOLOGIN, LVINTRODUCEEXPLAIN and VIPLEVELEXPLAIN) need the caller to add it, and DOWN_LOAD
 * reads MyApp.appContext through ChannelUtil at that same moment.
 */
package com.dordara.mofish.comstant;

import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.util.ChannelUtil;
import com.dordara.mofish.util.SpUtil;

/**
 * Holds only static members; initialization runs on the first access to a field that is not a
 * compile-time constant, such as URL or any endpoint built from it. Reading COMMON_PARAMETER1,
 * TOKEN, UrlMoRen or VIP_AGREMENT alone does not trigger it, because Java copies those string
 * literals into the reading class at compile time, so changing one of them also needs its readers
 * recompiled.
 */
public class UrlConstant {
    //常量
    public static final String COMMON_PARAMETER1 = "bW9maXNoCg==";
    /**
     * A plain literal, so its value is inlined wherever it is read; it depends on neither URL nor
     * SpUtil and can be read before this class has been initialized.
     */
    public static final String TOKEN = "YOUR_TOKEN";
    //域名
    public static final String UrlMoRen = "https://api.novelhub.example";
    // 优先使用本地保存的域名，没有时使用默认域名
    public static final String URL = SpUtil.getInstance().getString("yuming", UrlMoRen);
    //下载地址
    public static final String DOWN_LOAD = "http://cdn.novelhub.example/apk/mofish/mofish-" + ChannelUtil.getChannel(MyApp.appContext) + ".apk";
    //会员协议
    public static final String VIP_AGREMENT  = "https://api.readerhub.example/member_service_privacy.html";
    /**
     * 登陆
     **/
    //用户密码登陆
    public static final String LOGIN = URL + "/user/login?";
    //用户获取验证码
    public static final String SMSCODE = URL + "/user/phone_send_code?";
    //手机号登陆
    public static final String SMS_LOGIN = URL + "/user/phone_login?";
    //邮箱注册获取验证码
    public static final String VERFIY_CODE = URL + "/user/sendVerifyCode?";
    //检查用户名
    public static final String CHECK_USERNAME = URL + "/user/checkUsername?";
    /*****
     * 书架列表以及签到
     */
    //获取书架列表
    public static final String GET_SHELF_LIST = URL + "/bookshelf/bookShelf?";
    //获取本周签到信息
    public static final String GETDAYS_THIS_WEEK = URL + "/bookshelf/signTime?";
    //用户签到
    public static final String USER_SIGN = URL + "/bookshelf/signIn?";
    //获取用户阅读时长以及用户信息
    public static final String USER_READ_LENGTH = URL + "/bookshelf/getUserReadLength?";
    /*****
     * 优质书籍
     */
    public static final String GET_BANNER = URL + "/bestChoice/getBanner?";
    //moreList
    public static final String GET_BEST_CHOICE_LIST2 = URL + "/backend/senior-rec/more-list?";

    /***
     * 优质书籍和热搜记录
     */
    public static final String GET_BEST_CHOICE_LIST = URL + "/bestChoice/getList?";
    /**
     * Like its neighbours, this concatenates URL with a fixed path ending in "?", so the caller's
     * query string must follow immediately, with no extra separator; the field itself carries no
     * parameters.
     */
    public static final String GET_CENTER_BANNER = URL + "/bestChoice/getMidbanner?";
    /**
     * Search route joined to whatever base domain URL held at class initialization, so saving a
     * new domain mid-session still sends searches to the previous host until the class loads
     * again.
     */
    public static final String SEARCH_GETBOOK = URL + "/search/getBook?";
    /**
     * Separate from GET_WEEK_THIS_HOTSEARCH further down, which uses /search/getOneWeekHotSearch;
     * both share the /search prefix with SEARCH_GETBOOK, so moving that prefix means editing all
     * three strings.
     */
    public static final String GET_HOT_SEARCH = URL + "/search/getHotSearch?";
    /**
     * Unlike the other /bookDetails routes here, this route name ends with a numeric suffix;
     * pointing the app at a different detail route is done by editing this one string.
     */
    public static final String GET_BOOK_DETAIL = URL + "/bookDetails/getBookDetailsV153?";
    /**
     * GET_COMMENT_ALL_REPLY, GETBOOKCOMMENTLIST, GETCHAPTERCOMMENT and GETCOMMENTCOUNT are
     * separate routes under the same /bookDetails prefix, so each must be changed individually if
     * that prefix moves.
     */
    public static final String GET_BOOK_COMMENT = URL + "/bookDetails/getBookComment?";
    /**
     * Shares the getRecommend route name with GETRECOMMEND, but under /bookDetails rather than
     * /bookshelf; the two are different addresses and cannot stand in for each other.
     */
    public static final String GET_BOOK_RECOMMEND = URL + "/bookDetails/getRecommend?";
    /**
     * Chapter route under /chapter; GETCARTOONCONTENT is a separate route under the same prefix,
     * so the two are not interchangeable even though both fetch chapter content by name.
     */
    public static final String GET_BOOK_CONTENT = URL + "/chapter/getContent?";
    /**
     * Lives under /discover alongside GET_BOOK_LIBRARY, GET_MONTH_PAYMENT, GET_YEAR_PAYEMNT and
     * the other discover routes below, all built from the same frozen URL.
     */
    public static final String GET_BOOK_CATEGORY = URL + "/discover/getCategory?";
    //书库列表
    public static final String GET_BOOK_LIBRARY = URL + "/discover/bookLibrary?";
    //获取章节列表
    public static final String GET_BOOK_CHAPTER_LIST = URL + "/chapter/getChapterList?";
    //获取评论所有评论
    public static final String GET_COMMENT_ALL_REPLY = URL + "/bookDetails/getBookOneComment?";
    //评论
    public static final String ADD_COMMENT = URL + "/bookDetails/addComment?";
    //打赏
    public static final String BOOK_DETAIL_REWARD = URL + "/bookDetails/reward?";
    //详情页加入书架
    public static final String BOOK_DETAIL_ADD_COLLECT = URL + "/bookDetails/addMyCollect?";
    //自动订阅
    public static final String BOOK_ADD_SUB_AUTO = URL + "/bookDetails/addAutoSub?";


    /***
     * 排行榜和个人页
     */
    //获取个性化推荐记录
    public static final String MY_REC_RECORD = URL + "/my/getMyRecRecord?";
    //获取一周最热图书搜索
    public static final String GET_WEEK_THIS_HOTSEARCH = URL + "/search/getOneWeekHotSearch?";
    //获取子章节
    public static final String GET_SUB_CHAPTER = URL + "/chapter/subChapter?";
    //上传分段阅读时长
    public static final String UPDATE_USER_READ_LEGTH = URL + "/chapter/updUserReadLength?";
    //获取最近阅读记录
    public static final String RECETN_READ = URL + "/my/recentlyRead?";
    //删除阅读记录
    public static final String DEL_RECENTLAY_READ = URL + "/my/delRecentlyRead?";
    //paid-list
    public static final String PAID_LIST = URL + "/my/getAutoSubList?";
    /**
     * Path counterpart to PAID_LIST just above (/my/getAutoSubList) and to BOOK_ADD_SUB_AUTO
     * (/bookDetails/addAutoSub); the add and delete routes sit under different prefixes, so a
     * prefix change on one side does not carry over to the other.
     */
    public static final String DEL_AUTO_SUB = URL + "/my/delAutoSub?";
    //添加反馈
    public static final String FEED_BACK = URL + "/my/addFeedback?";
    //排行榜
    public static final String RANKING = URL + "/bookTop/getBookTop?";
    //我的页面积分兑换打赏记录
    public static final String MY_RECORD = URL + "/my/getMyRecord?";
    //购买提交订单
    public static final String PAY_NEWORDER = URL + "/pay/newOrder?";
    //获取帮助页面
    public static final String HELP_PAGE = URL + "/my/help?";
    //关于我们
    public static final String ABOUT_PAGE = URL + "/my/about?";
    //取消收藏
    public static final String DELETE_MY_COLLECT = URL + "/bookshelf/delMyCollect?";
    //获取分享文案
    public static final String GET_SHARE_CONTENT = URL + "/function/shareBook?";


    /***
     * 微信登陆qq登陆 获取配置信息
     */
    //微信登陆
    public static final String USER_WECHAT_LOGIN = URL + "/user/weixinLogin?";
    /**
     * Even this configuration request goes to the domain fixed at class initialization; nothing
     * returned by it can change URL here, because URL is final and the saved "yuming" value is
     * read only once per class load.
     */
    public static final String INIT_FUNCTION = URL + "/function/init?";//获取配置信息
    /**
     * Read counterpart of UPDATE_USER_INFO (/my/setMyInfo); both sit under /my and are built from
     * the same base, so they always target the same host within one process.
     */
    public static final String GET_MY_INFO = URL + "/my/getMyInfo?";
    /**
     * One of several third-party login routes under /user, next to USER_WECHAT_LOGIN and
     * WEI_BO_LOGIN; each provider has its own path, so supporting another provider means adding
     * another constant here.
     */
    public static final String QQ_LOGIN = URL + "/user/qqLogin?";
    //fogot-password
    public static final String FORGET_PASSOWRD = URL + "/user/forgotPwd?";
    /**
     * Password reset uses its own code-sending route, separate from SMSCODE under
     * /user/phone_send_code and VERFIY_CODE under /user/sendVerifyCode, so each flow must use its
     * matching constant to reach the right route.
     */
    public static final String FORGET_PWD_CODE = URL + "/user/sendForgotPwdCode?";
    //微博登陆
    public static final String WEI_BO_LOGIN = URL + "/user/weiboLogin?";
    /**
     * Posted under /bookDetails like the other book actions (comment, reward, collect); the field
     * name follows the route name as it stands, with the trailing "?" for parameters.
     */
    public static final String ADD_PA_ARTICLERATE = URL + "/bookDetails/addPaArticlerate?";

    //获取订阅章节
    public static final String SUB_CHAPTERS = URL + "/chapter/subChapters?";
    //添加最近阅读记录
    public static final String ADD_RECENT_READ = URL + "/chapter/addRecentlyRead?";
    //同步书架阅读记录
    public static final String USER_SYNC_UPDATE = URL + "/user/syncUpdate?";
    //月票投票
    public static final String VOTE_MONTH_TICKET = URL + "/bookDetails/voteMonthTicket?";


    //更新用户信息
    public static final String UPDATE_USER_INFO = URL + "/my/setMyInfo?";
    //获取签到列表
    public static final String GET_MONTH_SIGN = URL + "/bookshelf/getMonthSign?";
    //个人中心帮助页度
    public static final String REG_HELP = URL + "/user/regHelp?";


    /***
     * 推荐页面
     */
    //getEverydayRecommend
    public static final String GET_EVERYDAY_RECOMMEND = URL + "/bestChoice/getEverydayRecommend?";
    //getFinishRecommend
    public static final String GET_FINISH_RECOMMEND = URL + "/bestChoice/getFinishRecommend?";
    /**
     * Although grouped with the recommendation routes, this one lives under /function like
     * INIT_FUNCTION and GET_SHARE_CONTENT, so the section comments here do not match the server
     * prefixes.
     */
    public static final String GETFEED_NOTICE = URL + "/function/getFeedbackNotice?";
    //getLastChapterRecommend
    public static final String GET_LAST_CHAPTER_RECOMMEND = URL + "/bestChoice/getLastChapterRecommend?";


    /***
     * 发现页面
     */
    //getMyRemainder
    public static final String GET_MY_REMAINER = URL + "/user/getMyRemainder?";
    // /discover/monthPayment 包月
    public static final String GET_MONTH_PAYMENT = URL + "/discover/monthPayment?";
    // /discover/yearPayment 包年
    public static final String GET_YEAR_PAYEMNT = URL + "/discover/yearPayment?";
    //包月包年中间banner
    public static final String GET_BAG_BANNER = URL + "/discover/getBagMiddleBanner?";
    /*****
     * 首充接口
     */
    //checkFirstPayUser /pay/checkFirstPayUser
    public static final String CHECKFIRSTPAYUSER = URL + "/pay/checkFirstPayUser?";

    //getMyXsbList
    public static final String GETMYXSBLIST = URL + "/my/getMyXsbList?";
    //getXsbByCode
    public static final String GETXSBBYCODE = URL + "/activity/getXsbByCode?";

    //lotteryDraw
    public static final String LOTTERYDRAW = URL + "/activity/getLotteryToken?";
    //activityShare
    public static final String ACTIVITYSHARE = URL + "/activity/activityShare?";

    //getRedPacket
    public static final String GETREDPACKET = URL + "/chapter/getRedPacket?";

    //checkLastOrder
    public static final String CHECKLASTORDER = URL + "/pay/checkLastOrder?";
    //getCommentCount
    public static final String GETCOMMENTCOUNT = URL + "/bookDetails/getCommentCount?";

    //getBookUpdateStatus
    public static final String GETBOOKUPDATESTATUS = URL + "/bookshelf/getBookUpdateStatus?";

    //addBestChoiceView
    public static final String GETBESTCHOICEVIEW = URL + "/bestChoice/addBestChoiceView?";
    //addShareView /function/addShareView
    public static final String ADDSHAREVIEW = URL + "/function/addShareView?";
    //addShareFinish /function/addShareFinish
    public static final String ADDSHAREFINISH = URL + "/function/addShareFinish?";
    //getActivityList 福利中心列表
    public static final String GETACTIVITYLIST = URL + "/bestChoice/getActivityList?";
    //getIndexBook   今日首荐
    public static final String GETINDEXBOOK = URL + "/bestChoice/getIndexBook?";
    //getBottomBanner  发现页面
    public static final String GETBOTTOMBANNER = URL + "/bestChoice/getBottomBanner?";
    //getAuthorInfo 作者信息
    public static final String GETAUTHORINFO = URL + "/bestChoice/getAuthorInfo?";
    //updActivityView 活动浏览次数
    public static final String UPDACTIVITYVIEW = URL + "/bestChoice/updActivityView?";
    //getAffiche 获取公告
    public static final String GETAFFICHE = URL + "/bookshelf/getAffiche?";
    //recentlyRead 极速阅读
    public static final String RECENTLYREAD = URL + "/bookshelf/recentlyRead?";
    //getTaskInfo 任务信息
    public static final String GETTASKINFO = URL + "/task/getTaskInfo?";
    //completeTask 任务完成添加经验
    public static final String COMPLETETASK = URL + "/task/completeTask?";
    //readPlan 计划阅读
    public static final String READPLAN = URL + "/task/readPlan?";
    //addReadPlanLog 计划阅读-添加
    public static final String ADDREADPLANLOG = URL + "/task/addReadPlanLog?";
    //hotConversation 热门对话
    public static final String HOTCONVERSATION = URL + "/task/hotConversation?";
    //lvIntroduceExplain 划推-规则
    public static final String LVINTRODUCEEXPLAIN = URL + "/task/lvIntroduceExplain";
    //activityTask 领取任务通过类型
    public static final String ACTIVITYTASK = URL + "/task/activityTask?";
    //vipLevelExplain 等级规则说明
    public static final String VIPLEVELEXPLAIN = URL + "/task/vipLevelExplain";
    //getNotifyMessage 跑马灯消息
    public static final String GETNOTIFYMESSAGE = URL + "/notify/getNotifyMessage?";
    //getActivityMore 福利中心
    public static final String GETACTIVITYMORE = URL + "/bestChoice/getActivityMore?";
    //shareFinish /activity/shareFinish
    public static final String SHAREFINISH = URL + "/activity/shareFinish?";
    //sendBindPhoneCode 绑定验证码
    public static final String SENDBINDPHONECODE = URL + "/user/sendBindPhoneCode?";
    //bindUserPhone 绑定手机
    public static final String BINDUSERPHONE = URL + "/user/bindUserPhone?";
    //getUserData
    public static final String GETUSERDATA = URL + "/user/getUserData?";
    //getAuthorSay 获取作者的话
    public static final String GETAUTHORSAY = URL + "/chapter/getAuthorSay?";
    //getRewardList 打赏记录
    public static final String GETREWARDLIST = URL + "/bookDetails/getRewardList?";
    //getBookCommentList 书籍评论列表
    public static final String GETBOOKCOMMENTLIST = URL + "/bookDetails/getBookCommentList?";
    //getMyStarRecord 打赏记录
    public static final String GETMYSTARRECORD = URL + "/my/getMyStarRecord?";
    //getTopMenu 榜单目录
    public static final String GETTOPMENU = URL + "/bookTop/getTopMenu?";

    /**
     * Sibling of GETTOPMENU under /bookTop but a different route, classPageMenu; both end in "?"
     * and take all their parameters from the caller, and both change together if the /bookTop
     * prefix moves.
     */
    public static final String GET_FIND_TOP_MENU = URL + "/bookTop/classPageMenu?";

    //getStarList 获取打赏列表
    public static final String GETSTARLIST = URL + "/bookDetails/getStarList?";
    //getRecList 获取用户推荐列表
    public static final String GETRECLIST = URL + "/bookDetails/getRecList?";
    //GuessYouLike  猜你喜欢
    public static final String GUESSYOULIKE = URL + "/bookshelf/GuessYouLike?";

    //getArticlePrice 获取价格
    public static final String GETARTICLEPRICE = URL + "/chapter/getArticlePrice?";
    //getShortBook 达人推荐列表
    public static final String GETSHORTBOOK = URL + "/bestChoice/getShortBook?";
    //getUserTaskFin  任务领取历史记录
    public static final String GETUSERTASKFIN = URL + "/task/getUserTaskFin?";
    //getBannerImg 首页banner
    public static final String GETBANNERIMG = URL + "/bestChoice/getBannerImg?";
    //getLastChapterNewRec 页面瀑布流下面的列表
    public static final String GETLASTCHAPTERNEWREC = URL + "/bestChoice/getLastChapterNewRec?";
    //getCartoonContent 连载漫画
    public static final String GETCARTOONCONTENT = URL + "/chapter/getCartoonContent?";
    //subCartoonChapter 连载漫画
    public static final String SUBCARTOONCHAPTER = URL + "/chapter/subCartoonChapter?";
    //getCartoonBanner 漫画banner
    public static final String GETCARTOONBANNER = URL + "/bestChoice/getCartoonBanner?";
    //addCounter 添加计数器
    public static final String ADDCOUNTER = URL + "/function/addCounter?";
    // /user/registerNew 注 册
    public static final String REGISTERNEW = URL + "/user/registerNew?";
    // /bookshelf/getRecommend 推荐大全
    public static final String GETRECOMMEND = URL + "/bookshelf/getRecommend?";
    //书架模块
    // /bookshelf/collect  --收藏接口
    public static final String COLLECT = URL + "/bookshelf/collect?";
    //评论点赞
    //- /bookDetails/commentLike 评论点赞
    public static final String COMMENTLIKE = URL + "/bookDetails/commentLike?";
    //、/bookDetails/getChapterComment 点赞列表
    public static final String GETCHAPTERCOMMENT = URL + "/bookDetails/getChapterComment?";
    // /activity/invite 邀三徒好友大
    public static final String INVITE = URL + "/activity/invite";
    //  /activity/inviteTop 邀三徒排行榜
    public static final String INVITETOP = URL + "/activity/inviteTop?";
    // /activity/inviteDetail --邀约、领取时候的状态
    public static final String INVITEDETAIL = URL + "/activity/inviteDetail?";
    //- /discover/commentSquare 获取点赞广场数据
    public static final String COMMENTSQUARE = URL + "/discover/commentSquare?";
    //- /discover/selectComment 书库编辑精选
    public static final String SELECTCOMMENT = URL + "/discover/selectComment?";
    // /task/getTaskList 任务列表
    public static final String GETTASKLIST = URL + "/task/getTaskList?";
    //getCommentBanner  发现页面广告位
    public static final String GETCOMMENTBANNER = URL + "/bestChoice/getCommentBanner?";
    //payWay  新支付方法
    public static final String NEWPAY = URL + "/pay/payWay?";
    //getActivity  活动轮询
    public static final String GETACTIVITY = URL + "/activity/getActivity?";
    //getMidBannerNew  轮播
    public static final String GETMIDBANNERNEW = URL + "/bestChoice/getMidBannerNew?";
    // /user/userInvite  进入邀请得接口
    public static final String USERINVITE = URL + "/user/userInvite?";
    // /my/inviteDetail 邀约详情接口
    public static final String MYINVITEDETAIL = URL + "/my/inviteDetail?";
    // /bestChoice/getTopbanner 首页的顶部banner
    public static final String GETTOPBANNER = URL + "/bestChoice/getTopbanner?";
    // /bookshelf/getBookInfo 书籍详情页
    public static final String GETBOOKINFO = URL + "/bookshelf/getBookInfo?";
    // /bookshelf/getMyShelf  更新书籍阅读记录接口
    public static final String GETMYSHELF = URL + "/bookshelf/getMyShelf?";
    // /bookshelf/getNewIntelligent 【/  智能搜索  】
    public static final String GETNEWINTELLIGENT = URL + "/bookshelf/getNewIntelligent?";
    // /bookDetails/getRewardItems 打赏列表
    public static final String GETREWARDITEMS = URL + "/bookDetails/getRewardItems?";
    // / bookshelf/getRecommendBook --=-推荐接口
    public static final String GETRECOMMENDBOOK = URL + "/bookshelf/getRecommendBook?";
    //storeActivity  活动台灯
    public static final String STOREACTIVITY = URL + "/activity/storeActivity?";
    // /backend/ocena/user-read =-- 极速阅读接口
    public static final String IMMEDIATELY_READ = URL + "/backend/ocena/user-read?";
    //duibaAotologin  兑吧登录
    public static final String DUIBAAUTOLOGIN = URL + "/duiba/autologin";
    //getDiscoverTaskList 发现任务列表
    public static final String GETDISCOVERTASKLIST = URL + "/task/getDiscoverTaskList?";
    //隐私协议
    public static final String PRIVACY = URL + "/privacy.html";
    //用户协议
    public static final String USER_AGREMENT = URL + "/agreement_android.html";

    //奖励规则
    public static final String URL_REWARD_RULE = URL + "/backend/reward/rule.html";

}
