/*
 * Shows hot topics in a RecyclerView. Each row shows the title, an optional keyword tag and either
 * a single image or a three-image strip, chosen by image count. Tapping a row sends a request to
 * the UPDACTIVITYVIEW endpoint with the topic id and then asks the hosting activity to open the
 * item's article id. The list arrives through boundData and stays null until then. The click
 * handler casts context to BaseAppActivity, so the adapter must be created with such an activity.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.TopicHotBean;
import com.dordara.mofish.models.intel.ParameterCallBack;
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

@SuppressLint("WrongConstant")
public class TopHotAdapter extends RecyclerView.Adapter {
    private List<TopicHotBean.DataBean> topicHotBean;
    private Context context;

    public TopHotAdapter(Context context2) {
        this.context = context2;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null parent, the row root's layout_ attributes are not resolved against the
        // RecyclerView.
        return new TopicHotHolder(LayoutInflater.from(context).inflate(R.layout.adapter_activity_topichot, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        ((TopicHotHolder)viewHolder).setData(i);
    }

    public void boundData(List<TopicHotBean.DataBean> topicHotBean) {

        // The caller's list is kept by reference, and notifyDataSetChanged rebinds every visible
        // row.
        this.topicHotBean=topicHotBean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        if (topicHotBean!=null){

            return topicHotBean.size();
        }
        return 0;
    }

    /**
     * Its annotated fields are filled by the matching _ViewBinding class when ButterKnife.bind
     * runs in the constructor.
     */
    class TopicHotHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.topicHot_tv_title)
        TextView topicHotTvTitle;
        @BindView(R.id.topichot_iv_three1)
        ImageView topichotIvThree1;
        @BindView(R.id.topichot_iv_three2)
        ImageView topichotIvThree2;
        @BindView(R.id.topichot_iv_three3)
        ImageView topichotIvThree3;
        @BindView(R.id.topichot_iv_three)
        LinearLayout topichotIvThree;
        @BindView(R.id.topicHot_tv_Top)
        TextView topicHotTvTop;
        @BindView(R.id.topicHot_tv_readNumber)
        TextView topicHotTvReadNumber;
        @BindView(R.id.topichot_iv_one)
        ImageView topichotIvOne;
        @BindView(R.id.view)
        View view;
        private View inflate;

        public TopicHotHolder(View inflate) {
            super(inflate);
            // The root view is kept so that setData can attach the row-wide click listener to it.
            this.inflate=inflate;
            // Must run before setData, which reads every bound field.
            ButterKnife.bind(this,inflate);
        }

        public void setData(int i) {
            TopicHotBean.DataBean dataBean = topicHotBean.get(i);
            // A new listener replaces the previous one on each bind, and it captures this
            // position's dataBean, so recycled rows open the right article.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The update request is issued first, and the article is opened right after it
                    // on the same tap.
                    getUpdActivityView(dataBean.getId());
                    ((BaseAppActivity)context).goDetilsBookAll(dataBean.getArticleid());
                }
            });

            // The keyword counts as absent when it is null, empty or the literal text "null". In
            // that case both the tag and its companion view are hidden.
            if (TextUtils.isEmpty(dataBean.getKeyword())|| dataBean.getKeyword().equals("null")) {
                view.setVisibility(View.GONE);
                topicHotTvTop.setVisibility(View.GONE);
            } else {
                topicHotTvTop.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                topicHotTvTop.setText(dataBean.getKeyword());
            }
            // The image list must be non-null. An empty list hides both layouts, more than one
            // image shows the three-image strip, and exactly one image shows the single view.
            if (dataBean.getImage().isEmpty()) {
                topichotIvOne.setVisibility(View.GONE);
                topichotIvThree.setVisibility(View.GONE);
            }else if (dataBean.getImage().size()>1){
                topichotIvThree.setVisibility(View.VISIBLE);
                topichotIvOne.setVisibility(View.GONE);
            }else {
                topichotIvOne.setVisibility(View.VISIBLE);
                topichotIvThree.setVisibility(View.GONE);
            }
            topicHotTvTitle.setText(dataBean.getTitle());
            if (!dataBean.getImage().isEmpty()){
                int size = dataBean.getImage().size();

                // Two images fill the first two slots and clear the third, so a recycled row does
                // not keep a stale third picture. A single image goes to the one-image view that
                // was made visible above.
                switch (size) {
                    case 3:
                        PicassoUtil.setPiscassoLoadImage(context, dataBean.getImage().get(0), R.mipmap.ic_def, topichotIvThree1);
                        PicassoUtil.setPiscassoLoadImage(context, dataBean.getImage().get(1), R.mipmap.ic_def, topichotIvThree2);
                        PicassoUtil.setPiscassoLoadImage(context, dataBean.getImage().get(2), R.mipmap.ic_def, topichotIvThree3);
                        break;
                    case 2:
                        PicassoUtil.setPiscassoLoadImage(context, dataBean.getImage().get(0), R.mipmap.ic_def, topichotIvThree1);
                        PicassoUtil.setPiscassoLoadImage(context, dataBean.getImage().get(1), R.mipmap.ic_def, topichotIvThree2);
                        topichotIvThree3.setImageDrawable(null);
                        break;
                    case 1:
                        PicassoUtil.setPiscassoLoadImage(context, dataBean.getImage().get(0), R.mipmap.ic_def, topichotIvOne);
                        break;
                }
            }
        }
    }

    /**
     * Returns after a toast when there is no network. Otherwise it builds the signed URL and sends
     * a GET whose success and failure callbacks are both empty, so the result never reaches the
     * UI.
     */
    private void getUpdActivityView(String id) {

        if (NetUtils.checkNet()== NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }

        // A one-element array lets the anonymous callback below write the URL template that
        // getSortMap supplies.
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {

            //把公共方法的的数据信息传给urlParameter,加密封装
            @Override
            public void commonUrlParameter(String url2) {
                checkurl[0] = url2;
            }
        }, UrlConstant.UPDACTIVITYVIEW);
        // The id is added to the parameter map before signing, so it is included in the signature.
        MapUtil.putKeyValue(sortMap, new String[]{"id", id});
        //加密
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(sortMap, "YOUR_SIGN_KEY", "bestChoice/updActivityView");
        //开始拼接
        checkurl[0] = String.format(checkurl[0], valueKeyStringMd5);
        // The id is appended after String.format, so the template's single placeholder receives
        // only the signature.
        checkurl[0] = checkurl[0] + "&id=" + id;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(final String response) {

            }
        });
    }
}
