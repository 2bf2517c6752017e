/*
 * Shows the signed-in user's recharge records in a list, fetched through RechagedPresenter and
 * delivered back through the IRechagedRecordView callbacks. onCreate builds the adapter over
 * rechagedRecordBeenList, wires the views, then requests records, or sends the user to login and
 * closes this screen when nobody is logged in. Each callback dismisses the loading indicator;
 * getRecordList appends the rows, while the error and empty-record callbacks show a toast, and
 * noRecord also reveals the empty-state text.
 */
package com.dordara.mofish.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.ConsumeBean;
import com.dordara.mofish.models.bean.RechagedRecordBean;
import com.dordara.mofish.models.intel.IRechagedRecordView;
import com.dordara.mofish.models.presenter.RechagedPresenter;
import com.dordara.mofish.ui.adapter.RechagedRecordAdapter;
import com.dordara.mofish.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RechagedRecordActivity extends BaseAppActivity implements IRechagedRecordView, AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView rechaged_lv;
    private List<RechagedRecordBean> rechagedRecordBeenList = new ArrayList<>();
    /**
     * Built in onCreate before initView, which attaches it to the list view.
     */
    private RechagedRecordAdapter rechagedRecordAdapter=null;
    private RelativeLayout rl_back;
    private RechagedPresenter rechagedPresenter;
    private TextView no_recard;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechaged_record);
        // The adapter is given rechagedRecordBeenList itself, so adding to that list and calling
        // notifyDataSetChanged updates the rows.
        rechagedRecordAdapter = new RechagedRecordAdapter(rechagedRecordBeenList,this);
        initView();
        getData();
    }

    private void initView() {
        no_recard = (TextView) findViewById(R.id.no_recard);
        rechaged_lv = (ListView) findViewById(R.id.rechaged_lv);
        rechaged_lv.setAdapter(rechagedRecordAdapter);
        rechaged_lv.setOnItemClickListener(this);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
    }

    private void toLogin(){
        Intent intent = new Intent();
        intent.setClass(RechagedRecordActivity.this,LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The presenter is created only once, even if getData is called again.
     */
    private void getData(){
        if (rechagedPresenter==null){
            rechagedPresenter = new RechagedPresenter(this);
        }
        // Without a logged-in user, toLogin opens LoginActivity and finishes this screen, so no
        // request is made.
        if (MyApp.user==null){
            disPgsLoading();
            toLogin();
            return;
        }
        // The user id is sent as a string built from getUserid.
        rechagedPresenter.getRechgedRecord(MyApp.user.getUserid()+"");
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }


    /**
     * Adds the received records to those already shown rather than replacing them.
     */
    @Override
    public void getRecordList(List<RechagedRecordBean> list) {
        disPgsLoading();
        rechagedRecordBeenList.addAll(list);
        rechagedRecordAdapter.notifyDataSetChanged();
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

    /**
     * Shows the empty-record text in addition to the toast.
     */
    @Override
    public void noRecord(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
        no_recard.setVisibility(View.VISIBLE);
    }

    /**
     * Consume records are not shown on this screen; only the loading indicator is dismissed.
     */
    @Override
    public void getConsumeRecord(List<ConsumeBean> list) {
        disPgsLoading();
    }

    @Override
    public void noConsumeRecord(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
                default:
                    break;
        }
    }
}
