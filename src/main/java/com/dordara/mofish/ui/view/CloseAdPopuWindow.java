/*
 * Popup shown just below an anchor view, offering a recharge action and a close action whose taps
 * are forwarded to an optional IClickLstener. The constructor inflates the layout and wires both
 * buttons once. Since the listener is read at tap time, setClickListener can be called before or
 * after the popup is shown.
 */
package com.dordara.mofish.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordara.mofish.R;

public class CloseAdPopuWindow extends PopupWindow {
    private Context context;
    private View contentView;
    private TextView tv_triangle;

    private final int[] mLocation = new int[2];

    public CloseAdPopuWindow(Context context) {
        super();
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // Focusable plus outside-touchable with a background drawable lets a tap outside the popup
        // dismiss it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());

        contentView = LayoutInflater.from(context).inflate(R.layout.view_popupwindow_close_ad_bookshelf, null);
        TextView tv_recharge = contentView.findViewById(R.id.tv_recharge);
        TextView tv_close = contentView.findViewById(R.id.tv_close);
        tv_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may still be unset, so a tap with no listener does nothing.
                if (null != iClickLstener) {
                    iClickLstener.clickRecharge();
                }
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != iClickLstener) {
                    iClickLstener.clickClose();
                }
            }
        });


        setContentView(contentView);
    }

    public void showPopuWindow(View anchor) {
        // 获取锚点控件的位置信息

        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Window coordinates of the anchor's top-left corner; e.g. an anchor at (40, 200) with
        // height 60 places the popup's top-left at (40, 260).
        anchor.getLocationInWindow(mLocation);

        // 在锚点控件下方显示PopupWindow

        showAtLocation(anchor, Gravity.NO_GRAVITY, mLocation[0], mLocation[1] + anchor.getHeight());
    }

    /**
     * Null until setClickListener is called.
     */
    private IClickLstener iClickLstener;

    public void setClickListener(IClickLstener lstener) {
        this.iClickLstener = lstener;
    }

    public interface IClickLstener {
        void clickRecharge();

        void clickClose();
    }
}
