package com.elvitro.services.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvitro.services.R;
import com.elvitro.services.model.MenuItem;

import java.util.List;

/**
 * Is derived from {@link ArrayAdapter} to fill the navigation grid according to a list
 * containing the necessary information (e.g. which icon and which button name is shown)
 * for each button of the grid.
 */
public class ButtonGridAdapter extends ArrayAdapter<MenuItem> {

    private final Context context;
    private final List<MenuItem> objects;

    /**
     * objects is indexed directly in getView, so it must be the same list, in the same order, that
     * backs the adapter's count.
     */
    public ButtonGridAdapter(Context context, int layoutResourceId, List<MenuItem> objects) {
        super(context, layoutResourceId, objects);
        this.context = context;
        this.objects = objects;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View gridItem;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated on every call and convertView is ignored, so the grey-out below
        // never has to be undone for enabled items.
        gridItem = inflater.inflate(R.layout.element_navigation_at_grid, null);

        ImageView imageView = (ImageView) gridItem.findViewById(R.id.grid_item_image);
        TextView textView = (TextView) gridItem.findViewById(R.id.grid_item_label);
        imageView.setImageResource(objects.get(position).getIconResource());
        textView.setText(objects.get(position).getLabel());

        textView.setMaxLines(2);

        // if this menu item is disabled, grey it out
        if (!objects.get(position).isEnabled()) {
            // Image alpha runs from 0 to 255, so the value 50 set below leaves the icon at about
            // 20% opacity.
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.LIGHT_GREY_4));

            // decrease the opacity of the icon
            imageView.setImageAlpha(50);
        }

        return gridItem;
    }
}
