/*
 * Builds a centered consent dialog for the user agreement and privacy policy and hands it to
 * DialogUtils. init inflates loadinginfo_yinsi and wires the agree and disagree buttons to
 * IClickListener. It blocks the back key and then builds two linked texts: in tv_message, bold
 * TextClick spans over the bracketed titles open AdvActivity, and in tv_agreement, SpanUtils links
 * call startWeb. Those tv_agreement links cast the context to BaseAppActivity, so the view needs
 * that kind of activity as its context.
 */
package com.dordara.mofish.ui.dialogView;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.ui.activity.AdvActivity;
import com.dordara.mofish.ui.view.CustomLinkMovementMethod;
import com.dordara.mofish.util.BaseAppUtil;
import com.dordara.mofish.util.DialogUtils;

public class DialogYinsiView extends View {
    private Context context;
    private TextView tv_message;
    private DialogUtils dialogUtils;
    private TextView i_cancle;
    private TextView i_know;
    private IClickListener clickListener;
    private TextView tv_agreement;
    private String content;

    public DialogYinsiView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DialogYinsiView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DialogYinsiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        dialogUtils = new DialogUtils();
        View view = View.inflate(context, R.layout.loadinginfo_yinsi, null);
        tv_agreement = view.findViewById(R.id.tv_agreement);
        i_know = view.findViewById(R.id.i_know);
        i_cancle = view.findViewById(R.id.i_cancle);
        tv_message = view.findViewById(R.id.tv_message);
        // Both buttons dismiss before notifying the listener, so the listener already sees a
        // closed dialog and may open another screen or dialog.
        i_know.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtils.dismissDialog();
                if (clickListener != null) {
                    clickListener.clickConfirm();
                }
            }
        });
        i_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtils.dismissDialog();
                if (clickListener != null) {
                    clickListener.clickCancel();
                }
            }
        });

        dialogUtils.displayDialog(context, view, Gravity.CENTER, true, false);

        //dialog禁用返回键
        dialogUtils.setKeyBack(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN)
                {
                    return true;
                }
                return false;
            }
        });

        i_know.setText(MyApp.appContext.getString(R.string.agree_continue));
        i_cancle.setText(MyApp.appContext.getString(R.string.not_agree));

        // Each title is wrapped in 《》 and searched for in infoStr, so privacy_policy_new must
        // contain both titles in exactly that form; indexOf gives -1 otherwise. For a title "X",
        // the span covers "《X》", starting at its first occurrence and running for its length plus
        // 2 characters.
        String infoStr = context.getResources().getString(R.string.privacy_policy_new);
        String clickStr1 = "《" + getResources().getString(R.string.user_agreement) + "》";
        String clickStr2 = "《" + getResources().getString(R.string.privacy_policy_str) + "》";
        // When this returns null, the else branch shows infoStr as plain text without bold or
        // clickable spans.
        SpannableStringBuilder ss = BaseAppUtil.setParagraphSpacing(context, tv_message, infoStr, 20, 3);
        if (ss != null) {
            ss.setSpan(new StyleSpan(Typeface.BOLD), infoStr.indexOf(clickStr1), infoStr.indexOf(clickStr1) + clickStr1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TextClick(0), infoStr.indexOf(clickStr1), infoStr.indexOf(clickStr1) + clickStr1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), infoStr.indexOf(clickStr2), infoStr.indexOf(clickStr2) + clickStr2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TextClick(1), infoStr.indexOf(clickStr2), infoStr.indexOf(clickStr2) + clickStr2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ss = new SpannableStringBuilder(infoStr);
        }
        // Without a link movement method, ClickableSpan taps are not delivered; the transparent
        // highlight hides the selection color that a tap would otherwise paint.
        tv_message.setMovementMethod(LinkMovementMethod.getInstance());
        tv_message.setHighlightColor(Color.TRANSPARENT);
        tv_message.setText(ss);


        // In SpanUtils, setBold and setClickSpan style the segment appended just before them. The
        // result reads read + user agreement + and + privacy policy, and only the two titles are
        // bold and clickable.
        SpanUtils.with(tv_agreement)
                .append(MyApp.appContext.getString(R.string.read))
                .append(getResources().getString(R.string.user_agreement)).setBold().setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(Color.TRANSPARENT);
                ((BaseAppActivity) context).startWeb(UrlConstant.USER_AGREMENT);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.black_66));
            }
        })
                .append(getResources().getString(R.string.and))
                .append(getResources().getString(R.string.privacy_policy_str)).setBold().setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((BaseAppActivity) context).startWeb(UrlConstant.PRIVACY);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.black_66));
            }
        })
                .create();
        tv_agreement.setMovementMethod(CustomLinkMovementMethod.getInstance());
        tv_agreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Both guards check isShowing, so repeated show or dismiss calls do nothing instead of acting
     * twice.
     */
    public void showDialog() {
        if (dialogUtils != null && !dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }

    public void disDialog() {
        if (dialogUtils != null && dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }

    public void setClickListener(IClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * type 0 opens the user agreement and type 1 the privacy policy, each in AdvActivity with a
     * "url" extra; any other value makes a tap do nothing.
     */
    private class TextClick extends ClickableSpan {
        private int type;
        public TextClick(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View view) {

            switch (type) {
                case 0:
                    Intent intentUserAgreemenet = new Intent(context, AdvActivity.class);
                    intentUserAgreemenet.putExtra("url", UrlConstant.USER_AGREMENT);
                    context.startActivity(intentUserAgreemenet);
                    break;

                case 1:
                    Intent intentPrivacy = new Intent(context, AdvActivity.class);
                    intentPrivacy.putExtra("url", UrlConstant.PRIVACY);
                    context.startActivity(intentPrivacy);
                    break;
            }
        }

        /**
         * Sets the link color and clears the underline and shadow, so the links look like bold
         * text in black_66.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(context, R.color.black_66));
            ds.setUnderlineText(false);    //true为显示超链接下划线，false则不然

            ds.clearShadowLayer();
        }
    }

    /**
     * Both callbacks run after the dialog has already been dismissed.
     */
    public interface IClickListener {
        void clickCancel();

        void clickConfirm();
    }
}
