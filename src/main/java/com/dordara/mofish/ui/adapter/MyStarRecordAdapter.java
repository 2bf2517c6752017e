/*
 * Shows records as one flat RecyclerView with three kinds of row: record entries first, then a
 * single title row, then help entries. getItemCount and getItemViewType derive this layout from
 * the current dataBean, and onCreateViewHolder inflates one layout per kind. Each holder's setData
 * maps the adapter position back to an index in the matching list. Holders read dataBean,
 * titleName and minus from the adapter, so new data reaches the rows through boundData, which
 * swaps dataBean and calls notifyDataSetChanged.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.MyStartRecordGridViewBean;
import com.dordara.mofish.util.TimeUtil;

public class MyStarRecordAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Replaced by boundData; while it is null the list has no rows.
     */
    private MyStartRecordGridViewBean.DataBean dataBean;
    private String titleName = "";
    /**
     * "Gain" marks entries as incoming, shown with a plus sign and a plain description. Any other
     * value gives a minus sign and wraps the description in title brackets. The value must not be
     * null.
     */
    private String minus;

    /**
     * These are the view-type codes that getItemViewType returns and onCreateViewHolder switches
     * on.
     */
    private int MYSTARTRECODADAPTERRECORD = 0;
    private int MYSTARTRECODADAPTERTITLE = 1;
    private int MYSTARTRECODADAPTERHELP = 2;


    public MyStarRecordAdapter(Context context, MyStartRecordGridViewBean.DataBean dataBean, String titleName,
                               String minus) {
        this.context = context;
        this.dataBean = dataBean;
        this.titleName = titleName;
        this.minus = minus;
    }

    public void boundData(MyStartRecordGridViewBean.DataBean dataBean) {
        this.dataBean = dataBean;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MYSTARTRECODADAPTERRECORD) {
            MyStarRecordAdapter.RecordViewHolder viewHolder = new MyStarRecordAdapter.RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.consume_record_item, parent, false));
            return viewHolder;
        } else if (viewType == MYSTARTRECODADAPTERTITLE) {
            MyStarRecordAdapter.TitleViewHolder viewHolder = new MyStarRecordAdapter.TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_fragment_startrecord, parent, false));
            return viewHolder;
        } else if (viewType == MYSTARTRECODADAPTERHELP) {
            MyStarRecordAdapter.HelpViewHolder viewHolder = new MyStarRecordAdapter.HelpViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_fragment_startrecord_help, parent, false));
            return viewHolder;
        }
        // Reached only for a type outside the three codes, such as the 99 that getItemViewType
        // returns for a null dataBean. getItemCount is 0 in that case, so no row asks for it.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyStarRecordAdapter.RecordViewHolder) {
            ((MyStarRecordAdapter.RecordViewHolder) holder).setData(position);
        } else if (holder instanceof MyStarRecordAdapter.TitleViewHolder) {
            ((MyStarRecordAdapter.TitleViewHolder) holder).setData(position);
        } else if (holder instanceof MyStarRecordAdapter.HelpViewHolder) {
            ((MyStarRecordAdapter.HelpViewHolder) holder).setData(position);
        }
    }

    @Override
    public int getItemCount() {
        // Whenever dataBean is set, its help list must not be null, while a null record list
        // counts as empty. For example, 3 records and 2 help entries give 3 + 2 + 1 = 6 rows.
        int itemCount;
        if (dataBean != null) {
            if (dataBean.getRecord() != null) {
                itemCount = dataBean.getRecord().size() + dataBean.getHelp().size();
            } else {
                itemCount = dataBean.getHelp().size();
            }
            // one extra row for the title between records and help
            return itemCount + 1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (dataBean != null) {
            // With 3 records, positions 0 to 2 are records, position 3 is the title, and positions
            // 4 onward are help rows.
            int recordSize = dataBean.getRecord() == null ? 0 : dataBean.getRecord().size();
            if (position < recordSize) {
                return MYSTARTRECODADAPTERRECORD;
            } else if (position == recordSize) {
                return MYSTARTRECODADAPTERTITLE;
            } else {
                return MYSTARTRECODADAPTERHELP;
            }
        } else {
            return 99;
        }
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.consume_info)
        TextView consumeInfo;
        @BindView(R.id.consume_time)
        TextView consumeTime;
        @BindView(R.id.consume_money)
        TextView consumeMoney;
        private View itemView;
        private int position;

        public RecordViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, this.itemView);
        }

        public void setData(int position) {
            this.position = position;
            if (!minus.equals("Gain")) {
                consumeInfo.setText("《" + dataBean.getRecord().get(position).getDescription() + "》");
            } else {
                consumeInfo.setText(dataBean.getRecord().get(position).getDescription());
            }
            // The time string is parsed as a long before it is formatted, so a non-numeric value
            // throws NumberFormatException.
            consumeTime.setText(TimeUtil.date2String(Long.parseLong(dataBean.getRecord().get(position).getTime()), "yyyy-MM-dd HH:mm:ss"));
            // The unit suffix depends on the screen title. A title equal to the vote_month string
            // followed by 记录 uses vote_month as the unit; any other title uses 推荐票.
            if (titleName.equals(context.getString(R.string.vote_month) + "记录")) {
                if (minus.equals("Gain")) {
                    consumeMoney.setText("+" + dataBean.getRecord().get(position).getNum() + context.getString(R.string.vote_month));
                } else {
                    consumeMoney.setText("-" + dataBean.getRecord().get(position).getNum() + context.getString(R.string.vote_month));
                }
            } else {
                if (minus.equals("Gain")) {
                    consumeMoney.setText("+" + dataBean.getRecord().get(position).getNum() + "推荐票");
                } else {
                    consumeMoney.setText("-" + dataBean.getRecord().get(position).getNum() + "推荐票");
                }
            }
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private int position;
        @BindView(R.id.startRecord_Title_Tvtitle)
        TextView startRecordTitleTvtitle;
        @BindView(R.id.startRecord_title_view)
        View view;

        public TitleViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, this.itemView);
        }

        @SuppressLint("WrongConstant")
        public void setData(int position) {
            this.position = position;
            // The title row's separator shows only when at least one record row sits above it.
            if (dataBean.getRecord() != null && dataBean.getRecord().size() != 0) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
            startRecordTitleTvtitle.setText(dataBean.getTitle());
        }
    }

    class HelpViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private int position;
        @BindView(R.id.startRecordHelp_tvTitle)
        TextView startRecordHelpTvTitle;
        @BindView(R.id.startRecordHelp_tvcontent)
        TextView startRecordHelpTvcontent;

        public HelpViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, this.itemView);
        }

        public void setData(int position) {
            this.position = position;
            int recordSize = dataBean.getRecord() == null ? 0 : dataBean.getRecord().size();
            // Help rows start after the records and the title row. With 3 records, position 4 maps
            // to help index 4 - (3 + 1) = 0.
            startRecordHelpTvTitle.setText(dataBean.getHelp().get(position - (recordSize + 1)).getTitle());
            startRecordHelpTvcontent.setText(dataBean.getHelp().get(position - (recordSize + 1)).getContent());
        }
    }
}
