/*
 * Shows one vehicle attribute: its value through an AttributeView chosen by the attribute's type,
 * and its child attributes in a list that can be opened, swiped, or added to. onCreate reads the
 * attribute and vehicle ids from the arguments, and onCreateView binds the views and injects the
 * model and backend service. onViewCreated then fills the screen from the model, loading the
 * attribute from the backend first when the model lacks it. Every change to the value or the
 * children goes through the backend service. Each success reads the model again and refreshes the
 * value view or the list, so the model is the shared state the screen draws from.
 */
package com.elvitro.services.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.elvitro.services.R;
import com.elvitro.services.WabcoApplication;
import com.elvitro.services.model.MyAutoModel;
import com.elvitro.services.model.VehicleAttribute;
import com.elvitro.services.service.MyAutoBackendService;
import com.elvitro.services.ui.adapter.MyAutoAttributeViewHolder;
import com.elvitro.services.ui.adapter.MyAutoVehicleAttributesAdapter;
import com.elvitro.services.ui.contracts.VehicleAttributeHandler;
import com.elvitro.services.ui.widgets.VehicleTouchHelper;
import com.elvitro.services.ui.widgets.attributes.AttributeView;
import com.elvitro.services.ui.widgets.attributes.AttributeViewFactory;
import com.elvitro.services.util.ListRemovalHandler;

import javax.inject.Inject;

public class MyAutoAttributeFragment extends BaseFragment implements VehicleAttributeHandler {

    /**
     * Returned by getFlurryMessage; it is package-private, so other classes in this package can
     * read it.
     */
    static final String FLURRY_MESSAGE = "MyAutoAttributeDetails";
    /**
     * Bundle keys that newInstance writes and onCreate reads back; both sides must use the same
     * key.
     */
    private static final String ARG_ATTRIBUTE_ID = "attribute_id";
    private static final String ARG_VEHICLE_ID = "vehicle_id";

    /**
     * Bound in onCreateView; the list of this attribute's children.
     */
    @BindView(R.id.my_auto_attribute_childrens)
    RecyclerView attributeChildrenRecyclerView;

    /**
     * Container into which the AttributeView for the attribute's type builds its widgets.
     */
    @BindView(R.id.my_auto_attribute_content_container)
    RelativeLayout attributeValueContainer;

    /**
     * Header above the children list; updateAdapter hides it when the adapter has no items.
     */
    @BindView(R.id.my_auto_attribute_children_header)
    View attributeChildrenHeader;

    /**
     * Visible only in edit mode; its click is routed to onAddAttributeClick.
     */
    @BindView(R.id.my_auto_attribute_button_add)
    Button addAttributeButton;

    /**
     * Injected in onCreateView, so these are null before that call.
     */
    @Inject
    MyAutoModel myAutoModel;
    @Inject
    Picasso picasso;
    @Inject
    MyAutoBackendService myAutoBackendService;

    /**
     * Created in fillBasicInfo and null until then, which updateAdapter checks for.
     */
    private MyAutoVehicleAttributesAdapter myAutoAttributeChildrenAdapter;
    /**
     * The attribute shown; taken from the model in fillBasicInfo and replaced after a successful
     * value update.
     */
    private VehicleAttribute vehicleAttribute;
    /**
     * The type-specific value view; it calls back into updateValue when the user commits a value.
     */
    private AttributeView attributeView;
    /**
     * Read from the arguments in onCreate; both stay 0 if no arguments were set, because that is
     * the default of getInt.
     */
    private int attributeId, vehicleId;
    /**
     * True only when the vehicle's user right equals 2. It decides the add button's visibility and
     * whether the value view is created editable.
     */
    private boolean editMode;

    /**
     * Stores both ids in the arguments rather than in fields, so they come back when the system
     * recreates the fragment.
     */
    public static MyAutoAttributeFragment newInstance(int attributeId, int vehicleId) {
        MyAutoAttributeFragment fragment = new MyAutoAttributeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ATTRIBUTE_ID, attributeId);
        args.putInt(ARG_VEHICLE_ID, vehicleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getFlurryMessage() {
        return FLURRY_MESSAGE;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.my_auto_label_vehicle_attribute);
    }

