package com.jalralia.orange;

import com.jalralia.orange.util.Logger;

/**
 * Page-change callback for the main pager. Only the selection callback does any work: it logs each
 * selected page index and passes it to MainActivity.updateTabs, while scroll events are ignored.
 */
class MainPageChangeListener
    implements android.support.v4.view.ViewPager.OnPageChangeListener
{

    MainPageChangeListener(MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
    }

    public void onPageScrollStateChanged(int i)
    {
    }

    public void onPageScrolled(int i, float f, int j)
    {
    }

    public void onPageSelected(int i)
    {
        Logger.getInstance().debug("TAG", "onPageSelected--------------->" + i);
        activity.updateTabs(i);
    }

    final MainActivity activity;
}
