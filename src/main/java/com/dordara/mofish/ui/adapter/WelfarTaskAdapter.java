/*
 * Builds the rows of a task list, each with a title, an optional description, an optional reward
 * amount, an action button and, for some task types, a nested horizontal list. convert first
 * resets the button and dividers to a default state, since rows are recycled, then applies the
 * item's texts. The task type then overrides visibility and picks the nested adapter. Taps on the
 * button reach the adapter's child-click listener.
 */
package com.dordara.mofish.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.TaskAllBean;

import java.util.List;

public class WelfarTaskAdapter extends BaseQuickAdapter<TaskAllBean.TaskListBean, BaseViewHolder> {

    public WelfarTaskAdapter(@Nullable List<TaskAllBean.TaskListBean> data) {
        super(R.layout.adapter_task_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskAllBean.TaskListBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvAllNum = helper.getView(R.id.tv_all_num);
        TextView tvDade = helper.getView(R.id.tv_desc);
        TextView btn = helper.getView(R.id.btn);
        // Registers btn so BaseQuickAdapter forwards its taps to the listener set with
        // setOnItemChildClickListener.
        helper.addOnClickListener(R.id.btn);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        View line1 = helper.getView(R.id.line1);
        View line10 = helper.getView(R.id.line10);
        // Default state for a recycled row; the sign case below flips these.
        btn.setVisibility(View.VISIBLE);
        line1.setVisibility(View.VISIBLE);
        line10.setVisibility(View.GONE);
        tvTitle.setText(item.getTitle());
        btn.setText(item.getBtn_text());
        // An empty or null description hides the line.
        if (!TextUtils.isEmpty(item.getDesc())) {
            tvDade.setText(item.getDesc());
            tvDade.setVisibility(View.VISIBLE);
        } else {
            tvDade.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getAll_amount())) {
            tvAllNum.setVisibility(View.VISIBLE);
            // An all_amount of "50" shows "+50".
            tvAllNum.setText("+" + item.getAll_amount());
        } else {
            tvAllNum.setVisibility(View.GONE);
        }
        // Switching on a String calls methods on the value, so getType must not return null. The
        // sign case hides the button, divider and amount and shows line10 in their place.
        switch (item.getType()) {
            case "sign":
                btn.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
                tvAllNum.setVisibility(View.GONE);
                line10.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                // Each nested list gets a new layout manager and adapter on every bind, built from
                // the item's data_list.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(new TaskSignAdapter(item.getData_list()));
                break;
            case "read":
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(new TaskReadAdapter(item.getData_list()));
                break;
            case "ad":
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(new TaskAdAdapter(item.getData_list()));
                break;
            // Bookshelf and comment tasks show no nested list, only the button.
            case "bookshelf":
                recyclerView.setVisibility(View.GONE);
                break;
            case "comment":
                recyclerView.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }
}
