/*
 * Shows a ranked book list for the type stored in the arguments. onCreate reads type and is_show.
 * onCreateView inflates the layout, builds the adapter and asks RankingPresneter for the ranking
 * of that type together with AppBean.RANDINGISWOMAN. The answer arrives in getBook: a non-empty
 * list is shown, while an empty or null list hides it and shows an error image chosen by the
 * stored "ISWOMAN" value. Tapping a book opens its details page through the host activity.
 */
package com.dordara.mofish.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.comstant.AppBean;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.intel.IRankingView;
import com.dordara.mofish.models.intel.RecycleItemClickListener;
import com.dordara.mofish.models.presenter.RankingPresneter;
import com.dordara.mofish.ui.adapter.RankingRecyclerViewAdapter;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ToastUtils;

import java.util.List;

@SuppressLint("ValidFragment")
public class RankingFragment extends Fragment  implements IRankingView, RecycleItemClickListener {
    private View mView;
    private RecyclerView recycleview_ranking;
    RankingPresneter rankingPresneter;
    private RankingRecyclerViewAdapter rankingRecyclerViewAdapter;
    private String type;
    private ImageView cartoonError;
    private TextView cartoonErrorTv;
    private String is_show;

    /**
     * For the system, which recreates the fragment with its saved arguments.
     */
    public RankingFragment() {
    }

    /**
     * type selects the ranking to request. is_show is passed to the adapter unchanged. Both are
     * kept in the arguments, so a recreated fragment reads them back in onCreate.
     */
    public RankingFragment(String type,String is_show) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("is_show", is_show);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must exist: a fragment made with the empty constructor and no setArguments
        // call has none, and these reads would throw. They run in onCreate, so is_show is ready
        // before initView builds the adapter.
        type = getArguments().getString("type");
        is_show = getArguments().getString("is_show");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout params and the fragment
        // manager adds the view itself.
        mView = inflater.inflate(R.layout.ranking_list_layou, container,
                false);//引入fragment界面布局
        rankingPresneter = new RankingPresneter(this);
        initView();
        // The request is sent only after initView, because getBook relies on the views and the
        // adapter that initView sets up.
        rankingPresneter.getRank(type, AppBean.RANDINGISWOMAN);
        return mView;
    }


    private void initView() {
        cartoonErrorTv = mView.findViewById(R.id.cartoon_error_tv);
        cartoonError = mView.findViewById(R.id.cartoon_error);
        // is_show is passed to the adapter unchanged. The fragment is given as the click listener,
        // so taps come back to onRecycleItemClick.
        rankingRecyclerViewAdapter = new RankingRecyclerViewAdapter(getActivity(), this,is_show);
        recycleview_ranking = (RecyclerView) mView.findViewById(R.id.recycleview_ranking);
        recycleview_ranking.setLayoutManager(new LinearLayoutManager(recycleview_ranking.getContext()));
        recycleview_ranking.setAdapter(rankingRecyclerViewAdapter);

    }

    @SuppressLint("WrongConstant")
    @Override
    public void getBook(String ranstr, List<Book> book) {
        // For a non-empty list, the list is shown, both error views are hidden, and the adapter's
        // book list is replaced and every row redrawn.
        if (book != null) {
            if (book.size() > 0) {
                recycleview_ranking.setVisibility(View.VISIBLE);
                cartoonError.setVisibility(View.GONE);
                cartoonErrorTv.setVisibility(View.GONE);

                rankingRecyclerViewAdapter.setBookList(book);
                rankingRecyclerViewAdapter.notifyDataSetChanged();
            } else {
                // For an empty list, the handling is the same as for a null list in the else
                // branch below.
                recycleview_ranking.setVisibility(View.GONE);
                cartoonError.setVisibility(View.VISIBLE);
                // ISWOMAN is read with "1" as its default. A stored "3" shows the cartoon_error
                // image with no text. Any other value, including the default "1", shows
                // bg_noinformation with the error text visible.
                String ManWomen = SpUtil.getInstance().getString("ISWOMAN", "1");
                if (ManWomen.equals("3")){
                    cartoonErrorTv.setVisibility(View.GONE);
                    cartoonError.setImageResource(R.mipmap.cartoon_error);
                }else {
                    cartoonErrorTv.setVisibility(View.VISIBLE);
                    cartoonError.setImageResource(R.mipmap.bg_noinformation);
                }
            }
        } else {
            // For a null list, the list is hidden and the error image is chosen by ISWOMAN exactly
            // as in the empty-list case.
            recycleview_ranking.setVisibility(View.GONE);
            cartoonError.setVisibility(View.VISIBLE);
            String ManWomen = SpUtil.getInstance().getString("ISWOMAN", "1");
            if (ManWomen.equals("3")){
                cartoonErrorTv.setVisibility(View.GONE);
                cartoonError.setImageResource(R.mipmap.cartoon_error);
            }else {
                cartoonErrorTv.setVisibility(View.VISIBLE);
                cartoonError.setImageResource(R.mipmap.bg_noinformation);
            }
        }

    }

    @Override
    public void failure(String msg) {
        // Both failure and netError only show a toast, and the list and error views stay as they
        // were.
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void netError(String error) {
        ToastUtils.showSingleToast(error);

    }


    /**
     * The host activity must be a BaseAppActivity. The article id is turned into a String by
     * appending it to an empty string.
     */
    @Override
    public void onRecycleItemClick(Book book, Bitmap bmp, String msg) {
        ((BaseAppActivity)getActivity()).goDetilsBookAll(book.getArticleid()+"");
    }

    /**
     * Title clicks do nothing in this fragment.
     */
    @Override
    public void onTitleClick(List<Book> list, String msg) {

    }
}
