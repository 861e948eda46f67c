/*
 * Pages a fixed list of fragments in a ViewPager by using each fragment's root view as the page
 * object. instantiateItem adds a fragment to the FragmentManager the first time its page is needed
 * and puts its view in the pager. destroyItem only removes that view, so the fragment stays added
 * and is reused. The adapter also acts as the pager's page-change listener: it pauses the old
 * fragment and resumes the new one, then passes each event on to an optional PageChangeListener.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentPageAdapter extends PagerAdapter implements
		ViewPager.OnPageChangeListener {

	private ArrayList<Fragment> fragments;
	private FragmentManager fragmentManager;

	/**
	 * Starts at 0, so the first page selection pauses fragment 0 before it resumes the newly
	 * selected one.
	 */
	private int currentPosition = 0;

	private PageChangeListener listener;

	public FragmentPageAdapter(ArrayList<Fragment> fragments,
			FragmentManager fragmentManager) {
		this.fragments = fragments;
		this.fragmentManager = fragmentManager;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged2(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

		if (listener != null) {
			listener.onPageScrolled2(position, positionOffset,
					positionOffsetPixels);
		}

	}

	public PageChangeListener getListener() {
		return listener;
	}

	public void setListener(PageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageSelected(int position) {

		// Lifecycle callbacks are called directly on the fragments, not through the
		// FragmentManager. A page whose fragment was never added is not resumed, because
		// instantiateItem adds fragments only on demand.
		this.fragments.get(currentPosition).onPause();

		if (fragments.get(position).isAdded()) {
			fragments.get(position).onResume();
		}

		this.currentPosition = position;

		if (listener != null) {
			listener.onPageSelected2(position);
		}
	}

	/**
	 * No-op base for callers. Override only the callbacks you need. Each one runs after the
	 * adapter's own bookkeeping for the same event.
	 */
	static class PageChangeListener {

		public void onPageSelected2(int position) {
		}

		public void onPageScrollStateChanged2(int state) {
		}

		public void onPageScrolled2(int position, float positionOffset,
				int positionOffsetPixels) {
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		// Only the view is detached. The fragment stays added, so a later instantiateItem for this
		// position reattaches the same view without a new transaction.
		container.removeView(((Fragment) fragments.get(position)).getView());
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// 得到缓存的fragment
		Fragment fragment = fragments.get(position);

		// The fragment is added without a container id, so its view is created but not attached.
		// The adapter attaches it to the pager itself below.
		if (!fragment.isAdded()) {// 如果fragment还没有added
			// executePendingTransactions runs the commit synchronously, so the fragment has
			// created its view before getView() is read on the next lines. Without it, getView()
			// could still be null here.
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.add(fragment, fragment.getClass().getSimpleName());
			ft.commit();

			// 添加成功时，立即调用executePendingTransactions方法执行 *重要*
			fragmentManager.executePendingTransactions();
		}

		// Adding a view that already has a parent throws IllegalStateException, so the view is
		// added only when it is detached.
		if (fragment.getView().getParent() == null) {
			container.addView(fragment.getView());
		}

		return fragment.getView();
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object is the fragment's view returned by instantiateItem, so identity is the
		// right test.
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	public int getCurrentPosition() {
		return currentPosition;
	}
};
