/*
 * Shows a grid of books, each with a cover, a title, a read count and a checkbox for selecting
 * books. Tapping a cover flips that Book's check flag in the shared list. It then broadcasts to
 * "LinkViewDialogActivity" whether nothing or something is selected, and redraws the grid so the
 * checkboxes match the flags.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.util.PicassoUtil;

import java.util.List;

public class GridViewManager1Adapter extends BaseAdapter {
    /**
     * Used directly, so check-state changes land on the caller's Book objects.
     */
    private List<Book>    list;
    private Context       context;
    private LayoutInflater mInflater;

    public GridViewManager1Adapter(List<Book> books, Context context) {
        this.list = books;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final Book bean = list.get(position);

        // Reuses a recycled view's holder from its tag, so findViewById runs only when a view is
        // first inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.book_self_gridview_item1, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_book_photo1);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_book_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_manager);
            holder.tvReadCount = (TextView) convertView.findViewById(R.id.tv_raed_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvReadCount.setText(bean.getRead_count());
        holder.checkBox.setVisibility(View.VISIBLE);

        // Set on every bind because a recycled checkbox keeps the previous book's state.
        if(bean.isCheck())
            holder.checkBox.setChecked(true);
        else
            holder.checkBox.setChecked(false);

        // A new listener each bind captures the book currently shown at this position.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(bean.isCheck()){
                    bean.setCheck(false);
                }else {
                    bean.setCheck(true);
                }
                // 全部未选中时通知 btnFul，否则每个选中项通知 btnSuc
                int i=0;
                // With three books and none checked, i reaches 3 on the last pass and sends
                // "btnFul" once. With two checked, "btnSuc" is sent twice and "btnFul" not at all.
                for (int j=0;j<list.size();j++){
                    if (!list.get(j).isCheck()){
                        i++;
                        if (i==list.size()){
                            ObservableManager.newInstance().notify("LinkViewDialogActivity", "btnFul");
                        }

                    }else {
                        ObservableManager.newInstance().notify("LinkViewDialogActivity", "btnSuc");
                    }
                }
                // Redraws all cells so every checkbox reflects the updated flags.
                notifyDataSetChanged();
            }
        });

        // Shows the ic_def mipmap as the fallback image for the cover.
        PicassoUtil.setPiscassoLoadImage(context,bean.getImagefname(), R.mipmap.ic_def,holder.imageView);
        holder.tvName.setText(bean.getTitle());

        return convertView;
    }

    /**
     * Caches the four child views of a cell; it is stored as the cell's tag.
     */
    class ViewHolder {
        public ImageView imageView;
        public TextView tvName;
        public CheckBox checkBox;
        public TextView tvReadCount;
    }

}
