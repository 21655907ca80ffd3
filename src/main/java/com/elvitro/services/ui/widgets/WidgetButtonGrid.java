/*
 * Layout that fills an expanding grid with menu buttons from MenuService when it is constructed. A
 * tapped button runs its command only if its item is enabled. Injection comes first in the
 * constructor because the button list is read from the injected service right after.
 */
package com.elvitro.services.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.elvitro.services.R;
import com.elvitro.services.WabcoApplication;
import com.elvitro.services.model.MenuItem;
import com.elvitro.services.service.MenuService;
import com.elvitro.services.ui.adapter.ButtonGridAdapter;

import java.util.ArrayList;

import javax.inject.Inject;

public class WidgetButtonGrid extends LinearLayout implements AdapterView.OnItemClickListener {

    @Inject
    MenuService menuService;

    public WidgetButtonGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        WabcoApplication.component().inject(this);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.widget_button_grid, this, true);
        ArrayList<MenuItem> buttons = new ArrayList<>();
        // The buttons are copied once into a new list, so items added later to the list the
        // service returned don't reach the adapter.
        buttons.addAll(menuService.getButtonsData());
        ButtonGridAdapter adapter = new ButtonGridAdapter(context, R.layout.widget_button_grid, buttons);
        ExpandableGridView gridView = (ExpandableGridView) findViewById(R.id.buttonGridView);
        gridView.setAdapter(adapter);
        gridView.setExpanded(true);
        gridView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        MenuItem menuItem = (MenuItem) parent.getAdapter().getItem(position);
        // A disabled item still receives the tap but runs nothing.
        if (menuItem.isEnabled()) {
            menuItem.executeCommand();
        }
    }
}
