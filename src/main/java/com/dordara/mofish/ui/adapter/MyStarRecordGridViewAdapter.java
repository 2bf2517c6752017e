/*
 * Lists vote records in a RecyclerView as one row per record, then a single title row, then one
 * row per help entry, all read from the shared dataBean. getItemCount and getItemViewType split
 * positions by the record count, and each holder's setData maps its adapter position back to an
 * index in the record or help list. The minus and titleName strings chosen at construction decide
 * the sign, wrapping and unit text of record rows. boundData swaps in new data and redraws every
 * row.
 */
package com.dordara.mofish.ui.adapter;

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

public class MyStarRecordGridViewAdapter extends RecyclerView.Adapter {
    private MyStartRecordGridViewBean.DataBean dataBean;
    private Context context;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder to pick the
     * row layout.
     */
    private int MYSTARTRECODADAPTERRECORD = 0;
    private int MYSTARTRECODADAPTERTITLE = 1;
    private int MYSTARTRECODADAPTERHELP = 2;
    /**
     * Compared with "Gain": that value shows descriptions as they are and amounts with a plus
     * sign, while any other value wraps descriptions in 《》 and uses a minus sign. It must be
     * non-null, since equals is called on it.
     */
    private String minus;
    /**
     * Compared with the vote_month string followed by 记录 to pick the unit shown after record
     * amounts; it must be non-null.
     */
    private String titleName;

    public MyStarRecordGridViewAdapter(Context context, MyStartRecordGridViewBean.DataBean dataBean,String titleName, String minus) {
        this.context = context;
        this.dataBean = dataBean;
        this.titleName=titleName;
        this.minus = minus;
    }

    public void boundData(MyStartRecordGridViewBean.DataBean dataBean) {
        this.dataBean = dataBean;
        // The whole data set changes, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MYSTARTRECODADAPTERRECORD) {
            return new RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.consume_record_item, parent, false));
        } else if (viewType == MYSTARTRECODADAPTERTITLE) {
            return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_fragment_startrecord,parent,false));
        } else if (viewType == MYSTARTRECODADAPTERHELP) {
            return new HelpViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_fragment_startrecord_help,parent,false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecordViewHolder) {
            ((RecordViewHolder) holder).setData(position);
        } else if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).setData(position);
        } else if (holder instanceof HelpViewHolder) {
            ((HelpViewHolder) holder).setData(position);
        }
    }

    @Override
    public int getItemCount() {
        // With no data the list is empty, so no row type or binding is ever requested.
        if (dataBean == null) {
            return 0;
        }
        // records, then one title row, then the help entries
        if (dataBean.getRecord() == null) {
            // Only the title row and help rows remain; getHelp must be non-null here too.
            return dataBean.getHelp().size() + 1;
        }
        // Example: 3 records and 2 help entries give 3 + 2 + 1 = 6 rows.
        return dataBean.getRecord().size() +dataBean.getHelp().size()  + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (dataBean != null) {
            // Example with 3 records: positions 0 to 2 are records, 3 is the title and 4 onward
            // are help entries; with no records the title is at position 0.
            int recordSize = dataBean.getRecord() == null ? 0 : dataBean.getRecord().size();
            if (position < recordSize) {
                return MYSTARTRECODADAPTERRECORD;
            } else if (position == recordSize) {
                return MYSTARTRECODADAPTERTITLE;
            } else {
                return MYSTARTRECODADAPTERHELP;
            }
        } else {
            // Not reached in practice, since a null dataBean makes getItemCount return 0.
            return 99;
        }
    }

      class RecordViewHolder extends RecyclerView.ViewHolder{
        private View itemView;
        private int position;
        @BindView(R.id.consume_info)
        TextView consumeInfo;
        @BindView(R.id.consume_time)
        TextView consumeTime;
        @BindView(R.id.consume_money)
        TextView consumeMoney;

        public RecordViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, this.itemView);
        }
        /**
         * Records come first, so the adapter position is used directly as the record index.
         */
        public void setData(int position){
            this.position=position;
                if (!minus.equals("Gain")){
                    consumeInfo.setText("《"+dataBean.getRecord().get(position).getDescription()+"》");
                }else {
                    consumeInfo.setText(dataBean.getRecord().get(position).getDescription());
                }
            // getTime must be a numeric string; it is parsed to a long and formatted, and a
            // non-numeric value throws NumberFormatException.
            consumeTime.setText(TimeUtil.date2String(Long.parseLong(dataBean.getRecord().get(position).getTime()), "yyyy-MM-dd HH:mm:ss"));
            // Rows in the vote_month record list show that string as the unit, while all other
            // lists show 推荐票; the sign still follows minus.
            if (titleName.equals(context.getString(R.string.vote_month)+"记录")) {
                if (minus.equals("Gain")) {
                    consumeMoney.setText("+"+dataBean.getRecord().get(position).getNum()+context.getString(R.string.vote_month));
                } else {
                    consumeMoney.setText("-"+dataBean.getRecord().get(position).getNum()+context.getString(R.string.vote_month));
                }
            }else{
                if (minus.equals("Gain")) {
                    consumeMoney.setText("+"+dataBean.getRecord().get(position).getNum()+"推荐票");
                } else {
                    consumeMoney.setText("-"+dataBean.getRecord().get(position).getNum()+"推荐票");
                }
            }
        }
    }
    class HelpViewHolder extends RecyclerView.ViewHolder{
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
        public void setData(int position){
            this.position=position;
            // The record count is recomputed here the same way getItemViewType does, so both agree
            // on where help rows begin.
            int recordSize = dataBean.getRecord() == null ? 0 : dataBean.getRecord().size();
            // Help rows start after the records and the title: with 3 records, position 4 maps to
            // help index 4 - (3 + 1) = 0.
            startRecordHelpTvTitle.setText(dataBean.getHelp().get((position-(recordSize+1))).getTitle());
            startRecordHelpTvcontent.setText(dataBean.getHelp().get((position-(recordSize+1))).getContent());
        }
    }
    class TitleViewHolder extends RecyclerView.ViewHolder{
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
        public void setData(int position){
            this.position=position;
            // The extra view is hidden when no records sit above the title and shown otherwise;
            // both branches are set because recycled holders keep their previous visibility.
            if ( dataBean.getRecord()==null||dataBean.getRecord().size()==0){
                view.setVisibility(View.GONE);
            }else{
                view.setVisibility(View.VISIBLE);
            }
            startRecordTitleTvtitle.setText(dataBean.getTitle());
        }
    }
}
