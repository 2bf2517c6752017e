/*
 * Splits a chapter catalogue into groups of twenty for an expandable list, so chapters can be
 * picked for batch download or purchase. initData builds the group labels and per-group sublists
 * once. getGroupView and getChildView map a group and child position back to an index in the flat
 * list. Header and chapter checkboxes flip the `isCheck` flags on the shared CataLogBean objects.
 * Each real change adjusts three running totals through calcChapterAndAnyeGoldChild, which reports
 * them to the BatchDownListener, so setBatchDownListener must be called before the user taps any
 * checkbox.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.intel.BatchDownListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 阅读页面选择章节目录批量下载/购买
 */
@SuppressLint("WrongConstant")
public class BatchAdapter extends BaseExpandableListAdapter {
    /**
     * Built from the constructor's Context and reused by both view builders.
     */
    private LayoutInflater inflater;
    /**
     * 每组中每个item 的章节名字
     */
    private List<List<CataLogBean>> item_list;

    /**
     * The flat chapter list; its CataLogBean objects are the same ones held in item_list, so a
     * check flag set here shows in both.
     */
    private List<CataLogBean> cataLogBeanList=new ArrayList<>();

    /**
     * 每组的名字
     */
    private List<String> gourps=new ArrayList<>();

    /**
     * Holds one `false` per group, appended in initData; it is only exposed through
     * getGouupscheck.
     */
    private List<Boolean> gouupscheck=new ArrayList<>();

    /**
     * 选中章节数与安页币变化的监听
     */
    private BatchDownListener batchDownListener;

    private Context context;

    /**
     * Number of chapters currently checked, kept up to date one change at a time by
     * calcChapterAndAnyeGoldChild.
     */
    private int totlaChaperSelect=0;

    /**
     * Number of checked chapters that are VIP (`is_vip` "1"), not paid and have a non-blank price.
     */
    private int needPayNum=0;

    /**
     * Sum of the prices of the chapters counted in needPayNum.
     */
    private int totalAnyeGold=0;
    /**
     * "1" makes the group labels use the R.string.chapter unit; any other value uses 话. It must be
     * non-null before initData runs.
     */
    private String bookType;

    /**
     * bookType is assigned before initData because initData calls `bookType.equals`.
     */
    public BatchAdapter(Context context, List<CataLogBean> cataLogBeanList,String bookType) {
      this.bookType=bookType;
        this.context=context;


        initData(cataLogBeanList);


       inflater= LayoutInflater.from(context);

    }

    public int getTotlaChaperSelect() {
        return totlaChaperSelect;
    }

    public void setTotalChapterSelect(int totlaChaperSelect) {
        this.totlaChaperSelect = totlaChaperSelect;
    }

    public int getTotalAnyeGold() {
        return totalAnyeGold;
    }

    public void setTotalAnyeGold(int totalAnyeGold) {
        this.totalAnyeGold = totalAnyeGold;
    }

    public BatchDownListener getBatchDownListener() {
        return batchDownListener;
    }

    public void setBatchDownListener(BatchDownListener batchDownListener ) {

        this.batchDownListener = batchDownListener;

    }

