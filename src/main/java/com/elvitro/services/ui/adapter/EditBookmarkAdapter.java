/*
 * Shows each Partner's company name in a single text row. Recycled row views are reused, and a
 * small view holder stored as the row's tag keeps the TextView lookup to once per inflated row.
 */
package com.elvitro.services.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elvitro.services.R;
import com.elvitro.services.model.Partner;

import java.util.List;

public class EditBookmarkAdapter extends ArrayAdapter<Partner> {

    private final List<Partner> objects;
    /**
     * Fetched once in the constructor and reused by every getView call, instead of being looked up
     * for each row.
     */
    private final LayoutInflater inflater;

    public EditBookmarkAdapter(Context context, int resource, List<Partner> objects) {
        super(context, resource, objects);
        this.objects = objects;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        EditBookmarkViewHolder viewHolder;

        // A null convertView means the list has no recycled row to hand back, so a new row is
        // inflated and its holder is built and tagged; otherwise the holder set here earlier is
        // read back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.element_edit_bookmark, null, false);
            viewHolder = new EditBookmarkViewHolder();

            viewHolder.partnerName = (TextView) convertView.findViewById(R.id.partnerName);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EditBookmarkViewHolder) convertView.getTag();
        }

        // Runs on both paths, so a reused row shows the partner at its current position rather
        // than the one it displayed before.
        viewHolder.partnerName.setText(objects.get(position).getCompanyName());

        return convertView;
    }

    static class EditBookmarkViewHolder {
        TextView partnerName;
    }
}
