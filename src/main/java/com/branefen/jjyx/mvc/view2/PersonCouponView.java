/*
 * Builds a three-tab voucher panel for a PersonCentre that was loaded earlier. The unused, used
 * and expired counts go into the tab headers, and a ViewPager holds one CanUseCommonFragment per
 * tab, created with indexes 0 to 2. Tab clicks move the pager. Each page change moves an underline
 * to one third of the screen width times the page index and marks only the matching tab and count
 * as selected. The close row is forwarded to the PersonCouponCallback.
 */
package com.branefen.jjyx.mvc.view2;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.adapter.VoucherPagerAdapter;
import com.branefen.jjyx.bean.PersonCentre;
import com.branefen.jjyx.interfaces.callback.PersonCouponCallback;
import com.branefen.jjyx.mvc.view.fragment.CanUseCommonFragment;
import com.branefen.jjyx.utils.ResourceIdUtil;

import java.util.ArrayList;

public class PersonCouponView extends BaseView implements ViewPager.OnPageChangeListener,
    View.OnClickListener {
  Context context;
  FragmentManager fragmentManager;
  /**
   * List index equals the pager position and the tab index.
   */
  ArrayList<Fragment> fragments;
  /**
   * Holds only the last fragment created in bindData's loop.
   */
  CanUseCommonFragment fragment;
  public ViewPager viewPager;

  TextView canUseTab, hadUseTab, overUseTab;
  /**
   * Parallel lists in tab order (0 unused, 1 used, 2 expired), indexed by pager position.
   */
  ArrayList<TextView> tabTextViews, countTextViews;
  TextView canUseCountText, hadUseCountText, overUseCountText, accountText;

  RelativeLayout canUseLayout, hadUseLayout, overUseLayout, closeLayout;
  View tabLine;
  /**
   * A third of the screen width in pixels, set by initTabLineWidth and multiplied by the position
   * in moveTabLine.
   */
  int tabWidth;
  PersonCentre personCentre;

  PersonCouponCallback closeListener;

  VoucherPagerAdapter pagerAdapter;

  /**
   * personCentre must already hold data, because bindData reads its counts right away. initViews
   * has to run before bindData, and bindData before bindListeners.
   */
  public PersonCouponView(Context context, PersonCouponCallback closeListener,
      FragmentManager fragmentManager, PersonCentre personCentre) {
    this.context = context;
    this.closeListener = closeListener;
    this.fragmentManager = fragmentManager;
    this.personCentre = personCentre;
    initViews();
    bindData();
    bindListeners();

  }

  // 初始化控件
  private void initViews() {
    layoutInflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    rootView = layoutInflater
        .inflate(ResourceIdUtil.getLayoutId(context, "jjyx_personcoupon_layout"), null);
    closeLayout =
        (RelativeLayout) rootView.findViewById(ResourceIdUtil.getViewId(context, "rl_guanbi_jjyx"));

    accountText =
        (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_account"));
    viewPager =
        (ViewPager) rootView.findViewById(ResourceIdUtil.getViewId(context, "view_pager"));
    canUseTab =
        (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_canuse"));
    canUseCountText =
        (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_cannum"));
    hadUseTab =
        (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_haduse"));
    hadUseCountText =
        (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_hadnum"));
    overUseTab =
        (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_overuse"));
    overUseCountText =
        (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_overnum"));
    tabLine = rootView.findViewById(ResourceIdUtil.getViewId(context, "tabline"));

    canUseLayout =
        (RelativeLayout) rootView.findViewById(ResourceIdUtil.getViewId(context, "rl_canuse"));
    hadUseLayout =
        (RelativeLayout) rootView.findViewById(ResourceIdUtil.getViewId(context, "rl_haduse"));
    overUseLayout =
        (RelativeLayout) rootView.findViewById(ResourceIdUtil.getViewId(context, "rl_overuse"));
  }

  /**
   * Each count is wrapped in parentheses: an unused count of "3" shows "(3)".
   */
  private void bindData() {
    accountText.setText(WqGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getmName());
    canUseCountText.setText("(" + personCentre.getData().getVoucher_unused() + ")");
    hadUseCountText.setText("(" + personCentre.getData().getVoucher_used() + ")");
    overUseCountText.setText("(" + personCentre.getData().getVoucher_expire() + ")");

    fragments = new ArrayList<Fragment>();
    tabTextViews = new ArrayList<TextView>();
    countTextViews = new ArrayList<TextView>();
    for (int i = 0; i < 3; i++) {
      fragment = new CanUseCommonFragment(context, i);
      fragments.add(fragment);
    }

    tabTextViews.add(canUseTab);
    tabTextViews.add(hadUseTab);
    tabTextViews.add(overUseTab);

    countTextViews.add(canUseCountText);
    countTextViews.add(hadUseCountText);
    countTextViews.add(overUseCountText);

    pagerAdapter = new VoucherPagerAdapter(fragments, fragmentManager);
    this.viewPager.setAdapter(pagerAdapter);
    // A limit of size minus one (here 2) keeps every other page alive from any position, so all
    // three fragments stay created while paging.
    this.viewPager.setOffscreenPageLimit(fragments.size() - 1);
    // Sets the underline width before any page change moves it.
    initTabLineWidth();

    this.viewPager.setOnPageChangeListener(this);
    this.viewPager.setCurrentItem(0);
    // The first tab's selected state is set directly rather than through onPageSelected.
    tabTextViews.get(0).setSelected(true);
    countTextViews.get(0).setSelected(true);

  }

  private void bindListeners() {
    canUseLayout.setOnClickListener(this);
    hadUseLayout.setOnClickListener(this);
    overUseLayout.setOnClickListener(this);
    closeLayout.setOnClickListener(this);
  }

  /**
   * context must be an Activity for the cast. The width is the whole display split in three, so a
   * 1080 px display gives 360 px per tab, whatever the pager's own width.
   */
  public void initTabLineWidth() {
    Display display = ((Activity) context).getWindow().getWindowManager().getDefaultDisplay();
    DisplayMetrics dm = new DisplayMetrics();
    display.getMetrics(dm);
    tabWidth = dm.widthPixels / 3;
    ViewGroup.LayoutParams params = tabLine.getLayoutParams();
    params.width = tabWidth;
    tabLine.setLayoutParams(params);
  }

  @Override
  public View getRootView() {
    return rootView;
  }

  @Override
  public View getExtraView() {
    return null;
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }


  // 让TabLine动起来
  public void moveTabLine(int position) {
    // The cast requires tabLine's parent to be a LinearLayout.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
    // Position 2 with a tabWidth of 360 gives a leftMargin of 720. The line jumps when a page is
    // selected instead of following the scroll, since onPageScrolled does nothing.
    params.leftMargin = position * tabWidth;
    tabLine.setLayoutParams(params);
  }

  @Override
  public void onPageSelected(int position) {
    moveTabLine(position);
    for (int i = 0; i < tabTextViews.size(); ++i) {
      if (position == i) {
        tabTextViews.get(i).setSelected(true);
        countTextViews.get(i).setSelected(true);
      } else {
        tabTextViews.get(i).setSelected(false);
        countTextViews.get(i).setSelected(false);
      }
    }
  }

  @Override
  public void onClick(View v) {
    // Tab clicks scroll smoothly; the resulting page change runs onPageSelected, which updates the
    // underline and the selection.
    if (v.getId() == canUseLayout.getId()) {
      this.viewPager.setCurrentItem(0, true);
    } else if (v.getId() == hadUseLayout.getId()) {
      this.viewPager.setCurrentItem(1, true);
    } else if (v.getId() == overUseLayout.getId()) {
      this.viewPager.setCurrentItem(2, true);
    } else if (v.getId() == closeLayout.getId()) {
      // With no listener, the close row does nothing.
      if (closeListener == null) {
        return;
      }
      closeListener.onBack();

    }
  }


}
