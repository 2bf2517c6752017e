/*
 * Shows a centered pop-up whose picture comes from the item's content URL, with a button placed
 * over the lower part of the picture once the bitmap has loaded. A tap on the button, or on the
 * picture when the button is not yet visible, does one of two things. When the target is
 * "request", it calls the server path named by the item's location. Otherwise it hands target and
 * location to IntentActivityUtil.intentActivity through reflection. A "request" reply becomes
 * DialogOtherView pop-ups queued on the host DialogsFirstActivity before this one is dismissed.
 */
package com.dordara.mofish.ui.dialogView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class DialogFirstBtnView extends View {
    private DialogUtils dialogUtils;
    /**
     * Root inflated from dialog_first_wx; the picture, the button and the close icon are looked up
     * inside it, and it becomes the dialog's content.
     */
    private View loaingview;
    private ImageView imageView;
    private ImageView imageClose1;
    private TextView tnBtn;
    /**
     * Item that drives the pop-up: content is the picture URL, target picks the tap action and
     * location is its argument.
     */
    private ActivityTaskBean.DataBean dataBean;
    /**
     * Host activity; the cast means constructing this view from any other Context throws
     * ClassCastException. Its nextOnClose and addWaiting drive the pop-up queue.
     */
    private DialogsFirstActivity context;
    /**
     * Parser for the "request" reply, reused on every tap.
     */
    private Gson gson = new Gson();

    /**
     * Builds the dialog at once through displayDialogOther in init; showDialog shows it. dataBean
     * must be non-null, since init reads its content and click handlers read its target.
     */
    public DialogFirstBtnView(Context context, ActivityTaskBean.DataBean dataBean) {
        super(context);
        this.dataBean = dataBean;
        this.context = (DialogsFirstActivity) context;
        init();
    }

    public DialogFirstBtnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = (DialogsFirstActivity) context;
        init();
    }

    public DialogFirstBtnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (DialogsFirstActivity) context;
        init();
    }

    @SuppressLint("WrongConstant")
    private void init() {
        dialogUtils = new DialogUtils();
        loaingview = View.inflate(context, R.layout.dialog_first_wx, null);
        imageView = (ImageView) loaingview.findViewById(R.id.image);
        tnBtn = loaingview.findViewById(R.id.tv_btn);
        // This load sets the bitmap and uses its size to place the button; nothing happens while
        // loading or on failure.
        Picasso.with(context)
                .load(dataBean.getContent())
                .into(new Target() {
                    @Override
                    public void onPrepareLoad(Drawable arg0) {
                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {
                        int height = bitmap.getHeight();
                        int width = bitmap.getWidth();
                        imageView.setImageBitmap(bitmap);
                        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // The button is 100 px narrower than the bitmap and 80 px tall, with its
                        // bottom 50 px above the bitmap's bottom. A 600x800 bitmap gives width 500
                        // and topMargin 800 - 80 - 50 = 670. The values are taken as raw bitmap
                        // pixels.
                        param.width = width - 100;
                        param.height = 80;
                        param.topMargin = height - param.height - 50;
                        param.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        tnBtn.setLayoutParams(param);
                        tnBtn.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onBitmapFailed(Drawable arg0) {

                    }

                });
        // Second load of the same URL into imageView through PicassoUtil, passing R.mipmap.ic_def.
        PicassoUtil.setPiscassoLoadImage(context, dataBean.getContent(), R.mipmap.ic_def, imageView);
        imageClose1 = (ImageView) loaingview.findViewById(R.id.imageClose);
        // Visibility is read at this moment, so only one view gets a tap handler: the button if it
        // is already visible, otherwise the whole picture.
        if (tnBtn.getVisibility() == VISIBLE) {
            tnBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // "request" asks the server for follow-up pop-ups; any other target is passed
                    // to intentActivity with location and an empty last argument.
                    if (dataBean.getTarget().equals("request")) {
                        getLocation(dataBean.getLocation());
                    } else {
                        //跳转内容
                        try {
                            // The class and method are looked up by name on each tap and called on
                            // a new instance. Any lookup or call failure is printed, and the tap
                            // does nothing more. This includes an exception thrown inside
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
        } else {
            // Same action as the button's handler, bound to the picture instead.
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (dataBean.getTarget().equals("request")) {
                        getLocation(dataBean.getLocation());
                    } else {
                        //跳转内容
                        try {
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
        }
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
        // Without a network the tap does nothing and the dialog stays open.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            return;
        }
        // One-element array so the anonymous callback can hand the URL out, since captured locals
        // must be effectively final.
        final String[] checkurl = {""};
        // getSortMap builds the parameter map for URL + "/" + location + "?" and reports a URL
        // through the callback; the format step below relies on that callback having run before
        // getSortMap returns.
        Map params = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }

        }, UrlConstant.URL + "/" + location + "?");
        // The user id goes into the map before getValueKeyStringMd5 computes its value from the
        // map, the fixed key and location.
        MapUtil.putKeyValue(params, new String[]{"userid", MyApp.user.getUserid() + ""});
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(params, "huiwenanye", location);
        // String.format puts the computed value into the format specifier of the reported URL,
        // then the user id is appended as is; for user id 42 the URL ends in "&userid=42".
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
                    // Only code 200 is handled. Each returned item is put first in the host's line
                    // as its own DialogOtherView, in order, and then this dialog is dismissed, so
                    // they show one by one; an empty list still dismisses it.
                    // Malformed JSON or null data is caught and printed, and the dialog stays.
                    if (info.getCode() == 200) {
                        List<ActivityTaskBean.DataBean> data = info.getData();
                        for (int i = 0; i < data.size(); i++) {
                            ActivityTaskBean.DataBean bean = data.get(i);
                            // bean is a new local on each pass, so each queued lambda builds its
                            // own DialogOtherView only when the host runs it.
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
     * Shows only when not already showing, so repeat calls have no effect.
     */
    public void showDialog() {
        if (dialogUtils != null && !dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }

    /**
     * Dismisses only when showing, so a second call has no effect.
     */
    public void disDialog() {
        if (dialogUtils != null && dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }

}
