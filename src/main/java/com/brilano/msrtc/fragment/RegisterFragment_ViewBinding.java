/*
 * Sets and clears RegisterFragment's seven bound views. ButterKnife.bind calls the constructor,
 * which finds each id in the inflated view and throws if a view is missing or has the wrong type.
 * That way a layout that does not match fails at bind time and not on a click. unbind nulls every
 * field so the fragment no longer holds the views after its view is gone.
 */
package com.brilano.msrtc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilano.msrtc.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    // These lookups read the same ids as the @BindView annotations. The register button is found
    // under R.id.login, the same id LoginFragment uses for its button.
    target.mParent = Utils.findRequiredViewAsType(source, R.id.relative, "field 'mParent'", RelativeLayout.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameEt'", EditText.class);
    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailEt'", EditText.class);
    target.mRegisterBtn = Utils.findRequiredViewAsType(source, R.id.login, "field 'mRegisterBtn'", Button.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordEt'", EditText.class);
    target.mAgreeCheck = Utils.findRequiredViewAsType(source, R.id.agree, "field 'mAgreeCheck'", CheckBox.class);
    target.mTermsTv = Utils.findRequiredViewAsType(source, R.id.terms, "field 'mTermsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // unbind works only once, because the first call clears target and any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParent = null;
    target.mNameEt = null;
    target.mEmailEt = null;
    target.mRegisterBtn = null;
    target.mPasswordEt = null;
    target.mAgreeCheck = null;
    target.mTermsTv = null;
  }
}
