/*
 * Shows task log entries in a RecyclerView, one row per entry with its content and its add time
 * formatted as "yyyy-MM-dd HH:mm:ss". The list stays null until boundData supplies it, so
 * getItemCount reports zero rows and setData is not reached before then. Each boundData call
 * replaces the list and rebinds every row.
 */
package com.dordara.mofish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.TaskDetailsBean;
import com.dordara.mofish.util.TimeUtil;

import java.util.List;

public class TaskCenterDetailsLogsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<TaskDetailsBean.DataBean.LogsBean> logsBeanList;

    public TaskCenterDetailsLogsAdapter(Context context){

        this.context = context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating with a null parent means the row root's layout_ attributes are not resolved
        // against the RecyclerView.
        return new TaskCenterDetailsLogsViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_taskcenterdetails_logs, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ((TaskCenterDetailsLogsViewHolder)holder).setData(position);
    }

    public void boundData(List<TaskDetailsBean.DataBean.LogsBean> logsBeans){

        // The caller's list object itself is kept, so later changes to it show only after another
        // notify call.
        this.logsBeanList=logsBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView draws no rows rather than failing.
        if (logsBeanList!=null){

            return logsBeanList.size();
        }
        return 0;
    }

       class TaskCenterDetailsLogsViewHolder extends RecyclerView.ViewHolder{

           private TextView time;
           private TextView title;

        public TaskCenterDetailsLogsViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.adapterCenterDetailsLogsTv_title);
            time = itemView.findViewById(R.id.adapterCenterDetailsLogsTv_time);
        }

        public void setData(int position) {

            title.setText(logsBeanList.get(position).getContent());
            // Long.parseLong throws NumberFormatException when the add time is null, empty or not
            // a whole number, so that bind fails.
            String s = TimeUtil.date2String(Long.parseLong(logsBeanList.get(position).getAddtime()), "yyyy-MM-dd HH:mm:ss");;
            time.setText(s);
        }
    }
}
