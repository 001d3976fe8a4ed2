/*
 * Pages through a fixed list of Fragments, serving each page from the list by its position.
 */
package com.branefen.jjyx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class VoucherPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Kept as the same list that was passed in, so the page count follows the list's size.
	 */
	private ArrayList<Fragment>fragments;

	public VoucherPagerAdapter(ArrayList<Fragment> fragments, FragmentManager fm) {
		super(fm);
		this.fragments=fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
