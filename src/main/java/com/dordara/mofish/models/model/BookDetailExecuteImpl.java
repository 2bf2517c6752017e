/*
 * Sends the book-detail screen's network requests (book details, recommendations, comments and
 * replies, posting comments, adding to the shelf and monthly votes) and turns the JSON replies
 * into beans for presenter callbacks. Every method except collectBook first checks connectivity
 * and reports netError without sending anything. It then gets a URL template from
 * MapUtil.getSortMap through a callback, adds its parameters to the sorted map, derives a
 * signature with MapUtil.getValueKeyStringMd5, puts that signature into the template with
 * String.format and, for GET calls, appends the same parameters as query text. OkHttpClientManager
 * runs the call asynchronously, and each StringCallback reads code, msg and data, mostly sending
 * code 200 to a success method and other codes to a failure method. collectBook instead goes
 * through HttpManager and a DialogObserver, and the one Gson instance is the only shared state.
 */
package com.dordara.mofish.models.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.Comment;
import com.dordara.mofish.models.bean.CommentList;
import com.dordara.mofish.models.bean.ReplyCommentBean;
import com.dordara.mofish.models.intel.BookCommentAllPresenterListener;
import com.dordara.mofish.models.intel.BookDetailPresenterListener;
import com.dordara.mofish.models.intel.IBookDetailExecute;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.models.presenter.BookCommentPresenter;
import com.dordara.mofish.models.presenter.BookDetailPresenter;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Results never come back as return values: every call ends in methods on the listener or
 * presenter passed in, usually from an OkHttp callback after the method has returned.
 */
public class BookDetailExecuteImpl implements IBookDetailExecute {


    /**
     * One instance serves every response callback, mapping JSON into Book, Comment, CommentList
     * and ReplyCommentBean, and it is never reconfigured after construction.
     */
    private Gson gson = new Gson();

