/*
 * A BaseAdapter for a photo picker grid built over a list of PhotoBean. A bean with a non-null
 * path shows its image and a delete button. A bean with a null path shows the add-photo image and
 * calls the add listener when tapped. Delete removes the bean from the very list passed to the
 * constructor and redraws the grid.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.PhotoBean;
import com.dordara.mofish.models.intel.OptionsAddNewOnClickListener;
import com.dordara.mofish.util.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * @Major: 图片选择器
 */
@SuppressLint("WrongConstant")
public class PhotoAdapter extends BaseAdapter {

	private Context context;
	private List<PhotoBean> photoBeanList;
	private LayoutInflater mInflater;
	private OptionsAddNewOnClickListener optionsAddNewOnClickListener;
	private int width, height;

	/**
	 * Optional; if it is unset, tapping the add slot does nothing.
	 */
	public void setOptionsAddNewOnClickListener(OptionsAddNewOnClickListener optionsAddNewOnClickListener) {
		this.optionsAddNewOnClickListener = optionsAddNewOnClickListener;
	}

	public PhotoAdapter(List<PhotoBean> photoBeanList, Context context) {
		this.photoBeanList = photoBeanList;
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		width = ScreenUtils.dpToPxInt(80);
		height = ScreenUtils.dpToPxInt(80);
	}

	@Override
	public int getCount() {
		return photoBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Reuses convertView through the ViewHolder stored in its tag, so every branch below must
		// reset each property it may have changed on a previous item.
		final PhotoBean photoBean = photoBeanList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.select_image_item,null);

			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_photo);
			holder.ib_delete = (ImageButton) convertView.findViewById(R.id.ib_delete);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.ib_delete.setVisibility(View.GONE);
		if(photoBean.path != null){
			holder.ib_delete.setVisibility(View.VISIBLE);
			Picasso.with(context).load(photoBean.path).placeholder(R.mipmap.add_dis_photo).error(R.mipmap.ic_def).into(holder.imageView);
			// Clears any add-photo listener left on a recycled view, so tapping a real photo does
			// nothing.
			holder.imageView.setOnClickListener(null);
		}else {
			// empty slot acts as the "add photo" button
			holder.ib_delete.setVisibility(View.GONE);

			Picasso.with(context).load(R.mipmap.add_dis_photo).placeholder(R.mipmap.add_dis_photo).error(R.mipmap.ic_def).into(holder.imageView);
			holder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (optionsAddNewOnClickListener != null) {
						optionsAddNewOnClickListener.addNewOnClick();
					}

				}
			});
		}

		// Captures the position at bind time. notifyDataSetChanged then rebinds every cell, so the
		// remaining cells get their new positions. The add slot keeps its delete button hidden and
		// cannot be removed this way.
		holder.ib_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photoBeanList.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class ViewHolder {
		public ImageView imageView;
		public ImageButton ib_delete;
	}
}
