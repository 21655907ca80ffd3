/*
 * Lists the location filters as switch rows and saves each switch to preferences under its list
 * position. fillupFilterList builds the rows in a fixed order from the saved values, and a tap
 * toggles the row, saves it, then keeps the service partner row and its child service rows in step
 * through adaptFilterCheckStates. Every change calls switchFilterItem, which saves the value and
 * refreshes the adapter, so the list, the model and the stored preferences stay aligned.
 */
package com.elvitro.services.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Switch;

import com.elvitro.services.R;
import com.elvitro.services.model.Filter;
import com.elvitro.services.model.Filter.FILTER_TYPE;
import com.elvitro.services.model.FilterSet;
import com.elvitro.services.ui.adapter.FilterAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    static final String FLURRY_MESSAGE = "Filter";

    private FilterAdapter adapter;
    /**
     * Shared with the adapter and filled again on each view creation; list positions double as
     * preference indexes.
     */
    private final List<Filter> filters = new ArrayList<>();

    @Override
    protected String getFlurryMessage() {
        return FLURRY_MESSAGE;
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.topicbar_filter);
    }

    @Override
    protected int getLayout() {
        return R.layout.partner_filter_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fillupFilterList();

        adapter = new FilterAdapter(getActivity(), R.layout.element_filter, filters);

        ListView filterList = (ListView) getView().findViewById(R.id.filterListView);
        filterList.setOnItemClickListener(this);
        filterList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The switch inside the tapped row is toggled by the row click, and its new state is
        // copied to the model and saved.
        Switch check = (Switch) view.findViewById(R.id.filterSwitch);
        check.toggle();
        FILTER_TYPE filterType = this.adapter.getItem(position).getFilterType();
        this.adapter.getItem(position).setSwitchValue(check.isChecked());
        FilterSet.saveFilterPreferences(getActivity(), position, check.isChecked());
        // Runs after the tapped row is saved so that the child check below sees the new value.
        adaptFilterCheckStates(filterType, check.isChecked());
    }

    private void fillupFilterList() {
        // The preference list must hold at least 13 entries, one per row added below, in this same
        // order.
        List<Boolean> filterPrefs = FilterSet.loadFilterPreferences(getActivity());

        filters.clear();
        // The service partner row must stay at position 0, because adaptFilterCheckStates switches
        // position 0 for child changes.
        filters.add(new Filter(R.drawable.locationfinder_icon_servicepartner, getResources().getString(R.string.customerType0), filterPrefs.get(0), FILTER_TYPE.SERVICE_PARTNER));
        filters.add(new Filter(R.drawable.locationfinder_icon_dealer, getResources().getString(R.string.customerType1), filterPrefs.get(1), FILTER_TYPE.DEALER));
        filters.add(new Filter(R.drawable.locationfinder_icon_wabco, getResources().getString(R.string.customerType2), filterPrefs.get(2), FILTER_TYPE.WABCO));
        filters.add(new Filter(R.drawable.locationfinder_search_icon_24h, getResources().getString(R.string.service_24h), filterPrefs.get(3), FILTER_TYPE.SERVICE_PARTNER_CHILD));
        filters.add(new Filter(R.drawable.locationfinder_search_icon_trailerservice, getResources().getString(R.string.service_trailer), filterPrefs.get(4), FILTER_TYPE.SERVICE_PARTNER_CHILD));
        filters.add(new Filter(R.drawable.locationfinder_search_icon_truckservice, getResources().getString(R.string.service_truck), filterPrefs.get(5), FILTER_TYPE.SERVICE_PARTNER_CHILD));
        filters.add(new Filter(R.drawable.locationfinder_search_icon_busservice, getResources().getString(R.string.service_bus), filterPrefs.get(6), FILTER_TYPE.SERVICE_PARTNER_CHILD));
        filters.add(new Filter(R.drawable.locationfinder_search_icon_warranty, getResources().getString(R.string.service_warranty), filterPrefs.get(7), FILTER_TYPE.SERVICE_PARTNER_CHILD));
        filters.add(new Filter(R.drawable.locationfinder_search_icon_telematics, getResources().getString(R.string.service_telematics), filterPrefs.get(8), FILTER_TYPE.SERVICE_PARTNER_CHILD));
        filters.add(new Filter(R.drawable.locationfinder_search_icon_road_assistance, getResources().getString(R.string.service_road_assistance), filterPrefs.get(9), FILTER_TYPE.SERVICE_PARTNER_CHILD));
        filters.add(new Filter(R.drawable.locationfinder_search_icon_engine, getResources().getString(R.string.service_engine), filterPrefs.get(10), FILTER_TYPE.SERVICE_PARTNER_CHILD));
        filters.add(new Filter(R.drawable.locationfinder_search_icon_transmission, getResources().getString(R.string.service_transmission), filterPrefs.get(11), FILTER_TYPE.SERVICE_PARTNER_CHILD));
        filters.add(new Filter(R.drawable.locationfinder_search_icon_diagnostics, getResources().getString(R.string.service_wuerth), filterPrefs.get(12), FILTER_TYPE.SERVICE_PARTNER_CHILD));
    }

    /**
     * Turning the service partner row on or off sets every child row to the same value, saving
     * only the ones that differ. Turning a child on or off sets the service partner row to on if
     * any child is on, else off. For example, with all children off, switching on the 24h row at
     * position 3 makes the count 1, so position 0 is switched on. Dealer and other types cause no
     * further changes.
     */
    private void adaptFilterCheckStates(FILTER_TYPE changedType, boolean checked) {
        if (changedType == FILTER_TYPE.SERVICE_PARTNER) {
            for (int i = 0; i < this.filters.size(); i++) {
                Filter filter = this.filters.get(i);
                if (filter.getFilterType() == FILTER_TYPE.SERVICE_PARTNER_CHILD) {
                    if (filter.getSwitchValue() != checked) {
                        switchFilterItem(checked, i);
                    }
                }
            }
        } else if (changedType == FILTER_TYPE.SERVICE_PARTNER_CHILD) {
            // Counting stops at the first checked child, so the value is only ever 0 or 1 and acts
            // as an "any checked" flag.
            int numberOfCheckedChilds = 0;
            for (Filter filter : this.filters) {
                if (filter.getFilterType() == FILTER_TYPE.SERVICE_PARTNER_CHILD) {
                    if (filter.getSwitchValue()) {
                        numberOfCheckedChilds++;
                        break;
                    }
                }
            }
            if (numberOfCheckedChilds == 0) {
                switchFilterItem(false, 0);
            } else {
                switchFilterItem(true, 0);
            }
        }
    }

    private void switchFilterItem(boolean checked, int position) {
        this.filters.get(position).setSwitchValue(checked);
        FilterSet.saveFilterPreferences(getActivity(), position, this.filters.get(position).getSwitchValue());
        // Needed so rows changed in code, not by a tap, redraw their switches.
        this.adapter.notifyDataSetChanged();
    }
}