    @Override
    protected int getLayout() {
        return R.layout.my_auto_attribute_detail_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both ids keep their default of 0.
        if (getArguments() != null) {
            attributeId = getArguments().getInt(ARG_ATTRIBUTE_ID);
            vehicleId = getArguments().getInt(ARG_VEHICLE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before any bound view is touched, and injection before onViewCreated
        // uses the model and the backend service.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, root);
        WabcoApplication.component().inject(this);
        attributeChildrenRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If the model already holds the attribute, the screen is filled at once. Otherwise the
        // attribute is loaded with the flag false (loadChildren passes true), and the screen is
        // filled on success.
        if (myAutoModel.getAttributeById(attributeId) != null) {
            fillBasicInfo();
        } else {
            myAutoBackendService.loadAttribute(attributeId, false, new MyAutoBackendService.BackendCallback() {
                @Override
                public void onSuccess() {
                    fillBasicInfo();
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }

    /**
     * The AttributeView calls this when the user commits a value. An unchanged value sends no
     * request; an attribute with no value yet counts as empty. After success the attribute is read
     * again from the model, so the view shows what the model now holds.
     */
    @Override
    public void updateValue(String newValue) {
        if (!TextUtils.equals(vehicleAttribute.getValue() == null ? "" : vehicleAttribute.getValue(), newValue))
            myAutoBackendService.updateAttribute(newValue, vehicleAttribute.getId(), new MyAutoBackendService.BackendCallback() {
                        @Override
                        public void onSuccess() {
                            // Read again from the model by attributeId instead of keeping the old
                            // object, so the view shows what was stored.
                            vehicleAttribute = myAutoModel.getAttributeById(attributeId);
                            attributeView.updateValue(vehicleAttribute);
                        }

                        @Override
                        public void onFailure() {
                            // The screen may have been left while the update ran.
                            if (getContext() != null)
                                Toast.makeText(getContext(), R.string.error_data_not_loaded, Toast.LENGTH_SHORT).show();
                        }
                    }
            );
    }

    @OnClick(R.id.my_auto_attribute_button_add)
    public void onAddAttributeClick() {
        // The dialog lists the model's generic attributes. The clicked index is resolved against a
        // new call to getGenericAttributes, so it relies on that list being the same one the
        // dialog showed.
        createDialog(getString(R.string.dialog_select_attribute), myAutoModel.getGenericAttributes(), new MyAutoVehicleDetailFragment.ListDialogInteractionListener() {
            @Override
            public void itemClicked(int index) {
                // Sends the vehicle id, the chosen generic attribute and the current attributeId.
                // On success the children are reloaded from the backend.
                myAutoBackendService.addAttributeToVehicle(vehicleId, myAutoModel.getGenericAttributes().get(index), attributeId, new MyAutoBackendService.BackendCallback() {
                            @Override
                            public void onSuccess() {
                                loadChildren();
                            }

                            @Override
                            public void onFailure() {
                                Toast.makeText(getContext(), R.string.error_data_not_loaded, Toast.LENGTH_SHORT).show();
                            }
                        }
                );
            }

            // Cancelling the dialog sends nothing.
            @Override
            public void canceled() {

            }
        });
    }

    /**
     * Method for filling the basic info of the fragment after loading the
     * attributes data
     */
    private void fillBasicInfo() {
        // Null when the model lacks the attribute; in that case nothing below runs and the views
        // stay as inflated.
        vehicleAttribute = myAutoModel.getAttributeById(attributeId);

        if (vehicleAttribute != null) {
            // Uses the vehicle id from the arguments to look up the user right for the whole
            // screen.
            editMode = myAutoModel.getVehicleById(vehicleId).getUserRight() == 2;
            updateTitle(vehicleAttribute.getName());

            if (!editMode) {
                addAttributeButton.setVisibility(View.GONE);
            } else {
                addAttributeButton.setVisibility(View.VISIBLE);
            }
            // setAttributeValue reads editMode, so editMode has to be set first.
            setAttributeValue();
            // The handler and the adapter are both given vehicleAttribute.getChildren(). The same
            // handler is passed to the touch helper below, so list edits from either side reach
            // these callbacks.
            ListRemovalHandler<VehicleAttribute> attributeListHandler = new ListRemovalHandler<>(vehicleAttribute.getChildren(), new ListRemovalHandler.ListItemRemovalCallback<VehicleAttribute>() {
                @Override
                public void onItemRemoved(VehicleAttribute item, int index) {
                    // The row is notified as changed, not removed. deleteAttribute then refreshes
                    // the list: a reload on success, a full redraw on failure.
                    myAutoAttributeChildrenAdapter.notifyItemChanged(index);
                    deleteAttribute(item);
                }

                @Override
                public void onItemAdded(int index) {
                    myAutoAttributeChildrenAdapter.notifyItemChanged(index);
                }
            });
            myAutoAttributeChildrenAdapter = new MyAutoVehicleAttributesAdapter(vehicleAttribute.getChildren(), getContext(), attributeListHandler, new MyAutoAttributeViewHolder.VehicleAttributeClickListener() {
                @Override
                public void onClick(int attributeId) {
                    // The lambda's attributeId is the child's id and hides the field. Each tap
                    // opens a new screen of this fragment one level down, with the same vehicle
                    // id.
                    openNextFragment(MyAutoAttributeFragment.newInstance(attributeId, vehicleId));
                }
            });
            attributeChildrenRecyclerView.setAdapter(myAutoAttributeChildrenAdapter);
            // notify is false because the adapter was just set; the call only sets the header's
            // visibility.
            updateAdapter(false);
            // The touch helper for the list gets the same list handler the adapter uses.
            ItemTouchHelper.Callback callback = new VehicleTouchHelper<>(attributeListHandler, getContext());
            ItemTouchHelper helper = new ItemTouchHelper(callback);
            helper.attachToRecyclerView(attributeChildrenRecyclerView);
        }
    }

    /**
     * Deletes the child by its id. Success reloads the children from the backend; failure redraws
     * the whole list from its current data.
     */
    private void deleteAttribute(VehicleAttribute item) {
        myAutoBackendService.deleteAttributeFromVehicle(item.getId(), new MyAutoBackendService.BackendCallback() {
                    @Override
                    public void onSuccess() {
                        loadChildren();
                    }

                    @Override
                    public void onFailure() {
                        myAutoAttributeChildrenAdapter.notifyDataSetChanged();
                    }
                }
        );
    }

    /**
     * Reloads this attribute with the flag true, then redraws the list and updates the header; a
     * failure only shows a toast.
     */
    private void loadChildren() {
        myAutoBackendService.loadAttribute(attributeId, true, new MyAutoBackendService.BackendCallback() {
            @Override
            public void onSuccess() {
                updateAdapter(true);
            }

            @Override
            public void onFailure() {
                Toast.makeText(getActivity(), R.string.error_data_not_loaded, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A new factory is made on each call. The view built for the attribute's type goes into the
     * container, editable according to editMode, with this fragment handling value commits.
     */
    private void setAttributeValue() {
        attributeView = (new AttributeViewFactory()).getAttributeView(vehicleAttribute.getType());
        attributeView.createView(attributeValueContainer, getActivity(), editMode, this);
        attributeView.updateValue(vehicleAttribute);
    }

    /**
     * Does nothing while the adapter is null. With notify true every row is redrawn first; either
     * way the header is shown only when there is at least one item.
     */
    private void updateAdapter(boolean notify) {
        if (myAutoAttributeChildrenAdapter != null) {
            if (notify)
                myAutoAttributeChildrenAdapter.notifyDataSetChanged();
            if (myAutoAttributeChildrenAdapter.getItemCount() == 0) {
                attributeChildrenHeader.setVisibility(View.GONE);
            } else {
                attributeChildrenHeader.setVisibility(View.VISIBLE);
            }
        }
    }
}
