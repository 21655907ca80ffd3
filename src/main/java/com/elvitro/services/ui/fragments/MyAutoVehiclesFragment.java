/*
 * Shows the vehicles held by MyAutoModel as a list with swipe removal, a floating add button and a
 * logout menu item. onCreateView injects the services, binds the views, and builds a
 * ListRemovalHandler and an adapter over myAutoModel.getVehicles(). When the handler reports a
 * removed vehicle, the backend is asked to delete it. Each onResume shows a progress dialog and
 * runs a silent login, which then either swaps this screen for the login screen or loads the
 * vehicles and refreshes the adapter. Tapping a row or the floating button opens the detail
 * screen.
 */
package com.elvitro.services.ui.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvitro.services.R;
import com.elvitro.services.WabcoApplication;
import com.elvitro.services.model.MyAutoModel;
import com.elvitro.services.model.Vehicle;
import com.elvitro.services.service.CredentialsService;
import com.elvitro.services.service.MyAutoBackendService;
import com.elvitro.services.ui.adapter.MyAutoVehiclesAdapter;
import com.elvitro.services.ui.widgets.MarginDecoration;
import com.elvitro.services.ui.widgets.VehicleItemDecoration;
import com.elvitro.services.ui.widgets.VehicleTouchHelper;
import com.elvitro.services.util.ListRemovalHandler;

import javax.inject.Inject;

public class MyAutoVehiclesFragment extends BaseFragment implements MyAutoVehiclesAdapter.ViewHolder.VehicleClickListener {
    private static final String FLURRY_MESSAGE = "MyAutoVehicles";

    @Inject
    MyAutoBackendService myAutoBackendService;
    @Inject
    CredentialsService credentialsService;
    @Inject
    MyAutoModel myAutoModel;

    @BindView(R.id.my_auto_vehicles_empty_view)
    TextView emptyTextView;
    @BindView(R.id.my_auto_vehicles_list)
    RecyclerView vehiclesRecyclerView;

    private ListRemovalHandler<Vehicle> listRemovalHandler;
    private MyAutoVehiclesAdapter adapter;

    public static MyAutoVehiclesFragment newInstance() {

        MyAutoVehiclesFragment fragment = new MyAutoVehiclesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getFlurryMessage() {
        return FLURRY_MESSAGE;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.my_auto_label_vehicles);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_auto_vehicles;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Injection must run before the handler and adapter below read myAutoModel, which is null
        // until then.
        WabcoApplication.component().inject(this);
        ButterKnife.bind(this, rootView);
        setHasOptionsMenu(true);

        // The adapter is told of a removal only after the backend confirms the delete. A failed
        // delete hands the item to undoPending instead.
        listRemovalHandler = new ListRemovalHandler<>(myAutoModel.getVehicles(), new ListRemovalHandler.ListItemRemovalCallback<Vehicle>() {
            @Override
            public void onItemRemoved(final Vehicle item, final int position) {

                myAutoBackendService.deleteVehicle(item, new MyAutoBackendService.BackendCallback() {
                    @Override
                    public void onSuccess() {
                        adapter.notifyItemRemoved(position);
                    }

                    @Override
                    public void onFailure() {
                        undoPending(item);
                    }
                });
            }

            @Override
            public void onItemAdded(final int position) {
                adapter.notifyItemChanged(position);
            }
        });

        // The adapter gets this fragment as the listener for row clicks and also receives the
        // removal handler.
        adapter = new MyAutoVehiclesAdapter(getActivity(), this.myAutoModel.getVehicles(), this, listRemovalHandler);
        vehiclesRecyclerView.setAdapter(adapter);
        vehiclesRecyclerView.addItemDecoration(new MarginDecoration(getActivity(), 0, 0, 1, 1));
        // setHasFixedSize tells RecyclerView that adapter changes never change its own size, so it
        // can skip relaying itself out on updates.
        vehiclesRecyclerView.setHasFixedSize(true);
        vehiclesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        ItemTouchHelper.Callback callback = new VehicleTouchHelper<>(listRemovalHandler, getContext());
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(vehiclesRecyclerView);
        vehiclesRecyclerView.addItemDecoration(new VehicleItemDecoration());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The dialog is shown on every resume and dismissed in the login callback, whatever the
        // outcome.
        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), "Please wait", "Data is loading");
        credentialsService.startSilentLogin(new CredentialsService.LoginCallback() {
                @Override
                public void done(boolean actionRequired) {
                    progressDialog.dismiss();
                    // Nothing is opened or loaded once the screen has been left.
                    if (getActivity() == null)
                        return;
                    // If the login needs user action, this screen is popped from the back stack
                    // and the login screen is opened in its place; otherwise the vehicles are
                    // loaded.
                    if (actionRequired) {
                        getActivity().getSupportFragmentManager().popBackStack();
                        openNextFragment(new MyAutoLoginFragment());
                    } else {
                        loadVehicles();
                    }
                }
            });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_logout, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        if (item.getItemId() == R.id.menu_logout) {
            credentialsService.logout();
            // After logout the screen is popped so the vehicle list is no longer shown.
            getActivity().getSupportFragmentManager().popBackStack();

            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onClick(int vehicleId) {
        openDetailView(vehicleId);
    }

    @OnClick(R.id.fab)
    public void onFabClick() {
        // The floating button opens the same detail screen as a row tap, but with id -1 instead of
        // a row's vehicle id.
        openDetailView(-1);
    }

    private void openDetailView(int vehicleId) {
        openNextFragment(MyAutoVehicleDetailFragment.newInstance(vehicleId));
    }

    /**
     * Runs when the backend delete fails. It shows an error toast, gives the item back to the
     * handler's undoPending and redraws the whole list, because the item's former position is not
     * passed here.
     */
    private void undoPending(final Vehicle item) {
        Toast.makeText(getActivity(), R.string.message_error_delete_vehicle, Toast.LENGTH_SHORT).show();

        listRemovalHandler.undoPending(item);
        adapter.notifyDataSetChanged();
    }

    private void loadVehicles() {
        myAutoBackendService.loadVehicles(new MyAutoBackendService.BackendCallback() {
            @Override
            public void onSuccess() {
                // The callback gives no positions, so the whole list is redrawn. The empty text is
                // then shown when there are zero items and hidden otherwise.
                adapter.notifyDataSetChanged();

                if (adapter.getItemCount() == 0) {
                    emptyTextView.setVisibility(View.VISIBLE);
                } else {
                    emptyTextView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure() {
                // A failed load only shows a toast; the list and the empty text keep their
                // previous state.
                Toast.makeText(getActivity(), R.string.my_auto_load_vehicles_error, Toast.LENGTH_LONG).show();
            }
        });
    }
}
