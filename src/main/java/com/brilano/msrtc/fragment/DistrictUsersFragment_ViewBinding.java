/*
 * Sets and clears DistrictUsersFragment's RecyclerView field. ButterKnife.bind calls the
 * constructor, which finds R.id.recyclerView in the inflated view and throws if it is missing or
 * not a RecyclerView. unbind nulls the field so the fragment no longer holds the view.
 */
package com.brilano.msrtc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilano.msrtc.R;

public class DistrictUsersFragment_ViewBinding implements Unbinder {
  private DistrictUsersFragment target;

  @UiThread
  public DistrictUsersFragment_ViewBinding(DistrictUsersFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistrictUsersFragment target = this.target;
    // unbind works only once, because the first call clears target and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}
