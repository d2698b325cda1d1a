/*
 * Main screen that hosts a navigation drawer whose item list decides which fragment fills the
 * content area, with a header showing the current user's name and selected vehicle. onCreate
 * inflates the layout, configView wires the toolbar, colours, pull-to-refresh, drawer toggle,
 * header and item list, and then the first drawer item is selected to show the score screen. The
 * listener from getOnItemClickListener is the central path: it marks one DrawerItem selected,
 * redraws the list, and either replaces or reloads the top fragment. Back handling closes the
 * drawer first, then pops fragments, and otherwise falls back to the score screen.
 */
package br.com.teldelia.carroconectado.viewcontrollers.smart.activities;

import android.annotation.SuppressLint;
import android.ao;
import android.ap;
import android.aw;
import android.ba;
import android.bh;
import android.f;
import android.h;
import android.os.Bundle;
import android.p;
import android.r;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.teldelia.carroconectado.CEABSApplication;
import br.com.teldelia.carroconectado.R;
import br.com.teldelia.carroconectado.model.local.vo.UserVO;
import br.com.teldelia.carroconectado.model.online.bases.BaseRepository;
import br.com.teldelia.carroconectado.utils.FontUtils;
import br.com.teldelia.carroconectado.utils.MockUtils;
import br.com.teldelia.carroconectado.viewcontrollers.bases.BaseActivity;
import br.com.teldelia.carroconectado.viewcontrollers.bases.BaseFragment;
import br.com.teldelia.carroconectado.viewcontrollers.smart.fragments.ScoreFragment;
import br.com.teldelia.carroconectado.viewcontrollers.smart.fragments.SelectVehicleFragment;
import br.com.teldelia.carroconectado.viewcontrollers.smart.fragments.SettingsFragment;
import br.com.teldelia.carroconectado.viewcontrollers.smart.fragments.TripsFragment;
import br.com.teldelia.carroconectado.viewcontrollers.universal.activities.LoginActivity;
import br.com.calbetor.viewcontroller.ProjectActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class MainActivity extends BaseActivity {
    /**
     * Built once in configView over drawerItems, and notified after each selection change so rows
     * redraw with the new highlight.
     */
    private ao<DrawerItem, RecyclerAdapter> adapter;
    /**
     * View references are looked up in configView and stay null until onCreate runs it.
     */
    private transient DrawerLayout drawer;
    /**
     * One shared list: the adapter renders it and the click listener flips its selected flags, so
     * both must use this same instance.
     */
    private ArrayList<DrawerItem> drawerItems;
    private transient ImageView ivLibertyImage;
    private transient NavigationView navigationView;
    private transient RecyclerView recyclerView;
    private transient SwipeRefreshLayout swipeRefreshLayoutMain;
    private transient Toolbar toolbar;
    private transient TextView tvUserName;
    private transient TextView tvUserVehicle;

    /**
     * Uses the same start edge that onBackPressed checks to decide whether the drawer is open.
     */
    private void closeDrawer() {
        drawer.closeDrawer(Gravity.START);
    }

    /**
     * Must run after setContentView, since every lookup reads the inflated activity_main views.
     * The toolbar field is assigned before setToolbarColors, which styles it.
     */
    private void configView() {
        toolbar = (Toolbar) findViewById(R.id.toolbarMain);
        setSupportActionBar(toolbar);
        setActionBarTitle(R.string.titlebar_main_activity);

        // Same precedence as BaseActivity (mock, then non-production, then production), but the
        // toolbar is tinted as well.
        if (MockUtils.isMockEnable(getProjectActivity())) {
            setToolbarColors(R.color.goldenLib);
        } else if (!BaseRepository.URL.getServer().isProduction()) {
            setToolbarColors(R.color.redDarkLib);
        } else {
            setToolbarColors(R.color.colorPrimary);
        }

        swipeRefreshLayoutMain = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayoutMain);

        // A refresh re-runs onResume on the top fragment only when it is a BaseFragment that opts
        // in through isSwipeRefreshLayoutEnable. The spinner is cleared at once in every case, so
        // no progress indicator stays visible.
        swipeRefreshLayoutMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Fragment topFragment = getTopFragment();
                if (topFragment != null) {
                    if (topFragment instanceof BaseFragment) {
                        if (((BaseFragment) topFragment).isSwipeRefreshLayoutEnable()) {
                            topFragment.onResume();
                        }
                    }
                }
                swipeRefreshLayoutMain.setRefreshing(false);
            }
        });

        drawer = (DrawerLayout) findViewById(R.id.drawerLayoutMain);
        // The toggle links the drawer to the toolbar's navigation button; syncState aligns the
        // icon with the drawer's current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.navViewMain);
        // Header views come from the NavigationView's first header, not from the activity layout
        // itself.
        View headerView = navigationView.getHeaderView(0);
        ivLibertyImage = (ImageView) headerView.findViewById(R.id.ivHeaderLibertyImage);
        tvUserName = (TextView) headerView.findViewById(R.id.tvHeaderUserName);
        tvUserVehicle = (TextView) headerView.findViewById(R.id.tvHeaderUserVehicle);
        FontUtils.setTypeFaceNewJune(getProjectActivity(), FontUtils.NEW_JUNE_BOOK, tvUserName, tvUserVehicle);
        // Header text is filled here during setup; showing a later change of user or vehicle needs
        // another call to loadUserDataNavigationView.
        loadUserDataNavigationView();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewMain);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getProjectActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The list must exist before getRecyclerAdapter runs, because the adapter receives the
        // drawerItems reference when it is constructed.
        drawerItems = DrawerItem.drawerItemsFactory();
        adapter = getRecyclerAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Root-screen class that onBackPressed checks for; it matches the fragment startFirstFragment
     * shows.
     */
    @NonNull
    private Class<? extends BaseFragment> getFirstFragmentClass() {
        return ScoreFragment.class;
    }

    /**
     * Every row uses adapter_drawer_item, and each holder gets a fresh click listener from
     * getOnItemClickListener. Binding styles a row by its DrawerItem's selected flag.
     */
    @NonNull
    private ao<DrawerItem, RecyclerAdapter> getRecyclerAdapter() {
        return new ao<>(getProjectActivity(), drawerItems, new ao.b<DrawerItem, RecyclerAdapter>() {
            @Override
            public int getAdapterLayoutId(int viewType) {
                return R.layout.adapter_drawer_item;
            }

            @Override
            public RecyclerAdapter getViewHolder(View view, ArrayList<DrawerItem> dataList, int customViewType) {
                return new RecyclerAdapter(getProjectActivity(), view, ba.a(dataList) ? 0 : dataList.size(), getOnItemClickListener());
            }

            @Override
            public void onBindViewHolder(final RecyclerAdapter holder, int position, ArrayList<DrawerItem> dataList) {
                DrawerItem drawerItem = dataList.get(position);
                setText(holder.tvDrawerTxt, drawerItem.getItemTxt());
                FontUtils.setTypeFaceNewJune(getProjectActivity(), FontUtils.NEW_JUNE_MEDIUM, holder.tvDrawerTxt);

                // Single-element arrays let the anonymous callbacks below read values reassigned
                // after declaration, since captured locals must be effectively final.
                final int[] textColor = {h.a(getProjectActivity(), R.color.greyDarkLib)};
                final int[] backgroundRes = {R.drawable.selector_bt_drawer};

                // A selected row gets primary dark text and tint on the grey background; any other
                // row gets dark grey text on the drawer selector.
                if (drawerItem.isSelected()) {
                    textColor[0] = h.a(getProjectActivity(), R.color.colorPrimaryDark);
                    backgroundRes[0] = R.color.greyLib;
                }

                // tint the icon once it has been loaded
                p.a(getProjectActivity(), Integer.valueOf(drawerItem.getItemIcon()), holder.ivDrawerImage,
                        new r.a() {
                    @Override
                    public void taskComplete(Throwable throwable) {
                        // The tint is applied whether or not the load passed back a throwable.
                        p.a(Integer.valueOf(textColor[0]), new ImageView[]{holder.ivDrawerImage});
                    }
                });

                p.a(Integer.valueOf(textColor[0]), new TextView[]{holder.tvDrawerTxt});
                // The background is set in a posted Runnable, so it takes effect on a later
                // message-queue turn rather than during binding.
                holder.vBackground.post(new Runnable() {
                    @Override
                    public void run() {
                        p.a(Integer.valueOf(backgroundRes[0]), holder.vBackground);
                    }
                });
            }
        });
    }

    @SuppressLint({"NewApi"})
    private void setToolbarColors(@ColorRes int colorId) {
        if (f.c()) {
            Window window = getWindow();
            // lets the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(h.a(h.a(getProjectActivity(), colorId)));
        }
        p.a(getProjectActivity(), colorId, toolbar);
    }

    /**
     * Selects drawer position 0 through the normal click path, which highlights the first item and
     * shows ScoreFragment. If anything in that path throws, it starts ScoreFragment directly with
     * fade animations instead.
     */
    private void startFirstFragment() {
        try {
            getOnItemClickListener().onItemClicked(null, 0);
            return;
        } catch (Exception e) {
        }
        bh.c set = new bh.c(R.anim.fadein, R.anim.fragment_out, R.anim.fadein, R.anim.fragment_out);
        startFragTransaction(R.id.contentMain, ScoreFragment.newInstance(), ScoreFragment.TAG, set);
    }

    @NonNull
    public aw getOnItemClickListener() {
        return new aw() {
            @Override
            public void onItemClicked(View view, int position) {
                if (ba.a(drawerItems)) {
                    return;
                }
                // All flags are cleared first, so exactly one item is selected after the click.
                Iterator it = drawerItems.iterator();
                while (it.hasNext()) {
                    ((DrawerItem) it.next()).setSelected(false);
                }
                // The position indexes drawerItems directly, so an index outside the list throws
                // IndexOutOfBoundsException.
                DrawerItem selectedDrawerItem = drawerItems.get(position);
                selectedDrawerItem.setSelected(true);
                adapter.notifyDataSetChanged();

                final Fragment currentManagedFragmentChild = getTopFragment();
                // Each case either clears the back stack and starts a fresh fragment, or, when
                // that fragment type is already on top, calls its onResume to reload it in place.
                switch (selectedDrawerItem.getItemId()) {
                    case R.id.drawer_nav_vehicle:
                        if (currentManagedFragmentChild == null || !(currentManagedFragmentChild instanceof ScoreFragment)) {
                            clearBackStack();
                            // Unlike the other cases, the score screen is started with explicit
                            // fade animations.
                            bh.c set = new bh.c(R.anim.fadein, R.anim.fragment_out, R.anim.fadein, R.anim.fragment_out);
                            startFragTransaction(R.id.contentMain, ScoreFragment.newInstance(), ScoreFragment.TAG, set);
                            break;
                        }

                        currentManagedFragmentChild.onResume();

                        break;
                    case R.id.drawer_nav_trips:
                        // For example, tapping Trips while ScoreFragment is on top clears the
                        // stack and starts TripsFragment; tapping Trips again only re-runs
                        // TripsFragment.onResume.
                        if (currentManagedFragmentChild == null || !(currentManagedFragmentChild instanceof TripsFragment)) {
                            clearBackStack();
                            startFragTransaction(R.id.contentMain, TripsFragment.newInstance(), TripsFragment.TAG);
                            break;
                        }

                        currentManagedFragmentChild.onResume();

                        break;
                    case R.id.drawer_nav_select_vehicle:
                        if (currentManagedFragmentChild == null || !(currentManagedFragmentChild instanceof SelectVehicleFragment)) {
                            clearBackStack();
                            startFragTransaction(R.id.contentMain, SelectVehicleFragment.newInstance(), SelectVehicleFragment.TAG);
                            break;
                        }

                        currentManagedFragmentChild.onResume();

                        break;
                    case R.id.drawer_nav_settings:
                        if (currentManagedFragmentChild == null || !(currentManagedFragmentChild instanceof SettingsFragment)) {
                            clearBackStack();
                            startFragTransaction(R.id.contentMain, SettingsFragment.newInstance(), SettingsFragment.TAG);
                            break;
                        }

                        currentManagedFragmentChild.onResume();

                        break;
                    case R.id.drawer_nav_logout:
                        // Calls delete on the current user and logs any failure instead of
                        // propagating it. It then opens LoginActivity and finishes this activity,
                        // so Back cannot return here.
                        try {
                            CEABSApplication.getInstance().getCurrentUser().delete();
                        } catch (Exception e) {
                            logError(e);
                        }
                        startAct(LoginActivity.class);
                        finish();
                        break;
                }
                // The drawer is closed after each handled selection.
                closeDrawer();
            }
        };
    }

    /**
     * Must run after configView has found the header text views.
     */
    public void loadUserDataNavigationView() {
        // Expects getCurrentUser to return a user. A null here would throw on getName.
        UserVO userVO = CEABSApplication.getInstance().getCurrentUser();
        setText(tvUserName, userVO.getName());
        setText(tvUserVehicle, userVO.getSelectedVehicleName());
    }

    @Override
    public void onBackPressed() {
        boolean hasBackStack = true;
        if (drawer == null || !drawer.isDrawerOpen(Gravity.START)) {
            if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                hasBackStack = false;
            }
            boolean firstFragmentValid = getFirstFragmentClass().isInstance(getTopFragment(getSupportFragmentManager()));
            if (hasBackStack || firstFragmentValid) {
                setFinishAnimationEnabled(false);
                onClickBack();
                return;
            }
            super.onBackPressed();
            startFirstFragment();
            return;
        }
        closeDrawer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        configView();
        startFirstFragment();
    }

    /**
     * Drawer entry holding the resource ids for its menu id, label and icon, plus the selection
     * flag that binding uses for highlighting.
     */
    static class DrawerItem implements Serializable {
        private int itemIcon;
        private int itemId;
        private int itemTxt;
        private boolean selected = false;

        private DrawerItem(@IdRes int itemId, @StringRes int itemTxt, @DrawableRes int itemIcon) {
            this.itemId = itemId;
            this.itemTxt = itemTxt;
            this.itemIcon = itemIcon;
        }

        /**
         * Builds a new list on each call, in display order; position 0 is the vehicle item, which
         * startFirstFragment selects and which maps to ScoreFragment.
         */
        static ArrayList<DrawerItem> drawerItemsFactory() {
            ArrayList<DrawerItem> list = new ArrayList<>();
            list.add(new DrawerItem(R.id.drawer_nav_vehicle, R.string.drawer_vehicle_nav_title, R.drawable.ic_drawer_nav_vehicle));
            list.add(new DrawerItem(R.id.drawer_nav_trips, R.string.drawer_trips_nav_title, R.drawable.ic_drawer_nav_trips));
            list.add(new DrawerItem(R.id.drawer_nav_select_vehicle, R.string.drawer_select_vehicle_nav_title, R.drawable.ic_drawer_nav_select_vehicle));
            list.add(new DrawerItem(R.id.drawer_nav_settings, R.string.drawer_settings_nav_title, R.drawable.ic_drawer_nav_settings));
            return list;
        }

        public int getItemIcon() {
            return this.itemIcon;
        }

        public int getItemId() {
            return this.itemId;
        }

        public int getItemTxt() {
            return this.itemTxt;
        }

        public boolean isSelected() {
            return this.selected;
        }

        public void setItemIcon(int itemIcon) {
            this.itemIcon = itemIcon;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public void setItemTxt(int itemTxt) {
            this.itemTxt = itemTxt;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Per-row holder returned by getViewHolder; it caches the background, label and icon views
     * that onBindViewHolder styles.
     */
    static class RecyclerAdapter extends ap {
        private ImageView ivDrawerImage;
        private TextView tvDrawerTxt;
        private View vBackground;

        public RecyclerAdapter(ProjectActivity projectActivity, View view, int totalDataSize, aw onItemClickListener) {
            super(projectActivity, view, totalDataSize, onItemClickListener);
        }

        @Override
        protected void findViewByIds(View view) {
            vBackground = p.a(view, R.id.vDrawerBackground);
            tvDrawerTxt = (TextView) p.a(view, R.id.tvDrawerTxt);
            ivDrawerImage = (ImageView) p.a(view, R.id.ivDrawerImage);
        }
    }
}
