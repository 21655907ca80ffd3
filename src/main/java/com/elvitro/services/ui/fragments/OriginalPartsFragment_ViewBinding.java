/*
 * Connects OriginalPartsFragment to its layout. The constructor looks up five views in source by
 * id and casts them to their field types, then resolves three colors and three drawables through
 * the source view's context. unbind releases only the view fields and leaves the colors and
 * drawables set. It also clears its own target, so a second call fails.
 */
package com.elvitro.services.ui.fragments;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.services.R;

public class OriginalPartsFragment_ViewBinding implements Unbinder {
  private OriginalPartsFragment target;

  @UiThread
  public OriginalPartsFragment_ViewBinding(OriginalPartsFragment target, View source) {
    this.target = target;

    target.resultButton = Utils.findRequiredViewAsType(source, R.id.originalPartsButton, "field 'resultButton'", Button.class);
    target.resultLabel = Utils.findRequiredViewAsType(source, R.id.originalPartsLabel, "field 'resultLabel'", TextView.class);
    target.resultText = Utils.findRequiredViewAsType(source, R.id.originalPartsText, "field 'resultText'", TextView.class);
    target.resultIcon = Utils.findRequiredViewAsType(source, R.id.originalPartsResultIcon, "field 'resultIcon'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.originalPartsProgressBar, "field 'progress'", ProgressBar.class);
    // Colors and drawables are resolved once here, through the view's context, and unbind does not
    // reset them.
    Context context = source.getContext();
    target.green = ContextCompat.getColor(context, R.color.GREEN_1);
    target.orange = ContextCompat.getColor(context, R.color.ORANGE);
    target.red = ContextCompat.getColor(context, R.color.RED);
    target.originalDrawable = ContextCompat.getDrawable(context, R.drawable.originalparts_icon_original);
    target.requestDrawable = ContextCompat.getDrawable(context, R.drawable.originalparts_icon_request);
    target.warningDrawable = ContextCompat.getDrawable(context, R.drawable.originalparts_icon_warning);
  }

  @Override
  @CallSuper
  public void unbind() {
    OriginalPartsFragment target = this.target;
    // Because target is nulled on the first call, a repeated unbind throws IllegalStateException
    // instead of clearing an already released fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultButton = null;
    target.resultLabel = null;
    target.resultText = null;
    target.resultIcon = null;
    target.progress = null;
  }
}
