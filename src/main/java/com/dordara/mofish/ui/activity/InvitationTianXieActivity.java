/*
 * Lets the signed-in user enter an invite code. On creation it fetches the user's invite detail;
 * if a code was already used, it shows that code and locks the input and the button. Tapping the
 * button sends the typed code, and a 200 reply locks the same controls. When that reply carries
 * reward data, it also opens DialogsFirstActivity. Both requests build the URL the same way:
 * getSortMap hands over a template, the parameters are added, and the getValueKeyStringMd5 result
 * fills the template's format placeholder.
 */
package com.dordara.mofish.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.ActivityTaskBean;
import com.dordara.mofish.models.bean.ActivityTaskDetailsBean;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 填写邀请码
 */
public class InvitationTianXieActivity extends BaseAppActivity{

	@BindView(R.id.taskCenter_iv_back)
	ImageView taskCenterIvBack;
	@BindView(R.id.editText)
	EditText editText;
	@BindView(R.id.btn)
	Button btn;
	private Gson gson=new Gson();
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_tian_xie);
		ButterKnife.bind(this);
		getInviteDetail();
    }

	private void getInviteDetail() {
		// A one-element array lets the anonymous callback write the template, because a captured
		// local must be effectively final. It is read right after getSortMap returns, so the code
		// relies on the callback having run by then.
		final String[] loginurl = {""};
		Map<String, String> parameter = MapUtil.getSortMap(new ParameterCallBack() {
			@Override
			public void commonUrlParameter(String url) {
				loginurl[0] = url;
			}
		}, UrlConstant.MYINVITEDETAIL);
		MapUtil.putKeyValue(parameter,
				"userid", MyApp.user.getUserid()+"");
		String huiwen = MapUtil.getValueKeyStringMd5(parameter, "huiwenanye", "my/inviteDetail");
		// The userid is both in the parameter map passed above and appended to the query string.
		loginurl[0] = String.format(loginurl[0], huiwen)+"&userid="+MyApp.user.getUserid();
		OkHttpClientManager.getInstance().getAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
			@Override
			public void onResponse(String result) {
				try {
					ActivityTaskDetailsBean activityTaskDetailsBean = gson.fromJson(result, ActivityTaskDetailsBean.class);
					if(activityTaskDetailsBean.getCode()==200){
						ActivityTaskDetailsBean.DataBean data = activityTaskDetailsBean.getData();
						// Only the string "1" counts as used; any other value leaves the input
						// editable.
						if(data.getIs_use_code().equals("1")){
							editText.setText(data.getUse_code());
							editText.setFocusable(false);
							editText.setEnabled(false);
							btn.setText("已领取");
							btn.setBackgroundResource(R.drawable.circle_ret_orange_gay);
							// Disabling clicks, not just restyling the button, stops a second
							// submission of an already used code.
							btn.setClickable(false);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					disPgsLoading();
				}
			}

			@Override
			public void onFailure(Request request, IOException e) {
				disPgsLoading();
				ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
			}
		});
	}

	@OnClick({R.id.taskCenter_iv_back,R.id.btn})
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.taskCenter_iv_back:
				finish();
				break;
			case R.id.btn:
				// Every path of userInvite's response hides this spinner again, either in finally
				// or in onFailure.
				showPgsLoading();
				userInvite(editText.getText().toString());
				break;
		}
	}
	public void userInvite(String string) {
		final String[] loginurl = {""};
		Map<String, String> parameter = MapUtil.getSortMap(new ParameterCallBack() {
			@Override
			public void commonUrlParameter(String url) {
				loginurl[0] = url;
			}
		}, UrlConstant.USERINVITE);
		MapUtil.putKeyValue(parameter,
				"code",string,
				"userid", MyApp.user.getUserid()+"");
		String huiwen = MapUtil.getValueKeyStringMd5(parameter, "huiwenanye", "user/userInvite");
		// Code and userid go on the query, and the map returned by removeBaseKey is passed as the
		// POST parameters.
		loginurl[0] = String.format(loginurl[0], huiwen)+"&code="+string+"&userid="+MyApp.user.getUserid();
		OkHttpClientManager.getInstance().postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
			@Override
			public void onResponse(String result) {
				try {
					ActivityTaskBean activity=gson.fromJson(result,ActivityTaskBean.class);
					if(activity.getCode()==200){
						editText.setFocusable(false);
						editText.setEnabled(false);
						btn.setClickable(false);
						btn.setText("已领取");
						btn.setBackgroundResource(R.drawable.circle_ret_orange_gay);
						List<ActivityTaskBean.DataBean> dataBean = activity.getData();
						if(dataBean.size()>0){
							Intent intent = new Intent(MyApp.getCurrentActivity(), DialogsFirstActivity.class);
							Bundle bundle = new Bundle();
							// If the list is not Serializable the cast throws, the catch below
							// swallows it and no dialog opens.
							bundle.putSerializable("dataBean", (Serializable) dataBean);
							intent.putExtra("bundle",bundle);
							MyApp.getCurrentActivity().startActivity(intent);
						}
					}else {
						// Any code other than 200 shows the server's msg and leaves the input
						// editable for another try.
						ToastUtils.showSingleToast(activity.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					disPgsLoading();
				}
			}

			@Override
			public void onFailure(Request request, IOException e) {
				disPgsLoading();
				ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
			}
		},MapUtil.removeBaseKey(parameter));
	}
}
