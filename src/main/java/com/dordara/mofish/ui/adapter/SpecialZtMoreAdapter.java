/*
 * Lists every activity card of one section, supplied through boundData, with the same card layout
 * and status rules as SpecialZtAdapter. The list starts null and the adapter reports zero rows
 * until boundData supplies one. Each call replaces the list and redraws all rows. Tapping an open
 * card starts AdvActivity with its link and then sends a view report through getUpdActivityView.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.SpecialMoreBean;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.activity.AdvActivity;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class SpecialZtMoreAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds the caller's list by reference. It stays null until boundData is called.
     */
    private List<SpecialMoreBean.DataBean> allList;


    public SpecialZtMoreAdapter(Context context) {
        this.context = context;


    }

    /**
     * Replaces the list wholesale and calls notifyDataSetChanged, so every visible row rebinds.
     * Passing null shows an empty list through getItemCount.
     */
    public void boundData(List<SpecialMoreBean.DataBean> list) {
        this.allList = list;
        this.notifyDataSetChanged();

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // There is a single view type, so every row uses the card layout.
        return new SpecialZtMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_specialzt_content, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SpecialZtMoreViewHolder) holder).setData(allList.get(position));
    }

    @Override
    public int getItemCount() {

        // The null guard lets RecyclerView ask for a count before boundData has run.
        if (allList != null) {
            return allList.size();

        }

        return 0;
    }

    private class SpecialZtMoreViewHolder extends RecyclerView.ViewHolder {
        private TextView content;
        private ImageView img, zan;
        private TextView title;
        private TextView num, status;
        private View inflate;


        public SpecialZtMoreViewHolder(View itemView) {
            super(itemView);
            this.inflate = itemView;
            content = itemView.findViewById(R.id.adapter_speciazt_content_tv_content);
            img = itemView.findViewById(R.id.adapter_speciazt_content_iv_img);
            title = itemView.findViewById(R.id.adapter_speciazt_content_tv_title);
            num = itemView.findViewById(R.id.adapter_speciazt_content_tv_num);
            status = itemView.findViewById(R.id.adapter_speciazt_content_tv_status);
            zan = itemView.findViewById(R.id.adapter_speciazt_content_iv_zan);


        }

        @SuppressLint("WrongConstant")
        public void setData(SpecialMoreBean.DataBean data) {

            content.setText(data.getDescription());
            title.setText(data.getTitle());


            num.setText(data.getViewnum());
            // Same badge rule as SpecialZtAdapter: only type "1" shows the badge. Status "0" shows
            // gray "ended", and anything else shows "in progress" in the common color parsed from
            // its string form. A null type or status throws.
            if (data.getType().equals("1")) {
                status.setVisibility(View.VISIBLE);
                if (data.getStatus().equals("0")) {
                    status.setText("已结束");
                    status.setTextColor(Color.GRAY);

                } else {
                    status.setText("正在进行中");
                    status.setTextColor(Color.parseColor(context.getString(R.color.common)));
                }
            } else {

                status.setVisibility(View.INVISIBLE);
            }
            // The image is loaded only for a non-empty URL. A recycled row whose new entry has no
            // image keeps the image loaded into it earlier.
            if (data.getImage() != null && !TextUtils.isEmpty(data.getImage())) {
                PicassoUtil.setPiscassoLoadImage(context, data.getImage(), R.mipmap.ic_def_hor, img);
            }

            // The listener is replaced on each bind. Unlike SpecialZtAdapter, this one starts
            // AdvActivity first and sends the view report afterwards, and only when status is "1".
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getStatus().equals("1")) {//开启
                        Intent intent = new Intent();
                        intent.putExtra("url", data.getLink());
                        intent.setClass(context, AdvActivity.class);
                        context.startActivity(intent);
                        getUpdActivityView();
                    }
                }
            });
        }
    }

    /**
     * Sends the same signed, fire-and-forget view report as SpecialZtAdapter but takes no id.
     * Nothing is added to the map before signing, and no "&id=" parameter is appended. With no
     * network it shows the toast and returns.
     */
    private void getUpdActivityView() {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // One-element array so the anonymous callback can hand back the URL template from
        // getSortMap.
        final String[] checkurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.UPDACTIVITYVIEW);

        String md5 = MapUtil.getValueKeyStringMd5(map, "YOUR_APP_KEY", "bestChoice/updActivityView");
        // Fills the template's format specifier with the MD5 computed from the map, key string and
        // endpoint path.
        checkurl[0] = String.format(checkurl[0], md5);
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
            }
        });

    }
}
