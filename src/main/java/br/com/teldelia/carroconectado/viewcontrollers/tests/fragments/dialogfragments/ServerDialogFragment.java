/*
 * Shows the current backend server held in BaseRepository.URL, lists the predefined servers and
 * toggles a mock mode. Tapping a list row asks for yes/no confirmation. Tapping the current-server
 * text opens ServerEditDialogFragment, whose callback returns a custom server. Both paths end in
 * chooseServer, which validates the address, stores it as the global server, recolours the status
 * bar by the production flag and dismisses. The mock switch saves its state through MockUtils,
 * shows or hides vBlock, and picks a status bar colour for mock on, a non-production server or a
 * production server.
 */
package br.com.teldelia.carroconectado.viewcontrollers.tests.fragments.dialogfragments;

import android.ColorUtils;
import android.DialogHelper;
import android.FocusUtils;
import android.ObjectAdapter;
import android.ScreenUtils;
import android.StringUtils;
import android.ViewHelper;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import br.com.teldelia.carroconectado.R;
import br.com.teldelia.carroconectado.model.online.bases.BaseRepository;
import br.com.teldelia.carroconectado.utils.MockUtils;
import br.com.teldelia.carroconectado.utils.interfaces.IHaveNoDataParams;
import br.com.teldelia.carroconectado.viewcontrollers.bases.BaseDialogFragment;

import java.text.MessageFormat;
import java.util.regex.Pattern;

public class ServerDialogFragment extends BaseDialogFragment {

    public static final String TAG = ServerDialogFragment.class.getSimpleName();

    /**
     * vBlock is shown while mock mode is on and hidden otherwise; configView sets its starting
     * visibility from the stored mock flag.
     */
    private transient View vBlock;
    private transient TextView tvServer;
    private transient ListView listView;
    private transient Switch swMock;

