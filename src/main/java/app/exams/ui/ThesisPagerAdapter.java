/*
 * Supplies two pages for a ViewPager. Position 0 is an ExamsFragment titled "Otvorene prijave" and
 * position 1 an ExamsHistoryFragment titled "Istorija prijava". Any other position gives an empty
 * Fragment and an empty title.
 */
package app.exams.ui;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ThesisPagerAdapter extends FragmentPagerAdapter {

    public ThesisPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        // The null check runs after super because a constructor must call super first.
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
    }

    @Override
    public int getCount() {
        // Kept at 2 to match positions 0 and 1, which are the only ones handled in getItem and getPageTitle.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) return new ExamsFragment();
        else if (position == 1) return new ExamsHistoryFragment();

        // FragmentPagerAdapter calls getItem only when a page is first created, and later reuses
        // the fragment kept by the FragmentManager.
        return new Fragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Otvorene prijave";
            case 1:
                return "Istorija prijava";
        }
        return "";
    }
}
