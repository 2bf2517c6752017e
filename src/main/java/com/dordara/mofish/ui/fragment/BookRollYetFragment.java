/*
 * Lists the user's used coupons in the same layout as the unredeemed list, with the convert button
 * hidden. onCreateView binds the views, creates the presenter and requests list type "1" if a user
 * is logged in. Results come back through getBookRoll.
 */
package com.dordara.mofish.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.BookRollBean;
import com.dordara.mofish.models.intel.BookRollListener;
import com.dordara.mofish.models.presenter.BookRollPresenter;
import com.dordara.mofish.ui.adapter.BookRollAdapter;

import java.util.List;

public class BookRollYetFragment extends Fragment implements BookRollListener {
    @BindView(R.id.rv_bookroll)
    RecyclerView rvBookroll;
    @BindView(R.id.bt_bookroll_convert)
    Button btBookrollConvert;
    @BindView(R.id.tv_oo_convert)
    TextView noConvery;

    private BookRollPresenter presenter;
    private BookRollAdapter bookRollAdapter;
    private List<BookRollBean.DataBean> list;

    @SuppressLint("WrongConstant")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_book_roll, null);
        ButterKnife.bind(this, inflate);
        // Reset so the first non-empty result creates the adapter for this view.
        bookRollAdapter = null;
        //兑换按钮隐藏
        btBookrollConvert.setVisibility(View.GONE);
        presenter = new BookRollPresenter(this);
        getData();
        return inflate;
    }


    private void getData() {
        if (MyApp.user != null) presenter.getBookRoll("1");
    }

    @Override
    public void getBookRoll(List<BookRollBean.DataBean> ms) {
        this.list = ms;
        // Null or empty shows the no-coupon tip, guarded by a null check on the bound view.
        if (ms == null ||  ms.size() == 0) {
            //不存在，显示提示
            if (noConvery != null) {
                noConvery.setVisibility(View.VISIBLE);
                noConvery.setText(getText(R.string.no_coupon_to_redeem));
            }

        } else {
            //存在展示
            if(rvBookroll!=null)rvBookroll.setVisibility(View.VISIBLE);
            // The layout manager and adapter are created only on the first non-empty result. Later
            // non-empty results only call notifyDataSetChanged on that adapter.
            if (bookRollAdapter == null) {
                if(rvBookroll!=null){
                    rvBookroll.setLayoutManager(new LinearLayoutManager(getActivity()));
                    bookRollAdapter = new BookRollAdapter(getActivity(), list, false);
                    rvBookroll.setAdapter(bookRollAdapter);
                }

            } else {
                if (bookRollAdapter != null)bookRollAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * This list hides the convert button, and this callback is left empty.
     */
    @Override
    public void getXsbByCode(List<BookRollBean.DataBean> mlist) {

    }
}
