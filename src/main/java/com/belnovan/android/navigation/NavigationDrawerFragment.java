/*
 * Drives the navigation drawer. It fills two DrawerAdapter lists, a main menu and a user menu that
 * the profile header swaps between, and wires up the drawer toggle. It opens the drawer until the
 * user has learned it, and it shows the loader's row count as the badge on the first main item.
 * The calls must come in order: onAttach, then onCreate, which starts the loader, then
 * onCreateView, which builds the adapters, and then the host's call to setUp with the drawer
 * views.
 */
package com.belnovan.android.navigation;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.activity.R;
import com.belnovan.android.dao.PendingTransactionMapper;
import com.belnovan.android.dao.PendingTransactionRepository;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerFragment extends Fragment implements LoaderManager.LoaderCallbacks, DrawerItemListener {

    NavigationDrawerCallbacks callbacks;
    android.support.v7.app.ActionBarDrawerToggle drawerToggle;
    /**
     * Whether the user has opened the drawer before; onCreate loads it and DrawerToggleListener
     * sets it on the first open.
     */
    boolean learned = true;
    /**
     * True when onCreate received saved state, which stops setUp from opening the drawer
     * automatically.
     */
    private boolean restored;
    /**
     * Last main-menu position chosen, or -1; it is saved in onSaveInstanceState and restored in
     * onCreate.
     */
    private int selectedPosition = -1;
    private Activity hostActivity;
    private DrawerLayout drawerLayout;
    private View drawerView;
    private DrawerAdapter drawerAdapter;
    private DrawerAdapter userAdapter;
    /**
     * Latest list built by buildMenuItems, which updateSmsCount edits; each rebuild replaces it.
     */
    private ArrayList menuItems;

    @InjectView(R.id.drawerList) protected RecyclerView mDrawerList;
    @InjectView(R.id.userList) protected RecyclerView mDrawerUserList;
    @InjectView(R.id.user_email) protected TextView userEmail;
    @InjectView(R.id.user_name) protected TextView userName;
    @InjectView(R.id.user_profile) protected View userProfile;
    @InjectView(R.id.user_arrow) protected ImageView userArrow;

    @Override
    public void onLoadFinished(Loader cursorLoader, Object cursor) {
        // The result is the Cursor from the loader made in onCreateLoader; only its row count is
        // used.
        updateSmsCount(cursorLoader, (Cursor) cursor);
    }

    @Override
    public void onLoaderReset(Loader cursorLoader) {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        ButterKnife.inject(this, view);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mDrawerList.setLayoutManager(llm);
        mDrawerList.setHasFixedSize(true);

        LinearLayoutManager userLayoutManager = new LinearLayoutManager(getActivity());
        userLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDrawerUserList.setLayoutManager(userLayoutManager);
        mDrawerUserList.setHasFixedSize(true);

        // The adapters are created here, so setUp and updateSmsCount depend on onCreateView having
        // run first.
        setupAdapters();
        return view;
    }

    private void setupAdapters(){
        List menuItems = buildMenuItems();
        drawerAdapter = new DrawerAdapter();
        drawerAdapter.setItems(menuItems);
        // Main-menu clicks come back to onItemClicked and then go to selectItem.
        drawerAdapter.setListener(this);
        mDrawerList.setAdapter(drawerAdapter);

        List userMenuItems = buildUserMenuItems();
        userAdapter = new DrawerAdapter();
        userAdapter.setItems(userMenuItems);
        // User-menu clicks skip selectItem, so the drawer stays open and selectedPosition does not
        // change.
        userAdapter.setListener(new DrawerCallbackForwarder(this));
        mDrawerUserList.setAdapter(userAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the learned flag, restores the selection from any saved state, then starts loader
        // 2 on the activity's support LoaderManager, which reuses an existing loader that has that
        // id.
        super.onCreate(savedInstanceState);
        // A missing key defaults to "false", and any text other than "true" in any case parses as
        // false, so a fresh install opens the drawer in setUp.
        learned = Boolean.valueOf(loadPreference(getActivity(), "navigation_drawer_learned", "false"));
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            restored = true;
        }
        ((AppCompatActivity) getActivity()).getSupportLoaderManager().initLoader(2, null, this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails at once when the host does not implement NavigationDrawerCallbacks,
            // and the error is rethrown with a clearer message.
            callbacks = (NavigationDrawerCallbacks) activity;
            hostActivity = activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    /**
     * Must run after onCreateView. It rebuilds both lists so premium and login state are read
     * again, creates and posts the toggle, then shows or hides the profile header for the current
     * Parse user.
     */
    public void setUp(View drawerView, DrawerLayout drawerLayout, Toolbar toolbar) {
        List menuItems = buildMenuItems();
        // setItems keeps the list by reference, so notifyDataSetChanged is what redraws the rows.
        drawerAdapter.setItems(menuItems);
        drawerAdapter.notifyDataSetChanged();

        List userMenuItems = buildUserMenuItems();
        userAdapter.setItems(userMenuItems);
        userAdapter.notifyDataSetChanged();

        this.drawerView = drawerView;
        this.drawerLayout = drawerLayout;

        this.drawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.primary_dark));


        drawerToggle = new DrawerToggleListener(
                this,
                getActivity(),         /* host Activity */
                this.drawerLayout,         /* DrawerLayout object */
                toolbar,  /* Toolbar icon */
                R.string.app_name,  /* "open drawer" description for accessibility */
                R.string.app_name /* "close drawer" description for accessibility */
        );
        // Opens the drawer at start until the user has opened it (DrawerToggleListener then stores
        // learned), but not after a restore.
        if (!learned && !restored) this.drawerLayout.openDrawer(this.drawerView);

        // syncState is posted so it runs after the DrawerLayout has restored its open or closed
        // state; drawerToggle must already be assigned.
        this.drawerLayout.post(new SyncDrawerToggleTask(this));
        // setDrawerListener replaces any earlier listener, so the toggle alone handles the open
        // and close events that update learned and refresh the menu.
        this.drawerLayout.setDrawerListener(drawerToggle);

        // No logged-in user hides the profile header and brings back the main list.
        ParseUser user = ParseUser.getCurrentUser();

        if (user!=null){
            userProfile.setVisibility(View.VISIBLE);
            userEmail.setText(user.getEmail());
            userName.setText(user.getString("name"));
        } else {
            userProfile.setVisibility(View.GONE);
            if (userArrow.isActivated()) onProfile();
        }
    }

    public void closeDrawer(){
        drawerLayout.closeDrawer(drawerView);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
        hostActivity = null;
    }

    /**
     * Nine fixed entries come first: the SMS entry at index 0, which updateSmsCount relies on, and
     * Preferences at index 8, the only row that gets a divider. A premium entry is added for
     * premium users, and an achievements entry when no Parse user is logged in, giving 9 to 11
     * items. The method also overwrites the menuItems field.
     */
    public List buildMenuItems(){
        menuItems = new ArrayList();
        menuItems.add(new DrawerItem(getString(R.string.sms_received), getResources().getDrawable(R.drawable.ic_sms_nocolor)));
        menuItems.add(new DrawerItem(getString(R.string.menu_calendar), getResources().getDrawable(R.drawable.ic_nav_calendar)));
        menuItems.add(new DrawerItem(getString(R.string.menu_favorites), getResources().getDrawable(R.drawable.ic_nav_favorite)));
        menuItems.add(new DrawerItem(getString(R.string.menu_notification), getResources().getDrawable(R.drawable.ic_nav_notification)));
        menuItems.add(new DrawerItem(getString(R.string.menu_group), getResources().getDrawable(R.drawable.ic_nav_group)));
        menuItems.add(new DrawerItem(getString(R.string.menu_reports), getResources().getDrawable(R.drawable.ic_nav_report)));
        menuItems.add(new DrawerItem(getString(R.string.label_budget), getResources().getDrawable(R.drawable.ic_nav_budget)));
        menuItems.add(new DrawerItem(getString(R.string.export_excel), getResources().getDrawable(R.drawable.ic_action_excel)));
        menuItems.add(new DrawerItem(getString(R.string.menu_preferences), getResources().getDrawable(R.drawable.ic_nav_preferences)));

        if (FinancasApplication.getApp(getActivity()).isPremium()) {
            menuItems.add(new DrawerItem(getString(R.string.title_activity_premium), getResources().getDrawable(R.drawable.ic_nav_crown)));
        }
        if (ParseUser.getCurrentUser()==null){
            menuItems.add(new DrawerItem(getString(R.string.menu_achievements), getResources().getDrawable(R.drawable.ic_action_social_school)));
        }

        return menuItems;
    }

    /**
     * Holds 4 to 6 entries, and the exit entry is always last. Chocolate and premium appear only
     * for premium users, so the same position can name different entries depending on premium
     * state.
     */
    public List buildUserMenuItems(){
        ArrayList userMenuItems = new ArrayList();
        userMenuItems.add(new DrawerItem(getString(R.string.menu_profile), getResources().getDrawable(R.drawable.ic_action_account_circle)));
        if (FinancasApplication.getApp(getActivity()).isPremium()) {
            userMenuItems.add(new DrawerItem(getString(R.string.menu_chocolate), getResources().getDrawable(R.drawable.ic_nav_chocolate)));
        }
        userMenuItems.add(new DrawerItem(getString(R.string.menu_achievements), getResources().getDrawable(R.drawable.ic_action_social_school)));
        if (FinancasApplication.getApp(getActivity()).isPremium()) {
            userMenuItems.add(new DrawerItem(getString(R.string.title_activity_premium), getResources().getDrawable(R.drawable.ic_nav_crown)));
        }
        userMenuItems.add(new DrawerItem(getString(R.string.help), getResources().getDrawable(R.drawable.ic_nav_help)));
        userMenuItems.add(new DrawerItem(getString(R.string.menu_exit), getResources().getDrawable(R.drawable.ic_action_exit_to_app)));
        return userMenuItems;
    }

    /**
     * Records the position for saving, closes the drawer once setUp has run, and tells the host
     * which section to show. Both null checks let it run before setUp or after onDetach.
     */
    void selectItem(int position) {
        selectedPosition = position;
        if (drawerLayout != null) drawerLayout.closeDrawer(drawerView);
        if (callbacks != null) callbacks.onSectionAttached(position);
    }

    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // drawerToggle exists only after setUp, so setUp must come before any configuration change
        // delivered here.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_navigation_drawer_position", selectedPosition);
    }

    @Override
    public void onItemClicked(int position) {
        selectItem(position);
    }

    /**
     * Writes one string into the private fp_settings store; apply updates memory at once and
     * writes to disk in the background.
     */
    public static void savePreference(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences("fp_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String loadPreference(Context context, String key, String defaultValue) {
        SharedPreferences settings = context.getSharedPreferences("fp_settings", Context.MODE_PRIVATE);
        return settings.getString(key, defaultValue);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        PendingTransactionMapper pendingMapper = new PendingTransactionMapper();
        PendingTransactionRepository repository = new PendingTransactionRepository(getActivity().getContentResolver(), pendingMapper);
        return repository.createLoader(getActivity());
    }

    /**
     * A null or empty cursor gives a count of 0, which hides the badge, while a cursor with 3 rows
     * shows 3 on the first main item. Relies on menuItems and drawerAdapter from onCreateView.
     */
    public void updateSmsCount(Loader loader, Cursor data){
        int count = 0;
        if (data != null && data.getCount() > 0){
            count = data.getCount();
        }
        DrawerItem item = (DrawerItem) menuItems.get(0);
        item.setBadgeCount(count);
        drawerAdapter.setItems(menuItems);
        drawerAdapter.notifyDataSetChanged();

        // Each delivery adds the current count to the Mixpanel people property smsPending, so 3
        // rows delivered twice raise it by 6.
        MixpanelAPI mixpanel = MixpanelAPI.getInstance(getActivity().getApplicationContext(), "YOUR_MIXPANEL_TOKEN");
        if (mixpanel.getPeople()!=null){
            mixpanel.getPeople().increment("smsPending", count);
        }
    }

    /**
     * Flips the arrow's activated state and shows exactly one list: the user menu when the arrow
     * is activated, otherwise the main menu. Runs from the header click and from setUp when no
     * user is logged in.
     */
    @OnClick(R.id.user_profile)
    public void onProfile() {
        userArrow.setActivated(!userArrow.isActivated());
        if (userArrow.isActivated()){
            mDrawerUserList.setVisibility(View.VISIBLE);
            mDrawerList.setVisibility(View.GONE);
        } else {
            mDrawerUserList.setVisibility(View.GONE);
            mDrawerList.setVisibility(View.VISIBLE);
        }
    }
}
