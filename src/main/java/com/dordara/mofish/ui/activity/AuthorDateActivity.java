/*
 * Shows an author's profile. It reads the count_source extra, asks AuthorDatePresenter for the
 * author's data, and gets the answer back through the AuthorDateView callbacks getAuthorDateSuc or
 * getAuthorDateFul. On success, a list header is filled with the avatar, name, ID, website and
 * description, and the author's books go to a fresh AuthorDateAdapter. Pull-to-refresh repeats the
 * same request. The activity is also registered with ObservableManager under "AuthorDateActivity",
 * so function can mark a book as collected in the cached result and redraw the list; onDestroy
 * unregisters it and unbinds the views.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.models.bean.AuthorDateBean;
import com.dordara.mofish.models.intel.AuthorDateView;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.models.model.AuthorDatePresenter;
import com.dordara.mofish.ui.adapter.AuthorDateAdapter;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.view.CircleImageView;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.apache.commons.lang3.StringUtils;

/*
 * 界面名称：作者资料
 */

public class AuthorDateActivity extends BaseAppActivity implements AuthorDateView, Function {


    @BindView(R.id.author_date_rv)
    XCRecyclerView authorDateRv;
    @BindView(R.id.swiperefreshlayout)
    SmartRefreshLayout swiperefreshlayout;
    @BindView(R.id.author_date_rl_back)
    RelativeLayout authorDateRlBack;
    private Context mContext;
    /**
     * Source key from the launching intent, passed unchanged to the first request and to every
     * refresh.
     */
    private String count_source;
    private AuthorDateAdapter dateADapter;
    private AuthorDatePresenter presenter;
    private Unbinder bind;
    private TextView tvId, tvHint, tvName;
    private CircleImageView circleImageView;
    private ExpandableTextView author_date_head_etv;
    /**
     * Last successful result; function reads and edits its book list, so it only holds data once
     * getAuthorDateSuc has run.
     */
    private AuthorDateBean.DataBean books;
    private LinearLayout ll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_date);
        mContext = this;

        // ButterKnife fills the refresh layout and recycler view fields here, so this must come
        // before they are used below.
        bind = ButterKnife.bind(AuthorDateActivity.this);
        //注册观察者
        ObservableManager.newInstance().registerObserver("AuthorDateActivity", this);

        Intent intent = getIntent();
        count_source = intent.getStringExtra("count_source");
        presenter = new AuthorDatePresenter(this);
        // The header views that getAuthorDateSuc fills are created further down in this method.
        presenter.getAuthorDate(count_source);

        //刷新
        swiperefreshlayout.setEnableAutoLoadMore(false);
        //刷新
        swiperefreshlayout
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        // A refresh fetches the whole profile again; the success callback then
                        // rebuilds the header contents and the adapter.
                        presenter.getAuthorDate(count_source);
                    }
                });

        //headview
        View header = View.inflate(mContext, R.layout.activity_author_date_head, null);
        author_date_head_etv = header.findViewById(R.id.author_date_head_etv);
        ll = header.findViewById(R.id.ll);
        tvId = header.findViewById(R.id.author_date_head_tv_id);
        tvHint = header.findViewById(R.id.author_date_head_hint);
        tvName = header.findViewById(R.id.author_date_head_tv_name);
        circleImageView = header.findViewById(R.id.author_date_head_iv);

        // Adds the header only when the list has none, so it is not attached twice.
        if (authorDateRv.getHeaderViewsCount() == 0) {
            authorDateRv.addHeaderView(header);
        }
    }

    @Override
    public void getAuthorDateSuc(AuthorDateBean.DataBean books) {

        this.books = books;

        initHeadView(books);

        //刷新的状态
        if (swiperefreshlayout.getState().isHeader) {
            // Finishes only an active pull-to-refresh; the first load is not a refresh.
            swiperefreshlayout.finishRefresh();
        }

        //关闭界面加载动画
        disPgsLoading();

        // A new adapter is built on every success, including refreshes, and replaces the previous
        // one together with its data.
        dateADapter = new AuthorDateAdapter(books.getBook(), mContext);

        authorDateRv.setLayoutManager(new LinearLayoutManager(mContext));
        authorDateRv.setAdapter(dateADapter);
    }


    /**
     * Fills the header from the result. A blank logo leaves the avatar view as it is, and an empty
     * link hides the website row. A click on the row opens AdvActivity with the link in the "url"
     * extra. The click listener is replaced on each call, so it uses the latest result.
     */
    @SuppressLint("WrongConstant")
    private void initHeadView(AuthorDateBean.DataBean books) {
        //头像
        if (!StringUtils.isBlank(books.getLogo())) {
            PicassoUtil.setPiscassoLoadImage(mContext, books.getLogo(), R.mipmap.ic_avatar_def, circleImageView);
        }
        //名字
        tvName.setText(books.getPname());
        // id号
        tvId.setText("ID: " + books.getAuthorid());
        //网站
        if (TextUtils.isEmpty(books.getLink())) {
            ll.setVisibility(View.GONE);
        } else {
            ll.setVisibility(View.VISIBLE);
            tvHint.setText(books.getLink());
        }
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("url", books.getLink());
                intent.setClass(mContext, AdvActivity.class);
                startActivity(intent);
            }
        });

        //简介
        author_date_head_etv.setText(books.getDescription());
    }

    @Override
    public void getAuthorDateFul(String message) {
        // Returns when the view fields are already null, as after unbind in onDestroy, so a late
        // failure callback touches no views.
        if (swiperefreshlayout == null) return;
        //刷新的状态
        if (swiperefreshlayout.getState().isHeader) {
            swiperefreshlayout.finishRefresh();
        }

        //关闭界面加载动画
        disPgsLoading();

        // Failure messages that are empty are not shown.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showSingleToast(message);
        }
    }


    @OnClick({R.id.author_date_rl_back})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.author_date_rl_back:
                finish();
                break;

        }

    }

    /**
     * Observer callback. When obj[0] equals "1", obj[1] is taken as an article ID, and every book
     * with that ID gets is_collect set to "1", with the adapter redrawn after each match. Other
     * first values are ignored, and null is always returned.
     */
    @Override
    public Object function(Object[] obj) {
        if (obj[0].equals("1")) {
            String articleid = (String) obj[1];
            for (int i = 0; i < books.getBook().size(); i++) {
                if (books.getBook().get(i).getArticleid().equals(articleid)) {
                    books.getBook().get(i).setIs_collect("1");
                    dateADapter.notifyDataSetChanged();
                }

            }
        }

        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate before the view bindings are cleared.
        ObservableManager.newInstance().removeObserver(this);
        bind.unbind();
    }
}
