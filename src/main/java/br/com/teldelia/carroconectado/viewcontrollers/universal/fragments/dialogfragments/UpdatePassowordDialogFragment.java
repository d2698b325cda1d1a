/*
 * Shows a non-cancelable dialog where the signed-in user changes the password by entering the
 * current password and the new one twice. configView binds the three input layouts and the
 * buttons. The send button and the keyboard send action on the confirmation field both go through
 * getOnClickBtSend, which checks every field locally. It compares an MD5 digest of the typed
 * current password with the password held by CEABSApplication's current user. Only when every
 * check passes does executeCommand send the new password in an UpdatePasswordCommand, blocking the
 * UI until the callback either reports an error or, on success, updates and saves the current user
 * and dismisses.
 */
package br.com.teldelia.carroconectado.viewcontrollers.universal.fragments.dialogfragments;

import android.CommandCallback;
import android.ServiceException;
import android.DelayUtils;
import android.ErrorMessageUtils;
import android.KeyboardUtils;
import android.ResourceUtils;
import android.StringUtils;
import android.os.Bundle;
import android.ViewUtils;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.teldelia.carroconectado.CEABSApplication;
import br.com.teldelia.carroconectado.R;
import br.com.teldelia.carroconectado.model.online.updatepassword.UpdatePasswordCommand;
import br.com.teldelia.carroconectado.model.online.updatepassword.UpdatePasswordRequest;
import br.com.teldelia.carroconectado.model.online.updatepassword.UpdatePasswordResponse;
import br.com.teldelia.carroconectado.utils.AnalyticsUtils;
import br.com.teldelia.carroconectado.utils.ServerMessagesUtils;
import br.com.teldelia.carroconectado.utils.DigestUtils;
import br.com.teldelia.carroconectado.utils.FontUtils;
import br.com.teldelia.carroconectado.utils.interfaces.IHaveNoDataParams;
import br.com.teldelia.carroconectado.viewcontrollers.bases.BaseDialogFragment;

public class UpdatePassowordDialogFragment extends BaseDialogFragment {
    public static final String TAG = UpdatePassowordDialogFragment.class.getSimpleName();

    /**
     * Empty argument bundle with cancelation off, so the dialog closes only through the close and
     * cancel buttons or a successful update.
     */
    public static UpdatePassowordDialogFragment newInstance() {
        final UpdatePassowordDialogFragment frag = new UpdatePassowordDialogFragment();
        final Bundle args = new Bundle();
        frag.setArguments(args);
        frag.setCancelable(false);
        return frag;
    }

    // region Views
    private transient ImageView btClose;
    private transient EditText etCurrentPassword;
    private transient EditText etNewPassword;
    private transient EditText etNewPasswordConfirmation;
    private transient TextInputLayout tilCurrentPassword;
    private transient TextInputLayout tilNewPassword;
    private transient TextInputLayout tilNewPasswordConfirmation;
    private transient TextView tvCancel;
    private transient TextView tvSend;

