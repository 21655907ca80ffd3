/*
 * Connects MyAutoAttributeFragment's view fields to views in an inflated layout and routes the add
 * button's click to onAddAttributeClick. The constructor looks each view up by id and throws if
 * one is missing or has the wrong type. unbind clears every field and the listener, and it may be
 * called only once.
 */
package com.elvitro.services.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvitro.services.R;

public class MyAutoAttributeFragment_ViewBinding implements Unbinder {
  private MyAutoAttributeFragment target;

  /**
   * The add button's view, kept so unbind can remove its click listener.
   */
  private View view2131230869;

  @UiThread
  public MyAutoAttributeFragment_ViewBinding(final MyAutoAttributeFragment target, View source) {
    this.target = target;

    View view;
    target.attributeChildrenRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_auto_attribute_childrens, "field 'attributeChildrenRecyclerView'", RecyclerView.class);
    target.attributeValueContainer = Utils.findRequiredViewAsType(source, R.id.my_auto_attribute_content_container, "field 'attributeValueContainer'", RelativeLayout.class);
    // Looked up as a plain View, so no type check or cast is needed.
    target.attributeChildrenHeader = Utils.findRequiredView(source, R.id.my_auto_attribute_children_header, "field 'attributeChildrenHeader'");
    // One lookup serves both the field and the click listener; the text names both in any error
    // message.
    view = Utils.findRequiredView(source, R.id.my_auto_attribute_button_add, "field 'addAttributeButton' and method 'onAddAttributeClick'");
    target.addAttributeButton = Utils.castView(view, R.id.my_auto_attribute_button_add, "field 'addAttributeButton'", Button.class);
    view2131230869 = view;
    // The debouncing listener ignores a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAttributeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAutoAttributeFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attributeChildrenRecyclerView = null;
    target.attributeValueContainer = null;
    target.attributeChildrenHeader = null;
    target.addAttributeButton = null;

    // Removing the listener drops its reference to the fragment.
    view2131230869.setOnClickListener(null);
    view2131230869 = null;
  }
}
