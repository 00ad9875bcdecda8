/*
 * Shows the signed-in employee's header (photo, name, department and company) above two child
 * areas: a two-page ViewPager with tabs, and a container that the segmented radio group swaps
 * between two fragments. The session is read in onViewCreated, and the fragment lifecycle runs
 * that before onResume, which loads the photo from it. Page changes switch the action icon to the
 * edit drawable only on page 1. Tapping the action posts a ProfileMarker on the default EventBus,
 * which OptionsProfileInfoFragment handles by opening the profile editor. The nested
 * ProfilePagerAdapter builds the pages, and the nav_profile titles label them.
 */
package com.peldania.assist.fragments.options.profile;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.peldania.assist.R;
import com.peldania.assist.fragments.tabs.AbstractTabFragment;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.widgets.CircleImageView;
import com.peldania.assist.widgets.SegmentedGroup;

import org.greenrobot.eventbus.EventBus;

public class OptionsProfileFragment extends AbstractTabFragment implements
    RadioGroup.OnCheckedChangeListener {

  @BindView(R.id.sgInformation) SegmentedGroup sgInformation;

  @BindView(R.id.rbCheckIns) RadioButton rbCheckIns;

  @BindView(R.id.civProfilePic) CircleImageView civProfilePic;

  @BindView(R.id.tvName) TextView tvName;

  @BindView(R.id.tvDepartment) TextView tvDepartment;

  @BindView(R.id.tvCompany) TextView tvCompany;

  @BindView(R.id.tabLayout) TabLayout tabLayout;

  @BindView(R.id.viewPager) ViewPager viewPager;

  /**
   * Its length sets the pager's page count, and each entry labels the page at the same index.
   */
  @BindArray(R.array.nav_profile) String[] titles;

  /**
   * Filled from SessionManager in onViewCreated, so it is null until the view exists; onResume and
   * the header texts read it afterwards.
   */
  private UserSession userSession;

  /**
   * Called from onCreateView after ButterKnife.bind, because it needs the bound viewPager and
   * tabLayout.
   */
  private void setupViewPager() {
    ProfilePagerAdapter adapter = new ProfilePagerAdapter(getChildFragmentManager());
    // With only two pages, a limit of 2 keeps both page fragments alive while either one is shown.
    viewPager.setOffscreenPageLimit(2);
    viewPager.setAdapter(adapter);
    // Passing false means the tabs are not rebuilt when the adapter's data changes, so they are
    // built once from getPageTitle.
    tabLayout.setupWithViewPager(viewPager, false);

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Position 0 hides the action (false with no drawable) and position 1 shows the edit icon;
        // any other position leaves the icon as it was.
        switch (position) {
          case 0:
            setActionIcon(false, 0);
            break;
          case 1:
            setActionIcon(true, R.drawable.ic_menu_edit);
            break;
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
  }

  @Override
  public String getTabTitle() {
    return getString(R.string.header_more_profile);
  }

  /**
   * Restores the icon from the selected tab, with the same mapping as onPageSelected, for callers
   * that need it set without a page change.
   */
  public void updateActionIcon() {
    if (tabLayout.getSelectedTabPosition() == 1) {
      setActionIcon(true, R.drawable.ic_menu_edit);
    } else {
      setActionIcon(false, 0);
    }
  }

  /**
   * Swaps the content of flProfileContainer. The tag is the class's simple name, so checking the
   * same button again reuses the fragment already held by the child manager instead of the new one
   * built here.
   */
  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
    Fragment fragmentToShow = null;
    String fragmentTag;

    // Ids other than rbCheckIns and rbMyInfo leave fragmentToShow null, so nothing is replaced.
    switch (checkedId) {
      case R.id.rbCheckIns:
        fragmentToShow = new OptionsProfileSignInsFragment();
        break;
      case R.id.rbMyInfo:
        fragmentToShow = new OptionsProfileInfoFragment();
        break;
    }

    if (fragmentToShow != null) {
      fragmentTag = fragmentToShow.getClass().getSimpleName();
      FragmentManager manager = getChildFragmentManager();

      Fragment fragmentFound = manager.findFragmentByTag(fragmentTag);
      Fragment fragment = fragmentFound != null ? fragmentFound : fragmentToShow;

      try {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.flProfileContainer, fragment, fragmentTag);
        // Each switch is pushed onto the child back stack under its tag.
        transaction.addToBackStack(fragmentTag);
        transaction.commit();

        getFragmentManager().executePendingTransactions();
      } catch (IllegalStateException e) {
        // Silently do nothing
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_more_profile, container, false);
    ButterKnife.bind(this, rootView);
    setUserVisibleHint(false);

    setupViewPager();

    // Taps on the action post a ProfileMarker, and OptionsProfileInfoFragment receives it only
    // while it is started.
    setActionClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventBus.getDefault().post(new ProfileMarker());
      }
    });
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();

    // Runs on every resume, so a changed session image URL is picked up. ic_no_photo shows until
    // the image arrives, and fit with centerCrop scales it to fill civProfilePic.
    RequestCreator requestCreator = Picasso.get().load(userSession.getImageUrl());
    requestCreator.placeholder(R.drawable.ic_no_photo);
    requestCreator.fit();
    requestCreator.centerCrop();
    requestCreator.into(civProfilePic);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupToolbar(getString(R.string.header_more_profile), true);

    // Retrieve user login session using SessionManager
    SessionManager sessionManager = SessionManager.getInstance(getContext());
    userSession = sessionManager.getSession();

    // The listener is registered before rbCheckIns is checked so that the check can reach
    // onCheckedChanged and load the sign-ins fragment into the container.
    sgInformation.setOnCheckedChangeListener(this);
    rbCheckIns.setChecked(true);

    tvName.setText(userSession.getEmployeeName());
    tvDepartment.setText(userSession.getDepartment());
    tvCompany.setText(userSession.getCompanyName());
  }

  @Override
  public void setMenuVisibility(boolean visible) {
    super.setMenuVisibility(visible);
  }

  /**
   * Page 0 is the sign-ins fragment and page 1 the info fragment; the pager calls getItem only for
   * a position that has no fragment yet.
   */
  private class ProfilePagerAdapter extends FragmentPagerAdapter {

    ProfilePagerAdapter(FragmentManager fragmentManager) {
      super(fragmentManager);
    }

    /**
     * The page count follows nav_profile, but getItem returns a fragment only for positions 0 and 1,
     * so the array must not hold more than two titles.
     */
    @Override
    public int getCount() {
      return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
      switch (position) {
        case 0:
          return new OptionsProfileSignInsFragment();
        case 1:
          return new OptionsProfileInfoFragment();
      }
      return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return titles[position];
    }
  }

}
