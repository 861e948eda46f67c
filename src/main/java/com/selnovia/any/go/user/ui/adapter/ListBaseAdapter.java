/*
 * Base for list adapters. It keeps the row data, the inflater, the context and an optional
 * handler, and implements count and item lookup over the items list. Subclasses supply getView,
 * inflate their layout and wrap the row in a ViewHolder. The ViewHolder looks up a fixed set of
 * view ids once per row and shows each view when it is fetched. Check state lives in one static
 * map that each constructor replaces and fills with false for each current row.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.view.MyGridView;
import com.selnovia.any.go.user.view.TagCloudView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 列表适配器基类，对各项数据的加载进行了封装
 */
public abstract class ListBaseAdapter extends BaseAdapter {
	/**
	 * Built from context in both constructors. Subclasses inflate their row layouts with it.
	 */
	protected LayoutInflater inflater;

	/**
	 * Row data. Subclasses cast getItem results to their own model type, so the list must hold
	 * that type.
	 */
	protected List<? extends Object> items = new ArrayList<Object>();

	protected com.nostra13.universalimageloader.core.DisplayImageOptions imageLoader;

	/**
	 * Set only by the three-argument constructor and null otherwise. Subclasses that use the
	 * two-argument constructor keep their own handler fields.
	 */
	protected Handler handler;

	protected Context context;

	/**
	 * Static, so all adapter instances share one map. Each constructor replaces it, so
	 * getCheckStates returns the map of the most recently built adapter.
	 */
	private static HashMap<Integer, Boolean> checkStates;

	/**
	 * setBitmaps replaces this reference rather than copying the list passed in.
	 */
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	/**
	 * items must be assigned before initCheckStates runs, because that method sizes the map from
	 * it.
	 */
	@SuppressLint("UseSparseArrays")
	public ListBaseAdapter(Context context, List<? extends Object> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);

