/*
 * Shows task sections, each with an icon, a title and a nested list built by FindNewTaskAdapter
 * from the same data bean and the section index. getItemCount is fixed at one, so only index 0 of
 * the icon and title arrays is ever shown. boundData swaps in a new bean and redraws. The nested
 * list sees the new bean because setData builds its adapter fresh on every bind.
 */
package com.dordara.mofish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.FindNewTaskBean;
import com.dordara.mofish.models.intel.RecyclerItemFindNewTaskClickListener;

public class FindNewAdapter extends RecyclerView.Adapter {

    private Context context;
    private FindNewTaskBean.DataBean dataBean;
    private RecyclerItemFindNewTaskClickListener recyclerItemBtClickListener;
    /**
     * icons and titles are parallel arrays indexed by the row position.
     */
    private int[] icons = new int[]{R.mipmap.fragment_findnew_icon_rcrw, R.mipmap.fragment_findnew_icon_ydjh, R.mipmap.fragment_findnew_icon_hdrw};
    private String[] titles = new String[]{"日常任务", "阅读计划", "活动任务"};

    public FindNewAdapter(Context context, FindNewTaskBean.DataBean dataBean, RecyclerItemFindNewTaskClickListener recyclerItemBtClickListener) {
        this.context = context;
        this.dataBean = dataBean;
        this.recyclerItemBtClickListener = recyclerItemBtClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout params declared in the XML are not
        // applied to the row.
        return new FindNewTaskHolder(LayoutInflater.from(context).inflate(R.layout.adapter_fragment_findnew_task, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FindNewTaskHolder taskHolder = (FindNewTaskHolder) holder;
        taskHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        // Always exactly one section, whatever the data bean holds.
        return 1;
    }

    public void boundData(FindNewTaskBean.DataBean dataBean) {
        this.dataBean = dataBean;
        // notifyDataSetChanged rebinds the row, which rebuilds the nested adapter around the new
        // bean.
        notifyDataSetChanged();
    }

    class FindNewTaskHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.task_iv)
        ImageView taskIv;
        @BindView(R.id.task_tv)
        TextView taskTv;
        @BindView(R.id.recyclerview)
        RecyclerView recyclerView;

        public FindNewTaskHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(int position) {
            taskIv.setImageResource(icons[position]);
            taskTv.setText(titles[position]);
            // A new nested adapter is created on every bind, and position is passed as the section
            // index.
            FindNewTaskAdapter findNewTaskAdapter = new FindNewTaskAdapter(context, dataBean, position, recyclerItemBtClickListener);
            // A new vertical layout manager is also set on each bind, together with the new
            // adapter.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(findNewTaskAdapter);
        }
    }
}
