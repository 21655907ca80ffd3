/*
 * Manages the list of users permitted to use one vehicle. It shows the vehicle's permission
 * entries in a RecyclerView and lets the user add an entry by typing a name and pressing Done,
 * change an entry's right through the adapter, or remove an entry by swiping. Each edit goes to
 * the backend service, whose callback then refreshes the adapter, reloads the whole list or shows
 * a toast. newInstance passes the vehicle id in the arguments bundle, onCreate reads it after
 * injection, and onCreateView and every backend call use it.
 */
package com.elvitro.services.ui.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvitro.services.R;
import com.elvitro.services.WabcoApplication;
import com.elvitro.services.model.MyAutoModel;
import com.elvitro.services.model.VehiclePermission;
import com.elvitro.services.service.MyAutoBackendService;
import com.elvitro.services.ui.adapter.VehiclePermissionsAdapter;
import com.elvitro.services.ui.widgets.VehicleTouchHelper;
import com.elvitro.services.util.ListRemovalHandler;

import javax.inject.Inject;

public class MyAutoPermissionsFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the vehicle id and onCreate reads it back.
     */
    private static final String KEY_VEHICLE_ID = "key_vehicle_id";
    @BindView(R.id.my_auto_vehicle_permission_rv)
    RecyclerView permissionsRecycler;
    @BindView(R.id.my_auto_vehicle_permission_new_et)
    EditText newPermissionsEditText;
    @Inject
    MyAutoBackendService backendService;
    @Inject
    MyAutoModel myAutoModel;

    private int vehicleId;
    private VehiclePermissionsAdapter vehiclePermissionsAdapter;
    /**
     * The adapter and the swipe helper share this handler, so a swipe removal and its undo both go
     * through this one object.
     */
    private ListRemovalHandler<VehiclePermission> listRemovalHandler;

    /**
     * Use this factory rather than the bare constructor: onCreate reads the id from the arguments,
     * and without them getArguments() returns null and the read throws.
     */
    public static MyAutoPermissionsFragment newInstance(int vehicleId) {
        MyAutoPermissionsFragment myAutoPermissionsFragment = new MyAutoPermissionsFragment();

        final Bundle extras = new Bundle();
        extras.putInt(KEY_VEHICLE_ID, vehicleId);
        myAutoPermissionsFragment.setArguments(extras);

        return myAutoPermissionsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must happen here, before onCreateView, which reads myAutoModel to build the
        // handler and the adapter.
        WabcoApplication.component().inject(this);

        vehicleId = getArguments().getInt(KEY_VEHICLE_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fields annotated with BindView stay null until the bind call below, so the recycler
        // and edit text can only be used after it.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        permissionsRecycler.setLayoutManager(llm);

        // A swipe removal reaches onItemRemoved, which sends the backend delete through
        // deleteVehiclePermission; re-adding an item only redraws the row at its position.
        listRemovalHandler = new ListRemovalHandler<>(myAutoModel.getVehicleById(vehicleId).getVehiclePermissions(),
                new ListRemovalHandler.ListItemRemovalCallback<VehiclePermission>() {
                    @Override
                    public void onItemRemoved(VehiclePermission item, int position) {
                        deleteVehiclePermission(item);
                    }

                    @Override
                    public void onItemAdded(int position) {
                        vehiclePermissionsAdapter.notifyItemChanged(position);
                    }
                });

        // A right chosen in a row goes to updatePermission together with that entry's id.
        vehiclePermissionsAdapter = new VehiclePermissionsAdapter(myAutoModel.getVehicleById(vehicleId).getVehiclePermissions(),
                new VehiclePermissionsAdapter.ChangePermissionHandler() {
                    @Override
                    public void changePermission(int permissionId, int right) {
                        updatePermission(permissionId, right);
                    }
                }, listRemovalHandler, getContext());
        permissionsRecycler.setAdapter(vehiclePermissionsAdapter);

        newPermissionsEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action adds a permission; other actions return false so the
                // default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Hide the keyboard
                    final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    // The typed text is sent as is, and the field is cleared only once the backend
                    // reports success, so a failed add keeps the text for another try.
                    addNewPermission(v.getText().toString());
                    handled = true;
                }
                return handled;
            }
        });

        // Attaches swipe handling to the list; swiped rows are routed through listRemovalHandler.
        ItemTouchHelper.Callback callback = new VehicleTouchHelper<>(listRemovalHandler, getContext());
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(permissionsRecycler);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so each return to this screen fetches the permissions again and
        // shows a please-wait dialog until the callback fires.
        loadPermissions();
    }

    @Override
    protected String getFlurryMessage() {
        return "PermissionsFragemnt";
    }

    @Override
    protected String getTitle() {
        return getString(R.string.my_auto_permissions);
    }

    @Override
    protected int getLayout() {
        return R.layout.my_auto_permissions_fragment;
    }

    private void loadPermissions() {
        final AlertDialog progressDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.my_auto_please_wait)
                .setMessage(R.string.my_auto_data_loading)
                .show();
        backendService.loadVehiclePermission(vehicleId, new MyAutoBackendService.BackendCallback() {
            @Override
            public void onSuccess() {
                progressDialog.dismiss();
                // The whole list is redrawn because the load may change any number of entries.
                vehiclePermissionsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure() {
                progressDialog.dismiss();
                Toast.makeText(getContext(), R.string.my_auto_permissions_load_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Adds a permission for the given user name. On success the code assumes the new entry is
     * last, so with four items afterwards it announces position 3 as inserted.
     */
    private void addNewPermission(String userName) {
        backendService.addVehiclePermission(vehicleId, userName, new MyAutoBackendService.BackendCallback() {
            @Override
            public void onSuccess() {
                vehiclePermissionsAdapter.notifyItemInserted(vehiclePermissionsAdapter.getItemCount() - 1);
                newPermissionsEditText.setText("");
            }

            @Override
            public void onFailure() {
                Toast.makeText(getContext(), R.string.my_auto_permission_not_added, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * On success nothing is redrawn; on failure the user is told and the list is fetched again
     * from the backend.
     */
    private void updatePermission(int permissionId, int right) {
        backendService.updateVehiclePermission(vehicleId, permissionId, right, new MyAutoBackendService.BackendCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
                Toast.makeText(getContext(), R.string.my_auto_permission_not_updated, Toast.LENGTH_LONG).show();
                loadPermissions();
            }
        });
    }

    /**
     * Called when the removal handler reports a removed item. Success reloads the list from the
     * backend. Failure puts the item back through undoPending and redraws every row, because its
     * position is not tracked here.
     */
    private void deleteVehiclePermission(final VehiclePermission item) {
        backendService.deleteVehiclePermission(vehicleId, item.getId(), new MyAutoBackendService.BackendCallback() {
            @Override
            public void onSuccess() {
                loadPermissions();
            }

            @Override
            public void onFailure() {
                Toast.makeText(getContext(), R.string.my_auto_permission_message_removal_error, Toast.LENGTH_SHORT).show();
                listRemovalHandler.undoPending(item);
                vehiclePermissionsAdapter.notifyDataSetChanged();
            }
        });
    }
}
