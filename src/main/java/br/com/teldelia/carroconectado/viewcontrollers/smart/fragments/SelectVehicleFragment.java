/*
 * Loads the current user's vehicles each time the screen resumes and lets one be made the selected
 * vehicle, which is stored on the application's current UserVO. The optional ISelectVehicle
 * callback, passed through the arguments bundle, picks the mode. With a callback, a non-empty list
 * selects its first vehicle at once and calls selected(). Without one, the vehicles are listed,
 * and tapping one that is not selected asks for confirmation, stores it, refreshes MainActivity's
 * navigation data, clears the back stack and opens the first navigation item. Row binding and
 * click handling both read the selection from the current user, so a rebind after a change shows
 * the new state.
 */
package br.com.teldelia.carroconectado.viewcontrollers.smart.fragments;

import android.annotation.SuppressLint;
import android.BaseViewHolder;
import android.CommandCallback;
import android.DialogHelper;
import android.GenericAdapter;
import android.OnItemClickListener;
import android.ResourceHelper;
import android.ServiceException;
import android.ErrorUtils;
import android.ListUtils;
import android.StringUtils;
import android.os.Bundle;
import android.ViewHelper;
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
import android.widget.TextView;

import br.com.teldelia.carroconectado.CEABSApplication;
import br.com.teldelia.carroconectado.R;
import br.com.teldelia.carroconectado.model.local.vo.UserVO;
import br.com.teldelia.carroconectado.model.online.bases.BaseRepository;
import br.com.teldelia.carroconectado.model.online.uservehicles.VehicleListCommand;
import br.com.teldelia.carroconectado.model.online.uservehicles.VehicleListRequest;
import br.com.teldelia.carroconectado.model.online.uservehicles.VehicleListResponse;
import br.com.teldelia.carroconectado.utils.AnalyticsUtils;
import br.com.teldelia.carroconectado.utils.ServerMessagesUtils;
import br.com.teldelia.carroconectado.utils.FontUtils;
import br.com.teldelia.carroconectado.utils.MockUtils;
import br.com.teldelia.carroconectado.utils.interfaces.IHaveNoDataParams;
import br.com.teldelia.carroconectado.viewcontrollers.bases.BaseFragment;
import br.com.teldelia.carroconectado.viewcontrollers.smart.activities.MainActivity;
import br.com.teldelia.carroconectado.viewcontrollers.universal.fragments.LoginFragment;
import br.com.calbetor.viewcontroller.ProjectActivity;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;

public class SelectVehicleFragment extends BaseFragment {
	public static final String TAG = SelectVehicleFragment.class.getSimpleName();

	//XML variables
	private transient TextView tvSelectVehicleLabel;
	/**
	 * Set in configView and shown or hidden by the command callbacks, which always run after
	 * onCreateView because the command starts from onResume.
	 */
	private transient RecyclerView recyclerView;

	//Adapters variables
	private GenericAdapter<VehicleListResponse.UserVehicle, VehicleAvailableHolder> adapter;

	//Callbacks variables
	private LoginFragment.ISelectVehicle iSelectVehicle;

	/**
	 * The framework re-creates fragments through this no-argument constructor, so the callback
	 * travels in the arguments bundle set by newInstance instead of a constructor parameter.
	 */
	public SelectVehicleFragment() {}

	//****************************************************************************************************
	//region Factory methods
	//****************************************************************************************************
	public static SelectVehicleFragment newInstance() {
		// With no callback the fragment works in list mode, where confirming a tap stores the
		// vehicle and then opens the first navigation item.
		return newInstance(null);
	}

	public static SelectVehicleFragment newInstance(LoginFragment.ISelectVehicle iSelectVehicle) {

		SelectVehicleFragment selectVehicleFragment = new SelectVehicleFragment();
		Bundle args = new Bundle();
		// Stored under the interface's simple name, the same key onCreate reads back; a null
		// callback is stored and later read as null.
		args.putSerializable(LoginFragment.ISelectVehicle.class.getSimpleName(), iSelectVehicle);
		selectVehicleFragment.setArguments(args);
		return selectVehicleFragment;
	}
	//endregion

	//****************************************************************************************************
	//region Life cycle methods
	//****************************************************************************************************
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();

		if (args != null) {
			// A null result here selects list mode in configView, onUpdateView and the row click
			// handler.
			iSelectVehicle = (LoginFragment.ISelectVehicle)args.getSerializable(LoginFragment.ISelectVehicle.class.getSimpleName());
		}

