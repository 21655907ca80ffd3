/*
 * Builds one row per Filter, showing its icon, its label and a switch whose checked state copies
 * the filter's switch value. Each getView call inflates a fresh row from the layout.
 */
package com.elvitro.services.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.elvitro.services.R;
import com.elvitro.services.model.Filter;

import java.util.List;

public class FilterAdapter extends ArrayAdapter<Filter> {

    private final Context context;
    private final List<Filter> objects;

    public FilterAdapter(Context context, int resource, List<Filter> objects) {
        super(context, resource, objects);
        this.context = context;
        this.objects = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // inflater to inflate the layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the parent with attachToRoot false lets the row take layout parameters suited to
        // the parent, while the list itself decides when to add the row.
        View rowView = inflater.inflate(R.layout.element_filter, parent, false);


        ImageView imageView = rowView.findViewById(R.id.filterImage);
        TextView textView = rowView.findViewById(R.id.filterLabel);
        imageView.setImageResource(objects.get(position).getIconResource());
        textView.setText(objects.get(position).getLabel());


        // The switch state is only read from the Filter here; this adapter attaches no listener,
        // so a toggle is not written back to the object.
        Switch mySwitch = rowView.findViewById(R.id.filterSwitch);

        // set the status of the switch depending on the object at the position
        mySwitch.setChecked(objects.get(position).getSwitchValue());

        return rowView;
    }
}
