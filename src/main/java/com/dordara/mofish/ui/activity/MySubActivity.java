/*
 * Lists the signed-in user's auto-subscribed books and lets a row be swiped to remove it. onCreate
 * builds the list and its swipe menu, then asks SubPresenter for the books. The answers arrive
 * through the ISubView callbacks, which fill bookList, show or hide the empty notice and dismiss
 * the loading indicator. A delete records its row in deletePosition, and the row leaves the list
 * only when deleteAutoSuccess arrives.
 */
package com.dordara.mofish.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.intel.ISubView;
import com.dordara.mofish.models.presenter.SubPresenter;
import com.dordara.mofish.swipe.SwipeMenu;
import com.dordara.mofish.swipe.SwipeMenuCreator;
import com.dordara.mofish.swipe.SwipeMenuItem;
import com.dordara.mofish.swipe.SwipeMenuListView;
import com.dordara.mofish.ui.adapter.SubSlideAdapter;
import com.dordara.mofish.util.ScreenUtils;
import com.dordara.mofish.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * My auto-subscribed books (my/getAutoSubList). Swiping a row offers delete, which turns auto-buy
 * off for that book (DEL_AUTO_SUB); tapping a row opens the book's detail page. Opened from the
 * Me tab only when signed in.
 */
public class MySubActivity extends BaseAppActivity implements ISubView, View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView tv_title;
    private TextView no_sub;
    private SwipeMenuListView listView;
    private SubSlideAdapter subSlideAdapter;
    private List<Book> bookList = new ArrayList<>();
    private SubPresenter subPresenter;
    // Row whose auto-buy removal is waiting for the server.
    private int deletePosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sub);
        // initView runs before subPresenter is assigned. Its listeners use subPresenter only when
        // tapped, which is after this method has set it.
        initView();
        subPresenter = new SubPresenter(this);
        if (MyApp.user == null) {
            // No request is sent on this path, so no callback will dismiss the loading indicator;
            // it is dismissed here instead.
            disPgsLoading();
            goLoginAll();
            finish();
            return;
        }
        // The user id is sent as a string, and the result comes back through one of the ISubView
        // callbacks below.
        subPresenter.getSub(MyApp.user.getUserid() + "");
    }

    private void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        no_sub = (TextView) findViewById(R.id.no_sub);
        listView = (SwipeMenuListView) findViewById(R.id.list);
        tv_title.setText(getString(R.string.already_subscription));
        rl_back.setOnClickListener(this);
        subSlideAdapter = new SubSlideAdapter(bookList, this);
        listView.setAdapter(subSlideAdapter);
        listView.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // The delete button is 100 dp wide, converted to pixels for the current screen
                // density.
                deleteItem.setWidth(ScreenUtils.dpToPxInt(100));
                deleteItem.setIcon(R.mipmap.del_icon_normal);
                deleteItem.setTitle(getString(R.string.delete));
                menu.addMenuItem(deleteItem);
            }
        });
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The row is removed only when the server confirms, in deleteAutoSuccess.
                showPgsLoading();
                // The position is saved so deleteAutoSuccess knows which row to drop. The request
                // itself names the book by its article id.
                deletePosition = position;
                subPresenter.delAuto(MyApp.user.getUserid() + "", bookList.get(position).getArticleid() + "");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens the detail page for the article id read from bookList at the tapped
                // position.
                goDetilsBookAll(bookList.get(i).getArticleid() + "");
            }
        });
    }

    @Override
    public void getMySub(List<Book> list) {
        disPgsLoading();
        bookList.clear();
        bookList.addAll(list);
        subSlideAdapter.notifyDataSetChanged();
        // For example, 0 books makes the notice VISIBLE and 3 books makes it GONE.
        no_sub.setVisibility(bookList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void noSubList(String msg) {
        disPgsLoading();
        // Rows already in the list are left as they are; only the empty notice is shown.
        no_sub.setVisibility(View.VISIBLE);
    }

    @Override
    public void deleteAutoSuccess(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
        // The range check keeps an unset or stale position from throwing. For example, with 3
        // books a deletePosition of 2 removes the last row, while 3 or -1 removes nothing.
        if (deletePosition >= 0 && deletePosition < bookList.size()) {
            bookList.remove(deletePosition);
            subSlideAdapter.notifyDataSetChanged();
        }
        // Reset so that a later reply cannot reuse the same position.
        deletePosition = -1;
        no_sub.setVisibility(bookList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void deleteAutoFailure(String msg) {
        disPgsLoading();
        // The row stays in place. deletePosition keeps its value until the next swipe overwrites
        // it before sending another request.
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void failure(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void netError(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }
}
