/*
 * Shows a search screen built from three sources: saved search history as tappable tags,
 * hot-search tags delivered by the presenter, and a list of recommended books. Entering a keyword
 * (Enter key or the search button) or tapping a tag opens SearchResultActivity with the text in a
 * "keyword" extra; a blank keyword only shows a toast. onCreate runs initView before getData,
 * because the history tags and the presenter callbacks write into views that initView looks up.
 * History is a string list stored through SpUtil under "SEARCHLISHI". It is read on create and
 * again on every restart, and replaced with an empty list when the delete icon is tapped. Hot tags
 * arrive through searchResult, are appended to hotBookTags and are drawn into flowLayout by
 * updateUi.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.SearchHot;
import com.dordara.mofish.models.intel.HotSearchPresenterListener;
import com.dordara.mofish.models.intel.ISearchHotView;
import com.dordara.mofish.models.presenter.SearchPresenter;
import com.dordara.mofish.ui.adapter.SearchRecommendBookAdapter;
import com.dordara.mofish.ui.adapter.SearcyLishiAdapter;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.ui.view.FlowLayout;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.ScreenUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 搜索页面
 */

@SuppressLint("WrongConstant")
public class SearchActivity extends BaseAppActivity implements View.OnClickListener, ISearchHotView {

    private Context mContext;

    /**
     * Hot-search entries from the presenter. searchResult appends to this list, and updateUi adds
     * one tag view per element.
     */
    private List<SearchHot> hotBookTags = new ArrayList<>();
    private FlowLayout flowLayout;

    private SearchPresenter presenter;

    private ImageView iv_close_text;
    private TextView search_cancle_tv;
    private TextView sousuoBom;
    private EditText search_key_edit;
    private ImageView back;
    private RecyclerView recyclerView;

