/*
 * Shows three fixed read-only rows for a Vehicle's platform, manufacturer and model names. It uses
 * the same row layout and holder as the general attributes. Only the title and the TextView are
 * filled; the EditText and the view switcher are left as they are. Each row's position is recorded
 * for click callbacks.
 */
package com.elvitro.services.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvitro.services.R;
import com.elvitro.services.model.Vehicle;

public class MyAutoModelAttributesAdapter extends RecyclerView.Adapter<MyAutoAttributeViewHolder> {

    private final Vehicle vehicle;
    private final MyAutoAttributeViewHolder.VehicleAttributeClickListener clickListener;

    public MyAutoModelAttributesAdapter(Vehicle vehicle, MyAutoAttributeViewHolder.VehicleAttributeClickListener vehicleClickListener) {
        this.vehicle = vehicle;
        this.clickListener = vehicleClickListener;
    }

    @Override
    public MyAutoAttributeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_vehicle_attribute, parent, false);
        return new MyAutoAttributeViewHolder(v, clickListener);
    }

    @Override
    public void onBindViewHolder(MyAutoAttributeViewHolder holder, int position) {
        fillModelContent(holder, position);
    }

    @Override
    public int getItemCount() {
        // Fixed at three to match cases 0 to 2 in fillModelContent.
        return 3;
    }

    /**
     * Position 0 is the platform, 1 the manufacturer and 2 the model, each with a matching title
     * string.
     */
    private void fillModelContent(MyAutoAttributeViewHolder holder, int position) {

        switch (position) {
            case 0:
                holder.titleTextView.setText(R.string.my_auto_platform);
                holder.descriptionTextView.setText(vehicle.getPlatformName());
                break;
            case 1:
                holder.titleTextView.setText(R.string.my_auto_manufacturer);
                holder.descriptionTextView.setText(vehicle.getManufacturerName());
                break;
            case 2:
                holder.titleTextView.setText(R.string.my_auto_model);
                holder.descriptionTextView.setText(vehicle.getModelName());
                break;
            default:
                holder.titleTextView.setVisibility(View.GONE);
                holder.descriptionTextView.setVisibility(View.GONE);
        }
        // The listener receives this position, 0, 1 or 2, not an id of the shown value.
        holder.viewId = position;
    }
}
