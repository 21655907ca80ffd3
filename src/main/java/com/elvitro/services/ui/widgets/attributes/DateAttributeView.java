/*
 * Shows a vehicle date attribute, as plain text in read mode or, in edit mode, as a field that
 * can't be typed in and opens a date picker when tapped. A picked date is written to the field in
 * the locale's default date style. It is sent to the handler in a date-time-zone pattern, so the
 * displayed text and the stored value differ. createView must run before updateValue or a tap,
 * because it sets the context, handler, mode and target view. The context must be an Activity.
 */
package com.elvitro.services.ui.widgets.attributes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.elvitro.services.R;
import com.elvitro.services.model.VehicleAttribute;
import com.elvitro.services.ui.contracts.VehicleAttributeHandler;
import com.elvitro.services.util.ViewGroupUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateAttributeView implements AttributeView, DatePickerDialog.OnDateSetListener {

    private static final String TAG = "DateAttributeView";
    @SuppressLint("SimpleDateFormat")
    private final transient SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZ", Locale.getDefault());
    private Activity context;
    private VehicleAttributeHandler handler;
    private boolean editMode;
    private TextView attributeContentTextView;

    @Override
    public void createView(ViewGroup attributeBufferLayout, Context context, boolean editMode, VehicleAttributeHandler handler) {
        // A context that isn't an Activity makes this cast throw ClassCastException.
        this.context = (Activity) context;
        this.handler = handler;
        this.editMode = editMode;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewSwitcher view = (ViewSwitcher) layoutInflater.inflate(R.layout.view_vehicle_attribute_title, attributeBufferLayout, false);
        RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(attributeBufferLayout.getLayoutParams());
        imageViewLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        imageViewLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(imageViewLayoutParams);
        ViewGroupUtils.addFirstView(attributeBufferLayout, view);
        // Child 0 of the switcher is the read-only text and child 1 is the editor. This branch
        // also decides which of them updateValue writes to.
        if (editMode) {
            setEditText(view);
        } else {
            setTextView(view);
        }
    }

    @Override
    public void updateValue(VehicleAttribute attribute) {
        attributeContentTextView.setText(attribute.getFormattedValue(context, editMode));
    }


    private void setTextView(ViewSwitcher view) {
        view.setDisplayedChild(0);
        attributeContentTextView = (TextView) view.findViewById(R.id.my_auto_vehicle_attribute_title_tv);
    }

    private void setEditText(ViewSwitcher view) {
        view.setDisplayedChild(1);
        attributeContentTextView = (EditText) view.findViewById(R.id.my_auto_vehicle_attribute_title_et);
        // The field is not focusable, so no keyboard opens and the user changes the date through
        // the picker.
        attributeContentTextView.setFocusable(false);
        attributeContentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DateFormat df = DateFormat.getDateInstance();
                    // The shown text must be in the default-locale getDateInstance() style that
                    // onDateSet writes; empty text (no date yet) opens the picker on today.
                    // Differently styled text fails to parse; then the error is only logged and
                    // no picker opens.
                    Date dt = attributeContentTextView.length() == 0 ? new Date()
                            : df.parse(attributeContentTextView.getText().toString());
                    showDatePicker(dt);
                } catch (ParseException e) {
                    Log.e(TAG, "Date parsing failed", e);
                }
            }
        });
    }

    private void showDatePicker(Date date) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from 0, as DatePickerDialog's do, so the value passes unchanged;
        // March is 2 on both sides.
        calendar.setTime(date);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Starts from the current moment and replaces only the date fields. The stored value
        // therefore carries the time of day and zone at which the date was picked.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Uses the same style the click handler parses, so tapping again opens the picker on this
        // date.
        String formattedDate = DateFormat.getDateInstance().format(calendar.getTime());
        attributeContentTextView.setText(formattedDate);
        handler.updateValue(originalFormat.format(calendar.getTime()));

    }
}
