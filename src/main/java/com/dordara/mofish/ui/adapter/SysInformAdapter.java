/*
 * Shows system notices in a RecyclerView, one row per notice bean handed in through boundData.
 * Each row shows the notice's time and its content as selectable text. When the notice has a
 * target, the row also shows a divider and an action label, and a click on the label posts a
 * message for "MyInformationActivity" through ObservableManager. Both the label text and the click
 * read the same target string, and an empty target hides the action entirely. The adapter keeps
 * the caller's list reference and reads it on every bind.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.SysInformFragmentBean;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.view.CircleImageView;
import com.dordara.mofish.ui.view.EditTextView;

import java.util.List;

public class SysInformAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Notices to show. The list is null until boundData runs, and getItemCount treats null as zero
     * rows.
     */
    private List<SysInformFragmentBean.DataBeanX.DataBean> list;

    public SysInformAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws every row. Passing null empties the view.
     */
    public void boundData(List<SysInformFragmentBean.DataBeanX.DataBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_fragment_sys_inform,parent,false);
        return new SysInformHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates SysInformHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ((SysInformHolder)holder).setData(position);
    }

    @Override
    public int getItemCount() {
        return list!=null?list.size():0;
    }

    /**
     * An inner, non-static class, so setData can read the adapter's list and context directly.
     */
    class SysInformHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.sysInform_civ)
        CircleImageView sysInformCiv;
        @BindView(R.id.sysInform_tv_title)
        EditTextView sysInformTvTitle;
        @BindView(R.id.sysInform_view)
        View view;
        @BindView(R.id.sysInform_tv_get)
        TextView sysInformTvGet;
        @BindView(R.id.sysInform_tv_time)
        TextView sysInformTvTime;
        private View  itemView;
        private int position;


        public SysInformHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, this.itemView);
        }

        @SuppressLint("WrongConstant")
        public void setData(int position) {
            this.position = position;
            final SysInformFragmentBean.DataBeanX.DataBean dataBean = list.get(position);
            sysInformTvTime.setText(dataBean.getAdd_time());
            sysInformTvTitle.setTextIsSelectable(true);
            sysInformTvTitle.setText(dataBean.getContent());
            // The label is chosen by target: "readplan" and "task" each get their own string, and
            // every other value gets to_look_book. An empty target still gets to_look_book here,
            // but it is hidden by the check below.
            if ("readplan".equals(dataBean.getTarget())){
                sysInformTvGet.setText(context.getString(R.string.get_reward));
            }else if ("task".equals(dataBean.getTarget())){
                sysInformTvGet.setText(context.getString(R.string.to_reward));
            }else {
                sysInformTvGet.setText(context.getString(R.string.to_look_book));
            }
            // A null or empty target hides both the divider and the label, and no click listener
            // is set in that branch. A recycled row keeps its old listener, but a GONE label
            // receives no touches.
            if (TextUtils.isEmpty(dataBean.getTarget())) {
                view.setVisibility(View.GONE);

                sysInformTvGet.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                sysInformTvGet.setVisibility(View.VISIBLE);
                sysInformTvGet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The target is read again at click time from the bean captured at bind.
                        // "bestselect" and any unknown target both post "bestselect". "readplan"
                        // and "task" post their own names, and "detail" also passes the article
                        // id.
                        if (dataBean.getTarget().equals("bestselect")) {
                            ObservableManager.newInstance().notify("MyInformationActivity", "bestselect");
                        } else if (dataBean.getTarget().equals("readplan")) {
                            ObservableManager.newInstance().notify("MyInformationActivity", "readplan");
                        } else if (dataBean.getTarget().equals("detail")) {
                            // A "detail" click sends only a non-empty article id other than "0".
                            // Otherwise the click does nothing.
                            if (dataBean.getArticleid() != null && dataBean.getArticleid() != null && !dataBean.getArticleid().equals("0") && !TextUtils.isEmpty(dataBean.getArticleid())) {
                                ObservableManager.newInstance().notify("MyInformationActivity", "detail", dataBean.getArticleid());
                            }
                        } else if (dataBean.getTarget().equals("task")) {
                            ObservableManager.newInstance().notify("MyInformationActivity", "task");
                        } else {
                            ObservableManager.newInstance().notify("MyInformationActivity", "bestselect");
                        }
                    }
                });
            }

        }
    }
}
