/*
 * Switches a row of tab Fragments inside one container view, driven by a list of bottom ImageView
 * buttons whose index matches the fragment index. The full constructor adds the first six
 * fragments in one transaction, highlights the icon chosen by MainActivity.currentTab_new and
 * attaches a click listener to every button. A click passes through the static MainActivity.excute
 * gate, then either shows fragment y through showTab or, for index 3, opens SelectPhotoActivity,
 * and finally repaints the icons. showTab records currentTab, which getCurrentFragment reads to
 * pause the outgoing page on the next switch.
 */
package com.example.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.example.laipai.activity.MainActivity;
import com.example.laipai.fragment.BaseFragment;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.LPShootLib;
import com.example.localphoto.SelectPhotoActivity;
import com.telrifen.laipai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过底部导航按钮(ImageView)来对多个Fragment进行切换的类。
 * 
 * @function showTab(int idx) 显示指定的Fragment，隐藏其他Fragment
 * 
 */
public class FragmentTabAdapter {
	/**
	 * Index i here pairs with button rgs.get(i); clicks and showTab look fragments up by that
	 * shared index.
	 */
	private List<BaseFragment> fragments; // 一个tab页面对应一个Fragment
	private ArrayList<ImageView> rgs; // 底部导航按钮
	private FragmentManager fragmentManager; 
	private int fragmentContentId; // Activity中所要被替换的区域的id
	/**
	 * Written by the full constructor and by showTab; getCurrentFragment indexes fragments with
	 * it, so it must stay within fragments.size().
	 */
	private int currentTab; // 当前Tab页面索引
	/**
	 * Optional; while it is null, tab switches make no callback.
	 */
	private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener; // 用于让调用者在切换tab时候增加新的功能

	
	/**
	 * 
	 * 构造函数，参数List<Fragment> 
	 * 用于盛放所有主页面的Fragment
	 **/
	public FragmentTabAdapter(FragmentManager fragmentManager,
			List<BaseFragment> fragments, int fragmentContentId,
			ArrayList<ImageView> rgs, int firstVisiable) {

		this.fragments = fragments;
		this.rgs = rgs;
		this.fragmentManager = fragmentManager;
		
		this.fragmentContentId = fragmentContentId;
		// 添加所有页面，最后添加要显示的页面
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// The back-stack entry is named after fragments.get(0)'s class, whichever tab is first
		// visible.
		ft.addToBackStack(fragments.get(0).getClass().getName());
		// Requires at least six fragments, or fragments.get throws IndexOutOfBoundsException; none
		// of the added pages is hidden here.
		for (int i = 0; i < 6; i++) {
			if (i != firstVisiable)
				ft.add(fragmentContentId, fragments.get(i));
		}
		ft.add(fragmentContentId, fragments.get(firstVisiable));
		currentTab = firstVisiable; // 更新目前tab为首个显示的tab

		ft.commit();
		// Highlighting follows the static MainActivity.currentTab_new, not firstVisiable; when
		// that value is 3, setNavbarBackground changes no icon.
		setNavbarBackground(MainActivity.currentTab_new);

		// 设置底标按钮监听事件
		imageBarOnClick();
	}
	
	/**
	 * 
	 * 构造函数，参数List<Fragment> 
	 * 用于盛放所有主页面的Fragment
	 **/
	public FragmentTabAdapter(FragmentManager fragmentManager,
			List<BaseFragment> fragments, int fragmentContentId) {
			// This form adds only fragments.get(0) and leaves rgs, fragmentContentId and
			// currentTab at their defaults, with no button listeners attached.
			this.fragments = fragments;
			this.fragmentManager = fragmentManager;
			
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.add(fragmentContentId, fragments.get(0));
			ft.addToBackStack(fragments.get(0).getClass().getName());
			ft.commit();
	}
	