    /**
     * 获取图书详情
     *
     * @param bookId
     * @param userId
     * @param source
     * @param countSource
     * @param bookDetailPresenterListener
     */
    @Override
    public void getDetailById(String bookId, String userId, String source, String countSource, final BookDetailPresenterListener bookDetailPresenterListener) {
        // The offline check comes before any URL work, so with no network the listener gets
        // netError with the empty-view text and no request is sent.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookDetailPresenterListener.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // A one-element array lets the anonymous ParameterCallBack write the URL template, because
        // a captured local must be effectively final. The String.format below relies on getSortMap
        // having called commonUrlParameter before it returns.
        final String[] url = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrlParameter) {
                url[0] = commonUrlParameter;
            }
        }, UrlConstant.GET_BOOK_DETAIL);
        // Every parameter goes to two places: into the map, which is signed, and into builder,
        // which becomes the query string. When adding a parameter, keep both in step so the URL
        // carries exactly what the signature covers.
        MapUtil.putKeyValue(map, new String[]{"articleid", bookId});
        StringBuilder builder = new StringBuilder();
        builder.append("&articleid=" + bookId);
        // userId and source are skipped when blank, so a value made only of spaces is left out.
        // countSource below uses TextUtils.isEmpty instead, so a countSource of a single space is
        // still signed and sent.
        if (!StringUtils.isBlank(userId)) {
            MapUtil.putKeyValue(map, new String[]{"userid", userId});
            builder.append("&userid=" + userId);
        }
        if (!StringUtils.isBlank(source)) {
            MapUtil.putKeyValue(map, new String[]{"source", source});
            builder.append("&source=" + source);
        }
        if (!TextUtils.isEmpty(countSource)) {
            MapUtil.putKeyValue(map, new String[]{"count_source", countSource});
            builder.append("&count_source=" + countSource);
        }
        // The signature is taken over the map as built so far, with the key string and the
        // endpoint path as its other inputs, so it has to come after the last putKeyValue.
        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bookDetails/getBookDetails");
        // The template's format slot receives the signature, and then the query text is appended.
        // For bookId 42 with only userId 7 set, builder holds &articleid=42&userid=7.
        url[0] = String.format(url[0], sign) + builder.toString();
        OkHttpClientManager.getInstance().getAsyn(url[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure reports a fixed message rather than the exception text.
                bookDetailPresenterListener.getFailure("加载失败");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // get throws JSONException when data, msg or code is missing. toString turns a
                    // numeric code 200 into the text 200, so the string comparison below matches
                    // whether the server sends a number or a string.
                    String data = jsonObject.get("data").toString();
                    String msg = jsonObject.get("msg").toString();
                    String code = jsonObject.get("code").toString();
                    if (code.equals("200")) {
                        // data holds the JSON text of the data object, which the shared Gson
                        // parses again into a Book.
                        Book book = gson.fromJson(data, Book.class);
                        bookDetailPresenterListener.getBookDetail(book);
                    } else {
                        bookDetailPresenterListener.getFailure(msg);
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing field is only printed, and the listener then
                    // receives neither getBookDetail nor getFailure.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取相关推荐
     *
     * @param bookDetailPresenterListener
     */
    @Override
    public void getRecommand(final BookDetailPresenterListener bookDetailPresenterListener) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookDetailPresenterListener.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] url = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String CommonUrlParameter) {
                url[0] = CommonUrlParameter;
            }
        }, UrlConstant.GET_BOOK_RECOMMEND);
        // Recommendations add no parameters to what getSortMap puts in the map, so only the
        // signature is filled in and no query text is appended.
        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bookDetails/getRecommend");
        url[0] = String.format(url[0], sign);
        OkHttpClientManager.getInstance().getAsyn(url[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                bookDetailPresenterListener.getFailure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // The body is parsed twice: org.json reads code, and Gson's JsonParser gives
                    // the data array for mapping element by element.
                    String code = jsonObject.getString("code");
                    JsonParser parser = new JsonParser();
                    JsonObject o = parser.parse(response).getAsJsonObject();
                    // The array is fetched before code is checked, so a data value that is present
                    // but not an array throws here, and that reply is only printed instead of
                    // reaching noComment.
                    JsonArray dataArray = o.getAsJsonArray("data");
                    List<Book> data = new ArrayList<Book>();
                    if (code.equals("200")) {
                        // TypeToken<Book> yields just the Book type, so each element is mapped on
                        // its own and collected into the list by hand.
                        Type listType = new TypeToken<Book>() {
                        }.getType();
                        for (int i = 0; i < dataArray.size(); i++) {
                            JsonElement obj = dataArray.get(i);
                            Book book = gson.fromJson(obj, listType);
                            data.add(book);
                        }
                        bookDetailPresenterListener.getRecommand(data);
                    } else {
                        // A non-200 code goes to noComment with the no-comment string, the same
                        // callback used when a book has no comments.
                        bookDetailPresenterListener.noComment(MyApp.appContext.getString(R.string.no_comment));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 获取图书评论
     *
     * @param articleId                   图书id
     * @param bookDetailPresenterListener
     */
    @Override
    public void getBookComment(String articleId, final BookDetailPresenterListener bookDetailPresenterListener) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookDetailPresenterListener.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] url = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String CommonUrlParameter) {
                url[0] = CommonUrlParameter;
            }
        }, UrlConstant.GET_BOOK_COMMENT);
        MapUtil.putKeyValue(map, new String[]{"articleid", articleId});
        if (MyApp.user != null) {
            // userid is signed only when a user is logged in, and the URL receives it under the
            // same condition below, so the signed and sent parameters match.
            MapUtil.putKeyValue(map, new String[]{"userid", "" + MyApp.user.getUserid()});
        }
        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bookDetails/getBookComment");
        // For articleId 42 and a logged-in user with id 7, the appended text ends up as
        // &articleid=42&userid=7.
        url[0] = String.format(url[0], sign) + "&articleid=" + articleId;
        if (MyApp.user != null) {
            url[0] = String.format(url[0], sign) + "&userid=" + MyApp.user.getUserid();
        }
        OkHttpClientManager.getInstance().getAsyn(url[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                bookDetailPresenterListener.getFailure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    JsonParser parser = new JsonParser();
                    JsonObject o = parser.parse(response).getAsJsonObject();
                    // data must be an object that holds commentList and postsCount. If it is
                    // absent, the next call on null throws and the catch reports noComment.
                    JsonObject data = o.getAsJsonObject("data");
                    JsonArray commentArray = data.getAsJsonArray("commentList");
                    JsonPrimitive totalNumArray = data.getAsJsonPrimitive("postsCount");
                    // The count is passed on before code is checked, as the JSON text of the
                    // primitive. A numeric 12 becomes the text 12, while a JSON string value keeps
                    // its surrounding quote marks.
                    bookDetailPresenterListener.getTotalComment(totalNumArray.toString());
                    List<Comment> commentList = new ArrayList<Comment>();
                    if (code.equals("200")) {
                        Type listType = new TypeToken<Comment>() {
                        }.getType();
                        for (int i = 0; i < commentArray.size(); i++) {
                            JsonElement obj = commentArray.get(i);
                            Comment comment = gson.fromJson(obj, listType);
                            commentList.add(comment);
                        }
                        // The comments arrive in server order, and an empty commentList gives an
                        // empty list, not noComment.
                        bookDetailPresenterListener.getComment(commentList);
                    } else {
                        bookDetailPresenterListener.noComment(MyApp.appContext.getString(R.string.no_comment));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception here still reaches the listener through noComment, so a bad
                    // body still produces a callback.
                    bookDetailPresenterListener.noComment(MyApp.appContext.getString(R.string.no_comment));
                }
            }
        });
    }

    /**
     * 获取图书更多评论
     *
     * @param articleId                      图书id
     * @param aritclename                    图书名字
     * @param bookCommentAllPresenterListener
     */
    @Override
    public void getAllCommentList(String articleId, String aritclename, final BookCommentAllPresenterListener bookCommentAllPresenterListener, int page) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookCommentAllPresenterListener.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] url = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String CommonUrlParameter) {
                url[0] = CommonUrlParameter;
            }
        }, UrlConstant.GET_BOOK_COMMENT);
        MapUtil.putKeyValue(map, new String[]{"articleid", articleId});
        // This listing uses the same endpoint and signing path as getBookComment, but it adds page
        // and sends no userid. page is signed and sent as decimal text, so page 3 appears as
        // page=3 in both.
        MapUtil.putKeyValue(map, new String[]{"page", "" + page});
        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bookDetails/getBookComment");
        url[0] = String.format(url[0], sign) + "&articleid=" + articleId + "&page=" + page;
        OkHttpClientManager.getInstance().getAsyn(url[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                bookCommentAllPresenterListener.failure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // Code 500 marks the end of paging: failure receives the no-more-comment
                    // string and data is never parsed.
                    if (code.equals("500")) {
                        bookCommentAllPresenterListener.failure(MyApp.appContext.getString(R.string.no_more_comment));
                        return;
                    }
                    JsonParser parser = new JsonParser();
                    JsonObject o = parser.parse(response).getAsJsonObject();
                    JsonObject data = o.getAsJsonObject("data");
                    JsonArray commentArray = data.getAsJsonArray("commentList");
                    List<CommentList> commentList = new ArrayList<CommentList>();
                    // Codes other than 200 and 500 produce no callback, and the exceptions caught
                    // below are only printed.
                    if (code.equals("200")) {
                        Type listType = new TypeToken<CommentList>() {
                        }.getType();
                        for (int i = 0; i < commentArray.size(); i++) {
                            JsonElement obj = commentArray.get(i);
                            CommentList comment = gson.fromJson(obj, listType);
                            commentList.add(comment);
                        }
                        // The page is delivered as CommentList beans in server order, and an empty
                        // commentList yields an empty list.
                        bookCommentAllPresenterListener.getAllComment(commentList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 获取图书评论回复
     *
     * @param pId                         评论id
     * @param page
     * @param bookDetailPresenterListener
     */
    @Override
    public void getAllCommentReply(String pId, int page, final BookCommentAllPresenterListener bookDetailPresenterListener) {
        if(NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookDetailPresenterListener.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] url = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String CommonUrlParameter) {
                url[0] = CommonUrlParameter;
            }
        }, UrlConstant.GET_COMMENT_ALL_REPLY);
        // Replies are fetched by parent comment id and page. userid is added only when logged in,
        // matching the optional suffix appended to the URL below.
        MapUtil.putKeyValue(map, new String[]{"pid", pId});
        MapUtil.putKeyValue(map, new String[]{"page", "" + page});
        if (MyApp.user != null) {
            MapUtil.putKeyValue(map, new String[]{"userid", "" + MyApp.user.getUserid()});
        }
        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bookDetails/getBookOneComment");
        url[0] = String.format(url[0], sign) + "&pid=" + pId + "&page=" + page;
        if (MyApp.user != null) {
            url[0] = String.format(url[0], sign) + "&userid=" + MyApp.user.getUserid();
        }
        OkHttpClientManager.getInstance().getAsyn(url[0], new OkHttpClientManager.StringCallback(){
            @Override
            public void onFailure(Request request, IOException e) {
                bookDetailPresenterListener.failure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The whole body maps onto ReplyCommentBean, so code is an int and is compared
                    // as a number rather than as text.
                    ReplyCommentBean replyCommentBean=gson.fromJson(response, ReplyCommentBean.class);
                    int code = replyCommentBean.getCode();
                    ReplyCommentBean.DataBean replyComment = replyCommentBean.getData();
                    // A non-200 code and any exception both go to replyFailure with the
                    // no-more-comment string, while a transport failure uses failure instead.
                    if(code == 200) {
                        bookDetailPresenterListener.getAllCommentReply(replyComment);
                    } else {
                        bookDetailPresenterListener.replyFailure(MyApp.appContext.getString(R.string.no_more_comment));
                    }

                }catch (Exception e) {
                    bookDetailPresenterListener.replyFailure(MyApp.appContext.getString(R.string.no_more_comment));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 添加评论
     *
     * @param userId
     * @param bookId                  图书id
     * @param articleName
     * @param comment                 评论的内容
     * @param pid
     * @param money
     * @param touserid
     * @param bookCommentPresenter
     */
    @Override
    public void addComment(String userId, String bookId, String articleName, String comment, String pid, String money, String touserid, final BookCommentPresenter bookCommentPresenter) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookCommentPresenter.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] url = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String CommonUrlParameter) {
                url[0] = CommonUrlParameter;
            }
        }, UrlConstant.ADD_COMMENT);
        // There are three parameter sets. A non-blank touserid sends reply_id and touserid,
        // otherwise a non-blank pid sends reply_id, and otherwise neither is sent. The first
        // branch tests only touserid, so with touserid 9 and a blank pid, reply_id is still put
        // with that blank pid.
        if (!StringUtils.isBlank(touserid)) {
            MapUtil.putKeyValue(map, new String[]{"userid", userId, "articleid", bookId, "username", articleName, "message", comment, "reply_id", pid, "money", money, "touserid", touserid});
        } else if (!StringUtils.isBlank(pid)) {
            MapUtil.putKeyValue(map, new String[]{"userid", userId, "articleid", bookId, "username", articleName, "message", comment, "reply_id", pid, "money", money});
        } else {
            MapUtil.putKeyValue(map, new String[]{"userid", userId, "articleid", bookId, "username", articleName, "message", comment, "money", money});
        }
        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bookDetails/addComment");
        // Only the signature goes into the URL. The parameters travel as the POST form passed at
        // the end of the call, not as query text.
        url[0] = String.format(url[0], sign);
        OkHttpClientManager.getInstance().postAsyn(url[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                bookCommentPresenter.failure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    String code = jsonObject.getString("code");
                    // On 200, data.money is handed to addCommentSuccess along with msg. A missing
                    // data object throws and is only printed.
                    if (code.equals("200")) {
                        JSONObject obj = jsonObject.getJSONObject("data");
                        String hot_money = obj.getString("money");
                        bookCommentPresenter.addCommentSuccess(msg, hot_money);
                    } else {
                        bookCommentPresenter.addCommentFailure(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, MapUtil.removeBaseKey(map));
    }

    /**
     * 添加评论回复
     *
     * @param userId
     * @param bookId                  图书id
     * @param articleName
     * @param commentReply            评论回复的内容
     * @param pid
     * @param money
     * @param touserid
     * @param bookCommentPresenter
     */
    @Override
    public void addCommentReply(String userId, String bookId, String articleName, String commentReply, String pid, String money, String touserid, final BookCommentPresenter bookCommentPresenter) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookCommentPresenter.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] url = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String CommonUrlParameter) {
                url[0] = CommonUrlParameter;
            }
        }, UrlConstant.ADD_COMMENT);
        // This builds the same request as addComment, with the same endpoint, signing path and
        // three parameter sets, and differs only in which presenter callbacks receive the result.
        if (!StringUtils.isBlank(touserid)) {
            MapUtil.putKeyValue(map, new String[]{"userid", userId, "articleid", bookId, "username", articleName, "message", commentReply, "reply_id", pid, "money", money, "touserid", touserid});
        } else if (!StringUtils.isBlank(pid)) {
            MapUtil.putKeyValue(map, new String[]{"userid", userId, "articleid", bookId, "username", articleName, "message", commentReply, "reply_id", pid, "money", money});
        } else {
            MapUtil.putKeyValue(map, new String[]{"userid", userId, "articleid", bookId, "username", articleName, "message", commentReply, "money", money});
        }
        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bookDetails/addComment");
        url[0] = String.format(url[0], sign);
        OkHttpClientManager.getInstance().postAsyn(url[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                bookCommentPresenter.failure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    String msg = jsonObject.get("msg").toString();
                    // get().toString() turns a numeric code into its decimal text before the
                    // string comparison.
                    String code = jsonObject.get("code").toString();
                    if (code.equals("200")) {
                        JSONObject obj = jsonObject.getJSONObject("data");
                        String hot_money = obj.getString("money");
                        // Success and failure go to the reply-specific presenter methods, so the
                        // presenter can tell a reply result from a top-level comment result.
                        bookCommentPresenter.addCommentReplySuccess(msg, hot_money);
                    } else {
                        bookCommentPresenter.addCommentReplyFailure(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, MapUtil.removeBaseKey(map));
    }

    /**
     * 收藏图书
     *
     * @param userId  用户id
     * @param bookId  图书id
     * @param ifToast true为显示toast
     */
    @Override
    public void collectBook(String userId, String bookId, final BookDetailPresenter bookDetailPresenter, final boolean ifToast) {
        // Adding to the shelf goes through HttpManager.addBookShelf with a DialogObserver instead
        // of the signed OkHttp flow. There is no offline check here, and of the parameters only
        // bookId goes into the request.
        HttpManager.getInstance().addBookShelf(bookId, new DialogObserver<Object>(null) {
            // The start and completion hooks do nothing, so all outcome handling is in onSuccess
            // and onFailMessage.
            @Override
            public void onStart() {
            }

            @Override
            public void onBaseComplete() {
            }


            @Override
            public void onSuccess(Object data, String msg) {
                // ifToast passes through unchanged, so the presenter decides whether a toast is
                // shown for this result.
                bookDetailPresenter.collectSuccess(msg, ifToast);
            }


            @Override
            public void onFailMessage(int code, String msg) {
                // The failure code is received but only msg is forwarded, together with ifToast.
                bookDetailPresenter.collectFailure(msg, ifToast);
            }
        });
    }

    /**
     * 投月票
     *
     * @param bookId             图书id
     * @param userId             用户id
     * @param bookDetailPresenterListener
     */
    @Override
    public void voteMonth(String bookId, String userId, final BookDetailPresenterListener bookDetailPresenterListener) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookDetailPresenterListener.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] url = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String CommonUrlParameter) {
                url[0] = CommonUrlParameter;

            }
        }, UrlConstant.VOTE_MONTH_TICKET);
        // Both values are signed, and they are appended to the URL in the same order. bookId 42
        // and userId 7 give &articleid=42&userid=7 after the signed template.
        MapUtil.putKeyValue(map, new String[]{"articleid", bookId, "userid", userId});
        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bookDetails/voteMonthTicket");
        url[0] = String.format(url[0], sign) + "&articleid=" + bookId + "&userid=" + userId;
        OkHttpClientManager.getInstance().getAsyn(url[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure reports through getFailure, not voteMonthFailure, so the
                // listener handles it like any other failed load.
                bookDetailPresenterListener.getFailure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    String msg = jsonObject.get("msg").toString();
                    String code = jsonObject.get("code").toString();
                    if (code.equals("200")) {
                        // On 200, data.num is read as text and passed to voteMonthSuccess with
                        // msg. Other codes send msg to voteMonthFailure, and a missing data object
                        // is only printed.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        String num = jsonObject1.getString("num");
                        bookDetailPresenterListener.voteMonthSuccess(msg, num);
                    } else {
                        bookDetailPresenterListener.voteMonthFailure(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
