/*
 * Shows the signed-in user's invite rewards: a header with the total and the reward count, and a
 * paged list with pull-to-refresh and load-more. Every load goes through initData with a page
 * number. pageNum tracks the last page requested, and allList gathers rows across pages; it is
 * reset on page 1 and rebound to the adapter after each successful reply. The placeholder zwLiner
 * is hidden once rows exist, and shown on a non-200 reply while the list is empty.
 */
package com.dordara.mofish.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.InviteDetailBean;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.adapter.InviteDetailAdapter;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class InviteDetailActivity extends BaseAppActivity {
	@BindView(R.id.inviteShouru)
	TextView inviteShouru;
	@BindView(R.id.inviteShouruMsg)
	TextView inviteShouruMsg;
	@BindView(R.id.inviteDetail_lrv)
	XCRecyclerView recyclerView;
	@BindView(R.id.rl_back)
	RelativeLayout rlBack;
	@BindView(R.id.zw_liner)
	LinearLayout zwLiner;
	@BindView(R.id.refresh)
	SmartRefreshLayout refreshLayout;
	private Context mContext;
	/**
	 * Created lazily in initData the first time any page loads.
	 */
	private Gson gson=null;
	/**
	 * Starts at 1. Refresh resets it, load more increments it before the request, and a failed
	 * load more steps it back.
	 */
	private int pageNum=1;
	private List<InviteDetailBean.DataBean.ListBean> allList=new ArrayList<>();
	private InviteDetailAdapter inviteDetailAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_detail);
        mContext=this;
		ButterKnife.bind(this);
		initView();
		initData(pageNum);
	}

	private void initView() {
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		inviteDetailAdapter = new InviteDetailAdapter(mContext);
		recyclerView.setAdapter(inviteDetailAdapter);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				pageNum = 1;
				initData(pageNum);
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// Incremented before the request so initData gets the next page. onFailure undoes
				// this: if page 2 fails, pageNum returns to 1, so the next pull asks for page 2
				// again.
				pageNum++;
				initData(pageNum);
			}
		});
	}

	private void initData(final int page) {
		if(gson==null){
			gson=new Gson();
		}
		final String userid=MyApp.user.getUserid()+"";
		if (NetUtils.checkNet() == NetType.TYPE_NONE) {
			ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
			return;
		}
		final String[] checkurl = {""};
		Map<String, String> parameter = MapUtil.getSortMap(new ParameterCallBack() {
			@Override
			public void commonUrlParameter(String url) {
				checkurl[0] = url;
			}
		}, UrlConstant.INVITEDETAIL);
		MapUtil.putKeyValue(parameter, "userid", userid,"page",page+"");
		String huiwen = MapUtil.getValueKeyStringMd5(parameter, "huiwenanye", "activity/inviteDetail");
		// The template is a format string filled by the getValueKeyStringMd5 result; userid and
		// page are also appended to the query.
		checkurl[0] = String.format(checkurl[0], huiwen)+"&userid="+userid+"&page="+page;
		OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
			@Override
			public void onResponse(String result) {
				try {
					InviteDetailBean inviteDetailBean = gson.fromJson(result, InviteDetailBean.class);
					if(inviteDetailBean.getCode()==200){
						List<InviteDetailBean.DataBean.ListBean> list = inviteDetailBean.getData().getList();
						// Clearing only for page 1 lets later pages append, so after page 3 the
						// list holds the rows of pages 1 to 3.
						if (page == 1) {
							allList.clear();
						}
						allList.addAll(list);
						if(allList.size()>0){
							zwLiner.setVisibility(View.GONE);
						}
						// The whole accumulated list is rebound each time, not just the new page.
						inviteDetailAdapter.boundData(allList);
						// The header totals come from the page 1 reply only.
						if(page==1){
							initDataView(inviteDetailBean);
						}
					}else {
						// Shows the placeholder only when nothing was loaded before, so a failed
						// later page keeps the existing rows visible.
						if(allList.size()<1){
							zwLiner.setVisibility(View.VISIBLE);

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					// Both are finished because the same callback serves refresh and load more,
					// and nothing records which one started the request.
					refreshLayout.finishRefresh();
					refreshLayout.finishLoadMore();
					disPgsLoading();
				}
			}

			@Override
			public void onFailure(Request request, IOException e) {
				// The rollback applies only while pageNum still equals this request's page, so a
				// refresh that reset pageNum to 1 in the meantime is not overwritten.
				if (page > 1 && pageNum == page) {
					pageNum = page - 1;
				}
				refreshLayout.finishRefresh();
				refreshLayout.finishLoadMore();
				disPgsLoading();
				ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
			}
		});
	}

	private void initDataView(InviteDetailBean inviteDetailBean) {
		inviteShouru.setText(inviteDetailBean.getData().getAll());
		inviteShouruMsg.setText(inviteDetailBean.getData().getCount()+"份奖励");
	}

	@OnClick(R.id.rl_back)
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.rl_back:
				finish();
				break;
		}
	}
}
