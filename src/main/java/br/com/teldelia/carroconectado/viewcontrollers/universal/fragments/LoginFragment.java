/*
 * Runs the login form. attemptLogin validates email and password; if any field is invalid it
 * focuses the first bad field, otherwise it runs a LoginCommand. A successful response is turned
 * into a UserVO that is set on the application. The fragment then opens SelectVehicleFragment with
 * an ISelectVehicle callback. When a vehicle is chosen, that callback saves the user and, if the
 * user is valid, clears the task and opens MainActivity. Every failure, from the server or from
 * saving, ends in the same onError handler, which shows a snackbar and hides the progress blocker.
 */
package br.com.teldelia.carroconectado.viewcontrollers.universal.fragments;

import android.ErrorMessages;
import android.EmailValidator;
import android.FragmentTransitions;
import android.KeyboardUtils;
import android.ResponseCallback;
import android.ServiceException;
import android.StringUtils;
import android.ViewUtils;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.teldelia.carroconectado.CEABSApplication;
import br.com.teldelia.carroconectado.R;
import br.com.teldelia.carroconectado.model.local.vo.UserVO;
import br.com.teldelia.carroconectado.model.online.login.LoginCommand;
import br.com.teldelia.carroconectado.model.online.login.LoginRequest;
import br.com.teldelia.carroconectado.model.online.login.LoginResponse;
import br.com.teldelia.carroconectado.utils.AnalyticsUtils;
import br.com.teldelia.carroconectado.utils.ServerMessagesUtils;
import br.com.teldelia.carroconectado.utils.FontUtils;
import br.com.teldelia.carroconectado.utils.interfaces.IHaveNoDataParams;
import br.com.teldelia.carroconectado.viewcontrollers.bases.BaseFragment;
import br.com.teldelia.carroconectado.viewcontrollers.smart.activities.MainActivity;
import br.com.teldelia.carroconectado.viewcontrollers.smart.fragments.SelectVehicleFragment;
import br.com.teldelia.carroconectado.viewcontrollers.universal.fragments.dialogfragments.ForgotPassowordDialogFragment;

import java.io.Serializable;

public class LoginFragment extends BaseFragment {

    /**
     * Serializable so the callback can be handed to SelectVehicleFragment.newInstance.
     */
    public interface ISelectVehicle extends Serializable {
        void selected();
    }

    // VAR
    public static final String TAG = LoginFragment.class.getSimpleName();
    /**
     * Transient keeps these views out of Java serialization, which can reach this fragment through
     * the anonymous ISelectVehicle created in executeCommand.
     */
    private transient TextInputLayout inputEmail, inputPassword;
    private transient EditText etEmail, etPassword;
    private transient TextView tvPartnerLabel;

    // Validates the form and starts the login, or focuses the first invalid field
    private void attemptLogin() {
        View focusView = null;
        boolean cancel = false;
        // Clears errors from the last attempt, so only the current problems are shown.
        inputEmail.setError(null);
        inputPassword.setError(null);
        // Validacao do Email
        final String email = getText(etEmail);
        final String password = getText(etPassword);
        // Logged on every attempt, including ones that then fail validation.
        AnalyticsUtils.logEvent("login", "sign_up_method", "email");
        // An empty email gets the empty message; a non-empty but malformed one gets the
        // invalid-email message, so at most one error shows on the email field.
        if (StringUtils.isEmpty(email)) {
            inputEmail.setError(FontUtils.getSpannableStringNewJune(getProjectActivity(), FontUtils.NEW_JUNE_MEDIUM, getString(R.string.login_validate_empty)));
            focusView = etEmail;
            cancel = true;
        } else if (!EmailValidator.isValid(email)) {
            inputEmail.setError(FontUtils.getSpannableStringNewJune(getProjectActivity(), FontUtils.NEW_JUNE_MEDIUM, getString(R.string.login_invalid_email)));
            focusView = etEmail;
            cancel = true;
        }
        // Validacao de senha
        if (TextUtils.isEmpty(password)) {
            inputPassword.setError(FontUtils.getSpannableStringNewJune(getProjectActivity(), FontUtils.NEW_JUNE_MEDIUM, getString(R.string.login_validate_empty)));
            // Focus goes to the first invalid field in form order. For example, if both fields are
            // empty, both show errors and focus lands on email.
            if (focusView == null) {
                focusView = etPassword;
            }
            cancel = true;
        }
        if (cancel) {
            // Whenever cancel is true, focusView has been set, because every branch that sets
            // cancel also sets focusView or finds it already set.
            focusView.requestFocus();
        } else {
            executeCommand();
        }
    }

