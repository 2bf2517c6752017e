/*
 * Fills a classic ListView/GridView-style adapter with books, each shown as a cover image, a title
 * and an icon. Views are reused through the convertView and a ViewHolder stored in its tag.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.util.PicassoUtil;

import java.util.List;

public class AudienceAdapter extends BaseAdapter {
	private List<Book> list;
	private Context context;

	public AudienceAdapter(Context context, List<Book> list) {
		this.list = list;
		this.context = context;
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
		// The position is used as the item id, so ids are not stable when the list changes.
		return position;
	}

	@SuppressLint("WrongConstant")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no recycled row, so one is inflated and its views are
		// cached in a tag. Otherwise the cached holder is reused.
		if(convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the row's root layout params from the XML are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.find_free_book_horizen_item, null);
			holder.iv_book = (ImageView) convertView.findViewById(R.id.find_free_item_book_iv);
			holder.tv_book = (TextView)convertView.findViewById(R.id.find_free_item_book_name);
			holder.baoyue = (ImageView) convertView.findViewById(R.id.baoyue_icon);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}
		final Book book = list.get(position);
		// A bookMark of "1" hides the icon and any other value shows it. A null bookMark throws
		// here.
		if(book.getBookMark().equals("1")){

			holder.baoyue.setVisibility(View.GONE);
		} else {
			holder.baoyue.setVisibility(View.VISIBLE);
		}

			PicassoUtil.setPiscassoLoadImage(context,book.getImagefname(),R.mipmap.ic_def,holder.iv_book);
			holder.tv_book.setText(book.getTitle());

			return convertView;
	}

	/**
	 * Caches the three row views so getView does not repeat the findViewById lookups on reused
	 * rows.
	 */
	static class ViewHolder {
		ImageView iv_book;
		TextView tv_book;
		ImageView baoyue;
	}

}
