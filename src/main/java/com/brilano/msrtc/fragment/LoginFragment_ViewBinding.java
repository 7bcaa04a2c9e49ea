/*
 * Sets and clears LoginFragment's four bound views. ButterKnife.bind calls the constructor, which
 * finds each id in the inflated view and throws if a view is missing or has the wrong type. That
 * way a layout that does not match fails at bind time and not on first use. unbind nulls every
 * field so the fragment no longer holds the views.
 */
package com.brilano.msrtc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilano.msrtc.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // mParent is the RelativeLayout that LoginFragment uses as the anchor for every snackbar.
    target.mParent = Utils.findRequiredViewAsType(source, R.id.relative, "field 'mParent'", RelativeLayout.class);
    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailEt'", EditText.class);
    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.login, "field 'mLoginBtn'", Button.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // unbind works only once, because the first call clears target and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParent = null;
    target.mEmailEt = null;
    target.mLoginBtn = null;
    target.mPasswordEt = null;
  }
}
