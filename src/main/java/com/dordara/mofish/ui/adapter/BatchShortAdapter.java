/*
 * Drives a RecyclerView with exactly one row, whose checkbox selects or clears every chapter of a
 * short work at once. The row binds the first CataLogBean, so the list must not be empty. When
 * `isPaid` is "1" the checkbox is hidden and a downloaded label is shown instead. Otherwise,
 * ticking the box marks every bean checked and reports chapter and payable counts plus the
 * adapter-level price to the BatchDownListener, and unticking clears all flags and reports zeros.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.intel.BatchDownListener;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 阅读页面--短篇小说批量下载
 */

public class BatchShortAdapter extends RecyclerView.Adapter {


    /**
     * Shared with the caller; the selection is stored in each bean's check flag.
     */
    private List<CataLogBean> cataLogBeanList;
    private BatchDownListener batchDownListener;

    private Context context;
    /**
     * Total price of the work as a numeric string, reported as the gold amount when the box is
     * ticked.
     */
    private String price;
    private String isPaid;
    /**
     * Both price and isPaid must be non-null: setData calls `isPaid.equals`, and the check handler
     * parses price.
     */
    public BatchShortAdapter(BatchDownListener batchDownListener, Context context, List<CataLogBean> cataLogBeanList, String price, String isPaid) {

        this.batchDownListener=batchDownListener;
        this.context=context;
        this.cataLogBeanList=cataLogBeanList;
        this.price=price;
        this.isPaid=isPaid;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Inflated with a null parent, so the layout's root layout parameters are not applied.
        return new BatchShortHolder( LayoutInflater.from(context).inflate(R.layout.adapter_activity_batchshort,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        BatchShortHolder batchShortHolder=(BatchShortHolder)holder;

         // With getItemCount fixed at 1, this is always the bean at index 0.
         batchShortHolder.setData(cataLogBeanList.get(position));

    }

    /**
     * Sets every chapter's flag without notifying the listener or redrawing; the caller must
     * handle both.
     */
    public void isSelectAll(boolean isSelectAll){

        for(int i=0;i<cataLogBeanList.size();i++){
            cataLogBeanList.get(i).setCheck(isSelectAll);
        }

    }

    public void setIsPaid(String isPaid){
        this.isPaid=isPaid;
    }

    @Override
    public int getItemCount() {
        return 1;
    }


    private class BatchShortHolder extends RecyclerView.ViewHolder{

        private final CheckBox checkBox;
        private final TextView has_down;
        private CataLogBean data;

        public BatchShortHolder(View view){
            super(view);

            checkBox=view.findViewById(R.id.extpand_parent_cb);
            has_down=view.findViewById(R.id.has_down);

        }

        /**
         * "1" is treated as already paid for the whole work, so selection is disabled.
         */
        @SuppressLint("WrongConstant")
        public void setData(final CataLogBean cataLogBean){
            this.data=cataLogBean;

            if(isPaid.equals("1")){
                checkBox.setEnabled(false);

                checkBox.setVisibility(View.GONE);
                has_down.setVisibility(View.VISIBLE);


            }else{

                has_down.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setEnabled(true);

                if(cataLogBean.isCheck()){
                    checkBox.setChecked(true);
                }else{
                    checkBox.setChecked(false);
                }

                // The listener is attached after the initial checked state is set.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        checkBox.setChecked(isChecked);

                        if(isChecked){

                            // checkNum counts chapters that are not downloaded, but the check flag
                            // is set on every chapter, downloaded or not.
                            int checkNum=0;
                            int needPayNum=0;
                            for(int i=0;i<cataLogBeanList.size();i++){
                                cataLogBeanList.get(i).setCheck(true);
                                if(!cataLogBeanList.get(i).isDownload()){
                                  checkNum++;
                                }

                                // A chapter counts as payable when `is_paid` is not "1" and its
                                // price is non-blank. The inner `price` shadows the field only
                                // inside this block.
                                if(!cataLogBeanList.get(i).getIs_paid().equals("1")){
                                    String price=cataLogBeanList.get(i).getPrice();

                                    if(StringUtils.isBlank(price)){

                                    }else{
                                        needPayNum++;
                                    }
                                }
                            }

                            // Here `price` is the adapter field. It is parsed as a double and
                            // truncated, so "12.5" reports 12 gold; a non-numeric string throws
                            // NumberFormatException.
                            batchDownListener.getGoldAndCheckNum(needPayNum,checkNum, (int)Double.parseDouble(price));
                        }else{
                            for(int i=0;i<cataLogBeanList.size();i++){
                                cataLogBeanList.get(i).setCheck(false);
                            }
                            // Clears every flag and resets all three reported totals to zero.
                            batchDownListener.getGoldAndCheckNum(0,0, 0);
                        }


                    }
                });


            }
        }

    }


}
