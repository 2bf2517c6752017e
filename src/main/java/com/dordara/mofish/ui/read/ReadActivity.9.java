package com.dordara.mofish.ui.read;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import com.dordara.mofish.R;
import com.dordara.mofish.models.intel.BookReadContract;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.ui.read.support.NetStateChangeObserver;
import com.dordara.mofish.util.SpUtil;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * 阅读界面
 */
@SuppressLint("WrongConstant")
public class ReadActivity extends BaseActivity implements BookReadContract.View, View.OnClickListener,
        Function<Void, Object>, NetStateChangeObserver {




    private TextView shengyin, yusu, dingshi, yusuTitle;
    private TextView shengyin_tv1, shengyin_tv2, shengyin_tv3, shengyin_tv4;
    private IndicatorSeekBar yusuSeekBar;


    //初始化声音和语速,根据Sp归位
    private void initShengDaoSp() {
        // Every voice option is reset to unselected first, so the one highlighted by an earlier
        // call does not stay lit next to the new choice.
        huifuSY();
        String shengdao = SpUtil.getInstance().getString("shengdao", "1");
        switch (shengdao) {
            case "0"://磁性女声
                shengyin_tv4.setTextColor(Color.parseColor("#FFE9611D"));
                shengyin_tv4.setBackgroundResource(R.drawable.circle_oval_yuyin_sel);
                shengyin.setText("磁性女声");
                break;
            case "3"://磁性男声
                shengyin_tv2.setTextColor(Color.parseColor("#FFE9611D"));
                shengyin_tv2.setBackgroundResource(R.drawable.circle_oval_yuyin_sel);
                shengyin.setText("磁性男声");
                break;
            case "4"://萝莉音
                shengyin_tv3.setTextColor(Color.parseColor("#FFE9611D"));
                shengyin_tv3.setBackgroundResource(R.drawable.circle_oval_yuyin_sel);
                shengyin.setText("萝莉音");
                break;
            case "1"://普通男声
            // An unknown or missing voice value selects shengyin_tv1, the same as "1".
            default:
                shengyin_tv1.setTextColor(Color.parseColor("#FFE9611D"));
                shengyin_tv1.setBackgroundResource(R.drawable.circle_oval_yuyin_sel);
                shengyin.setText("普通男声");
                break;
        }

        // This local String shadows the yusu TextView field, which is why the labels below are set
        // through this.yusu.
        String yusu = SpUtil.getInstance().getString("yusu", "5");
        // Stored speeds are the odd values 1 to 9 and map to seek bar ticks 0 to 4, for example
        // "7" gives tick 3.
        switch (yusu) {
            case "1"://慢
                yusuSeekBar.setProgress(0);
                yusuTitle.setText("语速：慢");
                // Written through this. because the local yusu is the stored String.
                this.yusu.setText("语速：慢");
                break;
            case "3"://较慢
                yusuSeekBar.setProgress(1);
                yusuTitle.setText("语速：较慢");
                this.yusu.setText("语速：较慢");
                break;
            case "5"://正常
                yusuSeekBar.setProgress(2);
                yusuTitle.setText("语速：正常");
                this.yusu.setText("语速：正常");
                break;
            case "7"://较快
                yusuSeekBar.setProgress(3);
                yusuTitle.setText("语速：较快");
                this.yusu.setText("语速：较快");
                break;
            case "9"://快
                yusuSeekBar.setProgress(4);
                yusuTitle.setText("语速：快");
                this.yusu.setText("语速：快");
                break;
            // Any other stored speed shows tick 2, the same as "5".
            default:
                yusuSeekBar.setProgress(2);
                yusuTitle.setText("语速：正常");
                this.yusu.setText("语速：正常");
        }

    }


    /**
     * Puts the dingshi, yusu and shengyin labels back to the grey text colour.
     */
    private void huifu() {
        dingshi.setTextColor(Color.parseColor("#4E4E4E"));
        yusu.setTextColor(Color.parseColor("#4E4E4E"));
        shengyin.setTextColor(Color.parseColor("#4E4E4E"));
    }

    /**
     * Gives all four voice options the unselected colour and background.
     */
    private void huifuSY() {
        shengyin_tv1.setTextColor(Color.parseColor("#FF454545"));
        shengyin_tv1.setBackgroundResource(R.drawable.circle_oval_yuyin);

        shengyin_tv2.setTextColor(Color.parseColor("#FF454545"));
        shengyin_tv2.setBackgroundResource(R.drawable.circle_oval_yuyin);
        shengyin_tv3.setTextColor(Color.parseColor("#FF454545"));
        shengyin_tv3.setBackgroundResource(R.drawable.circle_oval_yuyin);
        shengyin_tv4.setTextColor(Color.parseColor("#FF454545"));
        shengyin_tv4.setBackgroundResource(R.drawable.circle_oval_yuyin);
    }
}
