/*
 * Shows a sign-in reward dialog and performs the sign-in request for the current user. Every
 * constructor runs init, which inflates the dialog layout, hands it to DialogUtils, wires its
 * button to dismiss it, and then starts the request at once. The request URL is built from a
 * sorted, signed parameter map. A response with code 200 fills the text with the highlighted
 * coupon count, shows the dialog and notifies the optional listener; otherwise a toast appears.
 */
package com.dordara.mofish.ui.dialogView;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogSignView extends View {
    private Context context;
    private DialogUtils dialogUtils;
    /**
     * Text view inside the inflated dialog layout; it receives the styled count text on success.
     */
    private TextView get_book_coups;
    /**
     * Optional callback; it stays null unless setDialogSignListener is called.
     */
    private DialogSignListener dialogSignListener;

    public DialogSignView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DialogSignView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DialogSignView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * The sign-in request goes last so the text view and the dialog exist before any response
     * callback uses them.
     */
    private void init() {
        dialogUtils = new DialogUtils();
        View view = View.inflate(context, R.layout.sign_dialogview, null);
        get_book_coups = view.findViewById(R.id.get_book_coups);
        dialogUtils.displayDialog(context, view, Gravity.CENTER, true, false);
        Button maybe_later = view.findViewById(R.id.sign_in_button);
        maybe_later.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing guard skips dismissing a dialog that is not on screen.
                if (dialogUtils.isShowing()) {
                    dialogUtils.dismissDialog();
                }
            }
        });

        // Appending the empty string turns the user id into a String.
        UserSign(MyApp.user.getUserid() + "");
    }

    /*user sign in*/
    public void UserSign(String userId) {
        // When offline, only a toast appears: no request is sent and the dialog is never shown.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // A one-element array lets the anonymous callback store the URL template in an effectively
        // final local.
        final String[] checkurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.USER_SIGN);

        /*接口所需参数：userid count_source = bookshelfsign*/
        MapUtil.putKeyValue(map, new String[]{"userid", userId, "count_source", "bookshelfsign"});
        // String.format puts this signature value into the template, then userid and count_source
        // are appended as plain query parameters.
        String value = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "bookshelf/signIn");
        checkurl[0] =
                String.format(checkurl[0], value) + "&userid=" + userId + "&count_source=bookshelfsign";

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure shows the same message as the offline case.
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    // A missing data, msg or code key makes get throw JSONException, which is only
                    // printed, so nothing is shown.
                    JSONObject parseObject = new JSONObject(response);
                    String data = parseObject.get("data").toString();
                    String msg = parseObject.get("msg").toString();
                    // toString lets a numeric 200 and the string "200" both match.
                    if (parseObject.get("code").toString().equals("200")) {
                        // The colour resource is read as a string and parsed, so it must be in a
                        // form that Color.parseColor accepts.
                        ForegroundColorSpan colorSpan =
                                new ForegroundColorSpan(Color.parseColor(context.getString(
                                        R.color.common)));
                        String string = "\u83b7\u53d6" + data + "\u5f20\u4e66\u5238";
                        SpannableStringBuilder spanTxt = new SpannableStringBuilder(string);

                        // The text is a two-character prefix, then data, then a suffix, so the
                        // range 2 to data.length()+2 covers exactly data. For example, data "5"
                        // gives the range 2 to 3, and only that digit is enlarged to 60 px and
                        // coloured.
                        spanTxt.setSpan(new AbsoluteSizeSpan(60), 2, data.length() + 2,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanTxt.setSpan(colorSpan, 2, data.length() + 2,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        get_book_coups.setText(spanTxt);
                        dialogUtils.showDialog();
                        if (dialogSignListener != null) {
                            dialogSignListener.dialogSign();
                        }
                    } else {
                        // For a code other than 200, the server's msg is toasted and the dialog
                        // stays hidden.
                        ToastUtils.showSingleToast(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The request starts in the constructor, so the listener fires only if it is set before
     * onResponse runs.
     */
    public void setDialogSignListener(DialogSignListener dialogSignListener) {
        this.dialogSignListener = dialogSignListener;
    }

    public interface DialogSignListener {
        public void dialogSign();
    }

}
