/*
 * Shows a bottom-anchored share panel for a book or a prepared image and carries out the share
 * that the user picks. onCreate reads the launch extras into fields, and initView builds the
 * channel list from business config and shows it as a grid. A grid tap goes to shareClick. In
 * image mode it shares picPath straight through ShareSDK; otherwise it asks SharePresenter for
 * share content with a numeric channel code. The presenter answers through the IShareDetailView
 * callbacks. These finish the share, copy the link or report the result to other screens through
 * ObservableManager, and most of them close the panel.
 */
package com.dordara.mofish.ui.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.EvenBeanAddBookmarks;
import com.dordara.mofish.models.bean.RecommendBooks;
import com.dordara.mofish.models.bean.ShareBean;
import com.dordara.mofish.models.intel.IShareDetailView;
import com.dordara.mofish.models.presenter.SharePresenter;
import com.dordara.mofish.ui.adapter.ShareAdapter;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.ToastUtils;
import com.dordara.mofish.util.glide.GlideAppUtil;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements IShareDetailView so that SharePresenter, built with this activity in onCreate, can
 * report content and share results back here.
 */
public class ShareActivity extends BaseAppActivity implements View.OnClickListener, IShareDetailView {
    private SharePresenter mSharePresenter;
    private TextView mWbTv;
    /**
     * Also serves as a marker: "share" and "lottery" skip the share-view record, and "lottery"
     * needs a logged-in user before content is fetched. A null value is replaced by an empty
     * string on the first tap that records a view.
     */
    String bookId;
    private String mFrom;
    public static final String SHARE_TYPE = "SHARE_TYPE";
    public static final int SHARE_TYPE_BOOK = 0;
    public static final int SHARE_TYPE_IMG = 1;
    /**
     * Stays SHARE_TYPE_BOOK unless the intent passes SHARE_TYPE_IMG. Image mode shares picPath
     * directly and drops the copy-link entry.
     */
    private int shareType = SHARE_TYPE_BOOK;

    public static final String SHARE_PIC_PATH = "share_pic_path";
    private String picPath;//分享的图片路径
    /**
     * Checked for "activity/invite" when building the result JSON, so that invite shares carry an
     * extra count_source field.
     */
    private String type;
    private RecyclerView recyclerView;
    private RelativeLayout rl_reader_book_info;
    private LinearLayout ll_reader_tag_comments;
    private ImageView iv_book_cover;
    private TextView tv_book_name;
    private TextView tv_book_author;
    private TextView tv_comments;
    private TextView tv_add_bookmarks;
    private RecommendBooks bookInfo;

