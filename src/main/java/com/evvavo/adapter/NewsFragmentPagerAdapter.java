/*
 * Supplies a ViewPager with fragments from a replaceable list. setFragments removes the old
 * fragments from the FragmentManager before swapping lists, so the pager builds new ones through
 * getItem. Because getItemPosition reports every page as gone, each notifyDataSetChanged rebuilds
 * all pages.
 */
package com.evvavo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;

public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {

	private FragmentManager fragmentManager;    
	private ArrayList fragments;    
	public NewsFragmentPagerAdapter(FragmentManager fm,ArrayList fragments) {    
		super(fm);    
		this.fragmentManager = fm;    
		this.fragments = fragments;    
	}  
	
	public void setFragments(ArrayList fragments){
		if(this.fragments != null){    
			// The old fragments must leave the manager first: FragmentPagerAdapter reuses a
			// fragment it finds already added for a position, so the new list would be ignored.
			FragmentTransaction ft = fragmentManager.beginTransaction();    
			for(Object f: this.fragments){    
				ft.remove((Fragment)f);    
			}    
			ft.commitAllowingStateLoss();    
			// Runs the removal now instead of later, so notifyDataSetChanged below sees the old
			// fragments already gone.
			fragmentManager.executePendingTransactions();    
		}    
		this.fragments = fragments;    
		notifyDataSetChanged();    
	}  
	
	@Override
	public int getCount() {
		return this.fragments.size();    
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment)fragments.get(position); 
	}
	
	@Override
	public int getItemPosition(Object object) {    
		// POSITION_NONE marks every current page as removed, so notifyDataSetChanged destroys and
		// recreates them all.
		return POSITION_NONE;    
	}    

	@Override    
	public Object instantiateItem(ViewGroup container, int position) {    
		return super.instantiateItem(container, position);    
	}

}
