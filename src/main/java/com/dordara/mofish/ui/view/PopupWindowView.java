/*
 * Shows a drop-down list of PopViewBean rows in a full-width PopupWindow anchored below a view.
 * onCreate must run once before show, update, dismiss or setOnDismissListener, because it builds
 * the window, the ListView and the adapter. The adapter holds the same list instance as this
 * class, so update refreshes rows by clearing and refilling that list in place, resizing the
 * ListView, then notifying the adapter. The ListView height comes from measured rows, capped at
 * eight. Tapping the popup's root view dismisses it and informs the optional PopDismallListener.
 */
package com.dordara.mofish.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.PopViewBean;
import com.dordara.mofish.models.intel.PopDismallListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses lint resource-type checks; getView reads a color resource through getString.
 */
@SuppressLint("ResourceType")
public class PopupWindowView implements View.OnClickListener {
    /**
     * Null until onCreate; isShowing treats null as not showing, while the other window methods
     * expect it to be set.
     */
    private PopupWindow popupWindow;
    ListView popListView;
    private PopAdapter popAdapter;
    private PopDismallListener popDismallListener;
    /**
     * Owned here and shared by reference with PopAdapter, so it is never replaced, only cleared
     * and refilled.
     */
    private List<PopViewBean> list = new ArrayList<PopViewBean>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Becomes true at the end of onCreate, so callers can check it before calling methods that
     * need the window.
     */
    private boolean isCreate = false;
    /**
     * Defaults to -1 and is only stored and returned here, for callers to tag the popup with.
     */
    private int filterType = -1;
    private String channelValue = "0";

    public PopupWindowView(Context context, String channelValue) {
        this.context = context;
        this.channelValue = channelValue;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public int getFilterType() {
        return filterType;
    }

    public void onCreate(List<PopViewBean> list,
                         AdapterView.OnItemClickListener onItemClickListener) {

        // Appends rather than replaces, so a second onCreate would add rows after the earlier
        // ones.
        this.list.addAll(list);
        View contentView = null;

        // The root gets this object as its click listener, so a tap on it outside the rows closes
        // the popup.
        contentView = inflater.inflate(R.layout.popview_draft_taglist, null);
        contentView.setOnClickListener(this);

        popListView = (ListView) contentView.findViewById(R.id.pop_listview);
        popAdapter = new PopAdapter(context, this.list);
        popListView.setAdapter(popAdapter);
        popListView.setOnItemClickListener(onItemClickListener);
        popListView.setOnItemClickListener(onItemClickListener);

        // Full width, height wrapping the ListView, and not focusable unless the version check
        // below turns focus on.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.isFocusable();
        // releases up to 4.3 get a focusable popup
        if (Build.VERSION.RELEASE.compareTo("4.3") <= 0) {
            popupWindow.setFocusable(true);
        }
        // Must run after the adapter is attached, since setHeight reads it back from popListView.
        setHeight();
        isCreate = true;
    }

    /**
     * Sizes the ListView to fit at most eight rows by inflating and measuring each through
     * getView, summing their heights, then adding the divider height times one less than the
     * adapter's count. For example, three 48px rows with 1px dividers give 144 + 2 = 146px.
     */
    private void setHeight() {

        ListAdapter listAdapter = popListView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int count = 0;
        // With more than eight rows the height stops growing and the extra rows scroll inside the
        // list.
        if (listAdapter.getCount() >= 8) {
            count = 8;
        } else {
            count = listAdapter.getCount();
        }

        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            // A null convertView makes getView inflate a fresh row for each measurement.
            View listItem = listAdapter.getView(i, null, popListView);
            listItem.measure(0, 0); // measure the item with its default size
            totalHeight += listItem.getMeasuredHeight(); // add the height of each item
        }
        ViewGroup.LayoutParams params = popListView.getLayoutParams();
        params.height = totalHeight
                + (popListView.getDividerHeight() * (listAdapter.getCount() - 1));
        popListView.setLayoutParams(params);
    }

    /**
     * Requires onCreate first; the height is recomputed before notifying so the new size and new
     * rows appear together, and defaultCheck is handed to the adapter.
     */
    public void update(List<PopViewBean> list, String defaultCheck) {
        this.list.clear();
        this.list.addAll(list);
        setHeight();
        popAdapter.setDefaultCheck(defaultCheck);
        popAdapter.notifyDataSetChanged();
    }

    public List<PopViewBean> getList() {
        return list;
    }

    public void show(View widget) {
        // The popup opens below the widget, and the refresh redraws rows with their current
        // selection state.
        popupWindow.showAsDropDown(widget);
        popAdapter.notifyDataSetChanged();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    public boolean isShowing() {
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    public boolean isCreate() {
        return isCreate;
    }

    /**
     * Acts only while showing; this path, unlike calling dismiss directly, also fires OnMyDismiss.
     */
    @Override
    public void onClick(View v) {
        if (isShowing()) {
            dismiss();
            if (popDismallListener != null) {
                popDismallListener.OnMyDismiss();
            }
        }
    }

    public PopDismallListener getPopDismallListener() {
        return popDismallListener;
    }

    public void setPopDismallListener(PopDismallListener popDismallListener) {
        this.popDismallListener = popDismallListener;
    }

    /**
     * Row adapter over the list it is given; it reads the outer class's context to resolve the
     * highlight color.
     */
    class PopAdapter extends BaseAdapter {

        int pos = -1;

        private String defaultCheck;

        private LayoutInflater inflater;

        private List<PopViewBean> titles;

        public PopAdapter(Context context, List<PopViewBean> titles) {

            this.inflater = LayoutInflater.from(context);
            this.titles = titles;
        }

        public void setDefaultCheck(String defaultCheck) {
            this.defaultCheck = defaultCheck;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Object getItem(int position) {
            return titles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so an item's id changes when rows shift.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // New rows are inflated and their holder stored as the tag; recycled rows read the
            // holder back instead of looking up views again.
            if (convertView == null) {

                holder = new Holder();

                convertView = inflater.inflate(R.layout.popview_draft_tag_item, null);

                holder.popTextView = (TextView) convertView.findViewById(R.id.popview_text);
                holder.popImageView = (ImageView) convertView.findViewById(R.id.popview_checked);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Both branches set text color and background, so a recycled row never keeps the
            // previous row's highlight; selected rows get the common color on light grey, the rest
            // dark grey on white.
            if (titles.get(position).isSelect()) {
                holder.popTextView.setTextColor(Color.parseColor(context.getString(R.color.common)));
                holder.popTextView.setBackgroundColor(Color.parseColor("#eeeeee"));
            } else {
                holder.popTextView.setTextColor(Color.parseColor("#333333"));
                holder.popTextView.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            holder.popTextView.setText(titles.get(position).getData());

            return convertView;
        }

        public class Holder {
            public TextView popTextView;
            public ImageView popImageView;
        }


    }


}
