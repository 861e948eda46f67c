/*
 * Shows up to three chosen images in a grid, plus one trailing "add" cell while there are fewer
 * than three. Each image cell has a delete button. Clicks do not change the list here: they post
 * message 1 (add) or message 2 with the cell's position (delete) to the handler passed in. The
 * handler's owner is expected to change the list and hand it back through setImages.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selnovia.any.go.user.R;

import java.util.ArrayList;
import java.util.List;

import org.cj.MyApplication;

/**
 * 图片列表适配器
 */
public class ImageGridAdapter extends BaseAdapter {
	/**
	 * Caches the three child views of item_img, so recycled cells skip findViewById.
	 */
	public class ImageViewHolder {
		ImageView imageView;

		Button deleteButton;

		Button addButton;
	}

	Context context;
	LayoutInflater inflater;

	Handler handler;

	List<String> images = new ArrayList<String>();

	public ImageGridAdapter(List<String> images, Context context,
			Handler handler) {
		this.images = images;

		this.context = context;

		this.inflater = LayoutInflater.from(this.context);

		this.handler = handler;
	}

	@Override
	public int getCount() {
		// Adds one slot for the add button while fewer than three images are held. For example, 2
		// images give 3 cells, with positions 0 and 1 as images and 2 as the add cell. 3 images
		// give exactly 3 image cells.
		return images.size() < 3 ? images.size() + 1 : images.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns no item and an id of 0 for every cell. Callers read the data through getImages
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public List<String> getImages() {
		return images;
	}

	/**
	 * Replaces the list reference rather than copying it, then redraws so getCount picks up the
	 * new size.
	 */
	public void setImages(List<String> images) {
		this.images = images;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder imageViewHolder;

		if (convertView == null) {
			imageViewHolder = new ImageViewHolder();

			convertView = this.inflater.inflate(R.layout.item_img, null);

			imageViewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView);

			imageViewHolder.deleteButton = (Button) convertView
					.findViewById(R.id.button_1);

			imageViewHolder.addButton = (Button) convertView
					.findViewById(R.id.button_2);

			convertView.setTag(imageViewHolder);
		} else {
			imageViewHolder = (ImageViewHolder) convertView.getTag();
		}

		MyApplication.getInstance().getLogger()
				.log("img.size() == " + images.size());

		// The position equal to the image count is the trailing add cell. Every other position is
		// an image cell.
		if (position == images.size()) {
			imageViewHolder.addButton
					.setVisibility(images.size() == 3 ? View.GONE : View.VISIBLE);

			imageViewHolder.imageView.setVisibility(View.GONE);

			imageViewHolder.deleteButton.setVisibility(View.GONE);
		} else {
			Glide.with(context).load(images.get(position))
					.into(imageViewHolder.imageView);

			imageViewHolder.imageView.setVisibility(View.VISIBLE);

			imageViewHolder.deleteButton.setVisibility(View.VISIBLE);

			imageViewHolder.addButton.setVisibility(View.GONE);
		}

		// Listeners are rebuilt on every bind because cells are recycled. Reusing the old one
		// would report the position the view held before.
		imageViewHolder.deleteButton
				.setOnClickListener(new DeleteImageListener(this, position));

		imageViewHolder.addButton.setOnClickListener(new AddImageListener(this));

		return convertView;
	}
}