	/**
	 * 为底部导航按钮设置监听事件
	 */
	private void imageBarOnClick() {
		for (int i = 0; i < rgs.size(); i++) {
			final int y = i;
			rgs.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Stored before the gate test, so even a click that the gate swallows updates
					// the static tab index.
					MainActivity.currentTab_new = y;

					// While excute is false, a click only sets it to true and switches nothing;
					// the next click does the work.
					if (MainActivity.excute == false) {
						MainActivity.excute = true;
						
					} else {
						
						// Button 3 never swaps fragments; it opens the photo picker instead.
						if(y != 3){
							Fragment fragment = fragments.get(y);
							FragmentTransaction ft = obtainFragmentTransaction(y);
							// The outgoing page gets onPause called directly; an already added
							// page gets loadPage and onResume, while a new one is added inside ft.
							getCurrentFragment().onPause();
							if (fragment.isAdded()) {
								Debug.log("liuzm", "asdfasdfa");
								((BaseFragment) fragment).loadPage();
								fragment.onResume();

							} else {
								ft.addToBackStack(fragment.getClass().getName());
								ft.add(fragmentContentId, fragment);
								
							}
							// showTab commits its own transactions first, so ft, which may hold
							// the add, is queued after them.
							showTab(y);
							ft.commit();
							// checkedId is always passed as 0; only currentid carries the clicked
							// index.
							if (onRgsExtraCheckedChangedListener != null) {
								onRgsExtraCheckedChangedListener
										.OnRgsExtraCheckedChanged(rgs, 0, y);
							}
						}else{
							// 上传按钮：打开选择照片页面
							Intent intent = new Intent(LPShootLib.currentActivity,
									SelectPhotoActivity.class);
							intent.putExtra("type", 1);
							LPShootLib.currentActivity.startActivity(intent);
						}
						// Runs after both branches; for y == 3 it changes nothing, so the previous
						// tab stays highlighted.
						setNavbarBackground(y);
						
					}

				}
			});
		}
	}

	// 设置底标选中时替换图片
	private void setNavbarBackground(int y) {
		
		if(y != 3){
			// Every button is reset to its off image first, then only button y gets its on image;
			// indices above 5 match no case and are left alone.
			for (int i = 0; i < rgs.size(); i++) {
				switch (i) {
				case 0:
					rgs.get(i).setImageResource(R.drawable.ico_tabbar_home_off);
					break;
				case 1:
					rgs.get(i).setImageResource(
							R.drawable.ico_tabbar_discover_off);
					break;
				case 2:
					rgs.get(i)
							.setImageResource(R.drawable.ico_tabbar_article_off);
					break;
				case 3:
					rgs.get(i)
					        .setImageResource(R.drawable.ico_uploadphoto_unpressed);
					break;
				case 4:
					rgs.get(i).setImageResource(
							R.drawable.ico_tabbar_marketing_off);
					break;
				case 5:
					rgs.get(i).setImageResource(
							R.drawable.ico_tabbar_profile_off);
					break;
				}
			}
			switch (y) {
			case 0:
				rgs.get(y).setImageResource(R.drawable.ico_tabbar_home_on);
				break;
			case 1:
				rgs.get(y).setImageResource(R.drawable.ico_tabbar_discover_on);
				break;
			case 2:
				rgs.get(y).setImageResource(R.drawable.ico_tabbar_article_on);
				break;
			case 3:
				rgs.get(y).setImageResource(R.drawable.ico_uploadphoto_unpressed);
				break;
			case 4:
				rgs.get(y).setImageResource(R.drawable.ico_tabbar_marketing_on);
				break;
			case 5:
				rgs.get(y).setImageResource(R.drawable.ico_tabbar_profile_on);
				break;
			}
		}
	}

	/**
	 * 切换tab
	 * 
	 * 
	 */
	public void showTab(int idx) {
		Debug.log("liuzm", "showTab " + idx);
		// Each fragment gets its own transaction and commit: idx is shown and every other one is
		// hidden.
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			// The index argument is ignored; this is a plain beginTransaction.
			FragmentTransaction ft = obtainFragmentTransaction(idx);

			if (idx == i) {
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
			ft.commit();

		}
		currentTab = idx; // 更新目标tab为当前tab
	}

	/**
	 * 
	 * 获取一个新的FragmentTransaction
	 * 
	 * 
	 */
	private FragmentTransaction obtainFragmentTransaction(int index) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		return ft;
	}

	public int getCurrentTab() {
		return currentTab;
	}

	/**
	 * Throws if currentTab is outside the list, for example when fewer fragments than tab indices
	 * exist.
	 */
	public Fragment getCurrentFragment() {
		return fragments.get(currentTab);
	}

	public OnRgsExtraCheckedChangedListener getOnRgsExtraCheckedChangedListener() {
		return onRgsExtraCheckedChangedListener;
	}

	public void setOnRgsExtraCheckedChangedListener(
			OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
		this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
	}

	/**
	 * 切换Tab时用于让其他扩展的功能动作 如有需要，则调用者可以进行重写方法
	 * 
	 */
	public interface OnRgsExtraCheckedChangedListener {
		/**
		 * Receives the button list, a checked id, and the index of the tab just shown.
		 */
		public void OnRgsExtraCheckedChanged(ArrayList<ImageView> rgs,
				int checkedId, int currentid);
	}

}
