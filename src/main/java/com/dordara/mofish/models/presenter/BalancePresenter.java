/*
 * Fetches the balance of a given user with a signed GET and hands it to a MyBalanceView as a
 * Balance bean.
 */
package com.dordara.mofish.models.presenter;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.Balance;
import com.dordara.mofish.models.intel.MyBalanceView;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class BalancePresenter {

	private MyBalanceView myBalanceView;
	private Gson gson = new Gson();
	public BalancePresenter(MyBalanceView myBalanceView) {
		this.myBalanceView = myBalanceView;
	}

	/**
	 * userid comes from the caller rather than from the logged-in user, and it is both signed and
	 * appended as &userid=.
	 */
	public void getMyreminder(String userid) {
		if (NetUtils.checkNet() == NetType.TYPE_NONE){
			myBalanceView.netError(MyApp.appContext.getString(R.string.empty_view_text));
			return;
		}
		final String[] checkurl = {""};
		String jsonBack = UrlConstant.GET_MY_REMAINER;
		Map mmp = MapUtil.getSortMap(new ParameterCallBack() {
			@Override
			public void commonUrlParameter(String url) {
				checkurl[0] = url;
			}
		},jsonBack);
		MapUtil.putKeyValue(mmp,"userid",userid);
		String key = MapUtil.getValueKeyStringMd5(mmp,"huiwenanye", "user/getMyRemainder");
		checkurl[0] = String.format(checkurl[0], key) + "&userid=" + userid;
		OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
			// A request failure is dropped. The view only hears about a missing network, through
			// netError, and about a 200 result.
			@Override
			public void onFailure(Request request, IOException e) {

			}

			@Override
			public void onResponse(String response) {
				try {
					JSONObject object = new JSONObject(response);
					// code is read as a string, so a numeric 200 becomes "200"; any other code
					// calls no view method.
					String code = object.getString("code");
					String data = object.getString("data");
					// The value is discarded, but getString throws when msg is missing, which
					// sends the response to the catch block with no view callback.
					object.getString("msg");
					if (code.equals("200")){
						Balance balance = gson.fromJson(data,Balance.class);
						myBalanceView.getRemainder(balance);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
