/*
 * Shows this week's hot-search book list: onCreate attaches an adapter over the activity's own
 * bookList to a RecyclerView, then asks a HotSearchPresenter for this week's hot list. Results
 * arrive through getHotList, the IHotSearchWeekView method, which refills that same list and
 * refreshes the adapter. The back button only closes the screen.
 */
package com.dordara.mofish.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.intel.IHotSearchWeekView;
import com.dordara.mofish.models.presenter.HotSearchPresenter;
import com.dordara.mofish.ui.adapter.HotSearchRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

public class HotSearchActivity extends BaseAppActivity implements IHotSearchWeekView, View.OnClickListener {
    private List<Book> bookList = new ArrayList<>();
    private HotSearchPresenter hotSearchPresenter;
    private HotSearchRecycleAdapter hotSearchRecycleAdapter;
    private RecyclerView hot_recycleview;
    private TextView mBackBn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_search);
        hot_recycleview = findViewById(R.id.hot_recycleview);
        // The adapter receives the field's list instance, which is why getHotList changes the list
        // in place instead of assigning a new one.
        hotSearchRecycleAdapter = new HotSearchRecycleAdapter(this,bookList);
        hot_recycleview.setLayoutManager(new LinearLayoutManager(hot_recycleview.getContext()));
        hot_recycleview.setAdapter(hotSearchRecycleAdapter);
        initView();
        // Runs after the adapter is attached, so any list that arrives has an adapter to notify.
        getData();
    }

    private void initView() {
        mBackBn = findViewById(R.id.banck_btn);

        mBackBn.setOnClickListener(this);
    }

    private void getData(){
        // Created once and reused if getData runs again.
        if(hotSearchPresenter == null){
            hotSearchPresenter = new HotSearchPresenter(this);
        }

        hotSearchPresenter.getHotThisWeek();
    }

    @Override
    public void getHotList(List<Book> bookList) {
        disPgsLoading();
        // The parameter shadows the field, so this.bookList is the list handed to the adapter;
        // clearing first makes a repeated result replace the rows rather than append to them.
        this.bookList.clear();
        this.bookList.addAll(bookList);
        hotSearchRecycleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id ==R.id.banck_btn){
            finish();
        }
    }
}
