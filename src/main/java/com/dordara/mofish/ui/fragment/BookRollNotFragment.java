/*
 * Lists the user's unredeemed coupons and lets the user enter a redeem code in a bottom dialog.
 * onCreateView binds the views, builds the code dialog once and wires the clicks. It then asks
 * BookRollPresenter for list type "0" if a user is logged in; the presenter answers through
 * getBookRoll and getXsbByCode. After a successful redeem, a toast is shown and the list is
 * requested again. One onClick handles the page's button and list and the dialog's OK and cancel
 * buttons, chosen by view id.
 */
package com.dordara.mofish.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.dordara.mofish.ui.loadding.DialogLoadingView;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.ToastUtils;

import java.util.List;

public class BookRollNotFragment extends Fragment implements BookRollListener, View.OnClickListener {

    //兑换券列表
    @BindView(R.id.rv_bookroll)
    RecyclerView rvBookroll;
    @BindView(R.id.tv_oo_convert)
    TextView noConvery;
    private BookRollAdapter bookRollAdapter;
    private BookRollPresenter presenter;
    @BindView(R.id.bt_bookroll_convert)
    Button btBookrollConvert;
    private List<BookRollBean.DataBean> list;
    private DialogUtils loadingDialog;
    private EditText dialogEt;
    private Button dialogOk, dialogDis;
    private DialogLoadingView dialogLoadingView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_roll, null);
        ButterKnife.bind(this, view);
        //loading
        dialogLoadingView = DialogLoadingView.instance(getActivity());
        // Builds the code-entry dialog in loadingDialog before any click, so showLoading and
        // dismiss only show and hide it.
        initloading();
        initView();
        getData();
        return view;
    }

    private void getData() {
        // Each call makes a new presenter, including the refresh after a redeem. With no logged-in
        // user nothing is requested and the list stays empty.
        presenter = new BookRollPresenter(this);
        if (MyApp.user != null) presenter.getBookRoll("0");
    }

    private void initloading() {
        View loadingView = View.inflate(getActivity(), R.layout.dialog_convert_bookroll, null);
        dialogEt = loadingView.findViewById(R.id.et_dialog_converNumber);
        dialogOk = loadingView.findViewById(R.id.bt_dialog_ok);
        dialogDis = loadingView.findViewById(R.id.bt_dialog_dis);
        dialogOk.setOnClickListener(this);
        dialogDis.setOnClickListener(this);
        loadingDialog = new DialogUtils();
        loadingDialog.displayDialog(getActivity(), loadingView, Gravity.BOTTOM, false, true);
    }

    private void showLoading() {
        loadingDialog.showDialog();
    }

    private void dismiss() {
        // The dialog is reset only while it is showing: the text is cleared and the hint restored
        // before it hides.
        if (loadingDialog.isShowing()) {
            dialogEt.setText("");
            dialogEt.setHint("  " + getString(R.string.input_redeem_code));
            loadingDialog.dismissDialog();
        }
    }

    private void initView() {
        // A click on the list hides the code dialog, through the rv_bookroll case in onClick.
        rvBookroll.setOnClickListener(this);
        btBookrollConvert.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getBookRoll(List<BookRollBean.DataBean> ms) {
        list = ms;
        // Dismisses the shared loading indicator whatever the result.
        DialogLoadingView.disLoadingDialog();
        // Null and empty both show the no-coupon tip. A non-empty result gets a new layout manager
        // and adapter on each call, so the refresh after a redeem rebuilds the list.
        if (ms == null || ms.size() == 0) {
            noConvery.setVisibility(View.VISIBLE);
            noConvery.setText(getString(R.string.no_coupon_to_redeem));
        } else {
            if (rvBookroll != null) {
                rvBookroll.setLayoutManager(new LinearLayoutManager(getActivity()));
                bookRollAdapter = new BookRollAdapter(getActivity(), ms, true);
                rvBookroll.setAdapter(bookRollAdapter);
            }
        }
    }

    @Override
    public void getXsbByCode(List<BookRollBean.DataBean> mlist) {
        ToastUtils.showSingleToast(getString(R.string.redeem_suc));
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_bookroll_convert:
                showLoading();
                break;
            case R.id.rv_bookroll:
                dismiss();
                break;
            case R.id.bt_dialog_dis:
                dismiss();
                break;
            case R.id.bt_dialog_ok:
                // The trimmed text must not be empty. Blank input clears the field and shows a
                // toast, and the dialog stays open.
                if (dialogEt.getText().toString().trim() != null && !TextUtils.isEmpty(dialogEt.getText().toString().trim())) {
                    if (MyApp.user != null)
                        presenter.getXsbbyCode(dialogEt.getText().toString().trim());
                    // The dialog closes as soon as the request is sent, without waiting for the
                    // result.
                    dismiss();
                } else {
                    dialogEt.setText("");
                    ToastUtils.showSingleToast(getString(R.string.input_sure_redeem_code));
                }
                break;
            default:
                break;
        }
    }
}
