/*
 * Shows a swipeable pager of the reading themes passed in from the theme list, and lets the user
 * download, unpack and apply the theme on the current page. The page index mCurrentPage ties the
 * parts together: initName updates it on each page change, and the button label, the downloaded
 * check and the in-use check all read the theme at that index. Downloaded themes are tracked as a
 * list of integer ids and the active theme as a single id, and both are compared against the
 * numeric theme_id string. While a download runs, stopScrollViewPager locks swiping and the
 * title-bar back control until the download finishes or fails.
 */
package com.dordara.mofish.ui.read;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DownloadResponseBody;
import com.dordara.mofish.models.bean.ThemeListItemBean;
import com.dordara.mofish.ui.read.adapter.ThemeDetailVpAdapter;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.ui.read.support.ReadTheme;
import com.dordara.mofish.ui.view.ThemeDetailViewPageTransformer;
import com.dordara.mofish.util.DownloadUtils;
import com.dordara.mofish.util.ReadThemeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReadThemeDetailActivity extends BaseAppActivity {
    /**
     * Intent extra keys for the starting page index and the serialized theme list, both filled by
     * ReadThemeListActivity when an item is tapped.
     */
    public static final String READTHEME_POSITION = "readtheme_position";
    public static final String READTHEME_LIST_DATA = "readtheme_list_data";
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_theme_name)
    TextView tvThemeName;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.pb_download_theme)
    ProgressBar pb_download_theme;


    /**
     * Theme list from the intent; indices match pager positions, so
     * mListThemeData.get(mCurrentPage) is the theme on screen.
     */
    private List<ThemeListItemBean> mListThemeData;
    /**
     * Image strings taken from each theme in list order and handed to the pager adapter.
     */
    private ArrayList<String> mVpList = new ArrayList<>();
    /**
     * Index of the page on screen; it starts at the intent position and initName rewrites it on
     * every page selection.
     */
    private int mCurrentPage;
    /**
     * Ids of themes already available locally; it grows when a download unzips successfully, so
     * later checks treat that theme as downloaded.
     */
    private List<Integer> mLocalAppThemeIds = new ArrayList<>();
    private int viewMargin;
    /**
     * True from download start until finish or failure; the pager touch listener and the back
     * click both read it.
     */
    private boolean stopScrollViewPager = false;
    /**
     * Id of the theme in use, read once in onCreate and updated by useTheme, so the in-use label
     * stays correct without rereading the manager.
     */
    private int appUseReadThemeId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readtheme_detail_layout);
        ButterKnife.bind(this);
        tvTitle.setText("更多背景");
        // A null extra leaves the screen with no adapter and no labels, because both init calls
        // below are skipped.
        mListThemeData = (List<ThemeListItemBean>) getIntent().getSerializableExtra(READTHEME_LIST_DATA);
        mCurrentPage = getIntent().getIntExtra(READTHEME_POSITION, 0);
        appUseReadThemeId = ReaderThemeManager.getInstance().getReadTheme();
        if (mListThemeData != null) {
            initAppThemeIdList();
            initData();
        }
    }

    /**
     * These initializers run at construction using the device density; at density 3.0, itemMargin
     * is 90 px and pageShowWidth is 90 + 45 = 135 px, the width passed to the page transformer.
     */
    private int itemMargin = SizeUtils.dp2px(30);
    private int pageShowWidth = itemMargin + SizeUtils.dp2px(15);

    private void initData() {
        for (ThemeListItemBean themeListItemBean : mListThemeData) {
            mVpList.add(themeListItemBean.getTheme_image());
        }
        ThemeDetailVpAdapter themeDetailVpAdapter = new ThemeDetailVpAdapter(ReadThemeDetailActivity.this,
                mVpList, itemMargin);
        viewPager.setAdapter(themeDetailVpAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // initName must run first because it updates mCurrentPage, and the checks in
                // initDownloadButton read that index.
                initName(position);
                initDownloadButton();
            }
        });
        // Keeps two pages on each side of the current one created, so neighbouring pages are
        // already laid out when the transformer positions them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageTransformer(false, new ThemeDetailViewPageTransformer(pageShowWidth));

        // Passing false jumps straight to the starting page without the scroll animation.
        viewPager.setCurrentItem(mCurrentPage, false);

        // Swallow touches while a download is running so the pager cannot be swiped
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return stopScrollViewPager;
            }
        });
        // Sets the labels for the starting page directly, without depending on whether
        // setCurrentItem above reported a selection.
        initName(mCurrentPage);
        initDownloadButton();
    }

    private void initName(int position) {
        mCurrentPage = position;
        tvThemeName.setText(mListThemeData.get(mCurrentPage).getTheme_title());
    }

    /**
     * Two checks give three states: not downloaded shows the download-and-use label, downloaded
     * and active shows the in-use label, and downloaded but inactive shows the use label; onClick
     * branches the same way.
     */
    private void initDownloadButton() {
        if (isAlreadyDownload()) {
            if (isNowUse()) {
                tvDownload.setText("使用中");
            } else {
                tvDownload.setText("使用");
            }
        } else {
            tvDownload.setText("下载并使用");
        }
    }

    private boolean isNowUse() {
        // theme_id must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException.
        int theme_id = Integer.parseInt(mListThemeData.get(mCurrentPage).getTheme_id());
        return appUseReadThemeId == theme_id;
    }

    private boolean isAlreadyDownload() {
        int theme_id = Integer.parseInt(mListThemeData.get(mCurrentPage).getTheme_id());
        // contains autoboxes the int and Integer.equals compares by value, so 7 matches a stored
        // Integer 7.
        return mLocalAppThemeIds.contains(theme_id);
    }

    private void initAppThemeIdList() {
        // Fills mLocalAppThemeIds from the ReadTheme entries the manager returns when given the
        // active theme id, parsing each entry's theme_id to an Integer.
        List<ReadTheme> readerThemeData = ReaderThemeManager.getInstance().getReaderThemeData
                (ReaderThemeManager.getInstance().getReadTheme());
        if (!readerThemeData.isEmpty()) {
            for (ReadTheme readTheme : readerThemeData) {
                mLocalAppThemeIds.add(Integer.valueOf(readTheme.theme_id));
            }
        }
    }

    @OnClick({R.id.rl_back, R.id.tv_download})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Leaving is blocked while stopScrollViewPager is true, that is, during a
                // download.
                if (stopScrollViewPager) {
                    return;
                }
                finish();
                break;
            case R.id.tv_download:
                ThemeListItemBean themeListItemBean = mListThemeData.get(mCurrentPage);
                // A theme that is already downloaded and already active gets no action.
                if (isAlreadyDownload()) {
                    if (!isNowUse()) {
                        useTheme(themeListItemBean);
                    }
                } else {
                    downloadTheme(themeListItemBean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Persists the id through ReaderThemeManager and mirrors it in appUseReadThemeId so isNowUse
     * agrees. It then posts the bean on the default EventBus, where the subscriber in
     * ReadThemeListActivity marks it as in use in its grid.
     */
    private void useTheme(ThemeListItemBean themeListItemBean) {
        ReaderThemeManager.getInstance().saveThemeId(Integer.parseInt(themeListItemBean.getTheme_id()));
        appUseReadThemeId = Integer.parseInt(themeListItemBean.getTheme_id());
        EventBus.getDefault().post(themeListItemBean);
        tvDownload.setText("使用中");
    }


    private void downloadTheme(final ThemeListItemBean itemBean) {
        DownloadUtils downloadUtils = new DownloadUtils();
        // The listener callbacks touch views, so each one moves to the UI thread with
        // runOnUiThread; every callback except onStartDownload also skips the update once the
        // activity is destroyed.
        downloadUtils.downLoadReadThemeProgress(itemBean.getTheme_down_url(), itemBean.getTheme_id(), new DownloadResponseBody.ProgressListener() {
            @Override
            public void onStartDownload() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPgsLoading();
                        stopScrollViewPager = true;
                        pb_download_theme.setVisibility(View.VISIBLE);
                        tvDownload.setText(MyApp.appContext.getString(R.string.downloading));
                    }
                });
            }

            @Override
            public void onProgress(final int progress) {
                Log.i("download", "onProgress: " + progress);
                if (!isDestroyed()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Negative progress is shown as 0, so -1 becomes 0.
                            pb_download_theme.setProgress(Math.max(progress, 0));
                        }
                    });
                }

            }

            @Override
            public void onFinishdownload() {
                Log.i("download", "onFinishdownload: ");
                if (!isDestroyed()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            disPgsLoading();
                            // Swiping and the back control are allowed again here, whether or not
                            // the unzip that follows succeeds.
                            stopScrollViewPager = false;
                            unZipDownloadTheme(itemBean);
                        }
                    });
                }
            }

            @Override
            public void onFail(String errorInfo) {
                Log.i("download", "onFail: " + errorInfo);
                if (!isDestroyed()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            disPgsLoading();
                            stopScrollViewPager = false;
                            pb_download_theme.setVisibility(View.GONE);
                            // Restores the download label so the user can start the download
                            // again.
                            tvDownload.setText("下载并使用");
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs on the UI thread from the finish callback; it hides the progress bar and then unpacks
     * the archive for this theme id.
     */
    private void unZipDownloadTheme(ThemeListItemBean themeListItemBean) {
        pb_download_theme.setVisibility(View.GONE);
        boolean isOK = ReadThemeUtils.unZipTheme(themeListItemBean.getTheme_id(), true);
        if (isOK) {
            // Recording the id makes isAlreadyDownload true for this theme, so returning to its
            // page shows the use labels instead of the download label.
            mLocalAppThemeIds.add(Integer.parseInt(themeListItemBean.getTheme_id()));
            useTheme(themeListItemBean);
        } else {
            tvDownload.setText("下载并使用");
        }
    }
}
