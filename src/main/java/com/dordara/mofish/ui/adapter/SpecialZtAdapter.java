/*
 * Renders one list that mixes section headers and activity cards from a single SpecialZtBean,
 * choosing each row's layout from the entry's own view type. getItemViewType reads that type from
 * bean.getAllData(), onCreateViewHolder maps types 1 and 2 to the header layout and every other
 * value to the card layout, and onBindViewHolder dispatches on the holder's class. Tapping a
 * header opens SpecialZtMoreActivity for that section. Tapping an open card sends a view report
 * through getUpdActivityView and opens AdvActivity with the card's link. The bean is read on every
 * call, so changes to its list must be followed by a notify call.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.SpecialZtBean;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.activity.AdvActivity;
import com.dordara.mofish.ui.activity.SpecialZtMoreActivity;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

@SuppressLint("WrongConstant")
public class SpecialZtAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflating, reading the color resource and starting activities, so it must be a
     * context that can start activities.
     */
    private Context context;
    private SpecialZtBean bean;

    /**
     * Every entry of bean.getAllData() is cast to SpecialZtBean.DataBean, so the list may hold
     * nothing else.
     */
    public SpecialZtAdapter(Context context, SpecialZtBean bean) {
        this.context = context;
        this.bean = bean;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 2 share the title layout, and TitleViewHolder.setData tells them apart by
        // the entry's view type. Any other value, such as 0 or 3, gets the card layout.
        if (viewType == 1) {
            return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_specialzt_title, parent, false));
        } else if (viewType == 2) {
            return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_specialzt_title, parent, false));
        } else {
            return new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_specialzt_content, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatch is by holder class, so it follows whatever onCreateViewHolder built for this
        // position's type.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).setData((SpecialZtBean.DataBean) bean.getAllData().get(position));
        } else if (holder instanceof ContentViewHolder) {
            ((ContentViewHolder) holder).setData((SpecialZtBean.DataBean) bean.getAllData().get(position));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The entry itself decides its layout; the value returned here is the viewType passed to
        // onCreateViewHolder.
        return ((SpecialZtBean.DataBean) bean.getAllData().get(position)).getViewType();

    }

    @Override
    public int getItemCount() {
        // The list is fetched again on each call, so the count always reflects its current size.
        return bean.getAllData().size();
    }

    /**
     * Binds one activity card (description, title, view count, status badge and image) and sets
     * what a tap does.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {
        private TextView content;
        private ImageView img, zan;
        private TextView title;
        private TextView num, status;
        private View inflate;
        private SpecialZtBean.DataBean data;

        public ContentViewHolder(View itemView) {
            super(itemView);
            this.inflate = itemView;
            content = itemView.findViewById(R.id.adapter_speciazt_content_tv_content);
            img = itemView.findViewById(R.id.adapter_speciazt_content_iv_img);
            title = itemView.findViewById(R.id.adapter_speciazt_content_tv_title);
            num = itemView.findViewById(R.id.adapter_speciazt_content_tv_num);
            status = itemView.findViewById(R.id.adapter_speciazt_content_tv_status);
            zan = itemView.findViewById(R.id.adapter_speciazt_content_iv_zan);


        }

        @SuppressLint("ResourceType")
        public void setData(SpecialZtBean.DataBean data) {
            this.data = data;
            content.setText(data.getDescription());
            title.setText(data.getTitle());


            num.setText(data.getViewnum());
            // Only type "1" shows a badge: status "0" gives "已结束" (ended) in gray, and any other
            // status gives "正在进行中" (in progress). Other types use INVISIBLE, which keeps the
            // badge's space in the layout. A null type or status throws NullPointerException.
            if (data.getType().equals("1")) {
                status.setVisibility(View.VISIBLE);
                if (data.getStatus().equals("0")) {
                    status.setText("已结束");
                    status.setTextColor(Color.GRAY);

                } else {
                    status.setText("正在进行中");
                    // The color resource is read as a string and parsed by Color.parseColor, so
                    // R.color.common must resolve to a "#RRGGBB" or "#AARRGGBB" string, hence the
                    // ResourceType suppression on setData.
                    status.setTextColor(Color.parseColor(context.getString(R.color.common)));
                }
            } else {

                status.setVisibility(View.INVISIBLE);
            }
            // R.mipmap.ic_def_hor is passed to PicassoUtil as the default image next to the card's
            // image URL.
            PicassoUtil.setPiscassoLoadImage(context, data.getImage(), R.mipmap.ic_def_hor, img);
            // Each bind sets a new listener that replaces the old one, so a recycled row acts on
            // the entry bound last. A tap does nothing unless status is "1". For status "1", the
            // asynchronous view report is sent first, then AdvActivity starts with the link in the
            // "url" extra.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getStatus().equals("1")) {//开启
                        getUpdActivityView(data.getId());
                        Intent intent = new Intent();
                        intent.putExtra("url", data.getLink());
                        intent.setClass(context, AdvActivity.class);
                        context.startActivity(intent);
                    }
                }
            });

        }
    }

    /**
     * Header row for sections 1 and 2, with a "more" link that opens the full list for that
     * section.
     */
    private class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView moreTv;
        private LinearLayout linearLayout;
        private TextView textView;
        private View view;
        private SpecialZtBean.DataBean data;

        public TitleViewHolder(View itemView) {
            super(itemView);
            this.view = itemView.findViewById(R.id.adapter_speciazt_title_iv);
            linearLayout = itemView.findViewById(R.id.adapter_speciazt_title_ll);
            textView = itemView.findViewById(R.id.adapter_speciazt_title_tv_title);
            moreTv = itemView.findViewById(R.id.more_tv);


        }

        public void setData(SpecialZtBean.DataBean data) {
            this.data = data;

            // Type 1 labels the header "本期活动" (this issue's activities) and hides the
            // adapter_speciazt_title_iv view. Type 2 labels it "作家专访" (author interviews) and
            // shows that view, so a recycled header always resets both.
            if (data.getViewType() == 1) {//本期活动
                if (data != null) {
                    linearLayout.setVisibility(View.VISIBLE);
                    textView.setText("本期活动");
                    view.setVisibility(View.GONE);
                } else {
                    linearLayout.setVisibility(View.GONE);
                }
            } else if (data.getViewType() == 2) {//作家专访
                if (data != null) {
                    linearLayout.setVisibility(View.VISIBLE);
                    textView.setText("作家专访");
                    view.setVisibility(View.VISIBLE);
                } else {
                    linearLayout.setVisibility(View.GONE);
                }
            }

            // The extra "type" carries the view type as a String, e.g. "1" or "2", which
            // SpecialZtMoreActivity receives.
            moreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (textView.getText().equals("本期活动")) {

                    }


                    Intent intent = new Intent();
                    intent.putExtra("type", "" + data.getViewType());
                    intent.setClass(context, SpecialZtMoreActivity.class);
                    context.startActivity(intent);
                }
            });
        }

    }


    /**
     * Reports a view of activity id to the UPDACTIVITYVIEW endpoint as a fire-and-forget request:
     * both callbacks are empty, so the result is never checked or shown. With no network it only
     * shows the empty-view toast and sends nothing.
     */
    private void getUpdActivityView(String id) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // A one-element array lets the anonymous callback below store the URL template, because
        // Java lambdas and inner classes can only capture effectively final locals.
        final String[] checkurl = {""};
        // The format step below reads checkurl[0] straight after this call, so the template is
        // expected to have been delivered by the time getSortMap returns.
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.UPDACTIVITYVIEW);

        // The id goes into the map before signing, so the MD5 computed next covers it.
        MapUtil.putKeyValue(map, new String[]{
                "id", id
        });
        // Computes an MD5 signature from the map, the key string and the endpoint path.
        String md5 = MapUtil.getValueKeyStringMd5(map, "YOUR_APP_KEY", "bestChoice/updActivityView");
        // The template's format specifier receives the MD5, and the id is appended raw. For
        // example, id "42" ends the URL with "&id=42". The id is not URL-encoded, so it must
        // already be URL-safe.
        checkurl[0] = String.format(checkurl[0], md5) + "&id=" + id;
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
