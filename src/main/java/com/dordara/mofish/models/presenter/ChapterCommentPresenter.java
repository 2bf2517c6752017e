/*
 * Fetches one page of comments for a chapter and passes the decoded data, or the server's message,
 * to a ChapterCommentView. It acts only when a user is logged in and the network is up. It then
 * signs userid, articleid, chapterid and page through MapUtil, appends the same four values to the
 * captured URL template, and sends an asynchronous GET through OkHttpClientManager.
 */
package com.dordara.mofish.models.presenter;

import com.google.gson.Gson;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.ChapterCommentBean;
import com.dordara.mofish.models.intel.ChapterCommentView;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

public class ChapterCommentPresenter {

    private ChapterCommentView chapterCommentView;

    private Gson gson = null;

    public ChapterCommentPresenter(ChapterCommentView chapterCommentView) {
        this.chapterCommentView = chapterCommentView;
        gson = new Gson();
    }

    /**
     * Both early returns are silent, so the view hears nothing when logged out or offline. The
     * user check runs first because userId is read from MyApp.user.
     */
    public void getChapterComment(final String bookId, String chapterId, String page) {
        if (MyApp.user == null) {
            return;
        }
        String userId = MyApp.user.getUserid() + "";

        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            return;
        }
        final String[] checkurl = {""};
        Map urlmap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETCHAPTERCOMMENT);
        MapUtil.putKeyValue(urlmap, new String[]{"userid", userId, "articleid", bookId, "chapterid", chapterId, "page", page});
        String sign = MapUtil.getValueKeyStringMd5(urlmap, "YOUR_APP_CHECK_TOKEN", "bookDetails/getChapterComment");
        // Example: user 45, book "123", chapter "9" and page "1" give the signed template followed
        // by "&userid=45&articleid=123&chapterid=9&page=1".
        checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + userId + "&articleid=" + bookId + "&chapterid=" + chapterId + "&page=" + page;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            // Transport failures are only printed; the view gets no callback.
            @Override
            public void onFailure(Request request, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                try {
                    ChapterCommentBean chapterCommentBean = gson.fromJson(response, ChapterCommentBean.class);
                    // The whole body must map onto ChapterCommentBean; a malformed body throws and
                    // is only printed, with no view callback.
                    if (chapterCommentBean.getCode() == 200) {
                        ChapterCommentBean.DataBean data = chapterCommentBean.getData();
                        chapterCommentView.getChapterCommentSuc(data);
                    } else {
                        chapterCommentView.getChapterCommentFul(chapterCommentBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
