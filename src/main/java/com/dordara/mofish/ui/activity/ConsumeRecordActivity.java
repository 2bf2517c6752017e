/*
 * Shows the signed-in user's expense records in a RecyclerView. onCreate wires the views and
 * adapter, then asks RechagedPresenter for the records by user id, and the presenter answers
 * through the IRechagedRecordView callbacks. Each callback dismisses the loading indicator; only
 * getConsumeRecord and noConsumeRecord change the screen. With no user, the screen opens the login
 * flow and closes before any request is made.
 */
package com.dordara.mofish.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.ConsumeBean;
import com.dordara.mofish.models.bean.RechagedRecordBean;
import com.dordara.mofish.models.intel.IRechagedRecordView;
import com.dordara.mofish.models.presenter.RechagedPresenter;
import com.dordara.mofish.ui.adapter.ConsumeRecordRecyAdapter;
import com.dordara.mofish.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Expense (consume) records of the signed-in user, the counterpart of RechagedRecordActivity.
 */
public class ConsumeRecordActivity extends BaseAppActivity implements IRechagedRecordView, View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView tv_title;
    private TextView no_recard;
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter, which reads this same list; callbacks append to it and then notify.
     */
    private List<ConsumeBean> consumeBeanList = new ArrayList<>();
    private ConsumeRecordRecyAdapter consumeRecordRecyAdapter;
    private RechagedPresenter rechagedPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_record);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        no_recard = (TextView) findViewById(R.id.no_recard);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tv_title.setText(getString(R.string.expenses_record));
        rl_back.setOnClickListener(this);
        consumeRecordRecyAdapter = new ConsumeRecordRecyAdapter(consumeBeanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(consumeRecordRecyAdapter);
        rechagedPresenter = new RechagedPresenter(this);
        // Checked after the adapter and presenter exist but before any request, since the request
        // needs the user id.
        if (MyApp.user == null) {
            disPgsLoading();
            goLoginAll();
            finish();
            return;
        }
        // Concatenating with an empty string turns the user id into the String the presenter
        // takes.
        rechagedPresenter.getCosumeRecord(MyApp.user.getUserid() + "");
    }

    @Override
    public void getConsumeRecord(List<ConsumeBean> list) {
        disPgsLoading();
        // addAll appends, so each delivery adds rows after any already shown.
        consumeBeanList.addAll(list);
        consumeRecordRecyAdapter.notifyDataSetChanged();
    }

    @Override
    public void noConsumeRecord(String msg) {
        disPgsLoading();
        // Only reveals the empty-state text; the list is left as it was.
        no_recard.setVisibility(View.VISIBLE);
    }

    @Override
    public void getRecordList(List<RechagedRecordBean> list) {
        // Recharge-record results are not shown on this screen; the callback only ends loading.
        disPgsLoading();
    }

    @Override
    public void noRecord(String msg) {
        disPgsLoading();
    }

    @Override
    public void netError(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void failure(String msg) {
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
