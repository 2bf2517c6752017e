/*
 * Fetches the task-center data and reports task completion for the logged-in user, sending signed
 * GET requests and passing the results to a TaskCenterView. Each method first checks connectivity.
 * It then gets a URL template and a parameter map from MapUtil.getSortMap, puts the request
 * parameters into the map, and signs the map. The signature is formatted into the template, and
 * the same parameters are appended as query text. Responses arrive asynchronously through
 * OkHttpClientManager and are routed to the view's success, failure or Error methods by the JSON
 * code field.
 */
package com.dordara.mofish.models.model;

import android.text.TextUtils;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.models.intel.TaskCenterView;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class TaskCenterPresenter{
	/**
	 * Receives every outcome of both requests, including the no-network and parse errors.
	 */
	private TaskCenterView authorDateView;

	public TaskCenterPresenter(TaskCenterView authorDateView) {
		this.authorDateView = authorDateView;
	}
	/**
	 * A type of "user" adds source=user to both the signed map and the URL, while any other value
	 * sends only userid; countSource is added only when it is non-empty.
	 */
	public void getTaskCenter(String type,String countSource) {
		if (NetUtils.checkNet() == NetType.TYPE_NONE){
			authorDateView.Error("请检查网络是否连接.");
			return;
		}
		// A one-element array lets the anonymous callback store the URL template, since anonymous
		// classes can only capture effectively final locals. The template is read right after
		// getSortMap returns, so the code relies on the callback having run by then.
		final String[] checkurl = {""};
		String jsonBack = UrlConstant.GETTASKINFO;
		Map mmp = MapUtil.getSortMap(new ParameterCallBack() {
			@Override
			public void commonUrlParameter(String url) {
				checkurl[0] = url;
			}
		},jsonBack);
		// Parameters and the signature are added only when a user is logged in.
		if (MyApp.user != null){
			if (type.equals("user")){
				MapUtil.putKeyValue(mmp,"userid",MyApp.user.getUserid() + "","source",type);
				if (!TextUtils.isEmpty(countSource)){
					MapUtil.putKeyValue(mmp,"count_source",countSource);
				}
				// The signature is taken over mmp after every parameter has been put, so a
				// parameter that is appended to the URL must also be put into the map before this
				// call.
				String key = MapUtil.getValueKeyStringMd5(mmp,"huiwenanye", "task/getTaskInfo");
				checkurl[0] = String.format(checkurl[0], key) + "&userid=" + MyApp.user.getUserid() + "&source=" + type;
				if (!TextUtils.isEmpty(countSource)){
					checkurl[0] = String.format(checkurl[0], key) + "&count_source=" + countSource;
				}
			}else {
				MapUtil.putKeyValue(mmp,"userid",MyApp.user.getUserid() + "");
				if (!TextUtils.isEmpty(countSource)){
					MapUtil.putKeyValue(mmp,"count_source",countSource);
				}
				String key = MapUtil.getValueKeyStringMd5(mmp,"huiwenanye", "task/getTaskInfo");
				checkurl[0] = String.format(checkurl[0], key) + "&userid=" + MyApp.user.getUserid();
				if (!TextUtils.isEmpty(countSource)){
					checkurl[0] = String.format(checkurl[0], key) + "&count_source=" + countSource;
				}
			}
		}
		OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
			@Override
			public void onFailure(Request request, IOException e) {
				authorDateView.Error(MyApp.appContext.getString(R.string.empty_view_text));
			}
			@Override
			public void onResponse(String response) {
				try {
					JSONObject body = new JSONObject(response);
					int code = body.getInt("code");
					String msg = body.getString("msg");
					// A 200 response whose data string is empty calls no view method, so the view
					// gets no callback at all in that case.
					if (code ==200){
						String resultStr = body.getString("data");
						if (!TextUtils.isEmpty(resultStr)){
							authorDateView.getTaskCenterSuc(resultStr);
						}
					}else {
						authorDateView.getTaskCenterFul(msg);
					}
				} catch (Exception e) {
					authorDateView.Error(MyApp.appContext.getString(R.string.request_error_retry));
				}
			}
		});
	}
	/**
	 * type is sent both in the signed map and as &type= in the query text, together with the
	 * logged-in userid.
	 */
	public void getcompleteTask(String type) {
		if (NetUtils.checkNet() == NetType.TYPE_NONE){
			authorDateView.Error("请检查网络是否连接..");
			return;
		}
		final String[] checkurl = {""};
		String jsonBack = UrlConstant.COMPLETETASK;
		Map mmp = MapUtil.getSortMap(new ParameterCallBack() {
			@Override
			public void commonUrlParameter(String url) {
				checkurl[0] = url;
			}
		},jsonBack);
		if (MyApp.user != null){
			MapUtil.putKeyValue(mmp,"userid",MyApp.user.getUserid() + "","type",type);
			String key = MapUtil.getValueKeyStringMd5(mmp,"huiwenanye", "task/completeTask");
			checkurl[0] = String.format(checkurl[0], key) + "&userid=" + MyApp.user.getUserid() + "&type=" + type;
		}
		OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
			@Override
			public void onFailure(Request request, IOException e) {
				authorDateView.Error(MyApp.appContext.getString(R.string.empty_view_text));
			}
			@Override
			public void onResponse(String response) {
				try {
					JSONObject body = new JSONObject(response);
					int code = body.getInt("code");
					String msg = body.getString("msg");
					if (code ==200){
						// On success the top-level msg is shown as a toast, and the msg inside the
						// data object is passed to the view as the title.
						ToastUtils.showSingleToast(msg);
						JSONObject info = body.getJSONObject("data");
						String title= info.getString("msg");
						authorDateView.getcompleteTaskSuc(title);
					}else {
						authorDateView.getcompleteTaskFul(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