		// Logged once per fragment creation, not on each resume.
		AnalyticsUtils.logEventOpenScreen(AnalyticsUtils.EventScreen.SCREEN_SELECT_VEHICLE, SelectVehicleFragment.TAG);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		super.onCreateOptionsMenu(menu, menuInflater);
		setToolbarTitle(R.string.select_vehicle_title);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_select_vehicle, container, false);
		configView(view);
		return view;
	}

	@SuppressLint("NewApi")
	private void configView(View view) {
		tvSelectVehicleLabel = ViewUtils.findView(view, R.id.tvSelectVehicleLabel);
		FontUtils.setTypeFaceNewJune(getProjectActivity(), FontUtils.NEW_JUNE_MEDIUM, tvSelectVehicleLabel);

		recyclerView = ViewUtils.findView(view, R.id.recyclerViewSelectVehicle);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getProjectActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(linearLayoutManager);

		// The label and its colour are set up only in callback mode; in list mode configView
		// leaves the label as inflated.
		if (iSelectVehicle != null) {
			ViewHelper.resetView(tvSelectVehicleLabel);

			// The label color shows which environment is in use
			if (MockUtils.isMockEnable(getProjectActivity())) {
				// Mock mode is checked first, so it decides the colour even when the configured
				// server is not production.
				ViewUtils.setTextColor(getProjectActivity(), R.color.goldenLib, tvSelectVehicleLabel);
			} else if (!BaseRepository.URL.getServer().isProduction()) {
				ViewUtils.setTextColor(getProjectActivity(), R.color.redDarkLib, tvSelectVehicleLabel);
			} else {
				ViewUtils.setTextColor(getProjectActivity(), R.color.colorPrimary, tvSelectVehicleLabel);
			}

			showViews(view, tvSelectVehicleLabel);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so coming back to this screen reloads the list and, in callback
		// mode, repeats the automatic selection.
		executeCommand();
	}
	//endregion

	//****************************************************************************************************
	//region Private methods
	//****************************************************************************************************
	private void executeCommand() {
		// The callbacks switch the screen between three states: progress spinner, vehicle list,
		// and the no-data panel.
		new VehicleListCommand(getProjectActivity(), VehicleListRequest.create(), R.string.select_vehicle_have_no_data, new CommandCallback<VehicleListResponse>(){

			@Override
			public boolean onError(VehicleListResponse response) {
				goneView(R.id.progressLib);
				goneViews(recyclerView);
				showView(R.id.llHaveNoData);

				// A ServiceException supplies its own snackbar message; any other failure,
				// including a null response, shows the generic no-data text, and a null response
				// is logged with the EXCEPTION code.
				if (response != null && response.exception instanceof ServiceException) {
					snackbar(ErrorUtils.getErrorMessage(response.exception));
					AnalyticsUtils.logEventServerException(response.getErrorMessageCode());
				} else {
					if (response != null) {
						AnalyticsUtils.logEventServerException(response.getErrorMessageCode());
					} else {
						AnalyticsUtils.logEventServerException(ServerMessagesUtils.EXCEPTION);
					}

					snackbar(R.string.select_vehicle_have_no_data);
				}
				return true;
			}

			@Override
			public void onPreExecute() {
				// The list and no-data panel are hidden while loading, so a previous result or
				// error does not show under the spinner.
				showView(R.id.progressLib);
				goneViews(recyclerView);
				goneView(R.id.llHaveNoData);
			}

			@Override
			public void onUpdateView(VehicleListResponse vehicleListResponse) {
				// When called for a selection, the first vehicle is chosen automatically
				if (ListUtils.isNotEmpty(vehicleListResponse.getVehiclesList()) && iSelectVehicle != null) {
					UserVO userVO = CEABSApplication.getInstance().getCurrentUser();
					// Index 0 is reached only after the non-empty check above, and in this branch
					// the list itself is never displayed.
					userVO.setSelectedVehicle(vehicleListResponse.getVehiclesList().get(0));
					iSelectVehicle.selected();
				} else {
					// Reached in list mode, or in callback mode when no vehicles came back; an
					// empty list still gets an adapter, which then shows no rows.
					ViewHelper.resetView(recyclerView);
					showViews(recyclerView);
					adapter = getUserVehicleCarHolderLibRecyclerViewAdapter(vehicleListResponse);
					recyclerView.setAdapter(adapter);
				}

				// The spinner is hidden after either branch finishes.
				goneView(R.id.progressLib);
			}
		}).execute();
	}

	@NonNull
	private GenericAdapter<VehicleListResponse.UserVehicle, VehicleAvailableHolder> getUserVehicleCarHolderLibRecyclerViewAdapter(VehicleListResponse vehicleListResponse) {

		return new GenericAdapter<>(getProjectActivity(), vehicleListResponse.getVehiclesList(), new GenericAdapter.Callbacks<VehicleListResponse.UserVehicle, VehicleAvailableHolder>() {

			@Override
			public int getAdapterLayoutId(int viewType) {
				return R.layout.adapter_select_vehicle;
			}


			@Override
			public VehicleAvailableHolder getViewHolder(View view, final ArrayList<VehicleListResponse.UserVehicle> list, int viewType) {
				// The item count is taken once when the holder is built; the same list is captured
				// for the click handler.
				return new VehicleAvailableHolder(getProjectActivity(), view, ListUtils.isEmpty(list) ? 0 : list.size(), new OnItemClickListener() {
					@Override
					public void onItemClicked(View view, int position) {
						if (ListUtils.isEmpty(list)) {
							return;
						}

						final VehicleListResponse.UserVehicle selectVehicle = list.get(position);
						final UserVO userVO = CEABSApplication.getInstance().getCurrentUser();
						// Read before anything changes, so it tells whether the tapped row is
						// already the current vehicle.
						final boolean isSelectedVehicle = userVO.isSelectedVehicle(selectVehicle);
						// Single-element arrays let the fallback below replace these values while
						// staying final for use inside the dialog listener.
						final String[] labelVehicle = {selectVehicle.getLicensePlate()};
						final int[] labelResId = {R.string.select_vehicle_select_license_plate_vehicle_label};
						final int[] labelSuccessId = {R.string.select_vehicle_selected_vehicle_license_plate_label};

						// Without a license plate the vehicle is named by manufacturer and model
						if (StringUtils.isEmpty(labelVehicle[0])) {
							labelResId[0] = R.string.select_vehicle_select_vehicle_label;
							// For example, a vehicle with an empty plate, manufacturer "Fiat" and
							// model "Uno" is labelled "Fiat Uno" and uses the vehicle-label
							// strings instead of the plate strings.
							labelVehicle[0] = selectVehicle.getManufacturer() + " " + selectVehicle.getModel();
							labelSuccessId[0] =  R.string.select_vehicle_selected_vehicle_label;
						}

						// Tapping the vehicle that is already selected skips the dialog: callback
						// mode stores it again and reports the selection, list mode only shows the
						// success snackbar.
						if (isSelectedVehicle) {
							if (iSelectVehicle != null) {
								userVO.setSelectedVehicle(selectVehicle);
								iSelectVehicle.selected();
							} else {
								snackbar(MessageFormat.format(getStringFromId(labelSuccessId[0]), labelVehicle[0]));
							}
						} else {
							// MessageFormat passes labelVehicle[0] as argument 0 when it formats
							// the chosen resource text.
							createDialogWithMsgYesNoButtonNoTitle(MessageFormat.format(getStringFromId(labelResId[0]), labelVehicle[0]),
									new DialogHelper.OnButtonClickListener() {
										@Override
										public void onButtonClick(boolean isPositive) {
									if (isPositive) {
										userVO.setSelectedVehicle(selectVehicle);
										// Rebinds every row so onBindViewHolder gives the newly
										// selected vehicle the unavailable style and the old one
										// the available style.
										adapter.notifyDataSetChanged();

										if (iSelectVehicle != null) {
											iSelectVehicle.selected();
										} else {
											// Only a MainActivity host has its navigation user
											// data reloaded; other hosts skip this step.
											if (getProjectActivity() != null && getProjectActivity() instanceof MainActivity) {
												((MainActivity)getProjectActivity()).loadUserDataNavigationView();
											}

											snackbar(MessageFormat.format(getStringFromId(labelSuccessId[0]), labelVehicle[0]));
											clearBackStack();
											clearBackStack();
											// Opens the first navigation item by simulating a
											// click on position 0.
											startScoreFragment();
										}
									}
								}
							});
						}
					}
				});
			}

			@Override
			public void onBindViewHolder(VehicleAvailableHolder viewHolder, int position, ArrayList<VehicleListResponse.UserVehicle> list) {
				// Each row defaults to the available background, text and primary colour; the
				// vehicle that matches the user's selection switches to the unavailable set with
				// white text.
				VehicleListResponse.UserVehicle userVehicle = list.get(position);
				final boolean isSelectedVehicle = CEABSApplication.getInstance().getCurrentUser().isSelectedVehicle(userVehicle);
				int drawableId = R.drawable.selector_vehicle_available;
				int stringId = R.string.select_vehicle_available_label;
				// color holds a resolved colour value, not a resource id, which is why the
				// setTextColor overload without a context is used.
				int color = ResourceHelper.getColor(getContext(), R.color.colorPrimary);

				if (isSelectedVehicle) {
					drawableId = R.drawable.selector_vehicle_unavailable;
					stringId = R.string.select_vehicle_unavailable_label;
					color = ResourceHelper.getColor(getContext(), R.color.whiteLib);
				}

				ViewUtils.setBackground(drawableId, viewHolder.tvVehicleAvailable);
				setText(viewHolder.tvVehicleAvailable, stringId);
				ViewUtils.setTextColor(color, viewHolder.tvVehicleAvailable);

				// The plate line is hidden when the plate is empty, while the manufacturer and
				// model line is always filled.
				if (StringUtils.isNotEmpty(userVehicle.getLicensePlate())) {
					setText(viewHolder.tvVehiclePlate, userVehicle.getLicensePlate());
					showView(viewHolder.tvVehiclePlate);
				} else {
					goneView(viewHolder.tvVehiclePlate);
				}


				setText(viewHolder.tvVehicleModel, userVehicle.getManufacturer() + " " + userVehicle.getModel());
			}
		});
	}

	private void startScoreFragment() {
		ProjectActivity projectActivity = getProjectActivity();

		// Only a MainActivity host provides the navigation listener; for other hosts nothing is
		// opened.
		if (projectActivity != null && projectActivity instanceof MainActivity) {
			((MainActivity)projectActivity).getOnItemClickListener().onItemClicked(null, 0);
		}
	}
	//endregion

	//****************************************************************************************************
	//region Override methods
	//****************************************************************************************************
	@Override
	public boolean isSwipeRefreshLayoutEnable() {
		// Swipe-to-refresh is enabled for this screen.
		return true;
	}

	@Override
	public String getThisTag() {
		return TAG;
	}

	@Override
	protected IHaveNoDataParams getHaveNoDataParams() {

		// The refresh action on the no-data panel reruns the same load that onResume starts.
		return new IHaveNoDataParams(){

			@Override
			public String getNoDataMessage() {
				return getStringFromId(R.string.select_vehicle_have_no_data);
			}

			@Override
			public View.OnClickListener getOnClickRefresh() {
				return new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						executeCommand();
					}
				};
			}
		};
	}
	//endregion

	//****************************************************************************************************
	//region Classes
	//****************************************************************************************************
	static class VehicleAvailableHolder extends BaseViewHolder implements Serializable {
		private static final long serialVersionUID = 4049343724709701312L;

		//XML variables
		private TextView tvVehicleModel;
		private TextView tvVehiclePlate;
		private TextView tvVehicleAvailable;

		/**
		 * The item count and click listener go straight to BaseViewHolder, which handles the click
		 * wiring.
		 */
		public VehicleAvailableHolder(ProjectActivity context, View view, int itemCount, OnItemClickListener onItemClickListener) {
			super(context, view, itemCount, onItemClickListener);
		}

		@Override
		protected void findViewByIds(View v) {
			tvVehiclePlate = ViewUtils.findView(v, R.id.tvSelectVehicleVehiclePlate);
			tvVehicleModel = ViewUtils.findView(v, R.id.tvSelectVehicleVehicleModel);
			tvVehicleAvailable = ViewUtils.findView(v, R.id.tvSelectVehicleVehicleAvailable);
			// Fonts are taken from the application instance because this static holder keeps no
			// fragment context; plate text is bold, model and status text medium.
			FontUtils.setTypeFaceNewJune(CEABSApplication.getInstance(), FontUtils.NEW_JUNE_MEDIUM, tvVehicleModel, tvVehicleAvailable);
			FontUtils.setTypeFaceNewJune(CEABSApplication.getInstance(), FontUtils.NEW_JUNE_BOLD, tvVehiclePlate);
		}
	}
	//endregion
}
