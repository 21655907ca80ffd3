/*
 * Title bar layout that inflates its content into itself from each of its three constructors and
 * sets the label text on request. In the layout editor's edit mode nothing is inflated.
 */
package com.elvitro.services.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvitro.services.R;

@SuppressLint("NewApi")
public class WidgetTopicBar extends LinearLayout {

    public WidgetTopicBar(Context context) {
        super(context);
        initialize();
    }

    public WidgetTopicBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();

    }

    public WidgetTopicBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        if (!isInEditMode()) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutInflater.inflate(R.layout.widget_topic_bar, this, true);
        }

    }

    public void setActivityLabel(String label) {
        // The label view exists only after inflation, so this needs a bar that was not built in
        // edit mode. The view is looked up again on each call.
        TextView activityLabel = (TextView) findViewById(R.id.activityLabelView);
        activityLabel.setText(label);
    }

}
