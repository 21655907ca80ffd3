/*
 * Connects MyAutoLoginFragment's button, two input layouts and two text fields to views in an
 * inflated layout and routes the button's click to onLoginButtonClicked. Each lookup is by id and
 * throws if the view is missing or has another type. unbind nulls every field and removes the
 * click listener; a second unbind throws.
 */
package com.elvitro.services.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvitro.services.R;

public class MyAutoLoginFragment_ViewBinding implements Unbinder {
  private MyAutoLoginFragment target;

  /**
   * The login button's view, kept so unbind can detach its listener.
   */
  private View view2131230879;

  @UiThread
  public MyAutoLoginFragment_ViewBinding(final MyAutoLoginFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; the text names both in any error message.
    view = Utils.findRequiredView(source, R.id.my_auto_login_login_bt, "field 'loginButton' and method 'onLoginButtonClicked'");
    target.loginButton = Utils.castView(view, R.id.my_auto_login_login_bt, "field 'loginButton'", Button.class);
    view2131230879 = view;
    // The debouncing listener ignores a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginButtonClicked();
      }
    });
    target.userNameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.my_auto_login_user_til, "field 'userNameTextInputLayout'", TextInputLayout.class);
    target.userNameEditText = Utils.findRequiredViewAsType(source, R.id.my_auto_login_user_et, "field 'userNameEditText'", EditText.class);
    target.passwordTextInputLayout = Utils.findRequiredViewAsType(source, R.id.my_auto_login_password_til, "field 'passwordTextInputLayout'", TextInputLayout.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.my_auto_login_password_et, "field 'passwordEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAutoLoginFragment target = this.target;
    // target is nulled below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginButton = null;
    target.userNameTextInputLayout = null;
    target.userNameEditText = null;
    target.passwordTextInputLayout = null;
    target.passwordEditText = null;

    // Detaching the listener drops its reference to the fragment.
    view2131230879.setOnClickListener(null);
    view2131230879 = null;
  }
}
