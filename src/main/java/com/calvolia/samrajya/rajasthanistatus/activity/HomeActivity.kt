/*
 * Hosts three pager pages for HomeSection.LOGS, PROGRESS and PROFILE, kept in step with a bottom
 * navigation bar, the action bar title and a custom title TextView. A tap on the bar goes through
 * onNavigationItemSelected into showSection, which moves the pager. A swipe goes through the page
 * listener, which updates the bar by way of selectNavItem. selectNavItem detaches the bar listener
 * while it changes the selection, so the two paths do not keep calling each other. The title text
 * is chosen by page position rather than by section, so the order of mainPagerAdapter.sections
 * must match the order of those strings.
 */
package com.calvolia.samrajya.rajasthanistatus.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import adapter.MainPagerAdapter

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.calvolia.samrajya.rajasthanistatus.R
import com.calvolia.samrajya.rajasthanistatus.utilsfile.HomeSection

import util.MenuMapper
import util.SettingsManager

class HomeActivity : AppCompatActivity(), View.OnClickListener, BottomNavigationView.OnNavigationItemSelectedListener {

    private var context: Context? = null
    private lateinit var viewPager: ViewPager
    private lateinit var bottomNavigationView: BottomNavigationView
    private lateinit var mainPagerAdapter: MainPagerAdapter
    private var menuButton: RelativeLayout? = null
    var titleView: TextView? = null
    private var settingsManager: SettingsManager? = null


    /**
     * For a section missing from the list, indexOf gives -1, and the title falls through to the
     * else branch.
     */
    private fun showSection(section: HomeSection) {
        val position = mainPagerAdapter.sections.indexOf(section)
        if (position != viewPager.getCurrentItem()) viewPager.setCurrentItem(position)
        when(position){
            0->titleView?.text=("Latest Status")
            1->titleView?.text=("Popular Status")
            else->titleView?.text=("My Downloads")
        }
    }

    /**
     * Without this, setting selectedItemId would call onNavigationItemSelected, which would call
     * showSection again for the page already showing.
     */
    private fun selectNavItem(menuId: Int) {
        // Don't send item selected event on selection change
        bottomNavigationView.setOnNavigationItemSelectedListener(null)
        bottomNavigationView.selectedItemId = menuId
        bottomNavigationView.setOnNavigationItemSelectedListener(this)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // btnMenu works as a back button and hands over to the activity's normal back handling.
        if (id == R.id.btnMenu) {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        context = this
        settingsManager = SettingsManager.getInstance(context!!)
        settingsManager?.load()

        viewPager = findViewById<ViewPager>(R.id.view_pager)
        bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
        mainPagerAdapter = MainPagerAdapter(supportFragmentManager)
        menuButton = findViewById(R.id.btnMenu)
        titleView = findViewById(R.id.title)
        titleView?.text=("Latest Status")

        // Default section
        val defaultSection: HomeSection = HomeSection.LOGS
        // The order here sets the title for each position: 0 shows Latest, 1 shows Popular, and 2
        // or more shows My Downloads.
        mainPagerAdapter.sections = listOf(defaultSection, HomeSection.PROGRESS, HomeSection.PROFILE)
        // LOGS is at index 0 and a fresh pager reports item 0, so this call changes only the title
        // text, before the adapter is even attached.
        showSection(defaultSection)
        selectNavItem(defaultSection.menuId)
        supportActionBar?.setTitle(defaultSection.titleRes)
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        viewPager.setAdapter(mainPagerAdapter);

        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) { // Sync bottom nav and action bar with the page
                // Sections are looked up by position, so the list needs an entry for every page
                // the adapter reports.
                val selMenuId = (mainPagerAdapter.sections[position]).menuId
                selectNavItem(selMenuId)
                val titleRes = (mainPagerAdapter.sections[position]).titleRes
                supportActionBar?.setTitle(titleRes)
                when(position){
                    0->titleView?.text=("Latest Status")
                    1->titleView?.text=("Popular Status")
                    else->titleView?.text=("My Downloads")
                }

            }
        })

        menuButton?.setOnClickListener(this)

    }

    fun openSearch(v: View) {
        startActivity(Intent(this, SearchActivity::class.java))
    }


    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        // Get section matching to a menu item.
        val selMenuId = menuItem.itemId
        // A menu id with no mapped section returns false, which tells BottomNavigationView not to
        // mark that item as selected.
        val section: HomeSection = MenuMapper.sectionFor(selMenuId) ?: return false
        showSection(section)
        supportActionBar?.setTitle(section.titleRes)
        return true
    }
}
