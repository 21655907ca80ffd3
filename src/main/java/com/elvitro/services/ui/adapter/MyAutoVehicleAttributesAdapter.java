/*
 * Lists a Vehicle's attributes from a list, with each row showing the attribute name and its
 * formatted value, and the attribute id kept for clicks. A shared ListRemovalHandler marks
 * attributes as pending removal. Such rows turn red, hide their text and show an undo button. Undo
 * clears the mark and rebinds only that row.
 */
package com.elvitro.services.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvitro.services.R;
import com.elvitro.services.model.VehicleAttribute;
import com.elvitro.services.util.ListRemovalHandler;

import java.util.List;

public class MyAutoVehicleAttributesAdapter extends RecyclerView.Adapter<MyAutoAttributeViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private final List<VehicleAttribute> vehicleAttributes;
    private final MyAutoAttributeViewHolder.VehicleAttributeClickListener clickListener;
    private final ListRemovalHandler<VehicleAttribute> listRemovalHandler;
    /**
     * Used to resolve the row colours and passed to the attribute's value formatting.
     */
    private final Context context;

    public MyAutoVehicleAttributesAdapter(List<VehicleAttribute> vehicleAttributes, Context context, ListRemovalHandler<VehicleAttribute> listRemovalHandler, MyAutoAttributeViewHolder.VehicleAttributeClickListener vehicleClickListener) {
        this.vehicleAttributes = vehicleAttributes;
        this.clickListener = vehicleClickListener;
        this.listRemovalHandler = listRemovalHandler;
        this.context = context;
    }

    @Override
    public MyAutoAttributeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_vehicle_attribute, parent, false);
        return new MyAutoAttributeViewHolder(v, clickListener);
    }

    @Override
    public void onBindViewHolder(MyAutoAttributeViewHolder holder, int position) {
        final VehicleAttribute attribute = vehicleAttributes.get(position);

        holder.titleTextView.setText(attribute.getName());
        holder.descriptionTextView.setText(attribute.getFormattedValue(context, false));
        // Holds the attribute id rather than the position, so this listener receives ids, while
        // the general and model adapters pass positions.
        holder.viewId = attribute.getId();

        // Both branches set every visibility, the background and the undo listener, because a
        // recycled holder may still carry the other branch's state from an earlier bind.
        if (listRemovalHandler.isPendingRemoval(attribute)) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.RED));
            holder.titleTextView.setVisibility(View.INVISIBLE);
            holder.descriptionTextView.setVisibility(View.INVISIBLE);
            holder.dividerView.setVisibility(View.INVISIBLE);
            holder.undoButton.setVisibility(View.VISIBLE);
            // The listener captures this attribute, so undo acts on the item that was bound even
            // if list positions have shifted since then.
            holder.undoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    undo(attribute);
                }
            });
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.LIGHT_GREY_2));
            holder.titleTextView.setVisibility(View.VISIBLE);
            holder.descriptionTextView.setVisibility(View.VISIBLE);
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.undoButton.setVisibility(View.GONE);
            // Clearing the listener keeps a recycled normal row from holding a previous
            // attribute's undo action.
            holder.undoButton.setOnClickListener(null);
        }
    }

    /**
     * Clears the pending mark, then finds the attribute's current index with equals and rebinds
     * only that row. Example: undoing the attribute at index 2 of five calls notifyItemChanged(2),
     * and the rebind takes the normal branch. If no element matches, nothing is redrawn.
     */
    private void undo(VehicleAttribute attribute) {
        listRemovalHandler.undoPending(attribute);

        // The index is searched at undo time rather than captured at bind time, so it reflects any
        // insertions or removals made since.
        for (int i = 0; i < vehicleAttributes.size(); i++) {
            if (vehicleAttributes.get(i).equals(attribute)) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return vehicleAttributes == null ? 0 : vehicleAttributes.size();
    }
}