		checkStates = new HashMap<Integer, Boolean>();
		initCheckStates();
	}

	/**
	 * Same steps as the two-argument constructor, and also keeps the handler.
	 */
	@SuppressLint("UseSparseArrays")
	public ListBaseAdapter(Context context, List<? extends Object> items,
			Handler handler) {
		this.context = context;
		this.items = items;
		this.handler = handler;
		inflater = LayoutInflater.from(this.context);

		checkStates = new HashMap<Integer, Boolean>();
		initCheckStates();
	}

	/**
	 * Marks positions 0 to size-1 as false. For example, 3 items give {0:false, 1:false, 2:false}.
	 * Keys at or beyond the size from an earlier fill are not removed.
	 */
	public void initCheckStates() {
		for (int i = 0; i < items.size(); i++) {
			getCheckStates().put(i, false);
		}
	}

	public static HashMap<Integer, Boolean> getCheckStates() {
		return checkStates;
	}

	/**
	 * Replaces the shared map for every instance, not just this one.
	 */
	public static void setCheckStates(HashMap<Integer, Boolean> checkStates) {
		ListBaseAdapter.checkStates = checkStates;
	}

	public List<Bitmap> getBitmaps() {
		return bitmaps;
	}

	public void setBitmaps(List<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Swaps the list and redraws without resetting check states, so check keys keep the old
	 * positions.
	 */
	public void updateItems(List<? extends Object> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Every row reports id 0.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Holds the row's views. bindViews looks them up by fixed ids when the holder is created. Most
	 * getters make their view VISIBLE before returning it, so fetching a view shows it. To hide
	 * one, call setVisibility after the getter.
	 */
	public class ViewHolder {

		View itemView;

		/**
		 * 内容视图
		 */
		View contentView;

		/**
		 * 标题
		 */
		TextView titleView;

		TextView subtitleView;
		/**
		 * 说明
		 */
		TextView summaryView;
		/**
		 * 详细内容
		 */
		TextView detailView;

		TextView infoView;
		/**
		 * 备注
		 */
		TextView noteView;
		/**
		 * 价格
		 */
		TextView priceView;
		/**
		 * 原价
		 */
		TextView originalPriceView;
		/**
		 * 积分
		 */
		TextView needIntegralView;
		/**
		 * 标签
		 */
		TextView labelView;
		/**
		 * 标记
		 */
		TextView tagView;
		/**
		 * 额外内容1
		 */
		TextView extraView1;
		/**
		 * 额外内容2
		 */
		TextView extraView2;
		/**
		 * 额外内容3
		 */
		TextView extraView3;
		/**
		 * 额外内容4
		 */
		TextView extraView4;
		/**
		 * 额外内容5
		 */
		TextView extraView5;

		/**
		 * 图片
		 */
		ImageView pictureView;

		/**
		 * 缩略图
		 */
		ImageView thumbnailView;

		/**
		 * 标志
		 */
		ImageView flagView;

		/**
		 * 徽章
		 */
		ImageView badgeView;

		/**
		 * 图标
		 */
		ImageView iconView1;

		ImageView iconView2;

		ImageView iconView3;

		/**
		 * 底部视图
		 */
		LinearLayout bottomLayout1;
		LinearLayout bottomLayout2;
		LinearLayout bottomLayout3;
		LinearLayout bottomLayout4;

		/**
		 * 分割线
		 */
		View dividerView;

		/**
		 * 操作按钮
		 */
		ImageButton actionImageButton;

		RatingBar ratingBar;
		EditText editText;

		Button primaryButton;
		Button secondaryButton;
		Button tertiaryButton;
		Button quaternaryButton;

		LinearLayout firstLayout;
		LinearLayout secondLayout;
		RelativeLayout firstRelativeLayout;
		RelativeLayout secondRelativeLayout;

		TagCloudView tagCloudView;

		CheckBox checkBox;

		MyGridView gridView;

		/**
		 * itemView must be set before bindViews, which searches inside it.
		 */
		public ViewHolder(View itemView) {
			this.itemView = itemView;
			bindViews();

		}

		/**
		 * Each lookup runs only while its field is null. An id missing from the layout leaves that
		 * field null. Fields not looked up here (contentView, infoView, noteView, labelView,
		 * tagView, the extra views, flagView, the icon and bottom views, actionImageButton,
		 * ratingBar, quaternaryButton and the relative layouts) stay null unless assigned from
		 * outside.
		 */
		void bindViews() {
			if (titleView == null)
				titleView = (TextView) itemView
						.findViewById(R.id.textView1);

			if (priceView == null)
				priceView = (TextView) itemView
						.findViewById(R.id.textView2);

			if (originalPriceView == null)
				originalPriceView = (TextView) itemView
						.findViewById(R.id.textView3);

			if (needIntegralView == null)
				needIntegralView = (TextView) itemView
						.findViewById(R.id.textView4);

			if (subtitleView == null)
				subtitleView = (TextView) itemView
						.findViewById(R.id.textView5);

			if (summaryView == null)
				summaryView = (TextView) itemView
						.findViewById(R.id.textView6);
			if (detailView == null)
				detailView = (TextView) itemView
						.findViewById(R.id.textView7);

			if (gridView == null)
				gridView = (MyGridView) itemView.findViewById(R.id.gridView1);

			if (pictureView == null)
				pictureView = (ImageView) itemView
						.findViewById(R.id.imageView1);

			if (thumbnailView == null)
				thumbnailView = (ImageView) itemView
						.findViewById(R.id.imageView2);

			if (badgeView == null)
				badgeView = (ImageView) itemView.findViewById(R.id.imageView3);

			if (editText == null)
				editText = (EditText) itemView
						.findViewById(R.id.editText1);

			if (primaryButton == null)
				primaryButton = (Button) itemView
						.findViewById(R.id.button1);
			if (secondaryButton == null)
				secondaryButton = (Button) itemView
						.findViewById(R.id.button2);
			if (tertiaryButton == null)
				tertiaryButton = (Button) itemView
						.findViewById(R.id.button3);

			if (checkBox == null)
				checkBox = (CheckBox) itemView.findViewById(R.id.checkBox1);

			if (dividerView == null)
				dividerView = itemView.findViewById(R.id.line1);

			if (firstLayout == null)
				firstLayout = (LinearLayout) itemView
						.findViewById(R.id.layout_1);

			if (secondLayout == null)
				secondLayout = (LinearLayout) itemView
						.findViewById(R.id.layout_2);

			if (checkBox == null)
				checkBox = (CheckBox) itemView.findViewById(R.id.checkBox1);

			if (tagCloudView == null)
				tagCloudView = (TagCloudView) itemView
						.findViewById(R.id.tag_cloud_view_para);

		}

		/**
		 * Returns contentView as it stands, with no visibility change. bindViews never looks it
		 * up.
		 */
		public View getContentView() {
			return contentView;
		}

		/**
		 * actionImageButton is not looked up by bindViews. It must be assigned before this call,
		 * because it is dereferenced without a null check.
		 */
		public ImageButton getActionImageButton() {
			actionImageButton.setVisibility(View.VISIBLE);
			return actionImageButton;
		}

		/**
		 * Getters in this style dereference without a null check. The row layout must contain the
		 * matching id (textView1 here) or the call throws NullPointerException.
		 */
		public TextView getTitleView() {
			titleView.setVisibility(View.VISIBLE);

			return titleView;
		}

		public TextView getPriceView() {
			priceView.setVisibility(View.VISIBLE);

			return priceView;
		}

		public TextView getOriginalPriceView() {
			originalPriceView.setVisibility(View.VISIBLE);

			return originalPriceView;
		}

		public TextView getNeedIntegralView() {
			needIntegralView.setVisibility(View.VISIBLE);

			return needIntegralView;
		}

		public TextView getSubtitleView() {
			subtitleView.setVisibility(View.VISIBLE);

			return subtitleView;
		}

		public TextView getSummaryView() {
			summaryView.setVisibility(View.VISIBLE);

			return summaryView;
		}

		public TextView getDetailView() {
			detailView.setVisibility(View.VISIBLE);

			return detailView;
		}

		/**
		 * labelView and tagView are not looked up by bindViews, so they must be assigned before
		 * these getters are used.
		 */
		public TextView getLabelView() {
			labelView.setVisibility(View.VISIBLE);

			return labelView;
		}

		public TextView getTagView() {
			tagView.setVisibility(View.VISIBLE);

			return tagView;
		}

		public TagCloudView getTagCloudView() {
			tagCloudView.setVisibility(View.VISIBLE);

			return tagCloudView;
		}

		public View getItemView() {
			return itemView;
		}

		/**
		 * infoView and noteView are not looked up by bindViews, so they must be assigned before
		 * use.
		 */
		public TextView getInfoView() {
			infoView.setVisibility(View.VISIBLE);

			return infoView;
		}

		public TextView getNoteView() {
			noteView.setVisibility(View.VISIBLE);

			return noteView;
		}

		/**
		 * Unlike most getters, the extra views are returned without a visibility change and may be
		 * null.
		 */
		public TextView getExtraView1() {
			return extraView1;
		}

		public TextView getExtraView2() {
			return extraView2;
		}

		public TextView getExtraView3() {
			return extraView3;
		}

		public TextView getExtraView4() {
			return extraView4;
		}

		public TextView getExtraView5() {
			return extraView5;
		}

		public ImageView getPictureView() {
			pictureView.setVisibility(View.VISIBLE);

			return pictureView;
		}

		public ImageView getThumbnailView() {
			thumbnailView.setVisibility(View.VISIBLE);

			return thumbnailView;
		}

		public ImageView getBadgeView() {
			badgeView.setVisibility(View.VISIBLE);

			return badgeView;
		}

		/**
		 * flagView is not looked up by bindViews, so it must be assigned before this getter is
		 * used.
		 */
		public ImageView getFlagView() {
			flagView.setVisibility(View.VISIBLE);

			return flagView;
		}

		/**
		 * Getters from here on check for null. They return null, with no visibility change, when
		 * the view is absent.
		 */
		public RatingBar getRatingBar() {
			if (ratingBar != null)
				ratingBar.setVisibility(View.VISIBLE);

			return ratingBar;
		}

		public CheckBox getCheckBox() {
			if (checkBox != null)
				checkBox.setVisibility(View.VISIBLE);

			return checkBox;
		}

		public Button getPrimaryButton() {
			if (primaryButton != null)
				primaryButton.setVisibility(View.VISIBLE);

			return primaryButton;
		}

		public Button getSecondaryButton() {
			if (secondaryButton != null)
				secondaryButton.setVisibility(View.VISIBLE);

			return secondaryButton;
		}

		public Button getTertiaryButton() {
			if (tertiaryButton != null)
				tertiaryButton.setVisibility(View.VISIBLE);

			return tertiaryButton;
		}

		/**
		 * bindViews never looks up quaternaryButton, so this returns null unless the field was set
		 * directly.
		 */
		public Button getQuaternaryButton() {
			if (quaternaryButton != null)
				quaternaryButton.setVisibility(View.VISIBLE);

			return quaternaryButton;
		}

		public EditText getEditText() {
			if (editText != null) {
				editText.setVisibility(View.VISIBLE);
			}

			return editText;
		}

		public LinearLayout getFirstLayout() {
			if (firstLayout != null)
				firstLayout.setVisibility(View.VISIBLE);

			return firstLayout;
		}

		public LinearLayout getSecondLayout() {
			if (secondLayout != null)
				secondLayout.setVisibility(View.VISIBLE);

			return secondLayout;
		}

		/**
		 * These setters let a caller supply views that bindViews does not find.
		 */
		public void setSecondLayout(LinearLayout secondLayout) {
			this.secondLayout = secondLayout;
		}

		public RelativeLayout getFirstRelativeLayout() {
			if (firstRelativeLayout != null)
				firstRelativeLayout.setVisibility(View.VISIBLE);

			return firstRelativeLayout;
		}

		public void setFirstRelativeLayout(RelativeLayout firstRelativeLayout) {
			this.firstRelativeLayout = firstRelativeLayout;
		}

		public RelativeLayout getSecondRelativeLayout() {
			if (secondRelativeLayout != null)
				secondRelativeLayout.setVisibility(View.VISIBLE);

			return secondRelativeLayout;
		}

		public void setSecondRelativeLayout(
				RelativeLayout secondRelativeLayout) {
			this.secondRelativeLayout = secondRelativeLayout;
		}

		/**
		 * The icon views are not looked up by bindViews and are dereferenced without a null check,
		 * so they must be assigned first.
		 */
		public ImageView getIconView1() {
			iconView1.setVisibility(View.VISIBLE);

			return iconView1;
		}

		public ImageView getIconView2() {
			iconView2.setVisibility(View.VISIBLE);

			return iconView2;
		}

		public ImageView getIconView3() {
			iconView3.setVisibility(View.VISIBLE);

			return iconView3;
		}

		/**
		 * The bottom layouts are not looked up by bindViews and need assigning before these
		 * getters are used.
		 */
		public LinearLayout getBottomLayout1() {
			bottomLayout1.setVisibility(View.VISIBLE);

			return bottomLayout1;
		}

		public LinearLayout getBottomLayout2() {
			bottomLayout2.setVisibility(View.VISIBLE);

			return bottomLayout2;
		}

		public LinearLayout getBottomLayout3() {
			bottomLayout3.setVisibility(View.VISIBLE);

			return bottomLayout3;
		}

		public LinearLayout getBottomLayout4() {
			bottomLayout4.setVisibility(View.VISIBLE);

			return bottomLayout4;
		}

		/**
		 * Null-checked: returns null if the layout has no line1 view.
		 */
		public View getDividerView() {
			if (dividerView != null)
				dividerView.setVisibility(View.VISIBLE);

			return dividerView;
		}

		public void setDividerView(View dividerView) {
			this.dividerView = dividerView;
		}

		public MyGridView getGridView() {
			if (gridView != null)
				gridView.setVisibility(View.VISIBLE);

			return gridView;
		}

	}

}
