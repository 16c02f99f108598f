/*
 * Pairs three tabs with three pages of a ViewPager. The tabs array index matches the fragment
 * array index, so a tap on tab i shows page i. updateTabs highlights the current tab, starting
 * with tab 0.
 */
package com.jalralia.orange;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tabs = new TextView[] {(TextView) findViewById(R.id.tab_code), (TextView) findViewById(R.id.tab_center),
                (TextView) findViewById(R.id.tab_more)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }

        // The fragments are built once, and getItem returns the same instance each time. Their
        // order must match the tabs order.
        final Fragment[] fragments = {CodeFragment.newInstance(), CenterFragment.newInstance(), new MoreFragment()};
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        // Page changes go to MainPageChangeListener, which holds this activity.
        viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
        // Page 0 shows first, so its tab is marked at start.
        updateTabs(0);
    }

    /**
     * Marks the tab of the page that shows.
     */
    void updateTabs(int index) {
        // Exactly one tab is selected and orange; the others get the hint color. An index outside
        // 0 to 2 leaves every tab unselected.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.orange : R.color.tv_hint_black));
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                // A click on any view other than a tab changes nothing.
                viewPager.setCurrentItem(i);
            }
        }
    }
}
