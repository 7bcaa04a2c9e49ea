/*
 * Binds the recycler, toolbar and root layout of a SelectDepoActivity to its fields, and clears
 * them again on unbind. A lookup fails with an exception naming the field when an id is missing or
 * the view has another type. A second unbind throws, because the stored activity is already null.
 */
package com.brilano.msrtc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilano.msrtc.R;

public class SelectDepoActivity_ViewBinding implements Unbinder {
  private SelectDepoActivity target;

  @UiThread
  public SelectDepoActivity_ViewBinding(SelectDepoActivity target) {
    // Uses the window's decor view as the root, so the content layout's ids are found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDepoActivity_ViewBinding(SelectDepoActivity target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycleView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mParent = Utils.findRequiredViewAsType(source, R.id.linear, "field 'mParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDepoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before its fields are nulled, so any later unbind call is
    // rejected above.
    this.target = null;

    target.mRecycleView = null;
    target.mToolbar = null;
    target.mParent = null;
  }
}
