/*
 * Shows vehicle permissions in a RecyclerView, one row per entry of a SparseArray. A normal row
 * shows the user's name and a switch for the rights level. While the removal handler marks an
 * entry as pending removal, its row turns red and shows only an undo button. Flipping the switch
 * reports the new level through ChangePermissionHandler. Undo asks the removal handler to cancel
 * the removal and then rebinds that row. The adapter reads the array but does not change it.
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
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.elvitro.services.R;
import com.elvitro.services.model.VehiclePermission;
import com.elvitro.services.util.ListRemovalHandler;

public class VehiclePermissionsAdapter extends RecyclerView.Adapter<VehiclePermissionsAdapter.ViewHolder> {

    /**
     * Adapter positions are indices into this array, read with valueAt, not its keys. Rows
     * therefore follow SparseArray's ascending key order.
     */
    private final SparseArray<VehiclePermission> vehiclePermissions;
    private final ChangePermissionHandler changePermissionHandler;
    private final ListRemovalHandler<VehiclePermission> listRemovalHandler;
    private final Context context;

    public VehiclePermissionsAdapter(SparseArray<VehiclePermission> vehiclePermissions, ChangePermissionHandler changePermissionHandler,
                                     ListRemovalHandler<VehiclePermission> listRemovalHandler, Context context) {
        this.vehiclePermissions = vehiclePermissions;
        this.changePermissionHandler = changePermissionHandler;
        this.listRemovalHandler = listRemovalHandler;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_permission_view_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final VehiclePermission vehiclePermission = vehiclePermissions.valueAt(position);

        // The normal views are made INVISIBLE rather than GONE, so they keep their layout space
        // while the undo button shows.
        if (listRemovalHandler.isPendingRemoval(vehiclePermission)) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.RED));
            holder.userNameTextView.setVisibility(View.INVISIBLE);
            holder.permissionSwitch.setVisibility(View.INVISIBLE);
            holder.changePermissionTextView.setVisibility(View.INVISIBLE);
            holder.undoButton.setVisibility(View.VISIBLE);
            holder.undoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listRemovalHandler.undoPending(vehiclePermission);
                    // The position is looked up again when the click happens, because the row's
                    // index may have moved since binding. indexOfValue compares entries by
                    // identity, not by equals.
                    notifyItemChanged(vehiclePermissions.indexOfValue(vehiclePermission));
                }
            });
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            holder.userNameTextView.setText(vehiclePermission.getUser().getName());
            // detach the listener of a recycled item before updating the switch state
            holder.permissionSwitch.setOnCheckedChangeListener(null);
            // Without the detach above, this call would fire the previous listener and report a
            // change for whatever permission the row showed before. A rights value of 2 shows as
            // on; any other value, such as 1, shows as off.
            holder.permissionSwitch.setChecked(vehiclePermission.getRights() == 2);
            holder.permissionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // On maps to 2 and off maps to 1. The handler gets the permission's id, not
                    // the adapter position.
                    changePermissionHandler.changePermission(vehiclePermission.getId(), isChecked ? 2 : 1);
                }
            });
            holder.userNameTextView.setVisibility(View.VISIBLE);
            holder.permissionSwitch.setVisibility(View.VISIBLE);
            holder.changePermissionTextView.setVisibility(View.VISIBLE);
            // The listener is cleared so that a reused normal row carries no undo action from an
            // earlier pending item.
            holder.undoButton.setVisibility(View.GONE);
            holder.undoButton.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return vehiclePermissions.size();
    }

    /**
     * Each view is looked up once, when the row is created, and reused on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView userNameTextView;
        Switch permissionSwitch;
        TextView changePermissionTextView;
        Button undoButton;

        ViewHolder(View v) {
            super(v);
            userNameTextView = (TextView) v.findViewById(R.id.vehicle_permission_item_name);
            permissionSwitch = (Switch) v.findViewById(R.id.vehicle_permission_item_switch);
            changePermissionTextView = (TextView) v.findViewById(R.id.vehicle_permission_item_switch_text);
            undoButton = (Button) v.findViewById(R.id.vehicle_permission_item_delete_undo);
        }

    }

    /**
     * This adapter only ever sends 2 (switch on) or 1 (switch off) as the permission value.
     */
    public interface ChangePermissionHandler {
        void changePermission(int vehiclePermissionId, int permission);
    }
}
