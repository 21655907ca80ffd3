package com.elvitro.services.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvitro.services.R;

/**
 * Binds the empty text and the vehicle list, and routes taps on the add button to onFabClick.
 * unbind clears all of it.
 */
public class MyAutoVehiclesFragment_ViewBinding implements Unbinder {
  private MyAutoVehiclesFragment target;

  /**
   * Kept so unbind can remove the listener; the fragment has no field for the button.
   */
  private View fabClickView;

  @UiThread
  public MyAutoVehiclesFragment_ViewBinding(final MyAutoVehiclesFragment target, View source) {
    this.target = target;

    View view;
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.my_auto_vehicles_empty_view, "field 'emptyTextView'", TextView.class);
    target.vehiclesRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_auto_vehicles_list, "field 'vehiclesRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'onFabClick'");
    fabClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAutoVehiclesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyTextView = null;
    target.vehiclesRecyclerView = null;

    fabClickView.setOnClickListener(null);
    fabClickView = null;
  }
}
