/*
 * Builds the news feed screen: a ViewPager of three child feed pages linked to a TabLayout, plus a
 * segmented radio control. onCreateView inflates the layout, binds the views and builds the pager.
 * onViewCreated then sets the toolbar, registers this class as the radio listener and moves to the
 * command center section. showSection keeps the radio button and pager page in step, and on a
 * forced show it finds the live child fragment by the simple name of its class and makes it reset,
 * scroll up and reload. The pager's page count comes from the titles array, and pager positions
 * map to fixed fragment classes.
 */
package com.peldania.assist.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldania.assist.R;
import com.peldania.assist.http.models.request.Ids;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.widgets.BaseTabPagerAdapter;
import com.peldania.assist.widgets.SegmentedGroup;

public class NewsFeedFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.sgNewsFeed)      SegmentedGroup sgNewsFeed;
    @BindView(R.id.rbCmdCenter)     RadioButton rbCmdCenter;
    @BindView(R.id.rbEmployees)     RadioButton rbEmployees;
    @BindView(R.id.tabLayout)       TabLayout tabLayout;
    @BindView(R.id.viewPager)       ViewPager viewPager;

    /**
     * Tab titles from a string array resource; its length is the pager's page count, and each
     * entry titles the page at the same index.
     */
    @BindArray(R.array.nav_news_feed)
    String[] titles;

    /**
     * Only CMD_CENTER and EMPLOYEES have their own handling in showSection; NONE takes the else
     * branch and acts like CMD_CENTER for the radio button and page.
     */
    public enum Section {
        CMD_CENTER,
        EMPLOYEES,
        NONE,
    }

    /**
     * Must run after view binding, because it uses the bound viewPager and tabLayout fields.
     */
    private void setupViewPager() {
        NewsFeedPagerAdapter adapter = new NewsFeedPagerAdapter(getChildFragmentManager());
        // Keeps every page within three positions of the current one created, which covers
        // positions 0 to 2 from any current page, so the feeds keep their state while the user
        // swipes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        // Passing false means the tabs are not rebuilt automatically when the adapter's data
        // changes.
        tabLayout.setupWithViewPager(viewPager, false);
        // Position 1 is the public feed in getItem; onViewCreated later moves the pager to
        // position 0.
        viewPager.setCurrentItem(1);
    }

    public void showSection(Section section, boolean isForceShow) {
        if(section == Section.CMD_CENTER){
            rbCmdCenter.setChecked(true);
            // Page indexes follow getItem: 0 is the command center feed and 2 is the employees
            // feed.
            viewPager.setCurrentItem(0, true);
        }else if(section == Section.EMPLOYEES){
                rbEmployees.setChecked(true);
                viewPager.setCurrentItem(2, true);
        }else{
            rbCmdCenter.setChecked(true);
            viewPager.setCurrentItem(0, true);
        }

        // Without force, only the radio button and page change, and the feed keeps its loaded
        // content and scroll position.
        if(!isForceShow) {
            return;
        }

        FragmentManager fm = getChildFragmentManager();
        Fragment cmdCenterFragment = fm.findFragmentByTag(NewsFeedCmdCenterFragment.class.getSimpleName());
        Fragment employeesFragment = fm.findFragmentByTag(NewsFeedEmployeesFragment.class.getSimpleName());

        // A reload happens only if the child fragment for that section already exists; otherwise
        // the method ends after switching the page.
        if(section == Section.CMD_CENTER && cmdCenterFragment!=null){
            NewsFeedCmdCenterFragment newsfeed = (NewsFeedCmdCenterFragment) cmdCenterFragment;
            newsfeed.resetPaging();
            newsfeed.scrollToTop();
            newsfeed.loadFeed();
        }else if(section == Section.EMPLOYEES && employeesFragment!=null){
            // The employees feed is loaded per company, so the company id from the current session
            // is wrapped in an Ids request before loading.
            String companyId = SessionManager.getInstance(getActivity().getApplicationContext()).getSession().getCompanyId();
            Ids id = new Ids();
            id.setCompanyId(companyId);
            NewsFeedEmployeesFragment newsfeed = (NewsFeedEmployeesFragment) employeesFragment;
            // The row id is reset before loading so the request starts from the beginning of the
            // feed.
            newsfeed.resetRowId();
            newsfeed.scrollToTop();
            newsfeed.loadFeed(id);
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // A new fragment instance is created on every check change, so switching back and forth
        // builds fresh feeds rather than reusing old ones.
        Fragment fragment = null;

        switch (id) {
            case R.id.rbCmdCenter:
                fragment = new NewsFeedCmdCenterFragment();
                break;
            case R.id.rbEmployees:
                fragment = new NewsFeedEmployeesFragment();
                break;
            case R.id.rbOfficial:
                fragment = new NewsFeedPublicFragment();
                break;
            default:
                break;
        }

        addChildFragment(R.id.flNewsFeedContainer, fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_newsfeed, container, false);
        // Binding has to happen before setupViewPager, because that method dereferences the bound
        // pager and tab views.
        ButterKnife.bind(this, rootView);
        setupViewPager();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbar(getString(R.string.header_newsfeed), false);
        sgNewsFeed.setOnCheckedChangeListener(this);
        // Not forced, so this only selects the first radio button and smooth-scrolls the pager to
        // page 0, without reloading the child feed.
        showSection(Section.CMD_CENTER, false);
    }

    private class NewsFeedPagerAdapter extends BaseTabPagerAdapter {

        NewsFeedPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new NewsFeedCmdCenterFragment();
                    break;
                case 1:
                    fragment = new NewsFeedPublicFragment();
                    break;
                case 2:
                    fragment = new NewsFeedEmployeesFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public String getPageTitleText(int position) {
            // Converts the CharSequence title to a String; with titles = {"A","B","C"}, position 1
            // yields "B".
            return String.valueOf(getPageTitle(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
