/*
 * Screen that shows personal records in swipeable tabs. A view pager gets an adapter built from a
 * title array, and the tab strip is linked to that pager after its dividers are styled. The
 * adapter's page count follows the title count, so with the single title given here only one page
 * exists: the personal record fragment.
 */
package com.selmetec.dls.ui.peronalrecord;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.listeners.DlsBaseActivity;
import app.personalrecord.PersonalRecordFragment;

import com.selmetec.itacademy.R;
import com.google.android.material.tabs.TabLayout;

public class PersonalRecordActivity extends DlsBaseActivity {

  public TabLayout tabLayout;

  public ViewPager viewPager;


  public class TabPagerAdapter extends FragmentPagerAdapter {

    public String [] titles;

    public TabPagerAdapter(FragmentManager fm, String [] titles) {
      super(fm);
      this.titles = titles;
    }

    /**
     * Position 0 gets a new PersonalRecordFragment and every other position gets a blank Fragment.
     * A blank page would only appear if more titles were passed.
     */
    @Override public Fragment getItem(int position) {
      switch (position) {
        case 0:
          return new PersonalRecordFragment();
        default:
          return new Fragment();
      }
    }

    @Override public int getCount() {
      return titles.length;
    }

    @Override public CharSequence getPageTitle(int position) {
      return titles[position];
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_personal_record);

    tabLayout = (TabLayout) findViewById(R.id.tab_layout);

    viewPager = (ViewPager) findViewById(R.id.view_pager);

    String[] titles = {getString(R.string.personal_record_title_school)};
    viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), titles));

    // The tab layout's first child is taken to be the linear strip holding the tab views. Dividers
    // are drawn only between tabs, inset 10 pixels at each end.
    LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
    linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(Color.GRAY
    );
    // The 1x1 gray drawable gives a thin divider line. With a single tab, no middle divider is
    // drawn.
    drawable.setSize(1, 1);
    linearLayout.setDividerPadding(10);
    linearLayout.setDividerDrawable(drawable);


    // Linking after setAdapter lets the tab layout build one tab for each page title the adapter
    // reports.
    tabLayout.setupWithViewPager(viewPager);
  }
}
