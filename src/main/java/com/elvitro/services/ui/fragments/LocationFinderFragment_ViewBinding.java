package com.elvitro.services.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.services.R;

/**
 * The constructor looks up the three required views by id and assigns them to the fragment's
 * fields. findRequiredViewAsType fails when a view is missing or has another type, naming the
 * field in its message. unbind clears those fields and the target.
 */
public class LocationFinderFragment_ViewBinding implements Unbinder {
  private LocationFinderFragment target;

  @UiThread
  public LocationFinderFragment_ViewBinding(LocationFinderFragment target, View source) {
    this.target = target;

    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchEditText'", EditText.class);
    target.bookmarkButton = Utils.findRequiredViewAsType(source, R.id.bookmarksIconView, "field 'bookmarkButton'", ImageView.class);
    target.btnSatellite = Utils.findRequiredViewAsType(source, R.id.btnSatellite, "field 'btnSatellite'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationFinderFragment target = this.target;
    // The target is nulled on the first unbind, so a second call fails here instead of silently
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.bookmarkButton = null;
    target.btnSatellite = null;
  }
}
