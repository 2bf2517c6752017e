/*
 * Uploads the user's reading progress for locally stored books to the sync endpoint.
 * asncReaderInfo walks the book folder and combines each book's saved progress with its cached
 * chapter catalog. The result is a JSON object keyed by folder name, which async posts together
 * with the user id. One variant also sends the saved bookshelf ids, and the stored preference is
 * added when present. Server responses are ignored.
 */
package com.dordara.mofish.models.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dordara.mofish.comstant.Constants;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.bean.ReadInfo;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.util.ACache;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.SpUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Function: 同步阅读信息
 */
public class AsyncReadInfoPresenter{
	private Gson gson = new Gson();
	private Context context;
	public AsyncReadInfoPresenter(Context context) {
        this.context = context;
    }

    /**
     * Each entry has the form "name":{chapterid, title, percent} built from a ReadInfo, and the
     * finished string is "{}" when no book qualifies.
     */
    public void asncReaderInfo(int id){
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        File file = new File(Constants.PATH_DATA+"/book");
        if (file.isDirectory()){
            File[] files = file.listFiles();
            for (File fileBook:files){
                String name = fileBook.getName();
                // Index 0 of the saved progress is treated as a 1-based chapter number, where 0
                // means no progress.
                int nBegin = SettingManager.getInstance().getReadProgress(name)[0];
                String catalog = ACache.get(context).getAsString(name+"_cha_list");
                // skip books without a cached catalog or without read progress
                if (StringUtils.isBlank(catalog) || nBegin == 0) continue;
				List<CataLogBean> list = new ArrayList<>();
				try {
					JSONObject jsonObject = new JSONObject(catalog);
					String code = jsonObject.getString("code");
					JsonParser parser = new JsonParser();  //创建JSON解析器
					JsonObject obj = parser.parse(catalog).getAsJsonObject();
					JsonArray objarray = obj.getAsJsonArray("data");
					// Only a catalog whose code is "200" yields chapters. Any other code, or a
					// parse error, leaves the list empty, and the book is then skipped.
					if(code.equals("200")){
						Type type = new TypeToken<CataLogBean>() {}.getType();
						for (int i = 0; i <objarray.size() ; i++) {
							JsonElement obar = objarray.get(i);
							CataLogBean cataLogBean = gson.fromJson(obar,type);
							list.add(cataLogBean);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (list.size() == 0) continue;
				// nBegin is 1-based, so it is shifted down and clamped to the last chapter: with 3
				// chapters and nBegin 5, the index becomes 2.
				int chapterIndex = nBegin - 1;
				if (chapterIndex >= list.size()){
					chapterIndex = list.size()-1;
				}
				String chapter =  list.get(chapterIndex).getSubhead();
				String percent = SettingManager.getInstance().getReadPercent(name);
				ReadInfo readInfo = new ReadInfo();
				readInfo.chapterid = nBegin+"";
				readInfo.title = chapter;
				readInfo.percent = percent;
				// Every entry ends with a comma, and the trailing one is removed after the loop.
				sb.append("\""+name+"\":" + gson.toJson(readInfo)+",");
            }
            // A length above 1 means at least one entry followed the opening brace.
            if (sb.length()>1){
                sb.deleteCharAt(sb.length()-1);
            }
        }
        sb.append("}");

		// When a saved bookshelf list exists, a request carrying its ids is sent first. The plain
		// request follows in every case, since the text always holds at least "{}".
		List<Book> list = SpUtil.getInstance().getObject("OneShouchang",null);
		if (list != null && list.size() > 0){
			async(sb,id,"shujia");
		}
        if (!TextUtils.isEmpty(sb.toString())){
            async(sb,id,"sb");
        }

    }

    /**
     * The type "shujia" adds localbooks from the saved "OneShouchang" list and needs that list to
     * be non-null; any other type sends only readInfo and userid.
     */
    public void async(StringBuilder sb,int id,String type){
		final String[] checkurl = {""};
		String jsonBack = UrlConstant.USER_SYNC_UPDATE;
		Map paramLogin = MapUtil.getSortMap(new ParameterCallBack() {
			@Override
			public void commonUrlParameter(String url) {
				checkurl[0] = url;
			}
		}, jsonBack);
		if (type.equals("shujia")){
			List<Book> list = SpUtil.getInstance().getObject("OneShouchang",null);
			String localBooks = null;
			// Joins the article ids with commas and no trailing comma, so ids 3, 7 and 9 give
			// "3,7,9".
			for (int i = 0; i < list.size(); i++) {
				if (i == list.size()-1){
					if (TextUtils.isEmpty(localBooks)){
						localBooks = String.valueOf(list.get(i).getArticleid());
					}else {
						localBooks = localBooks + String.valueOf(list.get(i).getArticleid());
					}
				}else {
					if (TextUtils.isEmpty(localBooks)){
						localBooks = String.valueOf(list.get(i).getArticleid()) + ",";
					}else {
						localBooks = localBooks + String.valueOf(list.get(i).getArticleid()) + ",";
					}
				}

			}
			MapUtil.putKeyValue(paramLogin, "readInfo", sb.toString(), "userid", id+"","localbooks",localBooks);
		}else {
			MapUtil.putKeyValue(paramLogin, "readInfo", sb.toString(), "userid", id+"");
		}

		// The preference is put into the map before signing, so the signature covers it.
		if (!TextUtils.isEmpty(SpUtil.getInstance().getString("preference",""))){
			MapUtil.putKeyValue(paramLogin, "preference", SpUtil.getInstance().getString("preference",""));
		}
		String key = MapUtil.getValueKeyStringMd5(paramLogin, "huiwenanye", "user/syncUpdate");
        // Only the signature is formatted into the URL, and the parameters travel in the POST body
        // built by removeBaseKey.
        checkurl[0] = String.format(checkurl[0], key);
		OkHttpClientManager.getInstance().postAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
			// Both callbacks are empty, so a failed or rejected sync is neither retried nor
			// reported.
			@Override
			public void onFailure(Request request, IOException e) {

			}

			@Override
			public void onResponse(String response) {

			}
		}, MapUtil.removeBaseKey(paramLogin));
    }

}
