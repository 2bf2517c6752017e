/*
 * Drives batch chapter downloading and purchasing for a reader, and reports outcomes to the
 * IBatchDownView given to the constructor. Text and comic chapters are fetched with signed GET
 * requests built the same way: a base URL from MapUtil.getSortMap, an MD5 signature formatted into
 * it, then the parameters appended as query text. Each response is handed to a DownLoadRunnable
 * run through ThreadManager. That runnable parses the JSON, turns a text chapter into a
 * RederBookBean or a purchase prompt, or saves each comic image to a file one after another.
 * Purchases go through HttpManager.subChapters or a signed POST, and getMyInfo refreshes the
 * balance and VIP fields in MyApp.user afterwards.
 */
package com.dordara.mofish.models.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.CartoonBean;
import com.dordara.mofish.models.bean.MyInfo;
import com.dordara.mofish.models.bean.NoSubReaderBean;
import com.dordara.mofish.models.bean.RederBookBean;
import com.dordara.mofish.models.intel.IBatchDownView;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.FileUtils;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ThreadManager;
import com.dordara.mofish.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class BatchDownPresenter{

    private IBatchDownView iBatchDownView;
    /**
     * Shared by the HTTP callbacks and by every DownLoadRunnable. getCartoonData creates a new one
     * if it is null.
     */
    private Gson gson=new Gson();
    public BatchDownPresenter(IBatchDownView iBatchDownView) {
        this.iBatchDownView = iBatchDownView;
    }


    /**
     * 余额不足,去充值
     */
    public void goRechage(String userid, String articleid, String totalprice,String ispaid) {
        // With no network this purchase path returns without telling the view, whereas
        // purchCurrentArticle calls showFailure.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            return;
        }
        final String checkurl[] = {""};
        // Only the user id, total price and paid flag are passed to subChapters, and the
        // DialogObserver is given null. Its success and failure messages are forwarded to the view
        // unchanged.
        HttpManager.getInstance().subChapters(userid, totalprice, ispaid, new DialogObserver<Object>(null) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object any, String msg) {
                iBatchDownView.purchSuccess(msg);
            }

            @Override
            public void onFailMessage(int code, String msg) {
                iBatchDownView.purchFailure(msg);
            }

            @Override
            public void onBaseComplete() {

            }
        });

    }

    /**
     * 购买整本小说
     * @param userid
     * @param articleid
     * @param chapterid
     * @param totalprice
     */
    public void purchCurrentArticle(String userid, String articleid, String chapterid, String totalprice,String ispaid) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {

            iBatchDownView.showFailure(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String checkurl[] = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_SUB_CHAPTER);
        // Five parameters are signed. The same map, after MapUtil.removeBaseKey, becomes the POST
        // body, so nothing is appended to the URL after the signature.
        MapUtil.putKeyValue(map,"userid",userid,"articleid",articleid,"chapterid",chapterid,"totalPrice",totalprice,"ispaid",ispaid);
        String sign = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "chapter/subChapter");
        checkurl[0] = String.format(checkurl[0], sign);

        OkHttpClientManager.getInstance().postAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure is only logged, and the view gets no call.
                Log.i("reader_log","订阅失败...");
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code");
                    String msg = object.getString("msg");
                    // Any code other than "200" passes msg to the view as a purchase failure. A
                    // body that is not JSON, or that lacks code or msg, is swallowed by the empty
                    // catch and the view hears nothing.
                    if (code.equals("200")){
                        iBatchDownView.purchSuccess(msg);
                    }else{
                        iBatchDownView.purchFailure(msg);
                    }

                } catch (Exception e) {

                }

            }
        }, MapUtil.removeBaseKey(map));

    }

    /**
     * Parses one chapter response and routes it to the view. Type "1" means a text chapter and any
     * other value a comic chapter, matching what getChapter and getCartoonData pass. Every view
     * call from run() happens on the thread ThreadManager runs the task on, not on the HTTP
     * callback.
     */
    class DownLoadRunnable implements Runnable {

        private String chapterid;
        private String bookid;
        private String response;
        private String type;
        public DownLoadRunnable(String chapterid, String bookid, String response,String type) {
            this.chapterid = chapterid;
            this.bookid = bookid;
            this.response = response;
            this.type=type;

        }

        @Override
        public void run() {

            try {
                // All three keys are required: a missing one throws JSONException and ends in
                // showExection, even for comic responses that never use msg.
                JSONObject obj = new JSONObject(response);
                String code = obj.getString("code");
                String data = obj.getString("data");
                String msg= obj.getString("msg");
                if (type.equals("1")){

                    if (code.equals("200")){
                        RederBookBean b= gson.fromJson(data, RederBookBean.class);
                        // Two newlines are put before the chapter text before the bean reaches the
                        // view.
                        b.setContent("\n\n"+b.getContent());
                        iBatchDownView.showChapterRead(b,chapterid,bookid);
                    }else if (code.equals("500")){
                        // A 500 whose msg contains 订阅 is read as an unpaid chapter: data becomes a
                        // NoSubReaderBean tagged with this chapter id through setDisplayorder. Any
                        // other 500 message is shown as a failure.
                        if (msg.contains("订阅")){
                            NoSubReaderBean bean= gson.fromJson(data, NoSubReaderBean.class);
                            bean.setDisplayorder(chapterid);
                            iBatchDownView.noSubChapter(bean);
                        }else{
                            iBatchDownView.showFailure(msg);
                        }

                    }
                    else if (code.equals("201")&&data.equals("recharge")){
                        iBatchDownView.autoMoneyNotEnough();
                    }
                }else{
                    if (code.equals("200")){
                        // For comics the whole response, not the data string, is parsed into
                        // CartoonBean.
                        CartoonBean bean= gson.fromJson(response, CartoonBean.class);
                        List<CartoonBean.DataBean.ContentBean> list= bean.getData().getContent();
                        for (int i=0;i<list.size();i++){
                            // Images are fetched one at a time on this same thread, with their
                            // index and the list size, so downloadImage can tell when the last one
                            // is done. chapterid parses here because getCartoonData passes
                            // String.valueOf of an int.
                            downloadImage(list.get(i).getImg_path(),bookid,Integer.parseInt(chapterid),i,list.size());//下载图片
                        }
                    }
                }
            } catch (JSONException e) {
                iBatchDownView.showExection();
                e.printStackTrace();
            }
        }
    }


    /**
     * Downloads one comic image with a plain GET and a 5-second read timeout, then saves it. An
     * IOException is printed and that image is skipped.
     */
    private void downloadImage(final String imgLoc, String bookId, final int chapterId, int index, int size) {
       try {
           URL url=new URL(imgLoc);
           HttpURLConnection httpConnection=(HttpURLConnection)url.openConnection();
           httpConnection.setRequestMethod("GET");
           httpConnection.setReadTimeout(5000);
           httpConnection.setDoInput(true);

           InputStream inputStream = httpConnection.getInputStream();
           // decodeStream returns null for data it cannot decode. Such an image is skipped, and
           // the finally block still runs.
           Bitmap mp= BitmapFactory.decodeStream(inputStream);
           if (mp == null) {
               return;
           }
           // Because the image is decoded to a Bitmap and compressed again at quality 100, the
           // stored file is a JPEG whatever format the server sent.
           File file= FileUtils.saveCartoonImageFile(bookId,chapterId,index);
           System.out.println("file---ss-"+file);
           FileOutputStream fos = new FileOutputStream(file);
           mp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
           fos.flush();
           fos.close();
       } catch (IOException e) {
           e.printStackTrace();
       }finally {
           // 最后一张图片处理完后通知界面
           if (size>0&&index>=size-1){
               iBatchDownView.showChapterCartoonRead(String.valueOf(chapterId),bookId);
           }
       }

    }

    /**
     * 获取图书内容
     * @param chapterid
     * @param bookid
     */
    public void getChapter(String chapterid, String bookid){
        // With no network the message is only logged, and the view receives no call.
        if (NetUtils.checkNet()==NetType.TYPE_NONE){
            Log.i("reader_log",MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }

        final String checkurl[] = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_BOOK_CONTENT);
        MapUtil.putKeyValue(map,"articleid",bookid);
        MapUtil.putKeyValue(map,"chapterid",chapterid);
        // The user id is signed and appended only when MyApp.user exists. Both checks use the same
        // condition, so the signed map and the query string agree.
        if (MyApp.user!=null)
            MapUtil.putKeyValue(map,"userid",MyApp.user.getUserid()+"");
        String sign = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "chapter/getContent");
        checkurl[0] = String.format(checkurl[0], sign);
        checkurl[0] = checkurl[0] + "&" + "articleid" + "="  + bookid;
        checkurl[0] = checkurl[0] + "&" + "chapterid" + "="  + chapterid;
        if (MyApp.user!=null)
            checkurl[0] = checkurl[0] + "&" + "userid" + "="  + MyApp.user.getUserid();

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure is logged with its message, but the view gets the generic
                // empty-view text instead.
                Log.e("reader_log", "getChapter error:" + e.getMessage());
                iBatchDownView.showFailure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(final String response) {

                // Type "1" sends the response down the text branch of DownLoadRunnable, so parsing
                // and the view calls happen off the HTTP callback.
                DownLoadRunnable runnable = new DownLoadRunnable(chapterid,bookid,response,"1");
                ThreadManager.getInstance().ExecutorServiceThread(runnable);
            }
        });

    }

    public void getCartoonData(final int chapterid, final String bookid, int i) {
        if (gson==null){
            gson= new Gson();
        }
        // With no network the call returns without any feedback.
        if (NetUtils.checkNet() == NetType.TYPE_NONE)
            return;
        final String checkurl[] = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETCARTOONCONTENT);
        // Both branches build the same request; the second also signs and appends userid when a
        // user is signed in.
        if (MyApp.user==null){
            MapUtil.putKeyValue(map,"articleid",bookid,"chapterid",chapterid+"");
            String sign = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "chapter/getCartoonContent");
            checkurl[0] = String.format(checkurl[0], sign);
            checkurl[0] = checkurl[0] + "&" + "articleid" + "="  + bookid;
            checkurl[0] = checkurl[0] + "&" + "chapterid" + "="  + chapterid;
        }else{
            MapUtil.putKeyValue(map,"articleid",bookid,"chapterid",chapterid+"","userid",MyApp.user.getUserid()+"");
            String sign = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "chapter/getCartoonContent");
            checkurl[0] = String.format(checkurl[0], sign);
            checkurl[0] = checkurl[0] + "&" + "articleid" + "="  + bookid;
            checkurl[0] = checkurl[0] + "&" + "chapterid" + "="  + chapterid;
            checkurl[0] = checkurl[0] + "&" + "userid" + "="  + MyApp.user.getUserid();
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // The toast shows the request's string form, not the exception.
                ToastUtils.showSingleToast(request.toString());
            }

            @Override
            public void onResponse(String response) {

                try {
                    // Type "2" sends this response down the comic branch, which downloads every
                    // image before it notifies the view.
                    DownLoadRunnable runnable = new DownLoadRunnable(String.valueOf(chapterid),bookid,response,"2");
                    ThreadManager.getInstance().ExecutorServiceThread(runnable);

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更新书币数量
     * @param userid
     * @param isBuyNow  是否是立即购买
     */
    public void getMyInfo(int userid,final boolean isBuyNow){
        // A missing network is reported through netError, separately from the showFailure used for
        // server messages.
        if (NetUtils.checkNet()== NetType.TYPE_NONE){
            iBatchDownView.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String checkurl[] = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_MY_INFO);
        MapUtil.putKeyValue(map,"userid", userid+"");
        String sign = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "my/getMyInfo");
        checkurl[0] = String.format(checkurl[0], sign);
        checkurl[0] = checkurl[0] + "&" + "userid" + "="  + userid;


        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String code = obj.getString("code");
                    String data = obj.getString("data");
                    String msg = obj.getString("msg");
                    // On 200 the balance, VIP and reading fields are copied into MyApp.user before
                    // updateMyInfoSuccess, so the view can read the new values during that call.
                    // isBuyNow is passed back unchanged. A parse error or a null MyApp.user is
                    // swallowed with no view call.
                    if (code.equals("200")){
                        final MyInfo info= gson.fromJson(data,MyInfo.class);

                        //////个人信息保存在本地
                        MyApp.user.setRemain(info.getRemain());
                        MyApp.user.setRemain2(info.getRemain2());
                        MyApp.user.setVip_level(info.getVip_level());
                        MyApp.user.setIs_year_payment(info.getIs_year_payment());
                        MyApp.user.setBadge(info.getBadge());
                        MyApp.user.setReadTime(info.getReadTime());
                        MyApp.user.setLevel(info.getLevel());
                        MyApp.user.setMsgnum(info.getMsgnum());
                        MyApp.user.setWeekReadTime(info.getWeekReadTime());
                        MyApp.user.setDiamond(info.getDiamond());
                        MyApp.user.setRecommendedVotes(info.getRecommendedVotes());
                        MyApp.user.setInviteCode(info.getInviteCode());
                        MyApp.user.setIs_sign(info.getIs_sign());
                        MyApp.user.setDayReadTime(info.getDayReadTime());
                        MyApp.user.setVip_status(info.getVip_status());
                        MyApp.user.setVip_due_date(info.getVip_due_date());
                        MyApp.user.setVip_due_date_str(info.getVip_due_date_str());
                        iBatchDownView.updateMyInfoSuccess(isBuyNow);
                    }else{
                        iBatchDownView.showFailure(msg);
                    }

                } catch (Exception e) {

                }
            }
        });

    }










}
