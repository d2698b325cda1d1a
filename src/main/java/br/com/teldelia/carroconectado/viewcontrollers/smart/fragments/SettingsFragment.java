/*
 * Builds a settings screen as a vertical list of section headers, regular rows and a logout
 * button, all backed by one shared list of SettingsItem objects. configView builds that list from
 * the current user and attaches an adapter whose callbacks pick a layout and view holder from each
 * item's view type and bind its fields. Each onResume runs the last-vehicle-location command,
 * whose callbacks change the location row's description and progress flag in place and then
 * refresh the adapter. Clicking the location row either opens the map fragment with the cached
 * response or fetches again and replays the click. The logout button asks for confirmation, runs
 * the logout command, deletes the local user and moves to the login activity.
 */
package br.com.teldelia.carroconectado.viewcontrollers.smart.fragments;

import android.BaseRecyclerAdapter;
import android.BaseViewHolder;
import android.ServiceException;
import android.CommandCallback;
import android.ItemClickListener;
import android.ErrorUtils;
import android.ListUtils;
import android.StringUtils;
import android.DialogHelper;
import android.os.Bundle;
import android.ViewUtils;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import br.com.teldelia.carroconectado.CEABSApplication;
import br.com.teldelia.carroconectado.R;
import br.com.teldelia.carroconectado.model.local.vo.UserVO;
import br.com.teldelia.carroconectado.model.online.lastvehiclelocation.LastVehicleLocationCommand;
import br.com.teldelia.carroconectado.model.online.lastvehiclelocation.LastVehicleLocationRequest;
import br.com.teldelia.carroconectado.model.online.lastvehiclelocation.LastVehicleLocationResponse;
import br.com.teldelia.carroconectado.model.online.logout.LogoutCommand;
import br.com.teldelia.carroconectado.model.online.logout.LogoutRequest;
import br.com.teldelia.carroconectado.model.online.logout.LogoutResponse;
import br.com.teldelia.carroconectado.utils.AnalyticsUtils;
import br.com.teldelia.carroconectado.utils.ServerMessagesUtils;
import br.com.teldelia.carroconectado.utils.FontUtils;
import br.com.teldelia.carroconectado.utils.interfaces.IHaveNoDataParams;
import br.com.teldelia.carroconectado.viewcontrollers.bases.BaseFragment;
import br.com.teldelia.carroconectado.viewcontrollers.universal.activities.LoginActivity;
import br.com.teldelia.carroconectado.viewcontrollers.universal.fragments.dialogfragments.UpdatePassowordDialogFragment;
import br.com.calbetor.viewcontroller.ProjectActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class SettingsFragment extends BaseFragment {
    /**
     * Returned by getThisTag and passed to the screen-open analytics event in onCreate.
     */
    public static final String TAG = SettingsFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    /**
     * Shared by the adapter and the command callbacks: rows are changed in place and the adapter
     * is then told to redraw, so the list is built once per view creation.
     */
    private ArrayList<SettingsItem> settingsItems;
    private BaseRecyclerAdapter<SettingsItem, BaseViewHolder> adapter;
    /**
     * Last location result, kept on both success and error; null until the first fetch finishes.
     * onClickUserLocation reads it to choose between opening the map and fetching again.
     */
    private LastVehicleLocationResponse lastUserLocationResponse;

    /**
     * The fragment lifecycle calls onCreateView, and so this method, before onResume. That means
     * settingsItems is filled before executeCommand's onPreExecute walks it.
     */
    private void configView(View rootView) {
        recyclerView = ViewUtils.findView(rootView, R.id.recyclerViewSettings);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Must be assigned before getRecyclerViewAdapter, because the adapter is built around this
        // list reference.
        settingsItems = SettingsItem.settingsItemsFactory(getProjectActivity());
        adapter = getRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fetch with no follow-up action; used on every resume.
     */
    private void executeCommand() {
        executeCommand(null);
    }

    /**
     * The anonymous callback keeps the location row in its own item field, found in onPreExecute,
     * so onError and onUpdateView update that same row. runAfterConclude runs only on success.
     */
    private void executeCommand(final Runnable runAfterConclude) {
        new LastVehicleLocationCommand(getProjectActivity(), LastVehicleLocationRequest.create(), R.string.last_user_position_maps_have_no_data, new CommandCallback<LastVehicleLocationResponse>() {
            // Stays null if the list has no LAST_USER_LOCATION row; both result callbacks then
            // leave the rows untouched.
            private SettingsItem item;

            @Override
            public boolean onError(LastVehicleLocationResponse result) {
                // Caching the error result, which may be null, means the next click on the
                // location row fetches again instead of opening the map, provided isError() is
                // null or true for it.
                lastUserLocationResponse = result;
                if (item != null) {
                    item.setShowProgress(false);
                    item.setDescription(getStringFromId(R.string.settings_last_position_error));
                }
                reloadAdapter();
                // A ServiceException gets a snackbar and a log of the result's code. Any other
                // non-null result is only logged. A null result logs the generic EXCEPTION code.
                if (result != null && result.exception instanceof ServiceException) {
                    snackbar(ErrorUtils.getMessage(result.exception));
                    AnalyticsUtils.logEventServerException(result.getErrorMessageCode());
                } else if (result != null) {
                    AnalyticsUtils.logEventServerException(result.getErrorMessageCode());
                } else {
                    AnalyticsUtils.logEventServerException(ServerMessagesUtils.EXCEPTION);
                }
                return true;
            }

            @Override
            public void onPreExecute() {
                // Only the first row with the LAST_USER_LOCATION code is tracked; break ends the
                // search there.
                for (SettingsItem item : settingsItems) {
                    if (SettingsItem.ItemCode.LAST_USER_LOCATION == item.getItemCode()) {
                        this.item = item;
                        this.item.setDescription(getStringFromId(R.string.settings_last_location_loading));
                        this.item.setShowProgress(true);
                        break;
                    }
                }
                // Redraws so the loading text and spinner appear while the request runs.
                reloadAdapter();
            }

            @Override
            public void onUpdateView(LastVehicleLocationResponse result) {
                if (item != null) {
                    item.setShowProgress(false);
                    // Shows the address when StringUtils reports it non-empty, otherwise
                    // tempAddress. result is dereferenced here without a null check.
                    item.setDescription(StringUtils.isNotEmpty(result.getAddress()) ? result.getAddress() : result.getTempAddress());
                }
                // The cache must be set before runAfterConclude, because the replayed click reads
                // lastUserLocationResponse. Set afterwards, the replay would see the old value and
                // fetch yet again.
                lastUserLocationResponse = result;
                if (runAfterConclude != null) {
                    runAfterConclude.run();
                }
                reloadAdapter();
            }
        }).execute();
    }

    @Override
    protected IHaveNoDataParams getHaveNoDataParams() {
        return null;
    }

    @Override
    public String getThisTag() {
        return TAG;
    }

    @NonNull
    private ItemClickListener getOnItemClickListener(final ArrayList<SettingsItem> list) {
        return new ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                ViewUtils.hideKeyboard(view);
                // An empty list makes the click a no-op; the position itself is not range-checked.
                if (!ListUtils.isEmpty(list)) {
                    SettingsItem item = list.get(position);
                    switch (item.getItemCode()) {
                        case SettingsItem.ItemCode.USER:
                            break;
                        case SettingsItem.ItemCode.VEHICLE:
                            break;
                        case SettingsItem.ItemCode.LAST_USER_LOCATION:
                            onClickUserLocation(view, position, list);
                            break;
                        case SettingsItem.ItemCode.LOGOUT:
                            onClickLogout();
                            break;
                        case SettingsItem.ItemCode.ALTER_PASSWORD:
                            // Opens the password-change dialog fragment; no result is handled
                            // here.
                            startFragDialogTransaction(UpdatePassowordDialogFragment.newInstance());
                            break;
                    }
                }
            }
        };
    }

    @NonNull
    private BaseRecyclerAdapter<SettingsItem, BaseViewHolder> getRecyclerViewAdapter() {
        // The callbacks map each item's view type to a layout and holder, then bind by holder
        // class. getAdapterLayoutId and getViewHolder must agree on the mapping.
        return new BaseRecyclerAdapter<>(getProjectActivity(), settingsItems, new BaseRecyclerAdapter.Callbacks<SettingsItem, BaseViewHolder>() {
            // Shared by all three holder types, since each layout has a progress view.
            private void progressVisibility(boolean show, View progress) {
                if (show) {
                    showView(progress);
                } else {
                    goneView(progress);
                }
            }

            @Override
            public int getAdapterLayoutId(int viewType) {
                // Unknown view types fall back to the regular row layout, matching the default
                // holder chosen in getViewHolder.
                int layoutId = R.layout.adapter_settings_item;
                switch (viewType) {
                    case SettingsItem.ViewType.SECTION:
                        layoutId = R.layout.adapter_settings_category;
                        break;
                    case SettingsItem.ViewType.SETTINGS_REGULAR_ITEM:
                        layoutId = R.layout.adapter_settings_item;
                        break;
                    case SettingsItem.ViewType.SETTINGS_BUTTON_ITEM:
                        layoutId = R.layout.adapter_settings_button;
                        break;
                }
                return layoutId;
            }

            @Override
            public BaseViewHolder getViewHolder(View v, ArrayList<SettingsItem> list, int viewType) {
                // One listener per holder, tied to the adapter's list so positions resolve against
                // the same data.
                ItemClickListener listener = getOnItemClickListener(list);
                BaseViewHolder vh;
                switch (viewType) {
                    case SettingsItem.ViewType.SECTION:
                        // Section holders are built without the click listener. totalDataSize is
                        // the list size, or 0 for an empty list.
                        vh = new SettingsSectionViewHolder(getProjectActivity(), v, !ListUtils.isEmpty(list) ? list.size() : 0);
                        break;
                    case SettingsItem.ViewType.SETTINGS_REGULAR_ITEM:
                        vh = new SettingsRegularItemViewHolder(getProjectActivity(), v, !ListUtils.isEmpty(list) ? list.size() : 0, listener);
                        break;
                    case SettingsItem.ViewType.SETTINGS_BUTTON_ITEM:
                        vh = new SettingsButtonViewHolder(getProjectActivity(), v, !ListUtils.isEmpty(list) ? list.size() : 0, listener);
                        break;
                    default:
                        // Matches the layout fallback, so an unknown type still gets a holder
                        // whose views exist in adapter_settings_item.
                        vh = new SettingsRegularItemViewHolder(getProjectActivity(), v, !ListUtils.isEmpty(list) ? list.size() : 0, listener);
                        break;
                }
                return vh;
            }

            @Override
            public int getViewType(ArrayList<SettingsItem> list, int position) {
                // An empty list yields the SECTION view type.
                int viewType = SettingsItem.ViewType.SECTION;
                if (ListUtils.isNotEmpty(list)) {
                    // position indexes the list directly, so the list must not shrink between the
                    // adapter's count and this call.
                    SettingsItem item = list.get(position);
                    viewType = item.getViewType();
                }
                return viewType;
            }

            @Override
            public void onBindViewHolder(BaseViewHolder hold, int position, ArrayList<SettingsItem> list) {
                // The item is looked up by position, then bound according to the holder's concrete
                // class.
                SettingsItem item = list.get(position);
                if (hold instanceof SettingsRegularItemViewHolder) {
                    // the below line is hidden only when there is no description, switch or icon
                    boolean line = false;
                    SettingsRegularItemViewHolder holder = (SettingsRegularItemViewHolder) hold;

                    if (StringUtils.isNotEmpty(item.getText())) {
                        showView(holder.tvText);
                        setText(holder.tvText, item.getText());
                    } else {
                        goneView(holder.tvText);
                    }
                    if (StringUtils.isNotEmpty(item.getDescription())) {
                        showView(holder.tvDescription);
                        setText(holder.tvDescription, item.getDescription());
                        line = true;
                    } else {
                        goneView(holder.tvDescription);
                    }

                    if (item.isShowSwitch()) {
                        showView(holder.swOnOff);
                        line = true;
                    } else {
                        goneView(holder.swOnOff);
                    }

                    // Resource ids are positive, so INVALID_VALUE (-1) hides the icon. For
                    // example, the USER row (-1, empty description, no switch) ends with line
                    // false and no divider. The ALTER_PASSWORD row (arrow drawable, description
                    // set) shows both the icon and the divider.
                    if (item.getItemSrc() > 0) {
                        showView(holder.ivItem);
                        line = true;
                        // A bad resource id is logged rather than thrown, and binding carries on
                        // with the divider and progress.
                        try {
                            holder.ivItem.setImageResource(item.getItemSrc());
                        } catch (Exception ex) {
                            logError(ex);
                        }
                    } else {
                        goneView(holder.ivItem);
                    }
                    if (line) {
                        showView(holder.llBelowLine);
                    } else {
                        goneView(holder.llBelowLine);
                    }
                    // Called on every bind so a recycled view never keeps another row's spinner
                    // state.
                    progressVisibility(item.isShowProgress(), holder.progress);
                } else if (hold instanceof SettingsSectionViewHolder) {
                    SettingsSectionViewHolder holder = (SettingsSectionViewHolder) hold;
                    // Section rows bind only their title and spinner; description, icon and switch
                    // are ignored.
                    setText(holder.tvCategoryName, item.getText());
                    progressVisibility(item.isShowProgress(), holder.progress);
                } else if (hold instanceof SettingsButtonViewHolder) {
                    SettingsButtonViewHolder holder = (SettingsButtonViewHolder) hold;
                    setText(holder.btSettingsButton, item.getText());
                    progressVisibility(item.isShowProgress(), holder.progress);
                }
            }

            @Override
            public void onError(Exception e) {
                logError(e);
            }
        });
    }

    @NonNull
    public static SettingsFragment newInstance() {
        // An empty Bundle; the fragment reads no arguments.
        Bundle args = new Bundle();
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isSwipeRefreshLayoutEnable() {
        // Reports swipe-to-refresh as enabled to the base class.
        return true;
    }

    /**
     * Only a positive answer in the confirmation dialog starts the logout command; a negative
     * answer does nothing.
     */
    private void onClickLogout() {
        createDialogWithMsgYesNoButtonNoTitle(getStringFromId(R.string.settings_logout_label), new DialogHelper.ButtonListener() {
            @Override
            public void onButtonClick(boolean flagPositive) {
                if (flagPositive) {
                    new LogoutCommand(getProjectActivity(), LogoutRequest.create(), R.string.settings_logout_error_label, new CommandCallback<LogoutResponse>() {
                        @Override
                        public boolean onError(LogoutResponse result) {
                            if (result != null && result.exception instanceof ServiceException) {
                                snackbar(ErrorUtils.getMessage(result.exception));
                                AnalyticsUtils.logEventServerException(result.getErrorMessageCode());
                            } else if (result != null) {
                                AnalyticsUtils.logEventServerException(result.getErrorMessageCode());
                            } else {
                                AnalyticsUtils.logEventServerException(ServerMessagesUtils.EXCEPTION);
                            }

                            // Hides the blocker shown in onPreExecute so the screen becomes usable
                            // again after a failed logout.
                            goneProgressBlocker();
                            return true;
                        }

                        @Override
                        public void onPreExecute() {
                            showProgressBlocker();
                        }

                        @Override
                        public void onUpdateView(LogoutResponse result) {
                            // The local user is deleted only after the server logout succeeds; the
                            // boolean result decides between navigation and the exception below.
                            boolean deleted = CEABSApplication.getInstance().getCurrentUser().delete();
                            if (deleted) {
                                // Starting the login activity and then finishing this one keeps
                                // Back from returning to settings after logout.
                                startAct(LoginActivity.class);
                                finishActivity();
                            } else {
                                // A failed local delete is turned into a ServiceException carrying
                                // the logout error text. What happens to it is left to the
                                // command.
                                throw new ServiceException(getStringFromId(R.string.settings_logout_error_label));
                            }
                        }
                    }).execute();
                }
            }
        });
    }

    /**
     * For example, a click made while the first resume fetch is still running sees a null cache
     * and starts another fetch. When that fetch succeeds, the replayed click finds a non-error
     * cache and opens the map. isError() is a boxed Boolean, so null is checked before unboxing.
     */
    private void onClickUserLocation(final View view, final int position, final ArrayList<SettingsItem> list) {
        if (lastUserLocationResponse == null || lastUserLocationResponse.isError() == null || lastUserLocationResponse.isError()) {
            executeCommand(new Runnable() {
                @Override
                public void run() {
                    getOnItemClickListener(list).onItemClicked(view, position);
                }
            });
        } else {
            // Replaces the content in R.id.contentMain with the map fragment, passing the cached
            // response.
            startFragTransaction(R.id.contentMain, LastVehicleLocationMapsFragment.newInstance(lastUserLocationResponse), LastVehicleLocationMapsFragment.TAG);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the screen-open event once per fragment creation, not on every resume.
        AnalyticsUtils.logEventOpenScreen(AnalyticsUtils.EventScreen.SCREEN_SETTINGS, TAG);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The toolbar title is set whenever the options menu is created, since the fragment adds
        // no menu items of its own.
        setToolbarTitle(R.string.settings_title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; configView then builds the list and adapter
        // on this view.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        configView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume, so returning from the map or the password dialog resets the
        // location row to loading and refreshes it.
        executeCommand();
    }

    /**
     * Skips the redraw while adapter is still null.
     */
    private void reloadAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Row holder for the button layout; its views are found in findViewByIds and read by
     * onBindViewHolder.
     */
    static class SettingsButtonViewHolder extends BaseViewHolder implements Serializable {
        private static final long serialVersionUID = 4049343724709701312L;
        private TextView btSettingsButton;
        private View progress;

        public SettingsButtonViewHolder(ProjectActivity activity, View itemView, int totalDataSize, ItemClickListener listener) {
            super(activity, itemView, totalDataSize, listener);
        }

        @Override
        protected void findViewByIds(View view) {
            btSettingsButton = ViewUtils.findView(view, R.id.btSettingsButton);
            // All three layouts use the same progressLib id for their spinner.
            progress = ViewUtils.findView(view, R.id.progressLib);

            FontUtils.setTypeFaceNewJune(CEABSApplication.getInstance(), FontUtils.NEW_JUNE_MEDIUM, btSettingsButton);
        }
    }

    /**
     * Row holder for section headers; it only carries a title and a spinner.
     */
    static class SettingsSectionViewHolder extends BaseViewHolder implements Serializable {
        private static final long serialVersionUID = 4049343724709701312L;
        private TextView tvCategoryName;
        private View progress;

        public SettingsSectionViewHolder(ProjectActivity activity, View itemView, int totalDataSize) {
            super(activity, itemView, totalDataSize);
        }

        @Override
        protected void findViewByIds(View view) {
            tvCategoryName = ViewUtils.findView(view, R.id.tvSettingsCategoryName);
            progress = ViewUtils.findView(view, R.id.progressLib);

            FontUtils.setTypeFaceNewJune(CEABSApplication.getInstance(), FontUtils.NEW_JUNE_MEDIUM, tvCategoryName);
        }
    }

    /**
     * Row holder for regular rows, with text, description, icon, switch, divider and spinner.
     */
    static class SettingsRegularItemViewHolder extends BaseViewHolder implements Serializable {
        private static final long serialVersionUID = 4049343724709701312L;
        private TextView tvText, tvDescription;
        private ImageView ivItem;
        private Switch swOnOff;
        /**
         * llBelowLine is the divider toggled by the line flag in onBindViewHolder.
         */
        private View llBelowLine, progress;

        public SettingsRegularItemViewHolder(ProjectActivity activity, View itemView, int totalDataSize, ItemClickListener listener) {
            super(activity, itemView, totalDataSize, listener);
        }

        @Override
        protected void findViewByIds(View view) {
            tvText = ViewUtils.findView(view, R.id.tvSettingsText);
            tvDescription = ViewUtils.findView(view, R.id.tvSettingsDescription);
            ivItem = ViewUtils.findView(view, R.id.ivSettingsItem);
            swOnOff = ViewUtils.findView(view, R.id.swSettingsOnOff);
            progress = ViewUtils.findView(view, R.id.progressLib);
            llBelowLine = ViewUtils.findView(view, R.id.llSettingsBelowLine);

            FontUtils.setTypeFaceNewJune(CEABSApplication.getInstance(), FontUtils.NEW_JUNE_MEDIUM, tvText, tvDescription);
        }
    }

    /**
     * Mutable row model. viewType picks the layout and holder, itemCode picks the click action,
     * and INVALID_VALUE marks "none" for itemSrc and for a section's itemCode.
     */
    static class SettingsItem implements Serializable {
        /**
         * -1 never matches an ItemCode case, and it fails the itemSrc > 0 test, so the icon is
         * hidden.
         */
        private static final int INVALID_VALUE = -1;
        private String text;
        private String description;
        private boolean showSwitch;
        private int itemSrc;
        private int itemCode;
        private boolean showProgress;
        private int viewType;

        private SettingsItem() {
        }

        /**
         * Single constructor path used by the three typed factory helpers below.
         */
        private static SettingsItem create(String text, String description, int itemCode, int viewType, int itemSrc, boolean showSwitch, boolean showProgress) {
            SettingsItem item = new SettingsItem();
            item.text = text;
            item.description = description;
            item.itemCode = itemCode;
            item.viewType = viewType;
            item.itemSrc = itemSrc;
            item.showSwitch = showSwitch;
            item.showProgress = showProgress;
            return item;
        }

        private static SettingsItem createButton(String text, int itemCode, boolean showProgress) {
            // Buttons always get an empty description, no icon and no switch; only text, code and
            // the progress flag vary.
            return create(text, "", itemCode, SettingsItem.ViewType.SETTINGS_BUTTON_ITEM, INVALID_VALUE, false, showProgress);
        }

        private static SettingsItem createItem(String text, String description, int itemCode, int itemSrc, boolean showSwitch, boolean showProgress) {
            return create(text, description, itemCode, SettingsItem.ViewType.SETTINGS_REGULAR_ITEM, itemSrc, showSwitch, showProgress);
        }

        private static SettingsItem createSection(String text, boolean showSwitch, boolean showProgress) {
            // Sections get INVALID_VALUE as item code, so even if clicked they would match no case
            // in the click switch.
            return create(text, "", INVALID_VALUE, SettingsItem.ViewType.SECTION, INVALID_VALUE, showSwitch, showProgress);
        }

        /**
         * List order is display order, since positions index straight into it. It holds seven
         * rows: user section, user name, change password, vehicle section, vehicle name, last
         * location, logout. The location row starts with loading text and the spinner on, so both
         * show before the first fetch begins.
         */
        public static ArrayList<SettingsItem> settingsItemsFactory(ProjectActivity activity) {
            ArrayList<SettingsItem> list = new ArrayList<>();

            SettingsItem settingsItem = createSection(activity.getStringFromId(R.string.settings_user), false, false);
            list.add(settingsItem);

            // The current user is dereferenced without a null check; building the screen requires
            // a logged-in user.
            UserVO user = CEABSApplication.getInstance().getCurrentUser();

            settingsItem = createItem(user.getName(), "", SettingsItem.ItemCode.USER, INVALID_VALUE, false, false);
            list.add(settingsItem);

            // The label goes in description with empty text, so binding hides tvText and shows the
            // label and arrow icon.
            settingsItem = createItem("", activity.getStringFromId(R.string.settings_alter_password), SettingsItem.ItemCode.ALTER_PASSWORD, R.drawable.vector_keyboard_arrow_right, false, false);
            list.add(settingsItem);

            settingsItem = createSection(activity.getStringFromId(R.string.settings_vehicle), false, false);
            list.add(settingsItem);

            settingsItem = createItem(user.getSelectedVehicleName(), "", SettingsItem.ItemCode.VEHICLE, INVALID_VALUE, false, false);
            list.add(settingsItem);

            settingsItem = createItem(activity.getStringFromId(R.string.settings_last_position), activity.getStringFromId(R.string.settings_last_location_loading), SettingsItem.ItemCode.LAST_USER_LOCATION, R.drawable.vector_keyboard_arrow_right, false, true);
            list.add(settingsItem);

            settingsItem = createButton(activity.getStringFromId(R.string.settings_logout), SettingsItem.ItemCode.LOGOUT, false);
            list.add(settingsItem);

            return list;
        }

        /**
         * Click actions dispatched in getOnItemClickListener; all are non-negative, so none
         * collides with INVALID_VALUE.
         */
        interface ItemCode {
            int USER = 0;
            int VEHICLE = 1;
            int LAST_USER_LOCATION = 2;
            int LOGOUT = 3;
            int ALTER_PASSWORD = 4;
        }

        /**
         * Read by getViewType and mapped to layouts and holders by getAdapterLayoutId and
         * getViewHolder.
         */
        interface ViewType {
            int SECTION = 0;
            int SETTINGS_REGULAR_ITEM = 1;
            int SETTINGS_BUTTON_ITEM = 2;
        }

        public String getDescription() {
            return description;
        }

        public int getItemCode() {
            return itemCode;
        }

        public int getItemSrc() {
            return itemSrc;
        }

        public String getText() {
            return text;
        }

        public int getViewType() {
            return viewType;
        }

        public boolean isShowProgress() {
            return showProgress;
        }

        public boolean isShowSwitch() {
            return showSwitch;
        }

        /**
         * Set by the location command callbacks; the change shows only after reloadAdapter.
         */
        public void setDescription(String description) {
            this.description = description;
        }

        public void setItemCode(int itemCode) {
            this.itemCode = itemCode;
        }

        public void setItemSrc(int itemSrc) {
            this.itemSrc = itemSrc;
        }

        /**
         * Toggled around the location fetch; bound through progressVisibility.
         */
        public void setShowProgress(boolean showProgress) {
            this.showProgress = showProgress;
        }

        public void setShowSwitch(boolean showSwitch) {
            this.showSwitch = showSwitch;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }
}
