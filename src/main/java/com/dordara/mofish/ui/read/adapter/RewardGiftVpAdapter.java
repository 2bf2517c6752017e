/*
 * Pages a gift list through a ViewPager, where each page holds one sub-list in a four-column grid
 * backed by its own RewardGiftAdapter. A single selected-gift id is shared by all pages: it is
 * handed to each page's adapter when the page is built and is updated by taps. Tapping a new gift
 * resets the previously selected gift on that page to a count of 1. The reduce and add buttons
 * keep each count between 1 and 99. Every change is reported through IClickListener.
 */
package com.dordara.mofish.ui.read.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.RewardGiftListBean;
import com.dordara.mofish.ui.adapter.RewardGiftAdapter;

import java.util.List;

/**
 * viewpager加载赏金礼物列表
 */
public class RewardGiftVpAdapter extends PagerAdapter {
    private final LayoutInflater inflater;

    private Context context;
    /**
     * Each inner list is one page. getCount returns 0 when this is null.
     */
    private List<List<RewardGiftListBean.RewardGiftBean>> mListData;//礼物列表，分页显示
    private View.OnClickListener itemOnClickListener;

    private IClickListener clickListener;
    /**
     * Id of the selected gift. It is null until a tap or setSelectRewardGiftId sets it, and it is
     * read again each time a page is instantiated.
     */
    private String selectGiftId;// 礼物ID

    /**
     * @param context
     * @param mListData  礼物列表，可能有多个分页， 故定义成List<List<RewardGiftListBean.RewardGiftBean>>
     * @param onItemClickListener 监听
     */
    public RewardGiftVpAdapter(Context context, List<List<RewardGiftListBean.RewardGiftBean>> mListData, IClickListener onItemClickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mListData = mListData;
        this.clickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return mListData != null ? mListData.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        final View viewLayout = inflater.inflate(R.layout.adapter_reward_gift_page_layout, container, false); //view
        // Fails when position is out of range of the page list, so the list must not shrink
        // without notifyDataSetChanged.
        final List<RewardGiftListBean.RewardGiftBean> mListGiftData = mListData.get(position);
        RecyclerView recyclerView = viewLayout.findViewById(R.id.recyclerView);

        //每行四个
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        final RewardGiftAdapter giftAdapter = new RewardGiftAdapter(mListGiftData);
        // Passes in the selection as it is at build time. Later selection changes made on another
        // page reach this adapter only when the page is rebuilt.
        giftAdapter.setSelectRewardGiftId(selectGiftId);//选中礼品赋值
        giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {//选中礼品事件
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                // With no listener, taps change neither the selection nor the counts.
                if (clickListener != null) {
                    //不处理当前选中item
                    if (giftAdapter.getData().get(pos).getId().equals(selectGiftId)) {
                        return;
                    }
                    //根据选中礼品ID，找到前一个选中礼品=》重置为1次
                    for (RewardGiftListBean.RewardGiftBean giftBean : giftAdapter.getData()) {
                        if (giftBean.getId().equals(selectGiftId)) {
                            giftBean.setCount(1);//重置为1； 礼物数量选择器显示 1
                        }
                    }
                    //记录新选中的礼品ID
                    selectGiftId = giftAdapter.getData().get(pos).getId();

                    giftAdapter.setSelectRewardGiftId(selectGiftId);
                    // Redraws the whole page so that both the old and the new selection highlight
                    // are updated.
                    giftAdapter.notifyDataSetChanged();

                    //选中礼品对象
                    RewardGiftListBean.RewardGiftBean item = giftAdapter.getData().get(pos);

                    clickListener.clickItem(item);
                }
            }
        });

        giftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
                switch (view.getId()) {
                    case R.id.tv_reduce://减次数
                        if (clickListener != null) {
                            int count = giftAdapter.getData().get(pos).getCount();
                            // The count never drops below 1. A tap at 1 makes no change and sends
                            // no callback.
                            if (count > 1) {
                                giftAdapter.getData().get(pos).setCount(count - 1);//更新次数
                                giftAdapter.notifyDataSetChanged();

                                //选中礼品对象
                                RewardGiftListBean.RewardGiftBean item = giftAdapter.getData().get(pos);

                                clickListener.clickReduce(item);//回调
                            }
                        }
                        break;
                    case R.id.tv_add://加次数
                        if (clickListener != null) {
                            int count = giftAdapter.getData().get(pos).getCount();
                            // The count never goes above 99. For example, a tap at 98 sets it to
                            // 99, and a further tap at 99 does nothing.
                            if (99 > count) {
                                giftAdapter.getData().get(pos).setCount(count + 1);//更新次数
                                giftAdapter.notifyDataSetChanged();

                                //选中礼品对象
                                RewardGiftListBean.RewardGiftBean item = giftAdapter.getData().get(pos);

                                clickListener.clickAdd(item);
                            }
                        }
                        break;
                }
            }
        });
        recyclerView.setAdapter(giftAdapter);
        container.addView(viewLayout);
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem added and returned as the key object.
        container.removeView((View) object);
    }

    /**
     *
     * @param itemOnClickListener
     */
    public void setViewClickListener(View.OnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as changed makes notifyDataSetChanged rebuild all live pages.
        // Rebuilt pages pick up the new list contents and the current selectGiftId.
        return POSITION_NONE;//返回-2，重新加载,防mListData改变时，ViewPager未更新
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page view itself is the key object returned by instantiateItem.
        return view == object;
    }


    /**
     * 选择礼物
     *
     * @param selectRewardGiftId
     */
    public void setSelectRewardGiftId(String selectRewardGiftId) {
        this.selectGiftId = selectRewardGiftId;
    }


    //接口
    public interface IClickListener {
        void clickReduce(RewardGiftListBean.RewardGiftBean gift);//减少
        void clickAdd(RewardGiftListBean.RewardGiftBean gift);//增加
        void clickItem(RewardGiftListBean.RewardGiftBean gift);//选中礼品
    }
}