    // FUNC
    private void configView(View view) {
        tvPartnerLabel = ViewUtils.findView(view, R.id.tvLoginPartnerLabel);
        inputEmail = ViewUtils.findView(view, R.id.tilLoginEmail);
        inputPassword = ViewUtils.findView(view, R.id.tilLoginPassword);
        // The EditTexts come from their TextInputLayouts, so the layout must nest one inside each
        // of tilLoginEmail and tilLoginPassword.
        etEmail = inputEmail.getEditText();
        etPassword = inputPassword.getEditText();
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // The GO key on the password keyboard submits the form the same way the continue
                // button does.
                if (id == EditorInfo.IME_ACTION_GO) {
                    attemptLogin();
                    return true;
                }
                // Returning false leaves other editor actions to the default handling.
                return false;
            }
        });
        // BOTOES
        Button btLoginContinue = ViewUtils.findView(view, R.id.btLoginContinue);
        setOnClickListener(btLoginContinue, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });
        Button btForgotPassword = ViewUtils.findView(view, R.id.btLoginForgotPassword);
        setOnClickListener(btForgotPassword, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first so it does not stay over the forgot-password dialog.
                KeyboardUtils.hideKeyboard(getProjectActivity(), getView());
                startFragDialogTransaction(ForgotPassowordDialogFragment.newInstance());
            }
        });
        // FONTS
        FontUtils.setTypeFaceNewJune(getProjectActivity(), FontUtils.NEW_JUNE_BOLD, btLoginContinue);
        FontUtils.setTypeFaceNewJune(getProjectActivity(), FontUtils.NEW_JUNE_MEDIUM, etEmail, etPassword, btForgotPassword, tvPartnerLabel);
        // The TextInputLayout draws its hint and error labels itself, so it needs its own typeface
        // besides the EditText's.
        inputEmail.setTypeface(FontUtils.getTypeFace(getProjectActivity(), FontUtils.NEW_JUNE_MEDIUM));
        inputPassword.setTypeface(FontUtils.getTypeFace(getProjectActivity(), FontUtils.NEW_JUNE_MEDIUM));
    }

    private void executeCommand() {
        // Sends the text currently in both fields; R.string.login_error_general is passed to the
        // command as its error message.
        KeyboardUtils.hideKeyboard(getProjectActivity(), getView());
        try {
            new LoginCommand(getProjectActivity(), LoginRequest.create(getText(etEmail), getText(etPassword)), R.string.login_error_general, new ResponseCallback<LoginResponse>() {
                @Override
                public boolean onError(LoginResponse response) {
                    // A ServiceException carries a message of its own that can be shown; any other
                    // failure shows the generic login error. Analytics logs the response's error
                    // code, or EXCEPTION when there is no response at all.
                    if (response != null && response.exception instanceof ServiceException) {
                        snackbar(ErrorMessages.getMessage(response.exception));
                        AnalyticsUtils.logEventServerException(response.getErrorMessageCode());
                    } else {
                        if (response != null) {
                            AnalyticsUtils.logEventServerException(response.getErrorMessageCode());
                        } else {
                            AnalyticsUtils.logEventServerException(ServerMessagesUtils.EXCEPTION);
                        }
                        snackbar(R.string.login_error_general);
                    }
                    // Runs on every error path so the blocker shown in onPreExecute is always
                    // removed; returning true marks the error as handled.
                    goneProgressBlocker();
                    return true;
                }

                @Override
                public void onPreExecute() {
                    showProgressBlocker();
                }

                @Override
                public void onUpdateView(LoginResponse response) {
                    // Builds the session user from the response fields plus the password read from
                    // the field. It is set on the application before a vehicle is chosen, so the
                    // selection screen can use it.
                    UserVO user = UserVO.create(response.getPhoneConfirmed(), response.getEsnDongle(), response.getName(), response.getPushNotification(), response.getToken(), getText(etPassword));
                    CEABSApplication.getInstance().setUser(user);
                    // SELECT VEHICLE FRAGMENT
                    LoginFragment.ISelectVehicle selectVehicle = new LoginFragment.ISelectVehicle() {
                        @Override
                        public void selected() {
                            try {
                                // save() returns the user to keep, which replaces the in-memory
                                // one before validity is checked.
                                CEABSApplication.getInstance().setUser(CEABSApplication.getInstance().getCurrentUser().save());
                                if (CEABSApplication.getInstance().getCurrentUser() != null && CEABSApplication.getInstance().getCurrentUser().isValid()) {
                                    // NEW_TASK together with CLEAR_TASK removes the login task, so
                                    // back from MainActivity cannot return to this form.
                                    startAct(MainActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    finishActivity();
                                } else {
                                    // Thrown so an invalid saved user goes through the same catch
                                    // and error display as a save failure.
                                    throw new ServiceException(getStringFromId(R.string.msg_error_io));
                                }
                            } catch (Exception e) {
                                // Wraps the exception in an otherwise empty LoginResponse, so
                                // onError's ServiceException branch shows its message.
                                LoginResponse response = new LoginResponse();
                                response.exception = e;
                                onError(response);
                            }
                        }
                    };
                    startSelectVehiclesFragment(selectVehicle);
                    // The blocker is hidden only after the vehicle selection fragment has been
                    // requested.
                    goneProgressBlocker();
                }
            }).execute();
        } catch (Exception e) {
            AnalyticsUtils.logEventServerException(ServerMessagesUtils.EXCEPTION);
            snackbar(R.string.login_error_general);
        }
    }

    // MAIN
    public static LoginFragment newInstance() {
        LoginFragment instance = new LoginFragment();
        // Starts with an empty arguments bundle; the fragment takes no parameters.
        Bundle args = new Bundle();
        instance.setArguments(args);
        return instance;
    }

    private void startSelectVehiclesFragment(ISelectVehicle selectVehicle) {
        // Uses the same fade set as LoginActivity but passes no tag, so LoginActivity's check for
        // LoginFragment on back is false here.
        FragmentTransitions.Animations animations = new FragmentTransitions.Animations(R.anim.fadein, R.anim.fadeout, R.anim.fadein, R.anim.fadeout);
        startFragTransaction(R.id.contentLogin, SelectVehicleFragment.newInstance(selectVehicle), animations);
    }

    @Override
    protected IHaveNoDataParams getHaveNoDataParams() {
        return null;
    }

    @Override
    public String getThisTag() {
        return TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the login screen-open event once per fragment creation, not on each view rebuild.
        AnalyticsUtils.logEventOpenScreen(AnalyticsUtils.EventScreen.SCREEN_LOGIN, TAG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        configView(view);
        return view;
    }
}
