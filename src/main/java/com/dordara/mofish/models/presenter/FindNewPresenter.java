/*
 * Loads the discover page's selected comments and task list, and reports a completed task or a
 * reading-plan log entry, passing each result to a FindNewView. Every request follows the same
 * steps: check the network, get a sorted parameter map and the endpoint URL from
 * MapUtil.getSortMap, add the parameters, compute a token from the map with a fixed key and the
 * endpoint path, format the token into the URL, then send an asynchronous GET. The reply's code
 * decides between the view's success and failure callbacks, with 200 as success. The first two
 * requests share one Gson for parsing. The last two parse with JSONObject and share the
 * completeTask view callbacks.
 */
package com.dordara.mofish.models.presenter;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.FindNewCommentBean;
import com.dordara.mofish.models.bean.FindNewTaskBean;
import com.dordara.mofish.models.intel.FindNewView;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class FindNewPresenter {
    /**
     * Receives the results of the four requests; it is set once in the constructor.
     */
    private FindNewView findNewView;
    /**
     * Used only by the getSelectComment and getTaskList callbacks to map the JSON reply onto a
     * bean class.
     */
    private Gson gson;

    public FindNewPresenter(FindNewView findNewView) {
        this.findNewView = findNewView;
        gson = new Gson();
    }


    /**
     * 获取最佳点评
     */
    public void getSelectComment() {
        // With no connection, no request is built and the view gets the app's empty-view text as
        // the failure message.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            findNewView.getSelectCommentFul(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // A one-element array lets the anonymous callback write the URL back, because an anonymous
        // class can only capture effectively final locals; the format calls below read whatever it
        // holds by then.
        final String checkurl[] = new String[]{""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.SELECTCOMMENT);
        // The one-argument putKeyValue fills the map before the optional userid. Every entry must
        // be present before the token line, because getValueKeyStringMd5 reads this map.
        MapUtil.putKeyValue(map);
        if (MyApp.user != null) {
            MapUtil.putKeyValue(map, "userid", MyApp.user.getUserid() + "");
        }
        // The token comes from the sorted map, the fixed key and this endpoint's path, and
        // String.format places it into the URL the callback supplied.
        String token = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "discover/selectComment");
        checkurl[0] = String.format(checkurl[0], token);
        // userid was included in the map the token was computed from, so a logged-in user also
        // gets it appended to the query string; a guest request carries neither.
        if (MyApp.user != null) {
            checkurl[0] = String.format(checkurl[0], token) + "&userid=" + MyApp.user.getUserid();
        }
        // The request is asynchronous, so this method returns before any view callback runs.
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure shows the same empty-view text as the offline case.
                findNewView.getSelectCommentFul(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    FindNewCommentBean findNewCommentBean = gson.fromJson(response, FindNewCommentBean.class);
                    int code = findNewCommentBean.getCode();
                    String msg = findNewCommentBean.getMsg();
                    // Only code 200 counts as success. Any other code passes the server's msg to
                    // the view, and a parse error lands in the catch below, which reports an empty
                    // message.
                    if (code == 200) {
                        findNewView.getSelectCommentSuc(findNewCommentBean.getData());
                    } else {
                        findNewView.getSelectCommentFul(msg);
                    }

                } catch (Exception e) {
                    findNewView.getSelectCommentFul("");
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 获取发现页任务列表
     */
    public void getTaskList() {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            // With no network, this reports through getTaskListFul.
            findNewView.getTaskListFul(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String checkurl[] = new String[]{""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETDISCOVERTASKLIST);
        MapUtil.putKeyValue(map);
        if (MyApp.user != null) {
            MapUtil.putKeyValue(map, "userid", MyApp.user.getUserid() + "");
        }
        // Same signing steps as getSelectComment, using the task-list endpoint's path.
        String token = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "task/getDiscoverTaskList");
        checkurl[0] = String.format(checkurl[0], token);
        if (MyApp.user != null) {
            checkurl[0] = String.format(checkurl[0], token) + "&userid=" + MyApp.user.getUserid();
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                findNewView.getTaskListFul(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    // On code 200 the bean's data goes to getTaskListSuc; a parse exception here
                    // is only printed.
                    FindNewTaskBean findNewTaskBean = gson.fromJson(response, FindNewTaskBean.class);
                    int code = findNewTaskBean.getCode();
                    String msg = findNewTaskBean.getMsg();
                    if (code == 200) {
                        findNewView.getTaskListSuc(findNewTaskBean.getData());
                    } else {
                        findNewView.getTaskListFul(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 完成任务
     *
     * @param type 任务类型
     */
    public void getcompleteTask(String type) {
        // Offline, this method reports a fixed literal message instead of the empty-view string
        // used by the first two requests.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            findNewView.getcompleteTaskFul("请检查网络是否连接..");
            return;
        }
        final String checkurl[] = new String[]{""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.COMPLETETASK);
        // userid and type are added to the map, included in the token and appended to the query
        // string together, so type reaches the server only when a user is logged in.
        if (MyApp.user != null) {
            MapUtil.putKeyValue(map, "userid", MyApp.user.getUserid() + "", "type", type);
            String token = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "task/completeTask");
            checkurl[0] = String.format(checkurl[0], token) + "&userid=" + MyApp.user.getUserid() + "&type=" + type;
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                findNewView.getcompleteTaskFul(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The reply is read with JSONObject, and getInt requires a numeric code. For
                    // example, {code:200, msg:A, data:{msg:B}} toasts A and calls
                    // getcompleteTaskSuc(B).
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 200) {
                        ToastUtils.showSingleToast(msg);
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        String msg1 = jsonObject1.getString("msg");
                        findNewView.getcompleteTaskSuc(msg1);

                    } else {
                        findNewView.getcompleteTaskFul(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 添加计划表读取日志
     *
     * @param type 日志类型
     */
    public void getReadPlanLog(String type) {
        // Unlike the other three requests, the offline case here only shows a toast and makes no
        // view call.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String checkurl[] = new String[]{""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.ADDREADPLANLOG);
        if (MyApp.user != null) {
            MapUtil.putKeyValue(map, "userid", MyApp.user.getUserid() + "", "type", type);
            String token = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "task/addReadPlanLog");
            checkurl[0] = String.format(checkurl[0], token) + "&userid=" + MyApp.user.getUserid() + "&type=" + type;
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Results go through the completeTask view methods, so the view handles this
                // request and task completion in the same callbacks.
                findNewView.getcompleteTaskFul(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // code is read as text and compared with the string "200"; no data object is
                    // read, and the top-level msg goes to the view.
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    if (code.equals("200")) {
                        findNewView.getcompleteTaskSuc(msg);
                    } else {
                        findNewView.getcompleteTaskFul(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    findNewView.getcompleteTaskFul("");
                }

            }
        });

    }


}
