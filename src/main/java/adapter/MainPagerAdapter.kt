/*
 * Builds one fragment for each HomeSection in sections, so the pager's page count and order follow
 * that list. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed, and
 * the home tests rely on that to find the visible list.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.calvolia.samrajya.rajasthanistatus.utilsfile.HomeSection
import fragment.DownloadsFragment
import fragment.LatestFragment
import fragment.LatestPageFragment

/**
 * The video home's pages, one fragment for each section in the order given.
 */
class MainPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Empty by default, which gives a pager with no pages until the owner assigns the sections.
     */
    var sections: List<HomeSection> = emptyList()

    override fun getCount(): Int = sections.size

    /**
     * Each call makes a new fragment, and FragmentPagerAdapter asks for one only when it holds
     * none for that position yet.
     */
    override fun getItem(position: Int): Fragment = when (sections[position]) {
        HomeSection.LOGS -> LatestFragment()
        HomeSection.PROGRESS -> LatestPageFragment()
        HomeSection.PROFILE -> DownloadsFragment()
    }
}
