/*
 * Loads one page of hot conversation topics with a signed GET and converts the response with Gson
 * into a TopicHotBean for a TopicHotView. No user id is sent, so the request does not depend on
 * MyApp.user.
 */
package com.dordara.mofish.models.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.TopicHotBean;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.models.intel.TopicHotView;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class TopicHotPresenter{
	private TopicHotView topicHotView;
	private Gson gson = new Gson();
	public TopicHotPresenter(TopicHotView topicHotView) {
		this.topicHotView = topicHotView;
	}
	/**
	 * Page 0 sends no page parameter at all. Any other value, for example 2, puts page=2 into the
	 * signed map and appends &page=2 to the URL.
	 */
	public void getTopicHotData(int page) {
		if (NetUtils.checkNet() == NetType.TYPE_NONE){
			topicHotView.Error("请检查网络是否可用..");
			return;
		}
		final String[] checkurl = {""};
		String jsonBack = UrlConstant.HOTCONVERSATION;
		Map mmp = MapUtil.getSortMap(new ParameterCallBack() {
			@Override
			public void commonUrlParameter(String url) {
				checkurl[0] = url;
			}
		},jsonBack);
		if (page ==0){
			// Called with no key/value pairs, so no extra parameter is added before signing.
			MapUtil.putKeyValue(mmp);
			String key = MapUtil.getValueKeyStringMd5(mmp,"huiwenanye", "task/hotConversation");
			checkurl[0] = String.format(checkurl[0], key) ;
		}else {
			MapUtil.putKeyValue(mmp,"page",page+"");
			String key = MapUtil.getValueKeyStringMd5(mmp,"huiwenanye", "task/hotConversation");
			checkurl[0] = String.format(checkurl[0], key) + "&page=" + page;
		}
		OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
			@Override
			public void onFailure(Request request, IOException e) {
				topicHotView.Error(MyApp.appContext.getString(R.string.empty_view_text));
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
							// Gson maps the whole response, including code and msg, rather than
							// the data field alone; a 200 response with empty data calls no view
							// method.
							TopicHotBean topicHotBean = gson.fromJson(response,TopicHotBean.class);
							topicHotView.getTopicHotSuc(topicHotBean);
						}
					}else {
						topicHotView.getTopicHotFul(msg);
					}
				} catch (Exception e) {
					topicHotView.Error(MyApp.appContext.getString(R.string.request_error_retry));
				}
			}
		});
	}
	
}
