/*
 * Binds the views of a ProfileActivity's layout to its fields and later clears them again. The
 * one-argument constructor searches the activity's window decor view, and the two-argument one
 * searches any root it is given. Each lookup fails with an exception naming the field if the id is
 * missing or the view has another type. unbind may run only once: it drops the stored activity
 * first, so a second call finds null and throws.
 */
package com.brilano.msrtc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilano.msrtc.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from binding until unbind, then null; that null is how a repeated unbind is
   * detected.
   */
  private ProfileActivity target;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // The decor view is the window's top view, so every id in the content layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    // Lookups run in this order, so if one throws, the fields above it are already set and those
    // below it stay untouched.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", TextView.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", TextView.class);
    target.mDepo = Utils.findRequiredViewAsType(source, R.id.depo, "field 'mDepo'", TextView.class);
    target.mDivision = Utils.findRequiredViewAsType(source, R.id.division, "field 'mDivision'", TextView.class);
    target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.linear, "field 'mLinearParent'", LinearLayout.class);
    target.mParent = Utils.findRequiredViewAsType(source, R.id.relative, "field 'mParent'", RelativeLayout.class);
    target.mNameParent = Utils.findRequiredViewAsType(source, R.id.nameParent, "field 'mNameParent'", LinearLayout.class);
    target.mEmailParent = Utils.findRequiredViewAsType(source, R.id.emailParent, "field 'mEmailParent'", LinearLayout.class);
    target.mPassParent = Utils.findRequiredViewAsType(source, R.id.passParent, "field 'mPassParent'", LinearLayout.class);
    target.mDiviParent = Utils.findRequiredViewAsType(source, R.id.diviParent, "field 'mDiviParent'", LinearLayout.class);
    target.mDepoParent = Utils.findRequiredViewAsType(source, R.id.depoParent, "field 'mDepoParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored activity before the fields means the activity is released even though
    // its fields are still being nulled below.
    this.target = null;

    target.mToolbar = null;
    target.mName = null;
    target.mEmail = null;
    target.mPassword = null;
    target.mDepo = null;
    target.mDivision = null;
    target.mLinearParent = null;
    target.mParent = null;
    target.mNameParent = null;
    target.mEmailParent = null;
    target.mPassParent = null;
    target.mDiviParent = null;
    target.mDepoParent = null;
  }
}
