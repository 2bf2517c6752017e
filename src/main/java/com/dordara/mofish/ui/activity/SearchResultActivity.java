/*
 * Shows book search results for a keyword passed in the launching intent, and lets the user search
 * again from an edit box. onCreate records the keyword in a persisted history list, wires the
 * views, then asks SearchPresenter to search. The presenter answers through searchResult, netError
 * or getFailure, and each of these dismisses the loading indicator. bookList is shared with the
 * adapter, so results are written into it in place and the adapter is notified. Touching the edit
 * box turns the cancel label into a search button, and clicking it or pressing Enter repeats the
 * history-then-search path with the new text.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.intel.ISearchView;
import com.dordara.mofish.models.intel.RecycleItemClickListener;
import com.dordara.mofish.models.presenter.SearchPresenter;
import com.dordara.mofish.ui.adapter.SearchReultRecyclerViewAdapter;
import com.dordara.mofish.ui.read.manager.InputManager;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchResultActivity extends BaseAppActivity implements ISearchView, RecycleItemClickListener, View.OnClickListener {
    private ImageView back;
    /**
     * The same list object is handed to the adapter in onCreate and is only cleared and refilled,
     * never reassigned, so the adapter always sees the current results.
     */
    private List<Book> bookList = new ArrayList<>();
    private RecyclerView search_result_recycleview;
    private SearchReultRecyclerViewAdapter adapter;
    private SearchPresenter searchPresenter;
    /**
     * Current search term; replaced by the intent extra, which is null when "keyword" is absent,
     * and later by text from the edit box.
     */
    private String keyWord = "";
    private EditText edit_comment;
    private TextView search_cancle_tv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        searchPresenter = new SearchPresenter(this);
        keyWord = getIntent().getStringExtra("keyword");
        adapter = new SearchReultRecyclerViewAdapter(bookList, this);
        adapter.setKeyWrold(keyWord);
        adapter.setRecycleItemClickListener(this);
        // History is written before getData runs, so the keyword is recorded even when getData
        // rejects it as blank or the search fails.
        saveHistory();
        initView();
        getData();
        // Reports a "search" event carrying the keyword as its business value.
        HashMap<String, Object> map = new HashMap<>();
        map.put("item_type", "search_content");
        map.put("business_value", keyWord);
        ReportPointUtils.umPoint("search", map);
    }

    /**
     * Loads the list stored under "SEARCHLISHI", puts the keyword at the front if it is new, and
     * keeps at most 8 entries. With 8 stored and a new word, the list grows to 9 and is cut back
     * to the first 8, dropping the oldest. A word already present keeps its old position. The copy
     * is needed because subList only returns a view.
     */
    private void saveHistory() {
        List<String> keyWordList = SpUtil.getInstance().getObject("SEARCHLISHI", null);
        if (keyWordList == null) {
            keyWordList = new ArrayList<>();
        }
        if (!keyWordList.contains(keyWord)) {
            keyWordList.add(0, keyWord);
        }
        if (keyWordList.size() > 8) {
            keyWordList = new ArrayList<>(keyWordList.subList(0, 8));
        }
        SpUtil.getInstance().putObject("SEARCHLISHI", keyWordList);
    }

    /**
     * A null, empty or whitespace-only keyword stops here with a toast and no presenter call;
     * otherwise results arrive later through the view callbacks.
     */
    private void getData() {
        if (StringUtils.isBlank(keyWord)) {
            disPgsLoading();
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.search_key_empty));
            return;
        }
        searchPresenter.searchByKey(keyWord, "bookshelfsearch");
    }

    private void initView() {
        search_cancle_tv = findViewById(R.id.search_cancle_tv);
        edit_comment = findViewById(R.id.edit_comment);
        // Keeps the keyboard hidden when the screen opens on existing results.
        InputManager.getInstances(this).hideSoftInput(edit_comment);
        search_cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label picks the action: while it reads the cancel string the click closes
                // the screen, and after a touch on the edit box has changed it to the search
                // string the click searches again. Nothing here sets it back.
                if (search_cancle_tv.getText().toString().equals(getResources().getString(R.string.cancle))) {
                    finish();
                } else {
                    if (StringUtils.isBlank(edit_comment.getText().toString().trim())) {
                        ToastUtils.showSingleToast(getResources().getString(R.string.cannot_empty));
                        return;
                    }
                    keyWord = edit_comment.getText().toString().trim();
                    // Unlike saveHistory, this path updates history only when a stored list
                    // already exists and does not cap it at 8.
                    List<String> keyWordList = SpUtil.getInstance().getObject("SEARCHLISHI", null);
                    if (keyWordList != null) {
                        if (!keyWordList.contains(keyWord)) {
                            keyWordList.add(0, keyWord);
                        }
                        SpUtil.getInstance().putObject("SEARCHLISHI", keyWordList);
                    }
                    adapter.setKeyWrold(keyWord);
                    getData();
                }
            }
        });
        search_result_recycleview = findViewById(R.id.search_result_recycleview);
        search_result_recycleview.setLayoutManager(new LinearLayoutManager(search_result_recycleview.getContext()));
        search_result_recycleview.setAdapter(adapter);
        edit_comment.setText(keyWord);
        edit_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_comment.setCursorVisible(true);
                // Moves the cursor to the end of the current text.
                edit_comment.setSelection(edit_comment.getText().toString().length());
            }
        });

        edit_comment.setOnKeyListener(new View.OnKeyListener() {
            @SuppressLint("WrongConstant")
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter is handled, so one press triggers one search
                // rather than also firing on release.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 隐藏键盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (StringUtils.isBlank(edit_comment.getText().toString())) {
                        ToastUtils.showSingleToast(getResources().getString(R.string.cannot_empty));
                        return false;
                    }
                    // No trim here, unlike the button path, so surrounding spaces stay in the
                    // keyword and in the history.
                    keyWord = edit_comment.getText().toString();
                    List<String> keyWordList = SpUtil.getInstance().getObject("SEARCHLISHI", null);
                    if (keyWordList != null) {
                        if (!keyWordList.contains(keyWord)) {
                            keyWordList.add(0, keyWord);
                        }
                        SpUtil.getInstance().putObject("SEARCHLISHI", keyWordList);
                    }
                    adapter.setKeyWrold(keyWord);
                    getData();
                    // Returning false leaves the event unconsumed, so the EditText still processes
                    // Enter itself.
                    return false;
                }
                return false;
            }
        });
        edit_comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false below lets the EditText still take focus and place the cursor
                // from this touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    search_cancle_tv.setText(MyApp.appContext.getString(R.string.search));
                }
                return false;
            }
        });
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    @Override
    public String curClassName() {
        return "搜索结果";
    }

    @Override
    public void searchResult(List<Book> books) {
        disPgsLoading();
        bookList.clear();
        bookList.addAll(books);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void netError(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void getFailure(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void onRecycleItemClick(Book bookbean, Bitmap bitmap, String key) {
        // Opens the book detail screen using the article id converted to a string and the source
        // tag "seach".
        goDetilsBookAll(bookbean.getArticleid() + "", "seach");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            // 隐藏键盘
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edit_comment.getWindowToken(), 0);
            finish();
        }
    }

    @Override
    public void onTitleClick(List<Book> books, String key) {

    }
}
