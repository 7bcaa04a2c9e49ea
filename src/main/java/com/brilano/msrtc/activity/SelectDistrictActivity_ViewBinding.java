/*
 * Binds the recycler, toolbar and root layout of a SelectDistrictActivity to its fields, and nulls
 * them on unbind. A missing or wrongly typed view fails with an exception naming the field.
 * Unbinding twice throws, because the stored activity is cleared first.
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

public class SelectDistrictActivity_ViewBinding implements Unbinder {
  private SelectDistrictActivity target;

  @UiThread
  public SelectDistrictActivity_ViewBinding(SelectDistrictActivity target) {
    // The decor view is the window's root, so every id from the content layout lies beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDistrictActivity_ViewBinding(SelectDistrictActivity target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycleView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mParent = Utils.findRequiredViewAsType(source, R.id.linear, "field 'mParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDistrictActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first is what makes a repeated unbind hit the exception above instead
    // of clearing fields twice.
    this.target = null;

    target.mRecycleView = null;
    target.mToolbar = null;
    target.mParent = null;
  }
}