    private SearcyLishiAdapter searcyLishiAdapter;
    /**
     * Set to 0 in initView and passed to the history adapter along with the stored list.
     */
    private int type;
    //历史搜索
    private FlowLayout fl_history;
    private ImageView iv_delete_history;
    private RelativeLayout rl_hot_search, rl_history;
    private SearchRecommendBookAdapter mRecommendAdapter;
    private RecyclerView rv_recommend;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The presenter is created before any view exists; it is only asked for data in getData,
        // after initView has run.
        presenter = new SearchPresenter(this);
        setContentView(R.layout.activity_search);
        initView();
        getData();

    }

    /**
     * History is filled synchronously from local storage. Hot tags come back later through
     * searchResult, and recommended books come back through the listener passed here.
     */
    private void getData() {
        initSearchHistory();
        presenter.searchHot();
        presenter.getRecommendBook(new HotSearchPresenterListener() {
            @Override
            public void getListHot(List<Book> list) {
                // Replaces the whole recommended list with the returned books; the adapter starts
                // with null data.
                mRecommendAdapter.setNewData(list);
            }

            @Override
            public void netError(String msg) {
                ToastUtils.showSingleToast(msg);
            }

            @Override
            public void failure(String msg) {
                ToastUtils.showSingleToast(msg);
            }
        });
    }

    /**
     * 初始化历史搜索
     */
    private void initSearchHistory() {
        // Returns null when nothing was ever saved, and an empty list after the history was
        // deleted; both cases hide the history section.
        List<String> list = SpUtil.getInstance().getObject("SEARCHLISHI", null);
        if (list != null && list.size() > 0) {
            rl_history.setVisibility(View.VISIBLE);
            // The old tags are cleared because onRestart calls this method again; without this,
            // every tag would appear once more on each return to the screen.
            fl_history.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                String data = list.get(i);
                TextView tv = new TextView(this);
                tv.setText(data);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(params1);
                // The margins are changed after setLayoutParams, but on the same params object, so
                // they still apply: 15 dp above each tag and 10 dp to its right.
                params1.setMargins(0, ScreenUtils.dpToPxInt(15), ScreenUtils.dpToPxInt(10), 0);
                tv.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(3), SizeUtils.dp2px(10), SizeUtils.dp2px(3));
                tv.setBackgroundResource(R.drawable.search_tag);
                tv.setTextColor(ContextCompat.getColor(this, R.color.black_33));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // data is declared inside the loop, so each tag's listener opens a search
                        // for its own text.
                        intent.putExtra("keyword", data);
                        intent.setClass(SearchActivity.this, SearchResultActivity.class);
                        startActivity(intent);
                    }
                });
                fl_history.addView(tv);
            }
        } else {
            rl_history.setVisibility(View.GONE);
        }
    }

    private void initView() {
        rv_recommend = findViewById(R.id.rv_recommend);
        rv_recommend.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts empty; getData fills it through setNewData when the recommendations arrive.
        mRecommendAdapter = new SearchRecommendBookAdapter(null);
        mRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The article id is turned into a string by concatenation before the book's detail
                // page opens. The same id and the row position are then reported as a "search"
                // event.
                goDetilsBookAll("" + mRecommendAdapter.getData().get(position).getArticleid());
                HashMap<String, Object> map = new HashMap();
                map.put("item_type", "recommend_list");
                map.put("index", position);
                map.put("book_id", mRecommendAdapter.getData().get(position).getArticleid());
                ReportPointUtils.umPoint("search", map);
            }
        });
        rv_recommend.setAdapter(mRecommendAdapter);

        iv_close_text = findViewById(R.id.iv_close_text);
        iv_close_text.setOnClickListener(this);

        //历史搜索
        rl_history = findViewById(R.id.rl_history);
        fl_history = findViewById(R.id.fl_history);
        iv_delete_history = findViewById(R.id.iv_delete_history);
        iv_delete_history.setOnClickListener(this);

        rl_hot_search = findViewById(R.id.rl_hot_search);
        rl_hot_search.setOnClickListener(this);

        search_cancle_tv = (TextView) findViewById(R.id.search_cancle_tv);
        search_key_edit = (EditText) findViewById(R.id.edit_comment);
        sousuoBom = (TextView) findViewById(R.id.sousuoBom);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        searcyLishiAdapter = new SearcyLishiAdapter(mContext);
        recyclerView.setAdapter(searcyLishiAdapter);
        type = 0;
        // The same stored history list is also bound to this RecyclerView adapter, which receives
        // null if nothing was saved.
        searcyLishiAdapter.bounData(SpUtil.getInstance().getObject("SEARCHLISHI", null), type);
        //收起软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any keyboard is hidden before the field takes focus, so the screen opens with the cursor
        // in the search box.
        imm.hideSoftInputFromWindow(search_key_edit.getWindowToken(), 0);
        search_key_edit.requestFocus();

        search_cancle_tv.setOnClickListener(this);
        search_key_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap();
                map.put("item_type", "click_input_box");
                ReportPointUtils.umPoint("search", map);
            }
        });
        search_key_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one Enter press starts one search rather than
                // one for the down event and one for the up event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Trimmed text that is still blank triggers a toast and nothing else. The
                    // keyboard has already been hidden at this point.
                    if (StringUtils.isBlank(search_key_edit.getText().toString().trim())) {
                        ToastUtils.showSingleToast(getResources().getString(R.string.cannot_empty));
                        return false;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("keyword", search_key_edit.getText().toString().trim());
                    intent.setClass(mContext, SearchResultActivity.class);
                    startActivity(intent);
                }
                // Returning false in every case leaves the key event to the EditText's own
                // handling as well.
                return false;
            }
        });

        flowLayout = (FlowLayout) findViewById(R.id.fl);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    /**
     * Opens a recommended book in the reader that matches its type. When the book has no latest
     * chapter and a user is logged in, the presenter is told about it first. If no progress is
     * stored and the book has a page number, that page number is saved as the first progress
     * value. For example, stored chapter 0 and pagenum 5 save (5, 0, 0). bookType 1 opens the text
     * reader. Any other type opens the cartoon reader, tagged "tab_bookshelf_rec_cartoon" when
     * there is no latest chapter.
     */
    private void clickRecommendBook(Book book) {
        MobclickAgent.onEvent(this, "bookshelf_read");
        if (TextUtils.isEmpty(book.getLatest_chapter())) {
            if (MyApp.user != null) {
                presenter.getBestChoiceView(MyApp.user.getUserid() + "", book.getArticleid() + "", "shelf");
            }
        }
        int lastReadChapter = SettingManager.getInstance().getReadProgress(book.getArticleid() + "")[0];
        if (lastReadChapter == 0 && book.getPagenum() > 0) {
            SettingManager.getInstance().saveReadProgress(book.getArticleid() + "", book.getPagenum(), 0, 0);
        }
        if (book.getBookType() == 1) {
            goReadBookAll(book.getArticleid() + "");
        } else {
            String from = "tab_bookshelf_cartoon";
            if (TextUtils.isEmpty(book.getLatest_chapter())) {
                from = "tab_bookshelf_rec_cartoon";
            }
            goCartoonBookAll(book.getArticleid() + "", from, 0);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_text:
                search_key_edit.setText("");
                break;
            case R.id.iv_delete_history:
                // An empty list is stored rather than the key being removed; initSearchHistory
                // treats this the same as no history at all.
                SpUtil.getInstance().putObject("SEARCHLISHI", new ArrayList<>());
                fl_history.removeAllViews();
                rl_history.setVisibility(View.GONE);
                break;
            case R.id.search_cancle_tv:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Same blank-keyword rule as the Enter key path: trimmed blank text only shows the
                // toast.
                if (StringUtils.isBlank(search_key_edit.getText().toString().trim())) {
                    ToastUtils.showSingleToast(getResources().getString(R.string.cannot_empty));
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("keyword", search_key_edit.getText().toString().trim());
                intent.setClass(mContext, SearchResultActivity.class);
                startActivity(intent);
                break;
            case R.id.back:
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is closed through the edit field's window token before finishing,
                // so it does not stay open over the previous screen.
                imm1.hideSoftInputFromWindow(search_key_edit.getWindowToken(), 0);
                finish();
                break;
            case R.id.rl_hot_search:
                Intent intent1 = new Intent();
                intent1.setClass(this, HotSearchActivity.class);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void searchResult(List<SearchHot> list) {
        disPgsLoading();
        // New entries are appended to those already held, then updateUi draws the whole list.
        hotBookTags.addAll(list);
        updateUi();
    }

    @SuppressLint("ResourceType")
    private void updateUi() {
        // No views are added when there are no hot entries.
        if (hotBookTags == null || hotBookTags.size() == 0) return;
        for (int i = 0; i < hotBookTags.size(); i++) {
            String data = hotBookTags.get(i).getTitle();
            TextView tv = new TextView(this);
            tv.setText(data);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(params1);
            params1.setMargins(0, ScreenUtils.dpToPxInt(15), ScreenUtils.dpToPxInt(10), 0);
            tv.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(3), SizeUtils.dp2px(10), SizeUtils.dp2px(3));
            tv.setBackgroundResource(R.drawable.search_tag);
            tv.setTextColor(ContextCompat.getColor(this, R.color.black_33));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("keyword", data);
                    intent.setClass(SearchActivity.this, SearchResultActivity.class);
                    startActivity(intent);
                }
            });
            // Tags are added to flowLayout without clearing it first; only the history container
            // is cleared before being refilled.
            flowLayout.addView(tv);
        }
    }

    @Override
    public String curClassName() {
        return "搜索";
    }

    @Override
    public void netError(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void getFailure(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // History tags are reloaded from storage each time the user comes back to this screen, so
        // changes saved while away are shown.
        initSearchHistory();
    }
}
