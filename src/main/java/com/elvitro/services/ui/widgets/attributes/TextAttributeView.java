/*
 * Shows a vehicle attribute as text, either read-only or as an editor whose keyboard type follows
 * isNumber. In edit mode the typed text goes to the handler on the Done action and when the field
 * loses focus. createView must run before updateValue, because it stores the context, the mode and
 * the target view.
 */
package com.elvitro.services.ui.widgets.attributes;

import android.content.Context;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.elvitro.services.R;
import com.elvitro.services.model.VehicleAttribute;
import com.elvitro.services.ui.contracts.VehicleAttributeHandler;
import com.elvitro.services.util.ViewGroupUtils;

public class TextAttributeView implements AttributeView {

    private Context context;
    private VehicleAttributeHandler handler;
    private boolean editMode;
    private TextView attributeContentTextView;
    /**
     * Set by a subclass before createView, and read only when the editor is built.
     */
    boolean isNumber;

    @Override
    public void createView(ViewGroup attributeBufferLayout, Context context, boolean editMode, VehicleAttributeHandler handler) {
        this.context = context;
        this.handler = handler;
        this.editMode = editMode;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating without a parent drops the root's XML layout params, so they are set
        // explicitly below.
        ViewSwitcher view = (ViewSwitcher) layoutInflater.inflate(R.layout.view_vehicle_attribute_title, null);


        RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(attributeBufferLayout.getLayoutParams());
        imageViewLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        imageViewLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(imageViewLayoutParams);
        ViewGroupUtils.addFirstView(attributeBufferLayout, view);

        if (editMode) {
            setEditText(view);
        } else {
            setTextView(view);
        }
    }

    @Override
    public void updateValue(VehicleAttribute attribute) {
        String formattedValue = attribute.getFormattedValue(context, editMode);
        attributeContentTextView.setText(formattedValue);
        if (editMode) {
            // In edit mode the stored view is the EditText chosen in setEditText.
            EditText editText = (EditText) attributeContentTextView;
            // Moves the cursor after the last character, to offset 5 for 12000.
            editText.setSelection(attributeContentTextView.getText().length());
        }
    }


    private void setTextView(ViewSwitcher view) {
        view.setDisplayedChild(0);
        attributeContentTextView = (TextView) view.findViewById(R.id.my_auto_vehicle_attribute_title_tv);
    }

    private void setEditText(ViewSwitcher view) {
        view.setDisplayedChild(1);
        attributeContentTextView = (TextView) view.findViewById(R.id.my_auto_vehicle_attribute_title_et);
        attributeContentTextView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        attributeContentTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the event unconsumed, so the editor's default Done
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    handler.updateValue(attributeContentTextView.getText().toString());
                }
                return false;
            }
        });
        attributeContentTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The text is also sent when focus leaves, so the same text can reach the handler
                // twice: once on Done and again on focus loss.
                if (!hasFocus) {
                    handler.updateValue(attributeContentTextView.getText().toString());
                }
            }
        });
        if (isNumber) {
            // TYPE_CLASS_NUMBER without flags accepts digits only, so a value such as 12.5 or -3
            // can't be typed.
            attributeContentTextView.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            attributeContentTextView.setInputType(InputType.TYPE_CLASS_TEXT);
        }

    }
}
