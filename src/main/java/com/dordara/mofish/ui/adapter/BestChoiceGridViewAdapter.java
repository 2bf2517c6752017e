/*
 * Fills a grid with book cells. Each getView inflates a fresh cell, loads the cover through
 * PicassoUtil and sets the title. The latest-chapter overlay appears only for the 漫画 type, and the
 * badge is hidden for books whose bookMark is "1". Tapping a cell, when a user is logged in, first
 * sends an asynchronous view report through getBestChoiceView, whose response is ignored. It then
 * always opens the book details through the hosting BaseAppActivity.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 精选GridView Adapter
 */
public class BestChoiceGridViewAdapter extends BaseAdapter {

    private List<Book> bookList;
    private Context context;
    /**
     * Overwritten on each getView, so it only points at the most recently built cell.
     */
    private TextView zoomTextView;
    /**
     * Passed through unchanged to goDetilsBookAll when a cell is tapped.
     */
    private String count_source;
    private String type = "";

    public BestChoiceGridViewAdapter(List<Book> bookList, Context context, String count_source, String type) {
        this.bookList = bookList;
        this.context = context;
        this.count_source = count_source;
        this.type = type;
    }

    @Override
    public int getCount() {
        if (bookList != null) {
            return bookList.size();
        }
        return 0;
    }

    /**
     * Always returns null and 0, so callers cannot get a Book or a meaningful id from the adapter.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Replaces the list reference and redraws the grid; a null list shows zero cells.
     */
    public void boundData(List<Book> books) {
        bookList = books;
        notifyDataSetChanged();
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // convertView is ignored, so every call inflates a new cell.
        final int position = i;
        //加载布局为一个视图
        View recycleView = View.inflate(context, R.layout.recycle_item_gridview_item, null);
        ImageView bookPhoto = (ImageView) recycleView.findViewById(R.id.iv_book_photo);
        zoomTextView = (TextView) recycleView.findViewById(R.id.singlineTextView);
        TextView bookName = (TextView) recycleView.findViewById(R.id.tv_book_name);
        //获取当前的item再bookList数据中的对象
        final Book book = bookList.get(position);
        //获取标识控件
        ImageView baoyueIcon = (ImageView) recycleView.findViewById(R.id.baoyue_icon);
        // Only a non-empty bookMark equal to "1" hides the badge; otherwise it keeps the layout's
        // default visibility.
        if (!TextUtils.isEmpty(book.getBookMark()) && book.getBookMark().equals("1")) {
            baoyueIcon.setVisibility(View.GONE);
        }
        // The overlay needs both a non-empty latest chapter and a type exactly equal to "漫画".
        if (!TextUtils.isEmpty(book.getLatest_chapter())) {
            if (type.equals("漫画")) {
                zoomTextView.setText(book.getLatest_chapter());
                zoomTextView.setVisibility(View.VISIBLE);
            } else {
                zoomTextView.setVisibility(View.GONE);
            }
        } else {
            zoomTextView.setVisibility(View.GONE);
        }

        PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.ic_def, bookPhoto);
        bookName.setText(book.getTitle());
        //设置点击监听
        recycleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view report is sent only for a logged-in user, but navigation happens either
                // way. The cast requires the context to be a BaseAppActivity.
                if (MyApp.user != null) {
                    getBestChoiceView(MyApp.user.getUserid() + "", book.getArticleid() + "", "");
                }
                    ((BaseAppActivity)context).goDetilsBookAll(book.getArticleid()+"", count_source);
            }
        });

        return recycleView;
    }

    public void getBestChoiceView(final String userId, final String articleId, final String source) {
        // Without a network it shows the empty-view toast and sends nothing.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // A one-element array lets the anonymous callback store the URL template, since a captured
        // local variable cannot be reassigned.
        final String[] checkurl = {""};
        Map sort = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETBESTCHOICEVIEW);
        // These parameters go into the sorted map used to build the signature string below.
        MapUtil.putKeyValue(sort, new String[]{
                "userid", userId + "",
                "articleid", articleId,
                "source", source
        });
        // The result of getValueKeyStringMd5 is substituted into the template's format placeholder
        // by String.format on the next line.
        String huiwenanye = MapUtil.getValueKeyStringMd5(sort, "huiwenanye", "bestChoice/addBestChoiceView");
        // The query values are appended as given, with no URL encoding.
        checkurl[0] = String.format(checkurl[0], huiwenanye) + "&userid=" + userId + "&articleid=" + articleId + "&source=" + source;
        // Fire-and-forget: both callbacks are empty, so failures and responses are silently
        // dropped.
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
            }
        });
    }

}
