package com.elvitro.services.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.elvitro.services.R;
import com.elvitro.services.model.Partner;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Partner list that can be narrowed by a text filter. The shown list and a snapshot used as the
 * filter source are kept apart.
 */
public class PartnerAdapter extends ArrayAdapter<Partner> implements Filterable {

    private final Context context;
    private final List<Partner> filteredItems;
    private final List<Partner> unfilteredItems;

    public PartnerAdapter(Context context, int textViewResourceId, List<Partner> objects) {
        super(context, textViewResourceId, objects);

        // Snapshot of the partners last set. Every filter run searches this copy, never the shown
        // list.
        unfilteredItems = new ArrayList<>();
        this.context = context;
        // The same list the base adapter holds, so clear() and add() in publishResults change it.
        this.filteredItems = objects;
        for (Partner p : this.filteredItems) {
            this.unfilteredItems.add(p);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final View item = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.element_partner, parent, false);

        TextView partnerName = (TextView) item.findViewById(R.id.partnerName);
        partnerName.setText(filteredItems.get(position).getCompanyName());

        return item;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is returned on every call.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint filters nothing out, as an empty text does.
                if (constraint == null) {
                    constraint = "";
                }
                FilterResults filterResults = new FilterResults();
                ArrayList<Partner> tempList = new ArrayList<Partner>();

                //constraint is the text to filter against.
                //unfilteredItems is the data set to filter from
                if (constraint != null && unfilteredItems != null) {
                    int length = unfilteredItems.size();
                    int i = 0;
                    while (i < length) {
                        Partner item = unfilteredItems.get(i);

                        // The constraint is quoted, so regex characters match literally. find()
                        // with CASE_INSENSITIVE gives a case-insensitive substring match; for
                        // example, "ab" matches "Tabco".
                        Pattern p = Pattern.compile(Pattern.quote(constraint.toString()), Pattern.CASE_INSENSITIVE);
                        Matcher m = p.matcher(item.getCompanyName());

                        if (m.find()) {
                            tempList.add(item);
                        }

                        i++;
                    }
                    //following two lines is very important
                    //as publish result can only take FilterResults objects
                    filterResults.values = tempList;
                    filterResults.count = tempList.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Rebuilds the shown list from the filter output. The snapshot in unfilteredItems
                // is not touched.
                clear();
                ArrayList<Partner> pList = (ArrayList<Partner>) results.values;
                for (Partner p : pList) {
                    add(p);
                }
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Replaces the contents of the list shared with the base adapter, in place, and the filter's
     * snapshot. This method sends no change notification.
     */
    public void setObjects(List<Partner> partners) {
        filteredItems.clear();
        unfilteredItems.clear();
        for (Partner partner : partners) {
            filteredItems.add(partner);
            unfilteredItems.add(partner);
        }
    }
}
