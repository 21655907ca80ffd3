/*
 * Binds StartFragment's views and resource values from a root view, and later releases the views.
 * The constructor looks up five required views by id and casts them, then reads one boolean and
 * two colors from the resources of the view's context. unbind may run only once and clears the
 * five view fields.
 */
package com.elvitro.services.ui.fragments;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.services.R;

public class StartFragment_ViewBinding implements Unbinder {
  private StartFragment target;

  @UiThread
  public StartFragment_ViewBinding(StartFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.pager = Utils.findRequiredViewAsType(source, R.id.WidgetNews, "field 'pager'", ViewPager.class);
    target.socialFacebook = Utils.findRequiredViewAsType(source, R.id.startSocialFacebook, "field 'socialFacebook'", ImageView.class);
    target.socialGoogle = Utils.findRequiredViewAsType(source, R.id.startSocialGoogle, "field 'socialGoogle'", ImageView.class);
    target.socialTwitter = Utils.findRequiredViewAsType(source, R.id.startSocialTwitter, "field 'socialTwitter'", ImageView.class);
    target.socialYoutube = Utils.findRequiredViewAsType(source, R.id.startSocialYoutube, "field 'socialYoutube'", ImageView.class);
    Context context = source.getContext();
    target.hasSocialButtons = context.getResources().getBoolean(R.bool.has_social_buttons);
    target.colorWhite = ContextCompat.getColor(context, R.color.WHITE);
    target.colorDarkGrey1 = ContextCompat.getColor(context, R.color.DARK_GREY_1);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views are cleared; the boolean and color values stay on the fragment.
    target.pager = null;
    target.socialFacebook = null;
    target.socialGoogle = null;
    target.socialTwitter = null;
    target.socialYoutube = null;
  }
}
