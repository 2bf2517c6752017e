/*
 * Shows a list of roll records in a RecyclerView, one row per entry, each row inflated from the
 * same layout and filled by its holder's setData. The flag given to the constructor is shared by
 * every row: when false, rows get a different background and greyed text. The caller's list is
 * held by reference and read on every count and bind, so changes to it show only after the adapter
 * is notified.
 */
package com.dordara.mofish.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.BookRollBean;
import com.dordara.mofish.util.TimeUtil;

import java.util.List;

public class BookRollAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<BookRollBean.DataBean> list;
    private boolean isNot;

    public BookRollAdapter(Context context, List list, boolean isNot) {
        this.context = context;
        this.list = list;
        this.isNot=isNot;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        holder = new BookRollHolder(LayoutInflater.from(context).inflate(R.layout.adapter_book_roll, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookRollHolder holderH = (BookRollHolder) holder;
        holderH.setData(list.get(position));

    }

    @Override
    public int getItemCount() {

        // Both branches yield list.size(), so an empty list simply gives zero rows.
        return list.size() == 0 ? 0 : list.size();
    }

    class BookRollHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_bookroll_number)
        TextView Number;
        @BindView(R.id.tv_bookroll_qiandao)
        TextView Qiandao;
        @BindView(R.id.tv_bookroll_time)
        TextView Time;
        @BindView(R.id.tv_bookroll_convert)
        TextView convert;
        @BindView(R.id.rl_bookroll)
        RelativeLayout rlBookroll;
        @BindView(R.id.shiyong)
        TextView shiyong;
        @BindView(R.id.yue)
        TextView yue;

        public BookRollHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        private View itemView;

        public void setData(BookRollBean.DataBean bean) {
            // Colours are set only in the false case and nothing here resets them; because isNot
            // is fixed for the adapter's lifetime, every row, recycled or not, is styled the same
            // way.
            if (!isNot){
                rlBookroll.setBackgroundResource(R.mipmap.youhuiquansel);
                Number.setTextColor(Color.parseColor("#b2b2b2"));
                convert.setTextColor(Color.parseColor("#b2b2b2"));
                Qiandao.setTextColor(Color.parseColor("#b2b2b2"));
                Time.setTextColor(Color.parseColor("#b2b2b2"));
                shiyong.setTextColor(Color.parseColor("#b2b2b2"));
            }
            // The balance label comes from the application context, not the adapter's context,
            // followed by the remain value.
            yue.setText(MyApp.appContext.getString(R.string.balance)+": "+bean.getRemain());
            Number.setText(bean.getNum());
            Qiandao.setText(bean.getNote());
            shiyong.setText(bean.getStatus());
            // Expire time arrives as a string holding a long timestamp; a non-numeric or null
            // value makes parseLong throw while the row binds. The result is formatted with the
            // pattern yyyy.MM.dd.
            String date = TimeUtil.date2String(Long.parseLong(bean.getExpire_time()), "yyyy.MM.dd");
            Time.setText(MyApp.appContext.getString(R.string.valid_until) + "：" + date);
        }
    }
}
