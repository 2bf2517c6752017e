/*
 * Shows new-user book recommendations as a paged card carousel above a horizontal strip of the
 * same books, and keeps the two in step. onCreateView inflates and binds the views and sizes both
 * lists. The first time the fragment becomes visible it requests the books; each success refills
 * mList, refreshes the strip and builds a new pager adapter over the same data. Swiping the pager
 * highlights the matching strip item and scrolls to it, and tapping a strip item pages the
 * carousel; both paths read and update selectPosition. Visibility changes and shown books are
 * reported as analytics events.
 */
package com.dordara.mofish.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordara.mofish.R;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.ui.adapter.BookcityNewUserAdapter;
import com.dordara.mofish.ui.read.adapter.NewUserBookVpAdapter;
import com.dordara.mofish.ui.view.ThemeDetailViewPageTransformer;
import com.dordara.mofish.util.MyRVItemDecoration;
import com.dordara.mofish.util.ReportPointUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 书城-新用户推荐
 */

public class BookCityChildNewUserFragment extends BaseFragmentChild {
    /**
     * Backing list of the strip adapter. It is cleared and refilled in place on success, so the
     * adapter made in initView keeps the same reference. Its emptiness decides whether an empty or
     * failed load shows the retry panel.
     */
    ArrayList<Book> mList = new ArrayList<>();
    private View mView;
    private Unbinder mBind;


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private NewUserBookVpAdapter mVpAdapter;
    /**
     * Index of the highlighted book, shared by the pager listener and the strip click listener; it
     * starts at 0, matching the pager's first page.
     */
    private int selectPosition;
    private BookcityNewUserAdapter mAdapter;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.loadingFul)
    LinearLayout loadingFul;

    @BindView(R.id.tv_tip)
    TextView tv_tip;

    //item的间距
    private int itemMargin = SizeUtils.dp2px(45);
    /**
     * Width given to the page transformer: the 45dp item margin plus 33dp, so 78dp converted to
     * pixels.
     */
    private int otherPageShowWidth = itemMargin + SizeUtils.dp2px(33);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_bookcity_child_newuser_layout, container, false);
        // Binding must happen before initView, which reads the bound viewPager and recyclerView;
        // onDestroy releases it through mBind.
        mBind = ButterKnife.bind(this, mView);
        initView();
        return mView;
    }

    @Override
    protected void onFragmentFirstVisible() {
        // The request is made on first visibility rather than in onCreateView; after that, loads
        // come only from the retry button.
        initData();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Reports a show event every time the fragment becomes visible, not only the first time.
        if (isVisible) {
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("item_type", "show");
            paramsMap.put("child_page", "newguy");
            ReportPointUtils.umPoint("bookstore", paramsMap);
        }
    }

    private void initData() {
        HttpManager.getInstance().newUserRecommendBooks(new DialogObserver<List<Book>>(this) {
            @Override
            public void onStart() {
                ((MainActivity) mContext).showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                ((MainActivity) mContext).disCustomLoading();
            }

            @Override
            public void onSuccess(List<Book> data, String msg) {
                // A non-empty result replaces the content. An empty one shows the retry panel only
                // if nothing was loaded before, so books already shown stay on screen.
                if (data != null && !data.isEmpty()) {
                    loadingFul.setVisibility(View.GONE);
                    ll_content.setVisibility(View.VISIBLE);
                    mList.clear();
                    mList.addAll(data);
                    mAdapter.notifyDataSetChanged();
                    // The pager gets the response list and the strip shows mList with the same
                    // books in the same order, so a position means the same book in both.
                    initViewPager(data);
                } else if (mList.isEmpty()) {
                    loadingFul.setVisibility(View.VISIBLE);
                    ll_content.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailMessage(int code, String msg) {
                // A failure keeps loaded content; the retry panel appears only when mList is
                // empty.
                if (mList.isEmpty()) {
                    loadingFul.setVisibility(View.VISIBLE);
                    ll_content.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initViewPager(List<Book> mVpList) {
        // clickLeft and clickRight move one page with animation and do nothing at either end; with
        // 5 books, clickRight on page 4 is ignored.
        mVpAdapter = new NewUserBookVpAdapter(mContext, mVpList, itemMargin, new NewUserBookVpAdapter.IClickListener() {
            @Override
            public void clickLeft() {
                if (viewPager.getCurrentItem() > 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                }
            }

            @Override
            public void clickRight() {
                if (viewPager.getCurrentItem() < mVpAdapter.getCount() - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                }
            }
        });
        viewPager.setAdapter(mVpAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPageTransformer(false, new ThemeDetailViewPageTransformer(otherPageShowWidth));
        viewPager.setCurrentItem(0, false);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The tip shows only on the first page; INVISIBLE keeps its space, so the layout
                // does not shift.
                if (position == 0) {
                    tv_tip.setVisibility(View.VISIBLE);
                } else {
                    tv_tip.setVisibility(View.INVISIBLE);
                }
                // The strip is updated only when the page differs from selectPosition. A page
                // change started by a strip tap finds the index already set and skips this block.
                if (selectPosition != position) {
                    mAdapter.setSelectPos(position);
                    mAdapter.notifyDataSetChanged();
                    recyclerView.smoothScrollToPosition(position);
                    // The old holder is found before selectPosition is overwritten. Either holder
                    // is null when its item is off screen, and then only the adapter's selected
                    // position carries the state.
                    RecyclerView.ViewHolder vhNew = recyclerView.findViewHolderForAdapterPosition(selectPosition);
                    if (vhNew != null) {
                        vhNew.itemView.setSelected(false);
                    }
                    RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(position);
                    if (vh != null) {
                        vh.itemView.setSelected(true);
                    }
                    selectPosition = position;
                }
                // Reports the shown book by getId on every page selection, including ones started
                // by a strip tap.
                pointBookShow("" + mVpList.get(position).getId());
            }
        });
    }

    private void pointBookShow(String id) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("item_type", "book_show");
        paramsMap.put("child_page", "newguy");
        paramsMap.put("book_id", id);
        ReportPointUtils.umPoint("bookstore", paramsMap);
    }

    private void initView() {
        // The pager height is the screen width minus 90dp, times a fixed ratio, and the strip
        // height is a fixed fraction of it. If width minus 90dp is 800px, the pager gets 1108px
        // and the strip 144px, taken from the unrounded 1108.77.
        double vpHeight = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(90)) * 1.3859649122807018;
        viewPager.getLayoutParams().height = (int) vpHeight;
        recyclerView.getLayoutParams().height = (int) (vpHeight * 0.13023255813953488);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        MyRVItemDecoration rvItemDecoration = new MyRVItemDecoration(mContext, MyRVItemDecoration.HORIZONTAL);
        rvItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_rv_item_decoration_h));
        recyclerView.addItemDecoration(rvItemDecoration);
        // The adapter wraps mList itself, which is why onSuccess refills that list instead of
        // assigning a new one.
        mAdapter = new BookcityNewUserAdapter(mList);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a different, unselected item moves the highlight and pages the
                // carousel. A tap on the selected item only reports a show event, using
                // getArticleid.
                if (selectPosition != position && !view.isSelected()) {
                    mAdapter.setSelectPos(position);
                    mAdapter.notifyDataSetChanged();
                    view.setSelected(true);
                    RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(selectPosition);
                    if (vh != null) {
                        vh.itemView.setSelected(false);
                    }
                    selectPosition = position;
                    // The pager moves only once initViewPager has built an adapter with data. Its
                    // listener then finds selectPosition already equal to position and skips the
                    // strip update.
                    if (mVpAdapter != null && mVpAdapter.getListData() != null)
                        viewPager.setCurrentItem(position, true);
                } else {
                    pointBookShow("" + mList.get(position).getArticleid());
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and the retry click listener; a second unbind throws
        // IllegalStateException.
        mBind.unbind();
    }

    @Override
    public String curClassName() {
        return "书城-新人推荐";
    }

    @OnClick(R.id.tv_loading)
    public void onClick() {
        // Retry from the loading panel repeats the same request as the first load.
        initData();
    }

}
