/*
 * Connects the fragment's two view fields to views in an inflated layout. The constructor looks up
 * each id in the source view and casts it to the expected type, and unbind sets both fields back
 * to null. A binding can be cleared only once.
 */
package com.elvitro.services.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.services.R;

public class MyAutoPermissionsFragment_ViewBinding implements Unbinder {
  private MyAutoPermissionsFragment target;

  @UiThread
  public MyAutoPermissionsFragment_ViewBinding(MyAutoPermissionsFragment target, View source) {
    this.target = target;

    target.permissionsRecycler = Utils.findRequiredViewAsType(source, R.id.my_auto_vehicle_permission_rv, "field 'permissionsRecycler'", RecyclerView.class);
    target.newPermissionsEditText = Utils.findRequiredViewAsType(source, R.id.my_auto_vehicle_permission_new_et, "field 'newPermissionsEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAutoPermissionsFragment target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.permissionsRecycler = null;
    target.newPermissionsEditText = null;
  }
}
