/*
 * A form dialog for a custom server, with name, address and production flag fields prefilled from
 * the current global server. OK checks that the name is not empty and that the address passes the
 * same pattern check as the server list dialog. It then builds a new Server and compares it with
 * the predefined list using equals. A new entry goes to the IReturnServer callback before
 * dismissing; a duplicate only shows a toast and dismisses. The callback travels in the arguments
 * Bundle, so newInstance rejects null and onCreate reads it back.
 */
package br.com.teldelia.carroconectado.viewcontrollers.tests.fragments.dialogfragments;

import android.ScreenUtils;
import android.StringUtils;
import android.ViewHelper;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;

import br.com.teldelia.carroconectado.R;
import br.com.teldelia.carroconectado.model.online.bases.BaseRepository;
import br.com.teldelia.carroconectado.utils.interfaces.IHaveNoDataParams;
import br.com.teldelia.carroconectado.viewcontrollers.bases.BaseDialogFragment;

import java.io.Serializable;
import java.util.regex.Pattern;

public class ServerEditDialogFragment extends BaseDialogFragment {

    public static final String TAG = ServerEditDialogFragment.class.getSimpleName();

    private transient TextInputLayout tilServerName;
    private transient TextInputLayout tilServerValue;
    private transient EditText etServerName;
    private transient EditText etServerValue;

    private transient Button btServerOk;
    private transient Switch swProduction;

    // Model
    private BaseRepository.URL.Server server;
    /**
     * iReturnServer is restored from the arguments in onCreate, not passed to the constructor.
     */
    private IReturnServer iReturnServer;

    /**
     * The interface extends Serializable so an instance can be stored in the arguments Bundle with
     * putSerializable.
     */
    public interface IReturnServer extends Serializable {
        void server(BaseRepository.URL.Server server);
    }

    public static ServerEditDialogFragment newInstance(IReturnServer iReturnServer) {
        // A null callback is rejected immediately with IllegalArgumentException.
        if (iReturnServer == null) {
            throw new IllegalArgumentException("Can not be null :D");
        }

        ServerEditDialogFragment fragment = new ServerEditDialogFragment();
        Bundle args = new Bundle();
        // The key is the interface's simple name, the same key onCreate reads back.
        args.putSerializable(IReturnServer.class.getSimpleName(), iReturnServer);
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

        // Model
        server = BaseRepository.URL.getServer();

        // With no arguments the callback stays null; onClick checks for null before calling it.
        Bundle args = getArguments();
        if (args != null)
            iReturnServer = (IReturnServer) args.getSerializable(IReturnServer.class.getSimpleName());
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        removeTitleBar();

        View view = inflater.inflate(R.layout.fragment_server_edit, container, false);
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

        android.view.View vToolbar = getProjectActivity().findViewById(R.id.toolbarMain);
        if (vToolbar != null)
            setMargin(0, vToolbar.getHeight());

        setGravity(Gravity.TOP);
        // Width follows the same tablet and phone rule as the server list dialog, while the height
        // wraps the form's content.
        setLayoutParams(ScreenUtils.isTablet(getContext()) ? ScreenUtils.getWidth(getContext()) / 3 * 2 : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void configView(View view) {
        swProduction = (Switch) ViewHelper.findView(view, R.id.swProduction);
        // The fields are prefilled from the server captured in onCreate, so configView relies on
        // onCreate having run first.
        swProduction.setChecked(server.isProduction());

        tilServerName = (TextInputLayout) ViewHelper.findView(view, R.id.tilServerNameEdit);
        tilServerValue = (TextInputLayout) ViewHelper.findView(view, R.id.tilServerValueEdit);

        etServerName = tilServerName.getEditText();
        etServerValue = tilServerValue.getEditText();

        setText(etServerName, server.getServerName());
        setText(etServerValue, server.getServerValue());

        ViewHelper.showKeyboard(etServerName);

        btServerOk = (Button) ViewHelper.findView(view, R.id.btServerEditOk);
        setOnClickListener(btServerOk, getOnClickBtOk());
    }

    @NonNull
    private View.OnClickListener getOnClickBtOk() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String serverName = getText(etServerName);
                String serverValue = getText(etServerValue);

                // Old errors are cleared first, so a corrected field loses its previous message.
                tilServerName.setError(null);
                tilServerValue.setError(null);

                try {
                    // The name is checked before the address, so only one error shows at a time,
                    // and return keeps the dialog open.
                    if (StringUtils.isEmpty(serverName)) {
                        tilServerName.setError(getStringFromId(R.string.server_edit_url_name_error_msg));
                        return;
                    } else if (!isValidServerAddress(serverValue)) {
                        tilServerValue.setError(getStringFromId(R.string.server_edit_url_pattern_error_msg));
                        return;
                    }
                } catch (Exception e) {
                    logError(e);
                }

                // The production flag comes from the switch's state at the moment OK is pressed.
                BaseRepository.URL.Server new_server = new BaseRepository.URL.Server(swProduction.isChecked(), serverName, serverValue);

                // The duplicate check uses Server.equals against the predefined list only.
                boolean isNew = true;
                for (BaseRepository.URL.Server server : BaseRepository.URL.getServers()) {
                    if (new_server.equals(server)) {
                        isNew = false;
                        break;
                    }
                }

                if (isNew) {
                    // The field is replaced with the new entry before the callback hands it over.
                    server = new_server;

                    if (iReturnServer != null)
                        iReturnServer.server(server);

                    dismiss();
                } else {
                    // For a duplicate, no callback runs, so the caller's chosen server does not
                    // change.
                    toast(R.string.server_edit_custom_already_exist);

                    dismiss();
                }
            }
        };
    }

    /**
     * Empty input returns false. Otherwise the whole string must match either the digit-group host
     * form with an optional port or the general host form, and both need an http or https scheme
     * and a closing "/".
     */
    public boolean isValidServerAddress(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }

        String localhostURLPattern = "(http|https)://" +       // SCHEME
                "\\d{1,3}(?:\\.\\d{1,3}){3}" + // HOST NAME
                "(?::\\d{1,5})?/";

        String regex = localhostURLPattern + "|" +
                "(http|https)://" +       // SCHEME
                "[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9]/";  // HOST

        return Pattern.compile(regex).matcher(url).matches();
    }
}