    public static final String SHARE_WX = "wx";
    public static final String SHARE_WX_FIRENDS = "wx_friends";
    public static final String SHARE_QQ = "qq";
    public static final String SHARE_COPY_LINK = "copy_link";
    /**
     * Built once when the class is initialised, so MyApp.appContext must already be set by then or
     * this line throws.
     */
    public static String SHARE_PATH_PIC_READ_TIME = MyApp.appContext.getFilesDir().getAbsolutePath() + File.separator + "sharePosterPic" + File.separator + "read_time.jpg";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disPgsLoading();
        setContentView(R.layout.share_layout);
        Window dialogWindow = getWindow();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the full width, is as
        // tall as its content and sits at the bottom edge.
        dialogWindow.setLayout(-1, -2);
        dialogWindow.getAttributes().gravity = Gravity.BOTTOM;
        mSharePresenter = new SharePresenter(this);
        Intent intent = getIntent();
        bookId = intent.getStringExtra("bookId");
        type = intent.getStringExtra("type");
        mFrom = intent.getStringExtra("read_book_from");
        shareType = intent.getIntExtra(SHARE_TYPE, SHARE_TYPE_BOOK);
        picPath = intent.getStringExtra(SHARE_PIC_PATH);
        // Only assigned when present, so bookInfo stays null without the extra, and initView then
        // hides the book card and the tag row.
        if (intent.getSerializableExtra("bookinfo") != null) {
            bookInfo = (RecommendBooks) intent.getSerializableExtra("bookinfo");
        }
        // Must run after the extras are read, because initView depends on bookInfo and shareType.
        initView();

    }

    /**
     * Channel keys in display order; the grid adapter's position indexes straight into this list.
     */
    private List<String> mShareList = new ArrayList<>();

    public void shareClick(String shareSource) {
        // Records a share view before dispatching, with masterId "0" when no user is logged in.
        if (!"share".equals(bookId) && !"lottery".equals(bookId)) {
            String masterId = MyApp.user == null ? "0" : MyApp.user.getUserid() + "";
            if (bookId == null) {
                bookId = "";
            }
            mSharePresenter.addShareView(masterId, bookId);
        }
        switch (shareSource) {
            case SHARE_WX://点击微信好友分享
                // WeChat must be installed before anything else happens. Image mode then shares
                // the file, and book mode fetches content with code 1.
                if (!WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).isWXAppInstalled()) {
                    ToastUtils.showSingleToast(getResources().getString(R.string.instanll_wechat_app));
                } else {
                    if (shareType == SHARE_TYPE_IMG) {
                        sharePicWx();
                    } else {
                        // Lottery shares need a logged-in user. goLogin only opens LoginActivity,
                        // so the panel stays open and nothing is fetched.
                        if ("lottery".equals(bookId)) { // 抽奖分享
                            if (MyApp.user != null) {
                                mSharePresenter.getShareContent(bookId, 1);
                            } else {
                                goLogin();
                            }
                        } else {
                            mSharePresenter.getShareContent(bookId, 1);
                        }

                    }
                }
                break;
            case SHARE_WX_FIRENDS://点击微信朋友圈分享
                if (!WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).isWXAppInstalled()) {
                    ToastUtils.showSingleToast(getResources().getString(R.string.instanll_wechat_app));
                } else {
                    if (shareType == SHARE_TYPE_IMG) {
                        sharePicWxFriends();
                    } else {
                        if ("lottery".equals(bookId)) { // 抽奖分享
                            if (MyApp.user != null) {
                                mSharePresenter.getShareContent(bookId, 3);
                            } else {
                                goLogin();
                            }
                        } else {
                            mSharePresenter.getShareContent(bookId, 3);
                        }
                    }
                }
                break;
            case SHARE_QQ://点击QQ分享
                // QQ has no install check. Image mode needs WRITE_EXTERNAL_STORAGE, and if the
                // request is not fully granted the tap has no further effect.
                if (shareType == SHARE_TYPE_IMG) {
                    boolean isGranted = PermissionX.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (isGranted) {
                        sharePicQQ();
                    } else {
                        PermissionX.init(this)
                                .permissions(permissions)
                                .request(new RequestCallback() {
                                    @Override
                                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                                        if (allGranted) {
                                            sharePicQQ();
                                        }
                                    }
                                });
                    }
                } else {
                    if ("lottery".equals(bookId)) { // 抽奖分享
                        if (MyApp.user != null) {
                            // Book-mode QQ content uses code 4, which getShareContet sends to
                            // shareQQ.
                            mSharePresenter.getShareContent(bookId, 4);
                        } else {
                            goLogin();
                        }
                    } else {
                        mSharePresenter.getShareContent(bookId, 4);
                    }
                }
                break;
            case SHARE_COPY_LINK://点击复制链接分享
                // Copy link always fetches with code 0, with no lottery login check. In image mode
                // this entry is never listed.
                mSharePresenter.getShareContent(bookId, 0);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Runs on every tap routed here, including Cancel, so those taps also record a share view
        // unless bookId is "share" or "lottery".
        if (!"share".equals(bookId) && !"lottery".equals(bookId)) {
            String masterId = MyApp.user == null ? "0" : MyApp.user.getUserid() + "";
            if (bookId == null) {
                bookId = "";
            }
            mSharePresenter.addShareView(masterId, bookId);
        }
        switch (v.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            // The Weibo button fetches with code 2. getShareContet has no branch for 2, so that
            // result only closes the panel.
            case R.id.tvShareWebo:
                if ("lottery".equals(bookId)) { // 抽奖分享
                    if (MyApp.user != null) {
                        mSharePresenter.getShareContent(bookId, 2);
                    } else {
                        goLogin();
                    }
                } else {
                    mSharePresenter.getShareContent(bookId, 2);
                }
                break;
            case R.id.tv_comments: //书评
                Intent toCommentIntent = new Intent();
                toCommentIntent.setClass(ShareActivity.this, AllCommentActivity.class);
                // AllCommentActivity receives the book id under the lowercase key "bookid".
                toCommentIntent.putExtra("bookid", bookId);
                startActivity(toCommentIntent);
                finish();
                break;
            case R.id.tv_add_bookmarks://加入书架
                // Only posts an event; adding the book is left to whatever subscribes to
                // EvenBeanAddBookmarks.
                EventBus.getDefault().post(new EvenBeanAddBookmarks());
                finish();
                break;
            case R.id.rl_reader_book_info://去详情页
                // Opens the detail page only when no read_book_from extra was passed. Otherwise a
                // tap on the book card does nothing.
                if (TextUtils.isEmpty(mFrom)) {
                    Intent toDetailIntent = new Intent(ShareActivity.this, DetailActivity.class);
                    toDetailIntent.putExtra("articleid", bookId);
                    startActivity(toDetailIntent);
                    finish();
                }
                break;
        }
    }

    private void sharePicQQ() {
        // With no picPath the call does nothing and shows no message.
        if (picPath != null) {
            cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
            sp.setImagePath(picPath);
            sp.setShareType(Platform.SHARE_IMAGE);
            cn.sharesdk.framework.Platform qq = ShareSDK.getPlatform(QQ.NAME);
            qq.setPlatformActionListener(new MyPlatformActionListener());
            qq.share(sp);
        }
    }

    private void sharePicWxFriends() {
        if (picPath != null) {
            cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
            sp.setImagePath(picPath);
            sp.setShareType(Platform.SHARE_IMAGE);
            cn.sharesdk.framework.Platform friends = ShareSDK.getPlatform(WechatMoments.NAME);
            // Clears the stored platform account before each image share, as sharePicWx does for
            // WeChat.
            friends.removeAccount(true);
            friends.SSOSetting(false);
            friends.setPlatformActionListener(new MyPlatformActionListener());
            friends.share(sp);
        }
    }

    private void sharePicWx() {
        if (picPath != null) {
            cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
            sp.setImagePath(picPath);
            sp.setShareType(Platform.SHARE_IMAGE);
            cn.sharesdk.framework.Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            wechat.removeAccount(true);
            wechat.SSOSetting(false);  //设置false表示使用SSO授权方式
            wechat.setPlatformActionListener(new MyPlatformActionListener());
            wechat.share(sp);
        }
    }

    /**
     * Permission set requested by the QQ image branch when storage access is not yet granted.
     */
    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private void goLogin() {
        Intent toLoginIntent = new Intent();
        toLoginIntent.setClass(ShareActivity.this, LoginActivity.class);
        startActivity(toLoginIntent);
    }

    /**
     * Shows a toast only, using the application context so it can still show after the panel has
     * closed. Unlike shareFriendSuccess, it does not notify other screens or call the presenter.
     */
    class MyPlatformActionListener implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.share_suc));
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.share_fauil));
        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.share_cancel));
        }
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        mWbTv = findViewById(R.id.tvShareWebo);
        mWbTv.setOnClickListener(this);
        findViewById(R.id.tv_cancle).setOnClickListener(this);
        rl_reader_book_info = findViewById(R.id.rl_reader_book_info);
        ll_reader_tag_comments = findViewById(R.id.ll_reader_tag_comments);
        iv_book_cover = findViewById(R.id.iv_book_cover);
        tv_book_name = findViewById(R.id.tv_book_name);
        tv_book_author = findViewById(R.id.tv_book_author);
        tv_add_bookmarks = findViewById(R.id.tv_add_bookmarks);
        tv_add_bookmarks.setOnClickListener(this);
        tv_comments = findViewById(R.id.tv_comments);
        tv_comments.setOnClickListener(this);
        rl_reader_book_info.setOnClickListener(this);
        // The book card and tag row appear only when a RecommendBooks extra was passed. The cover
        // is loaded with a corner radius of 20.
        if (bookInfo != null) {
            rl_reader_book_info.setVisibility(View.VISIBLE);
            ll_reader_tag_comments.setVisibility(View.VISIBLE);
            GlideAppUtil.loadRoundCornerImg(this, bookInfo.cover, iv_book_cover, 20);
            tv_book_name.setText(bookInfo.title);
            tv_book_author.setText(bookInfo.author);
        } else {
            rl_reader_book_info.setVisibility(View.GONE);
            ll_reader_tag_comments.setVisibility(View.GONE);
        }
        // A config value of 2 hides a channel, and any other value shows it. If the business,
        // share or child config is missing, all four channels are listed.
        if (MyApp.getBusiness() != null && MyApp.getBusiness().getShare() != null && MyApp.getBusiness().getShare().getChild() != null) {
            if (MyApp.getBusiness().getShare().getChild().getWxshare() != 2) {
                mShareList.add(SHARE_WX);
            }
            if (MyApp.getBusiness().getShare().getChild().getWx_friend_share() != 2) {
                mShareList.add(SHARE_WX_FIRENDS);
            }
            if (MyApp.getBusiness().getShare().getChild().getQqshare() != 2) {
                mShareList.add(SHARE_QQ);
            }
            if (MyApp.getBusiness().getShare().getChild().getCopy_link() != 2) {
                mShareList.add(SHARE_COPY_LINK);
            }
        } else {
            mShareList.add(SHARE_WX);
            mShareList.add(SHARE_WX_FIRENDS);
            mShareList.add(SHARE_QQ);
            mShareList.add(SHARE_COPY_LINK);
        }
        // Example: in image mode with all four channels enabled, the list becomes wx, wx_friends
        // and qq, which gives a 3-column grid.
        if (shareType == SHARE_TYPE_IMG && mShareList.contains(SHARE_COPY_LINK)) {//分享图片不能分享复制链接
            mShareList.remove(SHARE_COPY_LINK);
        }
        // Columns follow the entry count, at least 1 and up to 4. For example, 3 entries give 3
        // columns, and 6 entries give two rows of 4 and 2.
        int spanCount = Math.max(Math.min(mShareList.size(), 4), 1);
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        ShareAdapter adapter = new ShareAdapter(mShareList);
        // Starts the share first and then logs a "share" tracking event whose business_value is
        // the channel key, such as "qq".
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String shareSource = mShareList.get(position);
                shareClick(shareSource);
                HashMap<String, Object> map = new HashMap<>();
                map.put("item_type", "share");
                map.put("business_value", shareSource);
                ReportPointUtils.umPoint("share", map);
            }
        });
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void getShareContentFailure(String msg) {
        // Reports failure to AdvActivity with status "2" and code 500, and leaves the panel open.
        ObservableManager.newInstance().notify("AdvActivity", "2", "{code:500}");
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void getShareContet(String url, ShareBean shareBean, int from) {
        // Routes by channel code. In this class getShareContent is called with 1 for WeChat, 3 for
        // Moments, 4 for QQ, 0 for copy link and 2 for Weibo.
        if (from == 3) {
            mSharePresenter.shareWechatFriend(url, shareBean, ShareActivity.this);
        } else if (from == 1) {
            mSharePresenter.shareWechat(url, shareBean, ShareActivity.this);
        } else if (from == 4) {
            mSharePresenter.shareQQ(url, shareBean, ShareActivity.this);
        } else if (from == 0) {
            // Copies only when the returned ShareBean has a non-empty URL. Otherwise nothing is
            // copied, yet the panel still closes.
            if (shareBean != null && !TextUtils.isEmpty(shareBean.getUrl())) {
                ClipboardManager cm = (ClipboardManager) MyApp.appContext.getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null, shareBean.getUrl());
                cm.setPrimaryClip(clipData);
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.copy_suc));
            }
        }
        // Closes after every result, including codes with no branch.
        finish();
    }

    @Override
    public void netError(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void shareFriendSuccess(String Url, String msg) {
        ToastUtils.showSingleToast(msg);
        // A logged-in user gets a share-finish record. When Url equals "lottery", the lottery
        // completion is recorded too.
        if (MyApp.user != null) {
            mSharePresenter.addShareFinish(MyApp.user.getUserid() + "");
            if (Url.equals("lottery")) {
                mSharePresenter.addshareFinishSuc(MyApp.user.getUserid() + "");
            }
        }

        String jsons = "";
        // Example: a type of "activity/invite" gives
        // {"count_source":"invite_share_success","code":"200"}; any other or empty type gives
        // {"code":"200"}.
        if (!TextUtils.isEmpty(type) && type.contains("activity/invite")) {
            jsons = "{ \"count_source\":\"invite_share_success\",\"code\":\"200\"}";
        } else {
            jsons = "{\"code\":\"200\"}";
        }
        // AdvActivity gets status "1" with the JSON, and both task screens get "shardSuc", before
        // the panel closes.
        ObservableManager.newInstance().notify("AdvActivity", "1", jsons);
        ObservableManager.newInstance().notify("TaskCenterActivity", "shardSuc");
        ObservableManager.newInstance().notify("TaskDetailsActivity", "shardSuc");
        finish();
    }


    @Override
    public void shareFriendFailure(String msg) {
        ToastUtils.showSingleToast(msg);
        String jsons = "";
        // Mirrors the success JSON with code 500 and keeps the same count_source value for invite
        // shares.
        if (!TextUtils.isEmpty(type) && type.contains("activity/invite")) {
            jsons = "{ \"count_source\":\"invite_share_success\",\"code\":\"500\"}";
        } else {
            jsons = "{\"code\":\"500\"}";
        }
        // Sends status "2" to AdvActivity. The panel is not closed here, so the user can try
        // another channel.
        ObservableManager.newInstance().notify("AdvActivity", "2", jsons);
    }

    @Override
    public void cancelShare(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void finish() {
        // Every close path goes through here, so each exit uses the bottom push animation that is
        // set just after the super call.
        super.finish();
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @Override
    public String curClassName() {
        return "分享页";
    }
}
