/*
 * Supplies pages for a ViewPager in which each page is a four-column GridView showing a whole
 * group of books. Page positions wrap around the outer list by modulo under an Integer.MAX_VALUE
 * count. Tapping a cell first sends a fire-and-forget request that records a view of that book
 * with source "best", then opens the book's detail page through the hosting BaseAppActivity. The
 * request URL comes from a MapUtil template, gets an MD5 signature over the sorted parameters, and
 * then has the same parameters appended as query arguments. Cells load covers with Picasso and
 * pass failures to a PicassoUtil reload.
 */
package com.dordara.mofish.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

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
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class BannerAdapterFourFind extends PagerAdapter {
    private List<List<Book>> adList;
    private Context context;
    private String source;

    public BannerAdapterFourFind(Context context, List<List<Book>> adList, String source) {
        this.adList = adList;
        this.context = context;
        this.source = source;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (adList.size() > 0) {
            // For example, with 3 groups, pager position 5 shows group 2.
            final int positions = position % adList.size();
            GridView inflate = new GridView(context);
            inflate.setVerticalScrollBarEnabled(false);
            inflate.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            inflate.setNumColumns(4);
            // This spacing is 10 raw pixels, not dp.
            inflate.setHorizontalSpacing(10);
            // Unlike the three-column pager, the whole group is shown without trimming.
            final List<Book> books = adList.get(positions);
            inflate.setAdapter(new ChoiceGirdAdapter(books));
            inflate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    // A user who is not logged in is reported with user id "0".
                    String userId = ((MyApp.user == null) ? "0" : (MyApp.user.getUserid() + ""));
                    // The request is only queued here; navigation follows right away without
                    // waiting for its result.
                    getBestChoiceData(userId, books.get(pos).getArticleid() + "", "best");
                    ((BaseAppActivity) context).goDetilsBookAll(books.get(pos).getArticleid() + "");
                }
            });
            container.addView(inflate, FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            container.setFitsSystemWindows(true);
            return inflate;
        }
        return container;
    }

    /**
     * Returns early with a no-network toast, so no request is queued while offline.
     */
    private void getBestChoiceData(String userId, String articleid, String source) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // A one-element array lets the anonymous callback write a URL back into this method's
        // scope.
        final String[] checkurl = {""};
        // The callback stores the URL it receives in checkurl[0]; the format call below then
        // treats that URL as a format string with one slot for the signature.
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String checkUrl) {
                checkurl[0] = checkUrl;
            }
        }, UrlConstant.GETBESTCHOICEVIEW);
        // Keys and values alternate in the array, so userid, articleid and source each join the
        // sorted map before signing.
        MapUtil.putKeyValue(sortMap, new String[]{"userid", userId + "", "articleid", articleid, "source", source});
        // Computes the MD5 signature from the sorted map together with the given key string and
        // endpoint path.
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", "bestChoice/addBestChoiceView");
        // The signature fills the template's format slot, and the three parameters are appended as
        // query arguments without URL encoding.
        checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&userid=" + userId + "&articleid=" + articleid + "&source=" + source;
        // Both callbacks are empty, so the response is ignored and failures pass silently.
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onResponse(String response) {

            }

            @Override
            public void onFailure(Request request, IOException e) {

            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the GridView that instantiateItem added for this page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    /**
     * 配置数据
     */
    class ChoiceGirdAdapter extends BaseAdapter {
        private List<Book> list;

        public ChoiceGirdAdapter(List<Book> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // One cell per book in the group.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Book book = list.get(position);
            // A fresh cell is inflated on every call; convertView is not reused.
            View inflate = View.inflate(context, R.layout.find_gridview_layou, null);
            final ImageView iv_book_photo = inflate.findViewById(R.id.iv_book_photo);
            // smallbanner_bj shows while the cover loads and when loading fails.
            Picasso.with(context)
                    .load(book.getImagefname())
                    .placeholder(R.mipmap.smallbanner_bj)
                    .error(R.mipmap.smallbanner_bj)
                    .into(iv_book_photo, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            // On failure the load is handed to PicassoUtil.loadErrorReload with
                            // the same URL and the number 4; the view and book are captured as
                            // finals for this callback.
                            PicassoUtil.loadErrorReload(context, iv_book_photo, book.getImagefname(), 4);
                        }
                    });
            TextView tv_book_name = inflate.findViewById(R.id.tv_book_name);
            TextView tv_user_name = inflate.findViewById(R.id.tv_user_name);
            tv_book_name.setText(book.getTitle());
            tv_user_name.setText(book.getAuthor());
            return inflate;
        }
    }
}
