/*
 * Shows a paged list of short-story books that the presenter loads, with pull-to-refresh and
 * load-more. onCreate requests page 1 and then builds the views. Each swipe changes Pag before it
 * asks for that page. The presenter answers through getShortBookSuc or getShortBookFul (Error
 * routes to the latter). The success path reads Pag to decide whether the rows replace the list or
 * are appended, and the failure path steps Pag back. mBookList is the one list the adapter is
 * bound to.
 */
package com.dordara.mofish.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.intel.BookDetailListShortView;
import com.dordara.mofish.models.intel.RecycleItemClickListener;
import com.dordara.mofish.models.presenter.BookDetailListShortPresenter;
import com.dordara.mofish.ui.adapter.BookListAdpter;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BookDetailListShortActivity extends BaseAppActivity implements View.OnClickListener,RecycleItemClickListener,BookDetailListShortView{
    String titleName;
    private SmartRefreshLayout refreshLayout;
    TextView backBtn;
    TextView titleTv;
    /**
     * Current page number, starting at 1. A refresh sets it to 1 and load-more raises it before
     * its request, so it always names the page that was last asked for.
     */
    int Pag=1;
    private XCRecyclerView mBookRecycleView;
    private Context mContext;
    private BookListAdpter mBookListAdpter;
    /**
     * This list is handed to the adapter in initView and bound again after each success. Rows are
     * cleared only when a page-1 result arrives.
     */
    List<Book>mBookList=new ArrayList<>();
    private BookDetailListShortPresenter bookDetailListShortPresenter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_detail_list_layou);
        mContext=BookDetailListShortActivity.this;
        bookDetailListShortPresenter=new BookDetailListShortPresenter(BookDetailListShortActivity.this);
        titleName=getIntent().getStringExtra("titleName");
        // The callbacks use refreshLayout and mBookListAdpter, which initView assigns, so the
        // first response must come after this method returns.
        bookDetailListShortPresenter.getShortBook(Pag,"bestchoice_shortstory");
        initView();
    }
    private void initView(){
        refreshLayout=(SmartRefreshLayout) findViewById(R.id.refresh);
        backBtn=(TextView)findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);
        titleTv=(TextView)findViewById(R.id.title_name);
        titleTv.setText(titleName);
        mBookListAdpter=new BookListAdpter(mContext,this,mBookList);
        mBookRecycleView=(XCRecyclerView) findViewById(R.id.book_list_recycleView);

        mBookRecycleView.setLayoutManager(new LinearLayoutManager(mBookRecycleView.getContext()));
        mBookRecycleView.setAdapter(mBookListAdpter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes the success handler clear the old rows instead of
                // appending.
                Pag=1;
                bookDetailListShortPresenter.getShortBook(Pag,"bestchoice_shortstory");
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request. From page 2 this asks for page 3, and if
                // that fails getShortBookFul steps back to 2.
                Pag++;
                bookDetailListShortPresenter.getShortBook(Pag,"bestchoice_shortstory");
            }
        });
    }
    @Override
    public void onClick(View v) {
       finish();
    }

    @Override
    public void onRecycleItemClick(Book book, Bitmap bitmap, String sharedName) {
        // Opens the detail screen by the tapped book's article id as a string, with a fixed tag
        // for this list.
        this.goDetilsBookAll(book.getArticleid()+"", "bestchoice_shortstory_bookdetail");
    }

    @Override
    public void getShortBookSuc(List<Book> mList) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        disPgsLoading();
        // Page 1 replaces the rows and later pages append. For example, a refresh swaps 20 old
        // rows for the new page, and page 2 then adds its rows after them.
        if(Pag==1){
            mBookList.clear();
            mBookList.addAll(mList);
            mBookListAdpter.boundData(mBookList);
        }else{
            mBookList.addAll(mList);
            mBookListAdpter.boundData(mBookList);
        }


    }

    @Override
    public void getShortBookFul(String msg) {
        // On failure the indicators are stopped and a load-more page number is stepped back. The
        // rows already shown stay in the list.
        if(Pag>1){
            Pag--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        disPgsLoading();
    }

    @Override
    public void onTitleClick(List<Book> result, String name) {

    }

    @Override
    public void Error(String errMsg) {
        // Errors take the same path as failures, so the indicators stop and a load-more page is
        // stepped back.
        getShortBookFul(errMsg);
    }
}
