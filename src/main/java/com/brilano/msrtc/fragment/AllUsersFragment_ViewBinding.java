/*
 * Connects AllUsersFragment to its layout: the constructor stores the recyclerView found in source
 * into the fragment, and unbind clears that field and the held fragment, throwing if called again.
 */
package com.brilano.msrtc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilano.msrtc.R;

public class AllUsersFragment_ViewBinding implements Unbinder {
  private AllUsersFragment target;

  @UiThread
  public AllUsersFragment_ViewBinding(AllUsersFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or is not a RecyclerView.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllUsersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}
