/*
 * Lists vehicles held in a SparseArray and binds rows in index order through valueAt. Each row
 * shows the plate, the description, the manufacturer and model text, and an image loaded by
 * Picasso. Vehicles that the shared ListRemovalHandler marks as pending removal appear as a red
 * row with their content hidden and an undo button, which clears the mark and rebinds that row.
 * Clicks on a row's container report the vehicle id, not the position. Picasso and the backend
 * service are injected from the application component inside the constructor.
 */
package com.elvitro.services.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elvitro.services.R;
import com.elvitro.services.WabcoApplication;
import com.elvitro.services.model.Vehicle;
import com.elvitro.services.service.MyAutoBackendService;
import com.elvitro.services.util.ListRemovalHandler;

import javax.inject.Inject;

/**
 * Adapter displaying a list of vehicles in My Auto tab.
 */
public class MyAutoVehiclesAdapter extends RecyclerView.Adapter<MyAutoVehiclesAdapter.ViewHolder> {

    /**
     * Set by the members injector during the constructor, so it is available to every bind.
     */
    @Inject
    Picasso picasso;
    @Inject
    MyAutoBackendService myAutoBackendService;

    /**
     * SparseArray keeps its keys sorted ascending, so row order follows key order and not
     * insertion order. With keys 7, 3 and 9, row 0 is the vehicle at key 3.
     */
    private final SparseArray<Vehicle> vehicles;
    private final Context context;
    private final ViewHolder.VehicleClickListener vehicleClickListener;
    private final ListRemovalHandler<Vehicle> listRemovalHandler;


    public MyAutoVehiclesAdapter(Context context, SparseArray<Vehicle> vehicles, ViewHolder.VehicleClickListener clickListener, ListRemovalHandler<Vehicle> listRemovalHandler) {
        this.vehicles = vehicles;
        this.context = context;
        this.vehicleClickListener = clickListener;
        this.listRemovalHandler = listRemovalHandler;

        // Injection runs at the end of the constructor, so picasso is assigned before RecyclerView
        // can call onBindViewHolder.
        WabcoApplication.component().inject(this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_my_auto_vehicle, parent, false);

        return new ViewHolder(v, vehicleClickListener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The position is an index into the array, not a key. valueAt maps it to the vehicle at
        // that rank in key order.
        final Vehicle vehicle = vehicles.valueAt(position);

        // Stored on the holder so a later click on the container can report this vehicle's id.
        holder.vehicleId = vehicle.getId();

        // Both branches reset every visibility, the background and the undo listener, because
        // recycled holders may carry the other state from an earlier bind.
        if (listRemovalHandler.isPendingRemoval(vehicle)) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.RED));
            holder.vehicleNameTextView.setVisibility(View.INVISIBLE);
            holder.vehicleDescriptionTextView.setVisibility(View.INVISIBLE);
            holder.vehicleModelDetailsTextView.setVisibility(View.INVISIBLE);
            holder.vehicleImageView.setVisibility(View.INVISIBLE);
            holder.undoButton.setVisibility(View.VISIBLE);
            holder.undoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listRemovalHandler.undoPending(vehicle);
                    // indexOfValue searches by reference, so it finds this vehicle's current index
                    // even if rows have shifted since binding, and only that row is rebound.
                    notifyItemChanged(vehicles.indexOfValue(vehicle));
                }
            });
        } else {
            // The outer item goes white while the inner container takes the alternating grey set
            // below.
            holder.itemView.setBackgroundColor(Color.WHITE);
            holder.vehicleNameTextView.setVisibility(View.VISIBLE);
            holder.vehicleDescriptionTextView.setVisibility(View.VISIBLE);
            holder.vehicleModelDetailsTextView.setVisibility(View.VISIBLE);
            holder.vehicleImageView.setVisibility(View.VISIBLE);

            holder.vehicleNameTextView.setText(vehicle.getPlate());
            holder.vehicleDescriptionTextView.setText(vehicle.getDescription());
            holder.vehicleModelDetailsTextView.setText(String.format("%s: %s", vehicle.getManufacturerName(), vehicle.getModelName()));

            // fit and centerCrop scale the image to the ImageView's measured size, and the camera
            // drawable shows until loading ends. Loading into the same ImageView replaces an
            // earlier request made for a recycled row.
            picasso.load(vehicle.getVehicleImage())
                    .fit().centerCrop()
                    .placeholder(R.drawable.camera)
                    .into(holder.vehicleImageView);

            // Alternates container colours by position: rows 0, 2, 4 get LIGHT_GREY_1 and rows 1,
            // 3, 5 get LIGHT_GREY_2.
            if (position % 2 == 0)
                holder.containerView.setBackgroundColor(ContextCompat.getColor(context, R.color.LIGHT_GREY_1));
            else
                holder.containerView.setBackgroundColor(ContextCompat.getColor(context, R.color.LIGHT_GREY_2));
            holder.undoButton.setVisibility(View.GONE);
            // Clearing the listener keeps a recycled normal row from undoing a previously bound
            // vehicle.
            holder.undoButton.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return vehicles == null ? 0 : vehicles.size();
    }

    /**
     * Caches a row's views and forwards container clicks to the listener, together with the
     * vehicle id set at bind time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int vehicleId;
        TextView vehicleNameTextView;
        TextView vehicleDescriptionTextView;
        TextView vehicleModelDetailsTextView;
        ImageView vehicleImageView;
        Button undoButton;
        View containerView;

        VehicleClickListener clickListener;

        public ViewHolder(View v, VehicleClickListener clickListener) {
            super(v);
            vehicleNameTextView = v.findViewById(R.id.my_auto_vehicle_name);
            vehicleDescriptionTextView = v.findViewById(R.id.my_auto_vehicle_model);
            vehicleModelDetailsTextView = v.findViewById(R.id.my_auto_vehicle_model_detailed);
            vehicleImageView = v.findViewById(R.id.my_auto_vehicle_image);
            undoButton = v.findViewById(R.id.my_auto_vehicle_delete_undo);
            containerView = v.findViewById(R.id.my_auto_vehicle_container);

            containerView.setOnClickListener(this);
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            // vehicleId comes from the latest onBindViewHolder call, so the reported id always
            // matches the vehicle that row currently shows.
            clickListener.onClick(vehicleId);
        }

        public interface VehicleClickListener {
            void onClick(int vehicleId);
        }
    }
}
