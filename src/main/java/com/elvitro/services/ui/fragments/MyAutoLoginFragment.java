/*
 * Signs a user in with email and password. When the view is created, the credentials service first
 * resolves any earlier result; if no action is needed, the top back-stack entry is popped and the
 * vehicle list opens. Otherwise the form stays on screen. The button checks the fields, shows
 * errors on the input layouts and sends the credentials to the backend service. On success the
 * credentials are saved and the vehicle list opens the same way.
 */
package com.elvitro.services.ui.fragments;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvitro.services.R;
import com.elvitro.services.WabcoApplication;
import com.elvitro.services.service.CredentialsService;
import com.elvitro.services.service.MyAutoBackendService;

import javax.inject.Inject;

public class MyAutoLoginFragment extends BaseFragment {

    /**
     * Returned by getFlurryMessage; package-private, like the same constant in the attribute
     * screen.
     */
    static final String FLURRY_MESSAGE = "MyAutoLogin";

    @BindView(R.id.my_auto_login_login_bt)
    protected Button loginButton;
    @BindView(R.id.my_auto_login_user_til)
    protected TextInputLayout userNameTextInputLayout;
    @BindView(R.id.my_auto_login_user_et)
    protected EditText userNameEditText;
    @BindView(R.id.my_auto_login_password_til)
    protected TextInputLayout passwordTextInputLayout;
    @BindView(R.id.my_auto_login_password_et)
    protected EditText passwordEditText;

    @Inject
    protected MyAutoBackendService myAutoBackendService;
    @Inject
    protected CredentialsService credentialsService;

    @Override
    protected String getFlurryMessage() {
        return FLURRY_MESSAGE;
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.topicbar_myauto_login);
    }

    @Override
    protected int getLayout() {
        return R.layout.my_auto_login_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound before injection, and both happen before onViewCreated uses the
        // credentials service.
        ButterKnife.bind(this, root);
        WabcoApplication.component().inject(this);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // done(false) skips the form; done(true) leaves the form on screen for the user to fill
        // in.
        credentialsService.resolveResult(getActivity(), new CredentialsService.LoginCallback() {
            @Override
            public void done(boolean actionRequired) {
                if (!actionRequired) {
                    // The top back-stack entry is popped before the vehicle list is opened.
                    getActivity().getSupportFragmentManager().popBackStack();
                    openNextFragment(MyAutoVehiclesFragment.newInstance());
                }
            }
        });
    }

    @OnClick(R.id.my_auto_login_login_bt)
    public void onLoginButtonClicked() {
        // Old errors are cleared first, because the check below reads getError to decide whether
        // to go on.
        userNameTextInputLayout.setError(null);
        passwordTextInputLayout.setError(null);

        // An empty or malformed email returns at once, so no password error is set in the same
        // pass.
        if (userNameEditText.getText().length() == 0 || !Patterns.EMAIL_ADDRESS.matcher(userNameEditText.getText()).matches()) {
            userNameTextInputLayout.setError(getContext().getString(R.string.my_auto_error_invalid_email));
            return;
        }

        // An empty password only sets the error; the check below stops the request.
        if (passwordEditText.getText().length() == 0) {
            passwordTextInputLayout.setError(getContext().getString(R.string.my_auto_error_invalid_password));
        }

        // Only the password error can be set here, because an email error has already returned.
        if (userNameTextInputLayout.getError() != null || passwordTextInputLayout.getError() != null) {
            return;
        }

        // Kept as final strings so the callback saves exactly the values that were sent.
        final String userName = userNameEditText.getText().toString();
        final String password = passwordEditText.getText().toString();
        myAutoBackendService.initWithLoginData(userName,
                password,
                new MyAutoBackendService.BackendCallback() {
                    @Override
                    public void onSuccess() {
                        // Nothing is saved or opened once the screen has been left.
                        if (getActivity() == null)
                            return;
                        // Credentials are saved only after the backend accepted them, as they
                        // were sent.
                        credentialsService.saveCredentials(userName, password, getActivity());
                        getActivity().getSupportFragmentManager().popBackStack();
                        openNextFragment(MyAutoVehiclesFragment.newInstance());
                    }

                    @Override
                    public void onFailure() {
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), R.string.my_auto_error_login, Toast.LENGTH_LONG).show();
                    }
                });
    }
}
