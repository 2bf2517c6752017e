/*
 * Feeds a list widget with one row per book, reusing row views and their cached child lookups
 * through the view tag. Each row shows the cover, title, author, unread and read chapter counts,
 * the latest chapter, and a status icon for some book states. The delete and item-click listeners
 * are only stored and returned here; getView does not use them.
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
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.intel.SlideViewDeleteListener;
import com.dordara.mofish.models.intel.SlideViewOnItemClick;
import com.dordara.mofish.util.PicassoUtil;

import java.util.List;

/** 侧滑布局的适配器 */
public class SlideAdapter extends BaseAdapter {
	/**
	 * Held by reference; getCount, getItem and getView index into it directly, so callers must
	 * notify the adapter after changing it.
	 */
	private List<Book> bookList;
	private Context context;
	private SlideViewDeleteListener slideViewDeleteListener;
	private SlideViewOnItemClick slideViewOnItemClick;

	public SlideViewOnItemClick getSlideViewOnItemClick() {
		return slideViewOnItemClick;
	}

	public void setSlideViewOnItemClick(SlideViewOnItemClick slideViewOnItemClick) {
		this.slideViewOnItemClick = slideViewOnItemClick;
	}

	public SlideViewDeleteListener getSlideViewDeleteListener() {
		return slideViewDeleteListener;
	}

	public void setSlideViewDeleteListener(SlideViewDeleteListener slideViewDeleteListener) {
		this.slideViewDeleteListener = slideViewDeleteListener;
	}

	/**
	 * Creates the inflater once from the given context, so getView reuses it for every new row.
	 */
	public SlideAdapter(List<Book> books, Context context) {
		this.bookList = books;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return bookList.size();
	}

	@Override
	public Object getItem(int position) {
		return bookList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id follows the slot rather than the book.
		return position;
	}

	private LayoutInflater mInflater;

	@SuppressLint("WrongConstant")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Book book = bookList.get(position);

		ViewHolder holder = null;
		// A null convertView means no recycled row is available, so one is inflated and given a
		// new holder as its tag; otherwise the holder is read back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.recent_read_slid_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Loads the cover through PicassoUtil, with ic_def as the fallback image.
		PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.ic_def, holder.best_choice_book_iv);
		// Status "2" or "3" shows the status icon and any other value hides it; the status must be
		// non-null.
		if (book.getBookStatus().equals("2") || book.getBookStatus().equals("3")) {
			holder.ivBookStatus.setVisibility(View.VISIBLE);
		} else {
			holder.ivBookStatus.setVisibility(View.GONE);
		}
		holder.tv_title.setText(book.getTitle());
		holder.tv_author.setText(book.getAuthor());
		// Labels come from the application context. This one is the unread count followed by the
		// chapter and no_read strings.
		holder.un_read_chapter.setText(book.getUnread_chapter() + MyApp.appContext.getString(R.string.chapter) + MyApp.appContext.getString(R.string.no_read));
		holder.last_chapter.setText(book.getLatest_chapter());
		// The read page number sits between the already_read and chapter strings.
		holder.has_read_chapter.setText(MyApp.appContext.getString(R.string.already_read) + book.getPagenum() + MyApp.appContext.getString(R.string.chapter));

		return convertView;
	}

	/**
	 * Built once per inflated row and stored as that row's tag.
	 */
	class ViewHolder {
		public TextView tv_title;
		public TextView tv_author;
		public TextView un_read_chapter;
		public TextView has_read_chapter;
		public TextView last_chapter;
		public ImageView best_choice_book_iv;
		public ImageView baoyue;
		public ImageView ivBookStatus;

		ViewHolder(View view) {
			baoyue = view.findViewById(R.id.baoyue_icon);
			best_choice_book_iv = view.findViewById(R.id.best_choice_book_iv);
			tv_title = view.findViewById(R.id.tv_title);
			tv_author = view.findViewById(R.id.tv_author);
			un_read_chapter = view.findViewById(R.id.un_read_chapter);
			has_read_chapter = view.findViewById(R.id.has_read_chapter);
			last_chapter = view.findViewById(R.id.last_chapter);
			ivBookStatus = view.findViewById(R.id.iv_bookStatus);
		}
	}
}
