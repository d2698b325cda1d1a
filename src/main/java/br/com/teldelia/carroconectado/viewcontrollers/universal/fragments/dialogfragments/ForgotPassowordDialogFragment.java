/*
 * Shows a non-cancelable dialog where the user types an email address to ask for a password reset.
 * onCreateView inflates the layout, and configView binds the views, fonts and click handlers. The
 * send handler checks the address and only passes a valid one to executeCommand. executeCommand
 * runs a ResetPasswordCommand whose callback shows a progress blocker until it either reports an
 * error or shows success and dismisses. Close and cancel share one listener that hides the
 * keyboard and dismisses, while onStart sizes the window and hides the keyboard half a second
 * later.
 */
package br.com.teldelia.carroconectado.viewcontrollers.universal.fragments.dialogfragments;

import android.CommandCallback;
import android.ServiceException;
import android.DelayUtils;
import android.ErrorMessageUtils;
import android.KeyboardUtils;
import android.ResourceUtils;
import android.ValidationUtils;
import android.os.Bundle;
import android.ViewUtils;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.teldelia.carroconectado.R;
import br.com.teldelia.carroconectado.model.online.resetpassword.ResetPasswordCommand;
import br.com.teldelia.carroconectado.model.online.resetpassword.ResetPasswordRequest;
import br.com.teldelia.carroconectado.model.online.resetpassword.ResetPasswordResponse;
import br.com.teldelia.carroconectado.utils.AnalyticsUtils;
import br.com.teldelia.carroconectado.utils.ServerMessagesUtils;
import br.com.teldelia.carroconectado.utils.FontUtils;
import br.com.teldelia.carroconectado.utils.interfaces.IHaveNoDataParams;
import br.com.teldelia.carroconectado.viewcontrollers.bases.BaseDialogFragment;

public class ForgotPassowordDialogFragment extends BaseDialogFragment {
    public static final String   TAG = ForgotPassowordDialogFragment.class.getSimpleName();

    /**
     * Builds the dialog with an empty argument bundle and turns off cancelation, so back presses
     * and outside touches do not close it. Only the close and cancel listeners and the success
     * callback call dismiss.
     */
    public static ForgotPassowordDialogFragment newInstance() {
        final ForgotPassowordDialogFragment frag = new ForgotPassowordDialogFragment();
        final Bundle args = new Bundle();
        frag.setArguments(args);
        frag.setCancelable(false);
        return frag;
    }

    // region Views
    private transient ImageView         btClose;
    /**
     * Taken from tilEmail in configView rather than looked up by id, so it stays null when the
     * layout has no tilForgotPassEmail.
     */
    private transient EditText          etEmail;
    private transient TextInputLayout   tilEmail;
    private transient TextView          tvTitle;
    private transient TextView          tvMessage;
    private transient TextView          tvSend;
    private transient TextView          tvCancel;

    private void configView(final View v) {
        tilEmail                = (TextInputLayout)    ViewUtils.findViewById(v, R.id.tilForgotPassEmail);
        tvTitle                 = (TextView)        ViewUtils.findViewById(v, R.id.tvForgotPassTitle);
        tvMessage               = (TextView)        ViewUtils.findViewById(v, R.id.tvForgotPassMessage);
        tvSend                  = (TextView)        ViewUtils.findViewById(v, R.id.tvForgotPassSend);
        tvCancel                = (TextView)        ViewUtils.findViewById(v, R.id.tvForgotPassCancel);
        btClose                 = (ImageView)            ViewUtils.findViewById(v, R.id.btForgotPassClose);

        ViewUtils.tintImages(ResourceUtils.getColor(getProjectActivity(), R.color.blackLib), btClose);
        setOnClickListener(btClose, getOnClickBtCloseCancel());
        setOnClickListener(tvCancel, getOnClickBtCloseCancel());

        // Everything that needs the email field sits inside this guard, including the send
        // listener. Without the input layout, tapping send does nothing.
        if (tilEmail != null) {
            etEmail = tilEmail.getEditText();
            FontUtils.setTypeFaceNewJune(getProjectActivity(), FontUtils.NEW_JUNE_MEDIUM, etEmail, tilEmail.getEditText());
            tilEmail.setTypeface(FontUtils.getTypeFace(getContext(), FontUtils.NEW_JUNE_MEDIUM));
            setOnClickListener(tvSend, new View.OnClickListener() {
                @Override public void onClick(final View view) {
                    ViewUtils.animateClick(view, 1.0);
                    KeyboardUtils.hideKeyboard(getProjectActivity(), getView());
                    // An invalid address shows the error on the input layout and stops there. A
                    // valid one clears any earlier error before the request is sent.
                    if (!ValidationUtils.isValidEmail(getText(etEmail))) {
                        tilEmail.setError(getStringFromId(R.string.forgot_password_invalid_email));
                    } else {
                        tilEmail.setError(null);
                        KeyboardUtils.hideKeyboard(getProjectActivity(), getView());
                        executeCommand(getText(etEmail));
                    }
                }
            });
        }

        // etEmail is still null here when tilEmail was not found. The title, message and button
        // labels get the font either way.
        FontUtils.setTypeFaceNewJune(getProjectActivity(), FontUtils.NEW_JUNE_MEDIUM, etEmail, tvTitle, tvMessage, tvSend, tvCancel);
    }

