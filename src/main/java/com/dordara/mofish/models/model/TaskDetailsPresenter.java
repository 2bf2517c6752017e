/*
 * Requests activity-task details for the logged-in user with a signed GET that sends userid and
 * type, and hands either the raw JSON response or the server message to a TaskDetailsView.
 */
package com.dordara.mofish.models.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.models.intel.TaskDetailsView;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class TaskDetailsPresenter{
	private TaskDetailsView taskDetailsView;
	private Gson gson = new Gson();
	public TaskDetailsPresenter(TaskDetailsView taskDetailsView) {
		this.taskDetailsView = taskDetailsView;
	}
	/**
	 * A non-200 code and a 200 response with an empty data string both end in getTaskDetailsFul
	 * with the server msg. So once the request gets a response, the view receives exactly one
	 * callback, or Error if parsing fails.
	 */
	public void getTaskDetails(String type) {
		if (NetUtils.checkNet() == NetType.TYPE_NONE){
			taskDetailsView.Error("请检查网络是否连接.");
			return;
		}
		final String[] checkurl = {""};
		String jsonBack = UrlConstant.ACTIVITYTASK;
		Map mmp = MapUtil.getSortMap(new ParameterCallBack() {
			@Override
			public void commonUrlParameter(String url) {
				checkurl[0] = url;
			}
		},jsonBack);
		if (MyApp.user != null){
			// userid and type are put into the map before signing, and the same values are
			// appended after the formatted template.
			MapUtil.putKeyValue(mmp,"userid",MyApp.user.getUserid() + "","type",type);
			String key = MapUtil.getValueKeyStringMd5(mmp,"huiwenanye", "task/activityTask");
			checkurl[0] = String.format(checkurl[0], key) + "&userid=" + MyApp.user.getUserid() + "&type=" + type;
		}
		OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
			@Override
			public void onFailure(Request request, IOException e) {
				taskDetailsView.Error(MyApp.appContext.getString(R.string.empty_view_text));
			}
			@Override
			public void onResponse(String response) {
				try {
					JSONObject body = new JSONObject(response);
					int code = body.getInt("code");
					String msg = body.getString("msg");
					if (code ==200){
						String resultStr = body.getString("data");
						if (!TextUtils.isEmpty(resultStr)){
							// The whole response string is handed to the view, not just the data
							// field.
							taskDetailsView.getTaskDetailsSuc(response);
						}else {
							taskDetailsView.getTaskDetailsFul(msg);
						}
					}else {
						taskDetailsView.getTaskDetailsFul(msg);
					}
				} catch (Exception e) {
					taskDetailsView.Error(MyApp.appContext.getString(R.string.request_error_retry));
				}
			}
		});
	}
	
}