    /**
     * Group count is the ceiling of size/20. For example, 45 chapters give remainder 5 and 3
     * groups: two full groups (1-20, 21-40) and a last one holding 45-40=5 chapters, labelled 41
     * to 45. An empty list gives no groups.
     */
    public  void initData(List<CataLogBean> cataLogBeanList ){

        this.cataLogBeanList=cataLogBeanList;
        item_list=new ArrayList<>();


        //对当前章节进行分组
        int yushu =this.cataLogBeanList.size()%20;
        int groupnum=0;
        if(yushu==0){
            groupnum=cataLogBeanList.size()/20;
        }else{
            groupnum=cataLogBeanList.size()/20+1;
        }


        for(int i=0;i<groupnum;i++){
            List<CataLogBean> cataLogBeans=new ArrayList<>();

            gouupscheck.add(false);

            // Only the last group can be short, so its label ends at the list size instead of
            // (i+1)*20.
            if(i==groupnum-1){

                if(bookType.equals("1")) {
                    gourps.add(  MyApp.appContext.getString(R.string.di) + (i * 20 + 1) + MyApp.appContext.getString(R.string.chapter) + "-" + "第" + this.cataLogBeanList.size() + MyApp.appContext.getString(R.string.chapter));
                }else {
                    gourps.add(  MyApp.appContext.getString(R.string.di) + (i * 20 + 1) + "话" + "-" + "第" + this.cataLogBeanList.size() + "话");
                }
                // Copies the remaining size-i*20 chapters, which is between 1 and 20.
                for(int j=0;j<this.cataLogBeanList.size()-i*20;j++) {
                    cataLogBeans.add(this.cataLogBeanList.get(i * 20 + j));
                }

            }else{

                if(bookType.equals("1")) {
                    gourps.add( MyApp.appContext.getString(R.string.di) + (i * 20 + 1) + MyApp.appContext.getString(R.string.chapter) + "-" + "第" + ((i + 1) * 20) + MyApp.appContext.getString(R.string.chapter));
                }else {
                    gourps.add( MyApp.appContext.getString(R.string.di) + (i * 20 + 1) + "话" + "-" + "第" + ((i + 1) * 20) + "话");
                }

                // Every group except the last always holds exactly 20 chapters, which is what the
                // index arithmetic in the view methods relies on.
                for(int j=0;j<20;j++){
                    cataLogBeans.add(this.cataLogBeanList.get(i*20+j));
                }
            }

            item_list.add(cataLogBeans);
        }


    }