    public static ServerDialogFragment newInstance() {
        Bundle args = new Bundle();
        ServerDialogFragment fragment = new ServerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    ///////////////////////////////// PUBLIC METHODS

    @Override
    public String getThisTag() {
        return TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        removeTitleBar();

        View view = inflater.inflate(R.layout.fragment_server, container, false);
        configView(view);

        return view;
    }

    @Override
    protected IHaveNoDataParams getHaveNoDataParams() {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // When the main toolbar exists, the dialog's top margin equals the toolbar height so the
        // dialog sits just below it; without a toolbar no margin is set.
        android.view.View vToolbar = getProjectActivity().findViewById(R.id.toolbarMain);
        if (vToolbar != null)
            setMargin(0, vToolbar.getHeight());

        setGravity(Gravity.TOP);
        // Tablets get two-thirds of the screen width and phones get full width; the height is
        // two-thirds of the screen height in both cases. Division happens first, so a width of
        // 1000 gives 333 * 2 = 666.
        setLayoutParams(ScreenUtils.isTablet(getContext()) ? ScreenUtils.getWidth(getContext()) / 3 * 2 : ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getHeight(getContext()) / 3 * 2);
    }

    private void configListview() {
        ViewHelper.setAdapter(listView, getAdapter());
        setOnItemClickListener(listView, getOnItemClickListener());
    }

    private void configView(View view) {
        vBlock = ViewHelper.findView(view, R.id.vBlock);

        tvServer = (TextView) ViewHelper.findView(view, R.id.tvServer);
        // The label is the formatted name of the current server, followed by its address on a
        // second line; chooseServer writes the same layout.
        setText(tvServer, MessageFormat.format(getStringFromId(R.string.server_current_server_label),
                BaseRepository.URL.getServer().getServerName()) + "\n" +
                BaseRepository.URL.getServer().getServerValue());
        setOnClickListener(tvServer, getOnChooseServerCustom());

        listView = (ListView) ViewHelper.findView(view, R.id.listviewLog);
        configListview();

        swMock = (Switch) ViewHelper.findView(view, R.id.swMock);
        boolean isMockEnable = MockUtils.isMockEnable(getProjectActivity());
        swMock.setChecked(isMockEnable);
        if (isMockEnable) {
            showView(vBlock);
        } else {
            goneView(vBlock);
        }
        // The listener is attached only after setChecked, so setting the switch from the stored
        // flag does not save the flag again or show a toast.
        swMock.setOnCheckedChangeListener(getOnChangeCheckedListener());
    }

    @NonNull
    private ObjectAdapter<BaseRepository.URL.Server> getAdapter() {
        // Rows come from BaseRepository.URL.getServers(); a recycled convertView is reused, and a
        // new row is inflated only when it is null.
        return new ObjectAdapter<>(BaseRepository.URL.getServers(), new ObjectAdapter.ItemRenderer() {
            @Override
            public android.view.View getView(int position, android.view.View convertView, ViewGroup parent, Object objectItem) {
                android.view.View vRoot = convertView;

                if (vRoot == null)
                    vRoot = LayoutInflater.from(getContext())
                            .inflate(R.layout.adapter_server_item, parent, false);

                BaseRepository.URL.Server server = (BaseRepository.URL.Server) objectItem;

                TextView tvName = (TextView) ViewHelper.findView(vRoot, R.id.tv_item_name);
                setText(tvName, server.getServerName());

                TextView tvValue = (TextView) ViewHelper.findView(vRoot, R.id.tv_item_value);
                setText(tvValue, server.getServerValue());

                return vRoot;
            }
        });
    }

    @NonNull
    private CompoundButton.OnCheckedChangeListener getOnChangeCheckedListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isEnabled) {

                // Turning mock on paints the status bar gold, then shows vBlock and moves focus to
                // it. Turning it off paints the bar dark red for a non-production server or the
                // primary dark colour for production, and hides vBlock either way.
                if (isEnabled) {
                    setStatusBarColorInt(ColorUtils.toColorInt(ColorUtils.getColor(getProjectActivity(), R.color.goldenLib)));

                    showView(vBlock);
                    FocusUtils.requestFocus(vBlock);
                } else {
                    if (!BaseRepository.URL.getServer().isProduction()) {
                        setStatusBarColorInt(ColorUtils.toColorInt(ColorUtils.getColor(getProjectActivity(), R.color.redDarkLib)));

                        goneView(vBlock);
                    } else {
                        setStatusBarColorRes(R.color.colorPrimaryDark);

                        goneView(vBlock);
                    }
                }

                // The new flag is saved in both directions, and the toast shows the enabled or
                // disabled label to match.
                MockUtils.setMockEnable(getProjectActivity(), isEnabled);

                toast(MessageFormat.format(getStringFromId(R.string.server_mock_enable_msg),
                        getStringFromId(isEnabled ? R.string.server_mock_enable_label : R.string.server_mock_disable_label)));
            }
        };
    }

    @NonNull
    private View.OnClickListener getOnChooseServerCustom() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHelper.hideKeyboard(v);

                // The edit dialog's callback sends the custom server into chooseServer, the same
                // path a confirmed list row takes.
                startFragDialogTransaction(ServerEditDialogFragment.newInstance(new ServerEditDialogFragment.IReturnServer() {
                    @Override
                    public void server(BaseRepository.URL.Server server) {
                        chooseServer(server);
                    }
                }));
            }
        };
    }

    @NonNull
    private AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, final int position, long id) {
                // position is final so the inner yes/no listener can read it. On yes, the server
                // is looked up by that index in getServers() at confirmation time.
                createDialogWithMsgYesNoButtonNoTitle(R.string.server_select_new_server
                        , new DialogHelper.ButtonClickListener() {
                            @Override
                            public void onButtonClick(boolean isOkClicked) {
                                if (isOkClicked) {
                                    chooseServer(BaseRepository.URL.getServers().get(position));
                                }
                            }
                        });
            }
        };
    }

    /**
     * A null server is ignored. The label is rewritten first, and only an address that passes
     * validation reaches setServer, the colour change and dismiss.
     */
    private void chooseServer(BaseRepository.URL.Server server) {
        if (server != null) {
            setText(tvServer, MessageFormat.format(getStringFromId(R.string.server_current_server_label), server.getServerName()) +
                    "\n" + server.getServerValue());

            boolean isValidServerAddress;
            // Any exception thrown during validation is logged and treated as an invalid address.
            try {
                isValidServerAddress = isValidServerAddress(server.getServerValue());
            } catch (Exception e) {
                isValidServerAddress = false;
                logError(e);
            }

            if (isValidServerAddress) {
                BaseRepository.URL.setServer(server);

                if (!server.isProduction()) {
                    setStatusBarColorInt(ColorUtils.toColorInt(ColorUtils.getColor(getProjectActivity(), R.color.redDarkLib)));
                } else {
                    setStatusBarColorRes(R.color.colorPrimaryDark);
                }

                dismiss();
            } else {
                // For an invalid address the dialog stays open and only a toast is shown.
                toast(R.string.server_edit_url_pattern_error_msg);
            }
        }
    }

    /**
     * Empty input returns false. Otherwise the whole string must match one of two alternatives,
     * and both require the scheme http or https and a trailing "/".
     */
    public boolean isValidServerAddress(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }

        String localhostURLPattern = "(http|https)://" +       // SCHEME
                "\\d{1,3}(?:\\.\\d{1,3}){3}" + // HOST NAME
                "(?::\\d{1,5})?/";

        // The second alternative allows any run of the listed characters, provided the last one
        // before the final "/" is a letter, a digit or a hyphen.
        String regex = localhostURLPattern + "|" +
                "(http|https)://" +       // SCHEME
                "[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9]/";  // HOST

        // matches() tests the entire string, so a value that lacks the closing "/" fails both
        // alternatives. The pattern is compiled again on each call.
        return Pattern.compile(regex).matcher(url).matches();
    }
}
