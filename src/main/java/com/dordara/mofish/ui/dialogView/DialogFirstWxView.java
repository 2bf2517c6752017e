/*
 * Shows a centered pop-up whose picture is loaded from the item's content URL, with a close icon.
 * Tapping the picture does one of two things. When the target is "request", it calls the server
 * path named by the item's location. Otherwise it hands target and location to
 * IntentActivityUtil.intentActivity through reflection. A "request" reply becomes DialogOtherView
 * pop-ups queued on the host DialogsFirstActivity before this dialog is dismissed.
 */
package com.dordara.mofish.ui.dialogView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.ActivityTaskBean;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.activity.DialogsFirstActivity;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class DialogFirstWxView extends View {
    private DialogUtils dialogUtils;
    /**
     * Root inflated from dialog_first_wx that becomes the dialog's content; the picture and close
     * icon are found inside it.
     */
    private View loaingview;
    private ImageView imageView;
    private ImageView imageClose1;
    /**
     * Item driving the pop-up: content is the picture URL, target chooses the tap action and
     * location is its argument.
     */
    private ActivityTaskBean.DataBean dataBean;
    /**
     * Host activity; constructing this view from another Context throws ClassCastException at the
     * cast.
     */
    private DialogsFirstActivity context;
    private Gson gson = new Gson();

    /**
     * Builds the dialog at once from dataBean, which must be non-null because init reads it; call
     * showDialog to display it.
     */
    public DialogFirstWxView(Context context, ActivityTaskBean.DataBean dataBean) {
        super(context);
        this.dataBean = dataBean;
        this.context = (DialogsFirstActivity) context;
        init();
    }

    public DialogFirstWxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = (DialogsFirstActivity) context;
        init();
    }

    public DialogFirstWxView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (DialogsFirstActivity) context;
        init();
    }

    private void init() {
        dialogUtils = new DialogUtils();
        loaingview = View.inflate(context, R.layout.dialog_first_wx, null);
        imageView = (ImageView) loaingview.findViewById(R.id.image);
        // Loads the picture through PicassoUtil, passing R.mipmap.ic_def.
        PicassoUtil.setPiscassoLoadImage(context, dataBean.getContent(), R.mipmap.ic_def, imageView);
        imageClose1 = (ImageView) loaingview.findViewById(R.id.imageClose);
        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // "request" asks the server for follow-up pop-ups; any other target is passed to
                // intentActivity with location and an empty last argument.
                if (dataBean.getTarget().equals("request")) {
                    getLocation(dataBean.getLocation());
                } else {
                    //跳转内容
                    try {
                        // Looked up by name on each tap and called on a new instance. Any failure
                        // is printed and nothing else happens, including an exception from inside
                        // intentActivity, which arrives wrapped as InvocationTargetException.
                        Class clazz = Class.forName("com.dordara.mofish.util.IntentActivityUtil");
                        Method method = clazz.getDeclaredMethod("intentActivity", Context.class, String.class, String.class, String.class);
                        method.invoke(clazz.newInstance(), context, dataBean.getTarget(), dataBean.getLocation(), "");
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Closing dismisses the dialog; the host then shows its next pop-up or finishes.
        imageClose1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                disDialog();
            }
        });
        dialogUtils.displayDialogOther(context, loaingview, Gravity.CENTER, true, false);
        // However the dialog closes (close, back, a "request" tap), the host shows its next
        // pop-up, or finishes after the last one.
        dialogUtils.dialogShowDismissListener(context.nextOnClose);
    }


    /**
     * 根据location请求接口，并为返回的每条数据弹出弹窗
     */
    private void getLocation(String location) {
        // Without a network a single toast with the empty-view text is shown and no request is
        // made.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // One-element array lets the anonymous callback pass the URL out, as captured locals must
        // be effectively final.
        final String[] checkurl = {""};
        Map params = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }

        }, UrlConstant.URL + "/" + location + "?");
        // The user id is put in the map before getValueKeyStringMd5 computes its value from the
        // map, the fixed key and location.
        MapUtil.putKeyValue(params, new String[]{"userid", MyApp.user.getUserid() + ""});
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(params, "huiwenanye", location);
        // The computed value fills the format specifier in the URL reported by getSortMap's
        // callback, then the user id is appended; for user id 7 the URL ends with "&userid=7".
        checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&userid=" + MyApp.user.getUserid();
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            // Request failures are ignored and the dialog stays open.
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(final String response) {
                try {
                    ActivityTaskBean info = gson.fromJson(response.toString(), ActivityTaskBean.class);
                    // On code 200 each item is put first in the host's line as a DialogOtherView
                    // and this dialog closes, so they show one by one, even for an empty list.
                    // Parse errors and null data are caught and printed without closing.
                    if (info.getCode() == 200) {
                        List<ActivityTaskBean.DataBean> data = info.getData();
                        for (int i = 0; i < data.size(); i++) {
                            ActivityTaskBean.DataBean bean = data.get(i);
                            // A fresh bean on each pass means each lambda shows its own item when
                            // the host runs it.
                            context.addWaiting(i, () -> new DialogOtherView(context, bean).showDialog());
                        }
                        disDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Shows only when not already showing.
     */
    public void showDialog() {
        if (dialogUtils != null && !dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }

    /**
     * Dismisses only when showing, so repeated calls have no effect.
     */
    public void disDialog() {
        if (dialogUtils != null && dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }

}