    private void executeCommand(final String email) {
        // Echoes the submitted address in a snackbar before the request starts.
        getProjectActivity().snackbar(email);
        // The same error string resource is given to the command and is also shown by onError
        // below for failures that are not ServiceExceptions.
        new ResetPasswordCommand(getProjectActivity(), ResetPasswordRequest.create(email), R.string.forgot_password_error, new CommandCallback<ResetPasswordResponse>() {
            @Override public void onPreExecute() {
                showProgressBlocker();
            }

            @Override public boolean onError(final ResetPasswordResponse response) {
                // A ServiceException carries its own message, which is shown directly. Any other
                // failure is logged to analytics with the response's error code, or with
                // ServerMessagesUtils.EXCEPTION when the response is null, and then the fixed
                // error string is shown.
                if (response != null && response.exception instanceof ServiceException) {
                    snackbar(ErrorMessageUtils.getMessage(response.exception));
                } else {
                    if (response != null)
                        AnalyticsUtils.logEventServerException(response.getErrorMessageCode());
                    else {
                        AnalyticsUtils.logEventServerException(ServerMessagesUtils.EXCEPTION);
                    }
                    snackbar(R.string.forgot_password_error);
                }
                // The blocker is hidden on every error branch, and onError returns true in every
                // case.
                goneProgressBlocker();
                return true;
            }

            @Override public void onUpdateView(final ResetPasswordResponse response) {
                // The success message goes through the activity because the dialog is dismissed on
                // the next line.
                getProjectActivity().snackbar(R.string.forgot_password_success);
                dismiss();
                goneProgressBlocker();
            }
        }).execute();
    }
    // endregion

    // region Events
    @NonNull private View.OnClickListener getOnClickBtCloseCancel() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                KeyboardUtils.hideKeyboard(getProjectActivity(), getView());
                dismiss();
            }
        };
    }
    // endregion

    @Override public String getThisTag() { return TAG; }

    @Override protected IHaveNoDataParams getHaveNoDataParams() { return null; }

    @Override public void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the forgot-password screen view each time the fragment is created.
        AnalyticsUtils.logEventOpenScreen(AnalyticsUtils.EventScreen.SCREEN_FORGOT_PASSWORD, TAG);
    }

    @Nullable @Override public View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState) {
        removeTitleBar();
        final View v = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        configView(v);
        return v;
    }

    @Override public void onStart() {
        super.onStart();
        // Gravity and size are set in onStart, once the dialog window exists. The window is full
        // width, with its height taken from forgot_password_dialog_height.
        setGravity(Gravity.TOP);
        setLayoutParamsWithHeightDimen(getResources(), WindowManager.LayoutParams.MATCH_PARENT, R.dimen.forgot_password_dialog_height);
        // Hides the keyboard from the email field 500 ms after start.
        DelayUtils.runDelayed(new DelayUtils.OnTimeIsUpListener() {
            @Override public void onTimeIsUp() {
                KeyboardUtils.hideKeyboard(getProjectActivity(), etEmail);
            }
        }, 500L);
    }
}
