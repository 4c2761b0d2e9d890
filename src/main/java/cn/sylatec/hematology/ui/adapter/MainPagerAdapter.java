/*
 * Supplies the two pages of the main pager: position 0 is IndexFragment and position 1 is
 * AboutFragment, each created when FragmentPagerAdapter asks for a page it does not yet hold.
 */
package cn.sylatec.hematology.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.sylatec.hematology.ui.fragment.AboutFragment;
import cn.sylatec.hematology.ui.fragment.IndexFragment;

public final class MainPagerAdapter extends FragmentPagerAdapter {
    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final Fragment getItem(int index) {
        Fragment fragment = null;

        // Any index other than 0 or 1 returns null; getCount keeps the pager to these two
        // positions.
        switch (index) {
        case 0:
            fragment = new IndexFragment();
            break;

        case 1:
            fragment = new AboutFragment();
            break;
        }

        return fragment;
    }
}
