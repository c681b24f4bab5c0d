/*
 * Hosts the main screen: a toolbar with a title and home button, a navigation drawer, a bottom
 * navigation bar and a container that shows one content fragment at a time. The drawer reports
 * choices by position through its callbacks and the bottom bar reports menu item ids, and both
 * paths end in navigateToFragment, which swaps the container's fragment and sets the toolbar
 * title. Screens announce themselves with ActiveScreen events on the EventBus, which arrive only
 * between onStart and onStop, and the activity then highlights the matching drawer entry and
 * bottom bar icon. The home button opens the drawer, or acts as Back while the fragment back stack
 * has entries.
 */
package org.drarelio.nou.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.drarelio.nou.R;
import org.drarelio.nou.feed.FeedFragment;
import org.drarelio.nou.fragments.AboutDrarelioFragment;
import org.drarelio.nou.fragments.NavigationDrawerFragment;
import org.drarelio.nou.fragments.SettingsFragment;
import org.drarelio.nou.guidelines.GuidelinesFragment;
import org.drarelio.nou.invites.InvitesActivity;
import org.drarelio.nou.models.ActiveScreen;
import org.drarelio.nou.recommendations.RecommendationsFragment;
import org.drarelio.nou.reports.ReportsFragment;

public class NewMainActivity extends AppCompatActivity implements
        NavigationDrawerFragment.NavigationDrawerCallbacks,
        DrawerLayout.DrawerListener {

    /**
     * Drawer fragment looked up in onCreate; it calls back here for item selection and drawer
     * closing, and is told which screen is active.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;
    private DrawerLayout drawerLayout;
    private TextView title;
    private BottomNavigationView bottomNavigation;
    /**
     * Toolbar button whose icon switches between the menu icon and the back icon; its click
     * behaviour depends on the back stack, not on the icon.
     */
    private ImageView homeBtn;
    /**
     * Pending drawer action; each Runnable set in onNavigationDrawerItemSelected resets this to
     * null when it runs, so a finished action is not run a second time.
     */
    private Runnable afterDrawerClosed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feed);

        // Found through the platform fragment manager, while content fragments go through the
        // support fragment manager in navigateToFragment.
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.navigation_drawer);



        // Must come before any drawer interaction, since item selections and closeDrawer requests
        // are routed to this activity.
        mNavigationDrawerFragment.setCallbacks(this);
        // set up the drawer layout
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Each time the drawer finishes closing, the drawer's search input is cleared, so
                // it starts empty the next time the drawer opens.
                mNavigationDrawerFragment.clearSearchInput();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        title = (TextView) findViewById(R.id.toolbar_title);
        // Makes the TextView save its text in the instance state, so the title of a restored
        // fragment comes back after recreation even though onCreate skips navigateToFragment then.
        title.setFreezesText(true);

        homeBtn = (ImageView) findViewById(R.id.menu_btn);
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With entries on the back stack the button acts as Back; with none it opens the
                // drawer from the start edge.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    onBackPressed();
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });

        setupBottomNavigation();
        // The news feed is the first screen. On recreation the restored fragment and title are
        // kept instead.
        if (savedInstanceState == null) {
            navigateToFragment(FeedFragment.newInstance(), R.string.title_news_feed);
        }
    }

    @Override
    public void onBackPressed() {
        // A count of 1 means this Back press pops the last entry, so the button goes back to the
        // menu icon before the pop; with 0 or more than 1 the icon is left as it is.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            homeBtn.setImageResource(R.drawable.ic_nav_menu);
        }
        super.onBackPressed();
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // Positions 0 to 6 map to About, Invites, Settings, Guidelines, Feed, Reports and
        // Recommendations; any other position does nothing. Each case starts closing the drawer,
        // then runs its Runnable at once, so the screen changes while the drawer is still
        // animating closed, and the field is null again when the case ends.
        switch (position) {
            case 0:
                drawerLayout.closeDrawer(Gravity.START);
                afterDrawerClosed = new Runnable() {
                    @Override
                    public void run() {
                        navigateToFragment(AboutDrarelioFragment.newInstance(), R.string.about);
                        afterDrawerClosed = null;
                    }
                };
                afterDrawerClosed.run();
                break;
            case 1:
                drawerLayout.closeDrawer(Gravity.START);
                afterDrawerClosed = new Runnable() {
                    @Override
                    public void run() {
                        // Invites opens as a separate activity rather than replacing the
                        // container, so the title and back stack here stay unchanged.
                        Intent inviteActivity = new Intent(NewMainActivity.this, InvitesActivity.class);
                        startActivity(inviteActivity);
                        afterDrawerClosed = null;
                    }
                };
                afterDrawerClosed.run();
                break;
            case 2:
                drawerLayout.closeDrawer(Gravity.START);
                afterDrawerClosed = new Runnable() {
                    @Override
                    public void run() {
                        navigateToFragment(SettingsFragment.newInstance(), R.string.action_settings);
                        afterDrawerClosed = null;
                    }
                };
                afterDrawerClosed.run();
                break;
            case 3:
                drawerLayout.closeDrawer(Gravity.START);
                afterDrawerClosed = new Runnable() {
                    @Override
                    public void run() {
                        navigateToFragment(GuidelinesFragment.newInstance(), R.string.title_guidelines);
                        afterDrawerClosed = null;
                    }
                };
                afterDrawerClosed.run();
                break;
            case 4:
                drawerLayout.closeDrawer(Gravity.START);
                afterDrawerClosed = new Runnable() {
                    @Override
                    public void run() {
                        navigateToFragment(FeedFragment.newInstance(), R.string.title_news_feed);
                        afterDrawerClosed = null;
                    }
                };
                afterDrawerClosed.run();
                break;
            case 5:
                drawerLayout.closeDrawer(Gravity.START);
                afterDrawerClosed = new Runnable() {
                    @Override
                    public void run() {
                        navigateToFragment(ReportsFragment.newInstance(), R.string.title_reports);
                        afterDrawerClosed = null;
                    }
                };
                afterDrawerClosed.run();
                break;
            case 6:
                drawerLayout.closeDrawer(Gravity.START);
                afterDrawerClosed = new Runnable() {
                    @Override
                    public void run() {
                        navigateToFragment(RecommendationsFragment.newInstance(), R.string.title_recommendations);
                        afterDrawerClosed = null;
                    }
                };
                afterDrawerClosed.run();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so ActiveScreen events sent while the
        // activity is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Runs a pending action only if one is still set; a Runnable that has already run has
        // reset the field to null.
        if (afterDrawerClosed != null) {
            afterDrawerClosed.run();
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * Shows the back icon; onBackPressed puts the menu icon back once the last back stack entry is
     * popped.
     */
    public void changeHomeBtn() {
        homeBtn.setImageResource(R.drawable.ic_back);
    }

    private void setupBottomNavigation() {
        bottomNavigation = (BottomNavigationView) findViewById(R.id.feed_bottom_navigation);
        bottomNavigation.setOnItemSelectedListener(
                new NavigationBarView.OnItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        // Returning true from onNavigate tells the Material bar to show the tapped
                        // item as selected.
                        return onNavigate(item);
                    }
                });
    }

    private boolean onNavigate(MenuItem item) {
        // Ids other than these four fall through and still return true.
        switch (item.getItemId()) {
            case R.id.nav_guidelines:
                navigateToFragment(GuidelinesFragment.newInstance(), R.string.title_guidelines);
                break;
            case R.id.nav_news_feed:
                navigateToFragment(FeedFragment.newInstance(), R.string.title_news_feed);
                break;
            case R.id.nav_recommendations:
                navigateToFragment(RecommendationsFragment.newInstance(), R.string.title_recommendations);
                break;
            case R.id.nav_reports:
                navigateToFragment(ReportsFragment.newInstance(), R.string.title_reports);
                break;
        }
        return true;
    }

    /**
     * The replace is not added to the back stack, so a screen change from the drawer or the bottom
     * bar leaves the back stack count as it was. For example, Feed then Reports leaves a count of
     * 0, and Back then leaves the activity rather than returning to Feed. The commit is
     * asynchronous, while the title is set at once.
     */
    private void navigateToFragment(Fragment fragment, int titleResId) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
        title.setText(titleResId);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the drawer and bottom bar can be
     * updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActiveScreen activeScreen) {
        showActiveScreen(activeScreen.screenId);
    }

    private void showActiveScreen(int activeScreenId) {
        // Both the drawer and the bottom bar get the same id; each matches it against its own set
        // of ids.
        mNavigationDrawerFragment.setActiveIcon(activeScreenId);
        changeBottomNavigationIcon(activeScreenId);
    }

    private void changeBottomNavigationIcon(int screenId) {
        // Returns without change if the bottom bar has not been set up yet in onCreate.
        if (bottomNavigation == null) return;
        Menu menu = bottomNavigation.getMenu();
        Drawable icon;
        //set all icons to the original
        icon = getResources().getDrawable(R.drawable.ic_menu_feed_drawer_icon);
        menu.findItem(R.id.nav_news_feed).setIcon(icon);
        icon = getResources().getDrawable(R.drawable.ic_menu_reports_drawer_icon);
        menu.findItem(R.id.nav_reports).setIcon(icon);
        icon = getResources().getDrawable(R.drawable.ic_menu_guidelines_drawer_icon);
        menu.findItem(R.id.nav_guidelines).setIcon(icon);
        icon = getResources().getDrawable(R.drawable.ic_menu_recommendations_drawer_icon);
        menu.findItem(R.id.nav_recommendations).setIcon(icon);
        // A drawer id and a bottom bar id for the same screen select the same item; for example,
        // both R.id.drawer_reports and R.id.nav_reports light up the Reports icon. Any other id,
        // such as one for About or Settings, leaves all four icons plain.
        switch (screenId) {
            case R.id.drawer_newsfeed:
                icon = getResources().getDrawable(R.drawable.ic_menu_feed_drawer_icon_selected);
                menu.findItem(R.id.nav_news_feed).setIcon(icon);
                break;
            case R.id.nav_news_feed:
                icon = getResources().getDrawable(R.drawable.ic_menu_feed_drawer_icon_selected);
                menu.findItem(R.id.nav_news_feed).setIcon(icon);
                break;
            case R.id.drawer_reports:
                icon = getResources().getDrawable(R.drawable.ic_menu_reports_drawer_icon_selected);
                menu.findItem(R.id.nav_reports).setIcon(icon);
                break;
            case R.id.nav_reports:
                icon = getResources().getDrawable(R.drawable.ic_menu_reports_drawer_icon_selected);
                menu.findItem(R.id.nav_reports).setIcon(icon);
                break;
            case R.id.drawer_guidelines:
                icon = getResources().getDrawable(R.drawable.ic_menu_guidelines_drawer_icon_selected);
                menu.findItem(R.id.nav_guidelines).setIcon(icon);
                break;
            case R.id.nav_guidelines:
                icon = getResources().getDrawable(R.drawable.ic_menu_guidelines_drawer_icon_selected);
                menu.findItem(R.id.nav_guidelines).setIcon(icon);
                break;
            case R.id.drawer_reccomendations:
                icon = getResources().getDrawable(R.drawable.ic_menu_recommendations_drawer_icon_selected);
                menu.findItem(R.id.nav_recommendations).setIcon(icon);
                break;
            case R.id.nav_recommendations:
                icon = getResources().getDrawable(R.drawable.ic_menu_recommendations_drawer_icon_selected);
                menu.findItem(R.id.nav_recommendations).setIcon(icon);
                break;
        }
    }
}
