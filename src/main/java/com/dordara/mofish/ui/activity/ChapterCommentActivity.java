/*
 * Shows the comments and rating for one chapter, taking articleid, chapterid, cover URL and title
 * from the intent. getData asks ChapterCommentPresenter for page currentpage, which answers
 * through getChapterCommentSuc or getChapterCommentFul. Page 1 replaces the list and fills the
 * rating header, and later pages are appended. Pull-to-refresh resets the page to 1 and load-more
 * increments it first. The cover is blurred into the background after Picasso fetches it, and
 * function() reloads page 1 when EvaluateBookActivity reports through ObservableManager.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.commit451.nativestackblur.NativeStackBlur;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.models.bean.ChapterCommentBean;
import com.dordara.mofish.models.bean.CommentList;
import com.dordara.mofish.models.bean.Reply;
import com.dordara.mofish.models.intel.ChapterCommentView;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.models.intel.ItemRelyListener;
import com.dordara.mofish.models.presenter.ChapterCommentPresenter;
import com.dordara.mofish.ui.adapter.AllCommentRecyViewAdapter;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.dordara.mofish.util.BitmapUtil;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, the adapter's reply listener and an ObservableManager observer.
 */
@SuppressLint("WrongConstant")
public class ChapterCommentActivity extends BaseAppActivity implements ChapterCommentView, ItemRelyListener, Function {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.titleBar_Rl)
    RelativeLayout titlBar;
    @BindView(R.id.chapterComment_conver)
    ImageView chapterCommentConver;
    @BindView(R.id.chapterComment_bookName)
    TextView chapterCommentBookName;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.pingfen_tv)
    TextView pingfenTv;
    @BindView(R.id.pingfen_tvfen)
    TextView pingfenTvFen;
    @BindView(R.id.jitiaopinglun)
    TextView numComment;
    @BindView(R.id.all_comment_lv)
    XCRecyclerView all_comment_lv;
    @BindView(R.id.rl_edit_comment)
    RelativeLayout xiepinglun;
    @BindView(R.id.mSwLayout)
    SmartRefreshLayout mSwipeRefreshLayout;



    /**
     * Intent extras read once in onCreate; any of them may be null.
     */
    private String articleid, chapterid, title, bookUrl;

    private Context mContext;

    private ChapterCommentPresenter presenter;


    private AllCommentRecyViewAdapter allCommentRecyViewAdapter;

    /**
     * One-based page number; load-more increments it before the request and refresh resets it to
     * 1.
     */
    private int currentpage = 1;
    /**
     * The adapter is built over this list, so changes are made in place and followed by
     * notifyDataSetChanged.
     */
    private List<CommentList> allCommentList = new ArrayList<>();

    @BindView(R.id.bg_imagview)
    ImageView imageView;

    @BindView(R.id.nsv)
    NestedScrollView nsv;
    /**
     * The last successful response; null until the first page arrives, and the compose button does
     * nothing while it is null.
     */
    private ChapterCommentBean.DataBean dataBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_comment);
        mContext = this;
        // Binding must come before initView and any callback that touches the views.
        ButterKnife.bind(this);
        ObservableManager.newInstance().registerObserver("ChapterCommentActivity", this);
        articleid = getIntent().getStringExtra("articleid");
        chapterid = getIntent().getStringExtra("chapterid");
        bookUrl = getIntent().getStringExtra("bookUrl");
        title = getIntent().getStringExtra("title");
        presenter = new ChapterCommentPresenter(this);
        getData();
        initView();
    }

    private void initView() {
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The compact title bar appears only after scrolling past 300 px.
                if (scrollY > 300) {
                    titlBar.setVisibility(View.VISIBLE);
                } else {
                    titlBar.setVisibility(View.GONE);
                }
            }
        });
        if (!TextUtils.isEmpty(title)) {
            chapterCommentBookName.setText(title);
        }
        // Loads the cover with a placeholder; this view's drawable is what the blur thread reads.
        PicassoUtil.setPiscassoLoadImage(mContext, bookUrl, R.mipmap.ic_def, chapterCommentConver);
        if (!TextUtils.isEmpty(bookUrl)) {
            // Created here but only started from the fetch callback below, so a failed fetch never
            // starts it.
            final Thread blur = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Runs off the UI thread on the cover the view holds once it has loaded.
                        // If that drawable is not a BitmapDrawable, or has no bitmap, the
                        // exception is caught and the background stays unset.
                        BitmapDrawable bitmap = (BitmapDrawable) chapterCommentConver.getDrawable();
                        // The cover is scaled down through BitmapUtil, then blurred with radius 80
                        // on this background thread.
                        final Bitmap bitmap1 = NativeStackBlur.process(BitmapUtil.compressImage(bitmap.getBitmap(), 200), 80);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Views may only be changed on the UI thread, hence the hop back.
                                imageView.setBackground(new BitmapDrawable(bitmap1));
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
            // This fetch shares the cover view's download, and Picasso puts the cover into the view
            // before it calls back, so the blur starts from the cover and not the placeholder.
            Picasso.with(mContext).load(bookUrl).fetch(new Callback() {
                @Override
                public void onSuccess() {
                    blur.start();
                }

                @Override
                public void onError() {
                }
            });


        }
        // The adapter receives this activity as its listener and shares allCommentList.
        allCommentRecyViewAdapter = new AllCommentRecyViewAdapter(this, allCommentList, articleid, all_comment_lv, this);
        allCommentRecyViewAdapter.setItemRelyListener(this);
        all_comment_lv.setLayoutManager(new LinearLayoutManager(mContext));//设置布局管理器
        all_comment_lv.setAdapter(allCommentRecyViewAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reloads from the first page, which also replaces the list and header.
                currentpage = 1;
                getData();
            }
        });


        mSwipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests the next page.
                currentpage += 1;
                getData();
            }
        });
    }

    private void getData() {
        // The page number is sent as a string.
        presenter.getChapterComment(articleid, chapterid, currentpage + "");
    }

    @Override
    @SuppressLint("WrongConstant")
    public void getChapterCommentSuc(ChapterCommentBean.DataBean data) {
        dataBean = data;
        // Both are finished on every success, whichever gesture started the request.
        mSwipeRefreshLayout.finishRefresh();
        mSwipeRefreshLayout.finishLoadMore();
        disPgsLoading();
        if (currentpage == 1) {
            allCommentList.clear();
            List<CommentList> allCommentList1 = data.getCommentList();
            allCommentList.addAll(allCommentList1);
            // The grade is parsed as a float for the stars; a non-numeric grade throws
            // NumberFormatException.
            ratingBar.setRating(Float.parseFloat(data.getGrade()));
            // An empty or "0" rater count shows a prompt to rate instead of the count.
            if (!TextUtils.isEmpty(data.getGradenum()) && !data.getGradenum().equals("0")) {
                pingfenTv.setVisibility(View.VISIBLE);
                pingfenTv.setText(data.getGradenum() + "人评分");
            } else {
                pingfenTv.setText("期待您的评分");
            }
            pingfenTvFen.setText(data.getGrade() + "分  ");
            numComment.setText("(" + data.getPostsCount() + "条评论)");

        } else {
            // An empty later page returns before notifying, leaving the list unchanged.
            if (data.getCommentList() == null || data.getCommentList().size() == 0) {
                return;
            }
            allCommentList.addAll(data.getCommentList());
        }
        allCommentRecyViewAdapter.notifyDataSetChanged();

    }

    @Override
    public void Error(String errorMsg) {

    }

    @Override
    public void getChapterCommentFul(String msg) {
        // On failure both gestures are finished and the message is shown; the list is left as it
        // was.
        mSwipeRefreshLayout.finishRefresh();
        mSwipeRefreshLayout.finishLoadMore();
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }

    @OnClick({R.id.iv_back, R.id.rl_back, R.id.rl_edit_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_edit_comment:
                // Opens the rating screen only after data has loaded, passing is_grade so it knows
                // whether the user has already rated.
                if(dataBean!=null){
                    addAcctorList("read_chaptercommentpage_bottomcommentbtn");
                    Intent intent = new Intent(mContext, EvaluateBookActivity.class);
                    intent.putExtra("is_grade", dataBean.getIs_grade());
                    intent.putExtra("articleid", articleid+"");
                    intent.putExtra("chapterid", chapterid+"");
                    startActivity(intent);
                }
          break;
        }
    }

    @Override
    public void onItemCommentClick(View convertView, int position, Reply reply) {

    }

    @Override
    public void reply(CommentList comment) {
        // Opens the reply thread for this comment with its id, author, reply count and money set
        // to "false".
        String pid = comment.getPid();
        String replaynum = comment.getReplyNum();
        Intent intent = new Intent();
        intent.setClass(mContext, AllCommentReplyActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("bookid", articleid);
        intent.putExtra("puid", comment.getAuthorid());
        intent.putExtra("replaytotal", replaynum);
        intent.putExtra("money", "false");
        startActivity(intent);
    }

    @Override
    public Object function(Object... args) {
        // A message from EvaluateBookActivity marks the chapter rated when args[1] is non-empty
        // and not "0", then reloads page 1.
        if(args[0].equals("EvaluateBookActivity")){
            if(dataBean!=null && !TextUtils.isEmpty((String)args[1]) && !args[1].equals("0")){
                dataBean.setIs_grade("1");
            }
            currentpage = 1;
            getData();
            // The refresh indicator and dialog are closed right after the request is issued,
            // without waiting for its result.
            mSwipeRefreshLayout.finishRefresh();
            disPgsLoading();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters under the same key used in onCreate.
        ObservableManager.newInstance().removeObserver("ChapterCommentActivity");
    }
}