    @Override
    public int getGroupCount() {

        return gourps.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return item_list.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return gourps.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return item_list.get(groupPosition).get(childPosition);


    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, so they are not stable across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
          final  GroupHolder groupHolder;
        // The view-holder pattern: a new row caches its views in a GroupHolder tag, and a recycled
        // row reads them back.
        if (convertView == null) {
            convertView =inflater.inflate(R.layout.extend_parent_item, null);
             groupHolder=new GroupHolder();
            groupHolder.extpand_parent_cb=(CheckBox)convertView
                    .findViewById(R.id.extpand_parent_cb);
            groupHolder.extend_chapter_parent_title=(TextView)convertView
                    .findViewById(R.id.extend_chapter_parent_title);
            groupHolder.extend_switch=(ImageView)convertView
                    .findViewById(R.id.expand_parent_switch);
            groupHolder.has_down=(TextView)convertView
                    .findViewById(R.id.has_down);

            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        //确定组头的checkbox 状态
        boolean groupCheck=true;

        int start_position;
        int end_position;

        // Every group before this one has 20 children, so the start index is 20*groupPosition. For
        // example, group 2 starts at index 40 and, if full, ends before 60.
        if(groupPosition==0){
            start_position=0;
        }else{
            start_position=getChildrenCount(groupPosition-1)*groupPosition;
        }

        end_position=start_position+getChildrenCount(groupPosition);

        // The header stays checked only if every chapter in the range is either downloaded or
        // checked. The first chapter that is neither unchecks it.
        for(int i=start_position;i<=end_position-1;i++){
            CataLogBean cataLogBean=cataLogBeanList.get(i);

            if(cataLogBean.isDownload()||cataLogBean.isCheck()){  //如果已经下载过 就可以忽略掉该状态了
                 continue;
            }else{
                groupCheck=false;
                break;
            }
        }

        groupHolder.extpand_parent_cb.setChecked(groupCheck);


        // When every chapter in the group is downloaded, the checkbox is hidden and forced
        // unchecked, and the has_down label is shown instead.
        boolean has_download=true;
        List<CataLogBean> cataLogBeans=item_list.get(groupPosition);
        for(int i=0;i<cataLogBeans.size();i++){
            if(!cataLogBeans.get(i).isDownload()){
                has_download=false;
            }
        }

        if(has_download){
            groupHolder.has_down.setVisibility(View.VISIBLE);
            groupHolder.extpand_parent_cb.setVisibility(View.GONE);
            groupHolder.extpand_parent_cb.setChecked(false);
        }else {
            groupHolder.has_down.setVisibility(View.GONE);
            groupHolder.extpand_parent_cb.setVisibility(View.VISIBLE);
        }

        // Swaps the arrow icon to match the expanded state, since recycled rows keep the previous
        // icon.
        if (isExpanded) {
            groupHolder.extend_switch.setImageResource(R.mipmap.down_arrow);
        } else {
            groupHolder.extend_switch.setImageResource(R.mipmap.up_arrow);
        }

        groupHolder.extend_chapter_parent_title.setText(gourps.get(groupPosition));

        // A new listener is set on every bind, so it always captures the current groupPosition and
        // holder.
        groupHolder.extpand_parent_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                 int start_position;
                 int end_position;

                if(groupPosition==0){
                    start_position=0;
                }else{
                    start_position=getChildrenCount(groupPosition-1)*groupPosition;
                }

                end_position=start_position+getChildrenCount(groupPosition);

                // CheckBox toggles itself before the click listener runs, so this is the new state
                // the user chose.
                boolean isparentCheck = groupHolder.extpand_parent_cb.isChecked();


                // Downloaded chapters are skipped, and so are chapters already in the target
                // state. This keeps each chapter counted once; for example, ticking a header where
                // 5 of 20 chapters are already checked adds exactly 15.
                for(int i=start_position;i<=end_position-1;i++){
                    CataLogBean cataLogBean=cataLogBeanList.get(i);

                    // 只统计选中状态真正发生变化的章节
                    if(!cataLogBean.isDownload()&&cataLogBean.isCheck()!=isparentCheck){
                        cataLogBean.setCheck(isparentCheck);
                        calcChapterAndAnyeGoldChild(isparentCheck,cataLogBean);
                    }
                }

                // Redraws children and headers so the child checkboxes and the header's derived
                // state match the changed flags.
                notifyDataSetChanged();

            }
        });


        return convertView;
    }

    private void calcChpaterAndAnYeGoldGroupChanged(){
        totalAnyeGold=0;
        totlaChaperSelect=0;
        needPayNum=0;
        for(CataLogBean cataLogBean :cataLogBeanList){
              if(cataLogBean.isCheck()){
                  this.totlaChaperSelect++;
                  if("1".equals(cataLogBean.getIs_vip())&&!cataLogBean.getIs_paid().equals("1")){//需要计算安页币的

                     String price=cataLogBean.getPrice();
                      if(!StringUtils.isBlank(price)){
                          int tp=Integer.parseInt(price);
                          totalAnyeGold+=tp;
                          needPayNum++;
                      }
                  }
              }
        }

        batchDownListener.getGoldAndCheckNum(needPayNum,totlaChaperSelect,totalAnyeGold);
    }

    /**
     * Adjusts the totals for one chapter. The selected count moves by ±1 for any chapter, while
     * needPayNum and the gold total move only for VIP, unpaid chapters with a non-blank price. For
     * example, checking a VIP unpaid chapter priced "10" from zero gives (needPay 1, selected 1,
     * gold 10), and unchecking it returns to zero.
     */
    private void calcChapterAndAnyeGoldChild(boolean isparent,CataLogBean cataLogBean){
       if(isparent){
           this.totlaChaperSelect++;
       }else{
           this.totlaChaperSelect--;
       }
      // `Integer.parseInt` needs an integer price string; a decimal or other text throws
      // NumberFormatException.
      if("1".equals(cataLogBean.getIs_vip())&&!"1".equals(cataLogBean.getIs_paid())) {//需要计算安页币的
            if(!StringUtils.isBlank(cataLogBean.getPrice()) ) {
                if (isparent) {
                    totalAnyeGold += Integer.parseInt(cataLogBean.getPrice());
                    needPayNum++;
                } else {
                    totalAnyeGold -= Integer.parseInt(cataLogBean.getPrice());
                    needPayNum--;
                }
            }
        }
        // Reports after every single change; this dereferences batchDownListener without a null
        // check.
        batchDownListener.getGoldAndCheckNum(needPayNum,totlaChaperSelect,totalAnyeGold);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final ItemHolder itemHolder;

        // Converts the child position to a flat index: group 1, child 3 maps to 20*1+3 = 23.
        int cat=childPosition;

        if(groupPosition!=0){
            cat+=getChildrenCount(groupPosition-1)*groupPosition;
        }

        final CataLogBean cataLogBean=cataLogBeanList.get(cat);


        // Same holder caching as the group rows, using ItemHolder.
        if (convertView == null) {

            convertView = inflater.inflate(
                    R.layout.extend_child_item, null);
             itemHolder=new ItemHolder();

            itemHolder.expand_cb=(CheckBox)convertView.findViewById(R.id.expand_cb);
            itemHolder.extend_vip=(TextView)convertView.findViewById(R.id.extend_vip);
            itemHolder.tagvip=(ImageView)convertView.findViewById(R.id.tag_vip);
            itemHolder.extpand_chaptertitle=(TextView)convertView.findViewById(R.id.extpand_chaptertitle);

            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        if(cataLogBean.isCheck()){
            itemHolder.expand_cb.setChecked(true);
        }else{
            itemHolder.expand_cb.setChecked(false);
        }



        // The VIP tag is reset first because a recycled row may still show it from an earlier
        // chapter.
        itemHolder.tagvip.setVisibility(View.GONE);
      if(cataLogBean.getIs_vip().equals("1")) {
          if (cataLogBean.getIs_paid().equals("1")) {
              itemHolder.extend_vip.setText(MyApp.appContext.getString(R.string.already_buy));
          }else{
              itemHolder.extend_vip.setText("");
              itemHolder.tagvip.setVisibility(View.VISIBLE);
          }
      }else{
          itemHolder.extend_vip.setText("");
      }

        // For a downloaded chapter, the VIP tag and checkbox are hidden and the downloaded text is
        // shown, so it cannot be selected.
        if(cataLogBean.isDownload()){
            itemHolder.tagvip.setVisibility(View.GONE);
            itemHolder.extend_vip.setText(MyApp.appContext.getString(R.string.already_download));
            itemHolder.expand_cb.setChecked(false);
            itemHolder.expand_cb.setVisibility(View.GONE);
        }else {
            itemHolder.expand_cb.setVisibility(View.VISIBLE);
            itemHolder.extend_vip.setText("");
        }

        // Sets the checkbox from the model again after the branches above, so a recycled row never
        // shows a stale tick.
        itemHolder.expand_cb.setChecked(cataLogBean.isCheck());

        // Flips this chapter's flag, adjusts the totals, and redraws so the group header's
        // checkbox is recomputed from its children.
        itemHolder.expand_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (cataLogBean.isCheck()) {
                    cataLogBean.setCheck(false);
                    calcChapterAndAnyeGoldChild(false,cataLogBean);
                }else{
                    cataLogBean.setCheck(true);

                    calcChapterAndAnyeGoldChild(true,cataLogBean);
                }

                notifyDataSetChanged();

            }
        });



        // Reads the same bean as cataLogBean through the grouped list.
        itemHolder.extpand_chaptertitle.setText(item_list.get(groupPosition).get(childPosition).getSubhead());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

  class ItemHolder{
      CheckBox expand_cb;
      TextView extend_vip;
      ImageView tagvip;

      TextView extpand_chaptertitle;
  }

  class GroupHolder{
      CheckBox extpand_parent_cb;
      TextView extend_chapter_parent_title;
      ImageView extend_switch;
      TextView has_down;
  }




    /**
     * Overwrites the three totals directly, without calling the listener.
     */
    public void initNum(int needPay,int total,int goldNum){

          this.needPayNum=needPay;
          this.totlaChaperSelect=total;
          this.totalAnyeGold=goldNum;

    }

    /**
     * These getters return the live lists, so changes made through them affect what the adapter
     * shows and counts.
     */
    public List<List<CataLogBean>> getItem_list() {
        return item_list;
    }

    public List<CataLogBean> getCataLogBeanList() {
        return cataLogBeanList;
    }

    public List<Boolean> getGouupscheck() {
        return gouupscheck;
    }
}
