/*
 * Shows one vehicle for viewing or editing: its picture, general fields,
 * platform/manufacturer/model choice, extra attributes and access-rights entry. onCreate resolves
 * the vehicle from the id argument and sets the creation and edit flags, and onCreateView then
 * builds every section from that vehicle and those flags. Dialog choices and a newly loaded
 * picture are held only in the temp fields until the save action copies them, with the typed
 * general fields, into a fresh Vehicle for the backend service. Adding or deleting an attribute
 * goes to the backend first, then reloads the main attributes and rebuilds the attribute list.
 */
package com.elvitro.services.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.elvitro.services.R;
import com.elvitro.services.WabcoApplication;
import com.elvitro.services.model.Manufacturer;
import com.elvitro.services.model.MyAutoModel;
import com.elvitro.services.model.Vehicle;
import com.elvitro.services.model.VehicleAttribute;
import com.elvitro.services.model.VehicleModel;
import com.elvitro.services.service.MyAutoBackendService;
import com.elvitro.services.ui.adapter.MyAutoAttributeViewHolder;
import com.elvitro.services.ui.adapter.MyAutoGeneralAttributesAdapter;
import com.elvitro.services.ui.adapter.MyAutoVehicleAttributesAdapter;
import com.elvitro.services.ui.contracts.LoadImageCallback;
import com.elvitro.services.ui.contracts.PictureInteractionHandler;
import com.elvitro.services.ui.widgets.VehicleTouchHelper;
import com.elvitro.services.util.ListRemovalHandler;
import com.elvitro.services.util.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyAutoVehicleDetailFragment extends BaseFragment implements LoadImageCallback {

    /**
     * Label handed out by getFlurryMessage.
     */
    static final String FLURRY_MESSAGE = "MyAutoVehicleDetails";

    @Inject
    Picasso picasso;
    @Inject
    MyAutoModel myAutoModel;
    @Inject
    MyAutoBackendService myAutoBackendService;

    @BindView(R.id.my_auto_vehicle_detail_image)
    ImageView vehicleImageView;
    @BindView(R.id.my_auto_platform_view)
    View platformView;
    @BindView(R.id.my_auto_manufacturer_view)
    View manufacturerView;
    @BindView(R.id.my_auto_model_view)
    View modelView;
    @BindView(R.id.my_auto_vehicle_detail_general_attributes)
    RecyclerView generalAttributesRecyclerView;
    @BindView(R.id.my_auto_vehicle_detail_vehicle_attributes)
    RecyclerView vehicleAttributesRecyclerView;
    @BindView(R.id.my_auto_detail_vehicle_add_attribute_button)
    Button attributesButton;
    @BindView(R.id.my_auto_rights_content)
    View rightsContentView;
    @BindView(R.id.my_auto_rights_info_header)
    View rightsHeaderView;
    @BindView(R.id.my_auto_attributes_container)
    View attributesView;

    /**
     * Bundle key that newInstance writes and onCreate reads back.
     */
    private static final String ARG_VEHICLE_ID = "vehicle_id";
    private Vehicle vehicle;
    /**
     * Current platform choice, held apart from the vehicle until saveVehicle copies it; zero means
     * not yet seeded from the vehicle (see setModelViews).
     */
    private int tempPlatformId;
    private int tempManufacturerId;
    private int tempModelId;
    /**
     * Rebuilt on each call to setAttributeViews; onResume and the attribute callbacks use
     * whichever instance was built last.
     */
    private MyAutoVehicleAttributesAdapter myAutoVehicleAttributesAdapter;
    /**
     * Kept only so the next setAttributeViews call can detach it from the RecyclerView.
     */
    private ItemTouchHelper attributesTouchHelper;
    /**
     * True when the vehicle's user right is 2; it gates every click handler that changes the
     * vehicle.
     */
    private boolean inEditMode;
    /**
     * True only when no stored vehicle matched the id, so a blank one is being created.
     */
    private boolean inCreationMode;
    /**
     * Stays null if the activity is not a PictureInteractionHandler, and then both picture options
     * do nothing.
     */
    private PictureInteractionHandler interactionHandler;
    /**
     * Path of a picture picked in this session; saveVehicle sends it only when it is non-null.
     */
    private String tempImagePath;

    /**
     * Make new instance with vehicle
     * @param vehicleId with specified vehicle id.
     */
    public static MyAutoVehicleDetailFragment newInstance(int vehicleId) {
        // The id travels in the arguments bundle rather than a field, so onCreate can read it back
        // whenever the fragment is created.
        MyAutoVehicleDetailFragment myAutoVehicleDetailFragment = new MyAutoVehicleDetailFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_VEHICLE_ID, vehicleId);
        myAutoVehicleDetailFragment.setArguments(args);

        return myAutoVehicleDetailFragment;
    }

    @Override
    protected String getFlurryMessage() {
        return FLURRY_MESSAGE;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.my_auto_label_vehicle_details_view);
    }

    @Override
    protected int getLayout() {
        return R.layout.my_auto_vehicle_detail_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the arguments block, which uses myAutoModel and
        // myAutoBackendService.
        WabcoApplication.component().inject(this);

        try {
            // A failed cast is only logged; the fragment still opens, just without picture
            // capture.
            interactionHandler = (PictureInteractionHandler) getActivity();
        } catch (ClassCastException e) {
            Log.e("Debug", "Activity does not implement necessary interfaces", e);
        }

        if (getArguments() != null) {
            int vehicleId = getArguments().getInt(ARG_VEHICLE_ID);
            // An id that matches no stored vehicle, such as one for a vehicle not yet created,
            // falls through to the blank-vehicle branch.
            vehicle = myAutoModel.getVehicleById(vehicleId);
            if (vehicle == null) {
                vehicle = new Vehicle();
                // A new vehicle gets user right 2, so the creator can edit every field before the
                // first save.
                vehicle.setUserRight(2);
                inCreationMode = true;
            }

            inEditMode = vehicle.getUserRight() == 2;

            // Requests the generic attribute list that onAddAttributeClick later offers from
            // myAutoModel; both outcomes are ignored here.
            myAutoBackendService.loadGenericAttributes(new MyAutoBackendService.BackendCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure() {

                }
            });
        }


        // Only a vehicle with user right 2 contributes the save and delete menu, matching
        // onCreateOptionsMenu.
        if (vehicle != null && vehicle.getUserRight() == 2) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Views must be bound before the set* calls below, which all touch bound fields.
        ButterKnife.bind(this, rootView);

        generalAttributesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        vehicleAttributesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Order matters only in that each section reads the flags and vehicle set in onCreate;
        // setModelViews runs last and fills its labels asynchronously.
        setAccessRightView();
        setBasicViews();
        setAttributeViews();
        setModelViews();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are redrawn on return, for example after an attribute was changed in
        // MyAutoAttributeFragment; the null check covers a resume before any list was built.
        if (myAutoVehicleAttributesAdapter != null) {
            myAutoVehicleAttributesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (vehicle != null && vehicle.getUserRight() == 2) {
            inflater.inflate(R.menu.menu_my_auto_vehicle_detail, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Closing the soft keyboard first keeps it from staying over the screen after saving
            // or after the confirmation dialog opens.
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            saveVehicle();
        } else if (item.getItemId() == R.id.action_delete) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            showConfirmDeletionDialog();
        }

        // Both actions still fall through to the base handler, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void imageLoaded(String imagePath) {
        // Stored so saveVehicle can send the picture; until then it is only a local preview.
        tempImagePath = imagePath;
        picasso.load(imagePath)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.camera)
                .into(vehicleImageView);
    }

    @OnClick(R.id.my_auto_vehicle_detail_image)
    void onImageClicked() {
        if (inEditMode) {
            List<String> options = new ArrayList<>(2);
            options.add(getString(R.string.my_auto_vehicle_take_picture));
            options.add(getString(R.string.my_auto_vehicle_choose_picture));
            createDialog(getString(R.string.my_auto_vehicle_add_picture), options, new ListDialogInteractionListener() {

                @Override
                public void itemClicked(int position) {
                    // Position 0 is the take-picture entry added first above; any other position
                    // means choose an existing picture.
                    if (position == 0) {
                        if (interactionHandler != null) {
                            interactionHandler.takePicture(MyAutoVehicleDetailFragment.this);
                        }
                    } else {
                        if (interactionHandler != null) {
                            interactionHandler.selectPicture(MyAutoVehicleDetailFragment.this);
                        }
                    }
                }

                @Override
                public void canceled() {

                }
            });
        }
    }

    @OnClick(R.id.my_auto_platform_view)
    protected void onPlatformClicked(){
        if (inEditMode) {
            createDialog(getResources().getString(R.string.my_auto_platform),
                    myAutoModel.getVehiclePlatforms(), new ListDialogInteractionListener() {

                @Override
                public void itemClicked(int position) {
                    // The index is looked up again in the platform list, so it must be the same
                    // list passed to the dialog; the choice is not saved until the save action.
                    tempPlatformId = myAutoModel.getVehiclePlatforms().get(position).getId();
                    setModelViews();
                }

                @Override
                public void canceled() {
                    // Do nothing
                }
            });
        }
    }

    @OnClick(R.id.my_auto_manufacturer_view)
    protected void onManufacturerClicked(){
        if (inEditMode) {
            // getPlatformById is called twice, once for the null check and once for the list; an
            // unknown tempPlatformId, including the unseeded zero, yields null.
            final List<Manufacturer> manufacturers = myAutoModel.getPlatformById(tempPlatformId) == null
                    ? null : myAutoModel.getPlatformById(tempPlatformId).getManufacturers();
            // With no platform chosen yet, or no manufacturers for it, the user is asked to pick a
            // platform first.
            if (manufacturers != null && !manufacturers.isEmpty()) {
                createDialog(getResources().getString(R.string.my_auto_manufacturer), manufacturers, new ListDialogInteractionListener() {
                    @Override
                    public void itemClicked(int position) {
                        tempManufacturerId = manufacturers.get(position).getId();
                        setModelViews();
                    }

                    @Override
                    public void canceled() {
                        // Do nothing
                    }
                });
            } else {
                Toast.makeText(getContext(), R.string.message_select_platform , Toast.LENGTH_LONG).show();
            }
        }
    }

    @OnClick(R.id.my_auto_model_view)
    protected void onModelClicked() {
        if (inEditMode) {
            // Only the value -1 triggers this message; any other id goes straight to the platform
            // and manufacturer lookups below.
            if (tempManufacturerId == -1) {
                Toast.makeText(getContext(), R.string.message_select_manufacturer, Toast.LENGTH_LONG).show();
            } else {
                final List<VehicleModel> models = myAutoModel.getPlatformById(tempPlatformId).getManufacturerById(tempManufacturerId).getModels();
                if (models != null && !models.isEmpty()) {
                    createDialog(getResources().getString(R.string.my_auto_model), models, new ListDialogInteractionListener() {

                        @Override
                        public void itemClicked(int position) {
                            tempModelId = models.get(position).getId();
                            setModelViews();
                        }

                        @Override
                        public void canceled() {
                            // Do nothing
                        }
                    });
                } else {
                    // An empty or missing model list shows the same message as a missing
                    // manufacturer, in its short form.
                    Toast.makeText(getContext(), R.string.message_select_manufacturer, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @OnClick(R.id.my_auto_detail_vehicle_add_attribute_button)
    public void onAddAttributeClick() {
        // This handler does not check inEditMode; setBasicViews hides the button, or its whole
        // container, when the vehicle may not be edited or has not been created yet.
        createDialog(getString(R.string.dialog_select_attribute),
                myAutoModel.getGenericAttributes(),
                new ListDialogInteractionListener() {

                    @Override
                    public void itemClicked(int position) {
                        // The chosen generic attribute is attached with a null value; the value
                        // itself is edited later in the attribute screen.
                        myAutoBackendService.addAttributeToVehicle(vehicle.getId(),
                                myAutoModel.getGenericAttributes().get(position), null,
                                new MyAutoBackendService.BackendCallback() {
                            @Override
                            public void onSuccess() {
                                // The list is reloaded from the backend rather than patched
                                // locally, so the rebuilt view shows whatever the server stored; a
                                // failed reload leaves the old list shown.
                                myAutoBackendService.loadMainAttributes(vehicle.getId(),
                                        new MyAutoBackendService.BackendCallback() {
                                    @Override
                                    public void onSuccess() {
                                        setAttributeViews();
                                    }

                                    @Override
                                    public void onFailure() {

                                    }
                                });
                            }

                            @Override
                            public void onFailure() {
                                Toast.makeText(getContext(), R.string.error_attribute_added,
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void canceled() {

                    }
                }
        );
    }

    private void setBasicViews() {
        if (vehicle != null) {
            // The camera placeholder shows while loading and stays if the vehicle has no image.
            picasso.load(vehicle.getVehicleImage())
                    .placeholder(R.drawable.camera)
                    .fit()
                    .centerCrop()
                    .into(vehicleImageView);

            // General rows ignore clicks; their EditTexts are read back by position in
            // saveVehicle.
            MyAutoGeneralAttributesAdapter myAutoGeneralAttributesAdapter =
                    new MyAutoGeneralAttributesAdapter(vehicle,
                            new MyAutoAttributeViewHolder.VehicleAttributeClickListener() {
                                @Override
                                public void onClick(int viewId) {
                                }
                            });
            generalAttributesRecyclerView.setAdapter(myAutoGeneralAttributesAdapter);

            // A vehicle being created has no attribute section at all; an existing read-only
            // vehicle keeps its attributes but loses the add button; an editable existing vehicle
            // shows both.
            if (inCreationMode) {
                attributesView.setVisibility(View.GONE);
            } else if (!inEditMode) {
                attributesButton.setVisibility(View.GONE);
            }


        }
    }

    private void setAttributeViews() {
        // The handler wraps the vehicle's own attribute list: a removal sends the item to
        // deleteAttribute, and a re-added item only refreshes its row.
        ListRemovalHandler<VehicleAttribute> listRemovalHandler =
                new ListRemovalHandler<>(vehicle.getVehicleAttributes(),
                        new ListRemovalHandler.ListItemRemovalCallback<VehicleAttribute>() {

            @Override
            public void onItemRemoved(final VehicleAttribute item, int position) {
                deleteAttribute(item);
            }

            @Override
            public void onItemAdded(int position) {
                myAutoVehicleAttributesAdapter.notifyItemChanged(position);
            }
        });
        // Clicking an attribute opens its detail screen with the id reported by the row and this
        // vehicle's id.
        myAutoVehicleAttributesAdapter =
                new MyAutoVehicleAttributesAdapter(vehicle.getVehicleAttributes(),
                        getContext(), listRemovalHandler,
                        new MyAutoAttributeViewHolder.VehicleAttributeClickListener() {
            @Override
            public void onClick(int viewId) {
                openNextFragment(MyAutoAttributeFragment.newInstance(viewId, vehicle.getId()));
            }
        });
        vehicleAttributesRecyclerView.setAdapter(myAutoVehicleAttributesAdapter);

        // The swipe helper of the previous build is taken off, so a swipe reaches only this one.
        if (attributesTouchHelper != null)
            attributesTouchHelper.attachToRecyclerView(null);
        // The swipe callback reports to the same listRemovalHandler, so a swipe ends in
        // deleteAttribute.
        ItemTouchHelper.Callback callback = new VehicleTouchHelper<>(listRemovalHandler, getContext());
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(vehicleAttributesRecyclerView);
        attributesTouchHelper = helper;
    }

    /**
     * Runs after a swipe; the server delete comes first, and only its success triggers the reload
     * and rebuild.
     */
    private void deleteAttribute(VehicleAttribute attribute) {
        myAutoBackendService.deleteAttributeFromVehicle(attribute.getId(),
                new MyAutoBackendService.BackendCallback() {
            @Override
            public void onSuccess() {
                // Rebuilding from the reloaded attributes keeps the list in step with the server
                // instead of trusting the local removal.
                myAutoBackendService.loadMainAttributes(vehicle.getId(),
                        new MyAutoBackendService.BackendCallback() {
                    @Override
                    public void onSuccess() {
                        setAttributeViews();
                    }

                    @Override
                    public void onFailure() {
                        Toast.makeText(getContext(), R.string.error_data_not_loaded,
                                Toast.LENGTH_LONG).show();
                    }
                });

            }

            @Override
            public void onFailure() {
                Toast.makeText(getContext(), R.string.error_delete_attribute, Toast.LENGTH_LONG)
                        .show();
                // On failure every row is redrawn from the adapter's data after the swipe.
                myAutoVehicleAttributesAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setModelViews(){
        ((TextView) platformView.findViewById(R.id.my_auto_vehicle_attribute_title))
                .setText(getResources().getString(R.string.my_auto_platform));
        ((TextView) manufacturerView.findViewById(R.id.my_auto_vehicle_attribute_title))
                .setText(getResources().getString(R.string.my_auto_manufacturer));
        ((TextView) modelView.findViewById(R.id.my_auto_vehicle_attribute_title))
                .setText(getResources().getString(R.string.my_auto_model));

        // Zero means the temporaries were never seeded, so the stored vehicle's three ids are
        // copied in. For example, a vehicle with platform 5, manufacturer 12 and model 40 starts
        // with exactly those; a new vehicle with platform 0 is seeded again on each call until a
        // platform is picked.
        if (tempPlatformId == 0) {
            tempPlatformId = vehicle.getPlatformId();
            tempManufacturerId = vehicle.getManufacturerId();
            tempModelId = vehicle.getModelId();
        }

        // The three ids go to the backend check, and whatever ids it reports replace the
        // temporaries before any label is drawn.
        myAutoBackendService.checkAndUpdateModelInformation(tempPlatformId, tempManufacturerId, tempModelId, new MyAutoBackendService.ModelStatusCallback() {
            @Override
            public void result(int platformId, int manufacturerId, int modelId) {
                // Later dialogs and saveVehicle read these returned ids, not the ones that were
                // sent.
                tempPlatformId = platformId;
                tempManufacturerId = manufacturerId;
                tempModelId = modelId;

                ((TextView) platformView.findViewById(R.id.my_auto_vehicle_attribute_description_tv))
                        .setText(tempPlatformId > 0 ? myAutoModel.getPlatformById(tempPlatformId)
                                .getName() : "--");
                ((TextView) manufacturerView.findViewById(R.id.my_auto_vehicle_attribute_description_tv))
                        .setText(tempManufacturerId > 0 ? myAutoModel.getPlatformById(tempPlatformId)
                                .getManufacturerById(tempManufacturerId).getName() : "--");
                ((TextView) modelView.findViewById(R.id.my_auto_vehicle_attribute_description_tv))
                        .setText(tempModelId > 0 ? myAutoModel.getPlatformById(tempPlatformId)
                                .getManufacturerById(tempManufacturerId)
                                .getModelById(tempModelId).getName() : "--");
            }
        });
    }

    /**
     * The rights section appears only for an editable vehicle that already has a positive id;
     * otherwise header and content are both hidden.
     */
    private void setAccessRightView() {
        TextView accessRightTextView = (TextView) rightsContentView.findViewById(R.id.my_auto_vehicle_attribute_title);
        int accessRightColor = ContextCompat.getColor(getContext(), R.color.BLACK);

        if (inEditMode && vehicle.getId() > 0) {
            rightsHeaderView.setVisibility(View.VISIBLE);
            rightsContentView.setVisibility(View.VISIBLE);
            rightsContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the rights row opens the permissions screen for this vehicle's id.
                    openNextFragment(MyAutoPermissionsFragment.newInstance(vehicle.getId()));
                }
            });

            accessRightTextView.setTextColor(accessRightColor);
            accessRightTextView.setText(getContext().getString(R.string.my_auto_detail_access_right_manage));
        } else {
            rightsContentView.setVisibility(View.GONE);
            rightsHeaderView.setVisibility(View.GONE);
        }
    }

    private void saveVehicle() {
        // general information
        String plate = ((EditText) generalAttributesRecyclerView.getChildAt(0).findViewById(R.id.my_auto_vehicle_attribute_description_et)).getText().toString();
        String description = ((EditText) generalAttributesRecyclerView.getChildAt(1).findViewById(R.id.my_auto_vehicle_attribute_description_et)).getText().toString();
        String vin = ((EditText) generalAttributesRecyclerView.getChildAt(2).findViewById(R.id.my_auto_vehicle_attribute_description_et)).getText().toString();
        String year = ((EditText) generalAttributesRecyclerView.getChildAt(3).findViewById(R.id.my_auto_vehicle_attribute_description_et)).getText().toString();

        // Model choice is checked before the year, so an incomplete platform/manufacturer/model
        // triple is reported first.
        if (!isModelInfoValid()){
            Toast.makeText(getContext(), R.string.message_model_invalid, Toast.LENGTH_SHORT).show();
        } else {
            // A fresh Vehicle is filled instead of the shown one, so a failed save leaves the
            // displayed vehicle unchanged.
            Vehicle tempVehicle = new Vehicle();
            tempVehicle.setPlate(plate);
            tempVehicle.setDescription(description);
            // The year must be numeric text. Empty or non-digit input is refused with a message,
            // and nothing is sent.
            try {
                // For example "2015" becomes 2015; an empty or non-digit year stops the save.
                tempVehicle.setYear(Integer.parseInt(year));
            } catch (NumberFormatException e) {
                Toast.makeText(getContext(), R.string.message_year_invalid, Toast.LENGTH_SHORT).show();
                return;
            }
            tempVehicle.setVin(vin);
            tempVehicle.setId(vehicle.getId());
            tempVehicle.setManufacturerId(tempManufacturerId);
            tempVehicle.setPlatformId(tempPlatformId);
            tempVehicle.setModelId(tempModelId);

            // The picture is attached only when one was loaded in this session and myAutoModel
            // prepared it to a non-null value; otherwise the request carries no image.
            if (tempImagePath != null) {
                String parsedImage = myAutoModel.getPreparedImage(tempImagePath);
                if (parsedImage != null) {
                    tempVehicle.setVehicleImage(parsedImage);
                }
            }

            MyAutoBackendService.BackendCallback backendCallback = new MyAutoBackendService.BackendCallback() {
                @Override
                public void onSuccess() {
                    // The fragment may have been detached while the request ran, so the back stack
                    // is popped only while an activity is still present.
                    if (getActivity() != null) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }

                @Override
                public void onFailure() {
                    Utils.log("Vehicle could not be updated");
                }
            };

            // A positive id marks a stored vehicle to update; any other id makes the backend
            // create a new one.
            if (tempVehicle.getId() > 0) {
                myAutoBackendService.updateVehicle(tempVehicle, backendCallback);
            } else {
                myAutoBackendService.createVehicle(tempVehicle, backendCallback);
            }
        }
    }

    private void showConfirmDeletionDialog(){
        // A vehicle still being created exists nowhere on the server, so deleting just closes the
        // screen without asking.
        if (inCreationMode) {
            finish();
        } else {
            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

            alertDialog.setTitle(getString(R.string.global_warning));
            alertDialog.setMessage(getString(R.string.my_auto_warning_delete));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.global_yes),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The dialog is dismissed before the request starts, and deleteVehicle
                            // then shows its own progress dialog.
                            deleteVehicle();
                        }
                    });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.global_no),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });

            alertDialog.show();
        }
    }

    private void deleteVehicle() {
        // The progress dialog stays up until either callback dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(),
                getResources().getString(R.string.global_wait),
                getResources().getString(R.string.message_connecting_to_server));

        MyAutoBackendService.BackendCallback backendCallback =
                new MyAutoBackendService.BackendCallback() {
            @Override
            public void onSuccess() {
                // On success the screen is closed; on failure the user stays here with an error
                // message.
                finish();
                progressDialog.dismiss();
            }

            @Override
            public void onFailure() {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), R.string.error_delete_vehicle, Toast.LENGTH_LONG).show();
            }
        };

        // The whole vehicle object is passed, not just its id.
        myAutoBackendService.deleteVehicle(vehicle, backendCallback);
    }

    private boolean isModelInfoValid(){
        // Each of the three ids must be positive; for example platform 3, manufacturer 7 and model
        // 0 fails, so saveVehicle shows the invalid-model message.
        return tempPlatformId > 0 && tempManufacturerId > 0 && tempModelId > 0;
    }

    /**
     * Passed to createDialog for every list choice here; itemClicked receives the index into the
     * list shown, which each handler maps back to an id.
     */
    public interface ListDialogInteractionListener {

        void itemClicked(int position);

        void canceled();
    }
}