    private void configView(final View v) {
        tvSend = (TextView) ViewUtils.findViewById(v, R.id.tvUpdatePassSend);
        tvCancel = (TextView) ViewUtils.findViewById(v, R.id.tvUpdatePassCancel);
        btClose = (ImageView) ViewUtils.findViewById(v, R.id.btUpdatePassClose);

        ViewUtils.tintImages(ResourceUtils.getColor(getProjectActivity(), R.color.blackLib), btClose);
        setOnClickListener(btClose, getOnClickBtCloseCancel());
        setOnClickListener(tvCancel, getOnClickBtCloseCancel());

        // region UI & events
        tilCurrentPassword = (TextInputLayout) ViewUtils.findViewById(v, R.id.tilUpdatePassCurrentPassword);
        tilNewPassword = (TextInputLayout) ViewUtils.findViewById(v, R.id.tilUpdatePassNewPassword);
        tilNewPasswordConfirmation = (TextInputLayout) ViewUtils.findViewById(v, R.id.tilUpdatePassNewPasswordConfirmation);

        // Requires all three input layouts in fragment_update_password, with no null check. The
        // edit texts are taken from them rather than looked up by id.
        etCurrentPassword = tilCurrentPassword.getEditText();
        etNewPassword = tilNewPassword.getEditText();
        etNewPasswordConfirmation = tilNewPasswordConfirmation.getEditText();

        FontUtils.setTypeFaceNewJune(getProjectActivity(), FontUtils.NEW_JUNE_MEDIUM, etCurrentPassword, etNewPassword, etNewPasswordConfirmation);
        tilCurrentPassword.setTypeface(FontUtils.getTypeFace(getContext(), FontUtils.NEW_JUNE_MEDIUM));
        tilNewPassword.setTypeface(FontUtils.getTypeFace(getContext(), FontUtils.NEW_JUNE_MEDIUM));
        tilNewPasswordConfirmation.setTypeface(FontUtils.getTypeFace(getContext(), FontUtils.NEW_JUNE_MEDIUM));

        setOnClickListener(tvSend, getOnClickBtSend());
        // The keyboard's send action on the confirmation field runs a fresh send listener against
        // tvSend, so it validates exactly as a tap would. Other actions return false and keep
        // their default handling.
        etNewPasswordConfirmation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                boolean handled = false;
                if (EditorInfo.IME_ACTION_SEND == actionId) {
                    getOnClickBtSend().onClick(tvSend);
                    handled = true;
                }
                return handled;
            }
        });
        // endregion

        FontUtils.setTypeFaceNewJune(getProjectActivity(), FontUtils.NEW_JUNE_MEDIUM, etCurrentPassword, etNewPassword, etNewPasswordConfirmation, tvSend, tvCancel);
    }

    private void executeCommand(final String password) {
        // An exception thrown while building or starting the command is caught here and reported
        // with the same error string used for a failed request.
        try {
            new UpdatePasswordCommand(getProjectActivity(), UpdatePasswordRequest.create(password), R.string.alter_password_error, new CommandCallback<UpdatePasswordResponse>() {
                @Override
                public void onPreExecute() {
                    showProgressBlocker();
                }

                @Override
                public boolean onError(final UpdatePasswordResponse response) {
                    // A ServiceException's own message is shown directly. Any other failure is
                    // logged to analytics with the response's error code, or with
                    // ServerMessagesUtils.EXCEPTION when the response is null, and then the fixed
                    // error string is shown through the activity.
                    if (response != null && response.exception instanceof ServiceException) {
                        snackbar(ErrorMessageUtils.getMessage(response.exception));
                    } else {
                        if (response != null)
                            AnalyticsUtils.logEventServerException(response.getErrorMessageCode());
                        else {
                            AnalyticsUtils.logEventServerException(ServerMessagesUtils.EXCEPTION);
                        }
                        getProjectActivity().snackbar(R.string.alter_password_error);
                    }
                    // Hides the blocker on both error branches, and onError returns true in every
                    // case.
                    goneProgressBlocker();
                    return true;
                }

                @Override
                public void onUpdateView(final UpdatePasswordResponse response) {
                    // The cached current user changes only after the server accepts the new
                    // password, and save() then persists it.
                    CEABSApplication.getInstance().getCurrentUser().setPassword(password);
                    CEABSApplication.getInstance().getCurrentUser().save();
                    // The success message goes through the activity because the dialog is
                    // dismissed right after.
                    getProjectActivity().snackbar(R.string.alter_password_success);
                    dismiss();
                    goneProgressBlocker();
                }
            }).execute();
        } catch (Exception e) {
            getProjectActivity().snackbar(R.string.alter_password_error);
        }
    }
    // endregion

    // region Events
    @NonNull
    private View.OnClickListener getOnClickBtCloseCancel() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                KeyboardUtils.hideKeyboard(getProjectActivity(), getView());
                dismiss();
            }
        };
    }

    @NonNull
    private View.OnClickListener getOnClickBtSend() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ViewUtils.animateClick(view, 1.0);
                KeyboardUtils.hideKeyboard(getProjectActivity(), getView());
                // All three fields are checked on every tap instead of stopping at the first
                // failure, so each invalid field shows its error at once. stopValidation records
                // whether any check failed.
                boolean stopValidation = false;
                // Stays empty when digestMD5 throws, which also blocks the send at the end.
                String currentPasswordDigest = "";
                try {
                    currentPasswordDigest = DigestUtils.digestMD5(getText(etCurrentPassword));
                    // Compares the digest of the typed text, not the text itself, with the current
                    // user's stored password. An empty digest counts as a mismatch.
                    if (StringUtils.isEmpty(currentPasswordDigest) || StringUtils.isNotEqual(CEABSApplication.getInstance().getCurrentUser().getPassword(), currentPasswordDigest)) {
                        tilCurrentPassword.setError(getStringFromId(R.string.alter_password_invalid_current_password));
                        stopValidation = true;
                    } else {
                        tilCurrentPassword.setError(null);
                    }
                } catch (Exception e) {
                    // A failure while hashing is reported the same way as a wrong current
                    // password.
                    tilCurrentPassword.setError(getStringFromId(R.string.alter_password_invalid_current_password));
                    stopValidation = true;
                }

                // The new password needs at least 8 characters. For example, "abcd123" (7
                // characters) fails and "abcd1234" passes.
                if (StringUtils.isEmpty(getText(etNewPassword)) || getText(etNewPassword).length() < 8) {
                    tilNewPassword.setError(getStringFromId(R.string.alter_password_invalid_field));
                    stopValidation = true;
                } else {
                    tilNewPassword.setError(null);
                }

                // The confirmation must meet the same length rule and also equal the new password
                // exactly. For example, "abcd1235" against a new password of "abcd1234" fails
                // here, even though the new-password field on its own passes.
                if (StringUtils.isEmpty(getText(etNewPasswordConfirmation))
                        || getText(etNewPasswordConfirmation).length() < 8
                        || StringUtils.isNotEqual(getText(etNewPassword), getText(etNewPasswordConfirmation))) {
                    tilNewPasswordConfirmation.setError(getStringFromId(R.string.alter_password_invalid_field));
                    stopValidation = true;
                } else {
                    tilNewPasswordConfirmation.setError(null);
                }

                // Sends the new password text itself, not a digest, and only when no check failed
                // and the digest was produced.
                if (!stopValidation && StringUtils.isNotEmpty(currentPasswordDigest)) {
                    KeyboardUtils.hideKeyboard(getProjectActivity(), getView());
                    executeCommand(getText(etNewPassword));
                }
            }
        };
    }
    // endregion

    @Override
    public String getThisTag() {
        return TAG;
    }

    @Override
    protected IHaveNoDataParams getHaveNoDataParams() {
        return null;
    }

    @Override
    public void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the alter-password screen view each time the fragment is created.
        AnalyticsUtils.logEventOpenScreen(AnalyticsUtils.EventScreen.SCREEN_ALTER_PASSWORD, TAG);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState) {
        removeTitleBar();
        final View v = inflater.inflate(R.layout.fragment_update_password, container, false);
        configView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        setGravity(Gravity.TOP);
        // Sets gravity and size once the window exists: full width, with the height taken from
        // alter_password_dialog_height.
        setLayoutParamsWithHeightDimen(getResources(), WindowManager.LayoutParams.MATCH_PARENT, R.dimen.alter_password_dialog_height);
        // Hides the keyboard from the current-password field 500 ms after start.
        DelayUtils.runDelayed(new DelayUtils.OnTimeIsUpListener() {
            @Override
            public void onTimeIsUp() {
                KeyboardUtils.hideKeyboard(getProjectActivity(), etCurrentPassword);
            }
        }, 500L);
    }
}
