/*
 * Wraps a Retrofit REST interface for vehicles, their attributes and permissions, and the
 * platform, manufacturer and model catalogue. Each successful answer is copied into the shared
 * injected MyAutoModel before the caller is told through BackendCallback. initWithLoginData must
 * run first: it stores the credentials in the model, builds the HTTP client whose interceptor
 * reads the Authorization value from that model, creates api, and logs in. Each request method
 * enqueues one call and reports onFailure when the transport fails or the answer is rejected.
 * loadVehicles continues into loadPlatforms, and checkAndUpdateModelInformation continues into
 * loadManufacturer and loadModels, skipping a request whenever the model already holds the list.
 */
package com.elvitro.services.service;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elvitro.services.WabcoApplication;
import com.elvitro.services.model.AddAttributeRequest;
import com.elvitro.services.model.GenericVehicleAttribute;
import com.elvitro.services.model.LoginBody;
import com.elvitro.services.model.Manufacturer;
import com.elvitro.services.model.MyAutoModel;
import com.elvitro.services.model.Platform;
import com.elvitro.services.model.UpdatePermissionRequest;
import com.elvitro.services.model.Vehicle;
import com.elvitro.services.model.VehicleAttribute;
import com.elvitro.services.model.VehicleModel;
import com.elvitro.services.model.VehiclePermission;
import com.elvitro.services.model.VehiclePermissionRequest;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Handles communications with backend
 */
public class MyAutoBackendService {

    /**
     * Shared model that every response handler reads and writes; it is filled by the component's
     * inject call in the constructor, so it is set before any method here runs.
     */
    @Inject
    MyAutoModel myAutoModel;

    /**
     * Null until initWithLoginData creates it, and the request methods call it directly, so
     * initWithLoginData has to run before any of them.
     */
    private MyAutoBackendApi api;

    public MyAutoBackendService() {
        // Only dependencies are injected here; no HTTP client or api exists until
        // initWithLoginData.
        WabcoApplication.component().inject(this);
    }

    /**
     * Setup service and load basic data
     * @param username
     * @param password
     * @param callback
     */
    public void initWithLoginData(String username, String password, BackendCallback callback){
        // The credentials go into the model before the client is built and the login is sent,
        // because the interceptor asks myAutoModel.getToken() for the header on every request.
        myAutoModel.setUser(username);
        myAutoModel.setPassword(password);
        // Each call builds a new OkHttpClient and Retrofit and replaces api, so calling this again
        // with other credentials starts a new client.
        Retrofit retrofit = setupRetrofit();
        api = retrofit.create(MyAutoBackendApi.class);
        login(callback);
    }

    public void login(BackendCallback callback)
    {
        // Sends the login with the header from the current model; calling it again after
        // initWithLoginData reuses the same api.
        Call<LoginBody> loginCall = api.login();
        loginCall.enqueue(new Callback<LoginBody>() {
            @Override
            public void onResponse(Call<LoginBody> call, Response<LoginBody> response) {
                // Success needs both a 2xx status and a body that reports isSuccessful(); a
                // rejected answer is routed into onFailure with a null Throwable, so the model
                // reset and the failure callback happen in one place.
                if(!response.isSuccessful() || !response.body().isSuccessful())
                    onFailure(call, null);
                else
                    callback.onSuccess();
            }

            @Override
            public void onFailure(Call<LoginBody> call, Throwable t) {
                // Refused credentials must not stay in the model, or the next visit counts as
                // logged in.
                myAutoModel.resetModel();
                callback.onFailure();
            }
        });
    }

    /**
     * Load basic information about vehicles from backend and stores them in internal model
     * @param callback
     */
    public void loadVehicles(BackendCallback callback){
        // Refreshes the vehicle cache and then the platform list, reporting to the caller only
        // after both steps.
        Call<List<Vehicle>> vehiclesCall = api.getVehicles();
        vehiclesCall.enqueue(new Callback<List<Vehicle>>() {
            @Override
            public void onResponse(Call<List<Vehicle>> call, Response<List<Vehicle>> response) {
                // Only an exact 200 counts here; another 2xx code such as 204 is reported as a
                // failure and leaves the cache untouched.
                if (response.code() != 200){
                    callback.onFailure();
                    return;
                }

                // The cache is emptied before refilling so vehicles gone on the server vanish
                // locally; a null body leaves it empty but still continues. Entries are keyed by
                // vehicle id, so with a duplicate id the later vehicle wins.
                myAutoModel.getVehicles().clear();
                if (response.body() != null) {
                    for (Vehicle v : response.body()) {
                        myAutoModel.getVehicles().put(v.getId(), v);
                    }
                }
                // The same callback is handed on, so onSuccess fires only once the platforms have
                // loaded too; a platform failure reports onFailure even though the vehicles were
                // already replaced.
                loadPlatforms(callback);
            }

            @Override
            public void onFailure(Call<List<Vehicle>> call, Throwable t) {
                callback.onFailure();
            }
        });
    }

    /**
     * Loads information about one vehicle from backend
     * @param vehicleId
     * @param callback
     */
    public void loadMainAttributes(int vehicleId, BackendCallback callback){
        // Fetches one vehicle to refresh only its attribute list in the cache.
        Call<Vehicle> vehicleCall = api.getVehicle(vehicleId);
        vehicleCall.enqueue(new Callback<Vehicle>() {
            @Override
            public void onResponse(Call<Vehicle> call, Response<Vehicle> response) {
                if (response.code() != 200 || response.body() == null){
                    callback.onFailure();
                    return;
                }
                // The cached vehicle is found by the id in the response body, not by the vehicleId
                // argument, and must already be in the map from loadVehicles or createVehicle;
                // only its attribute list is replaced, its other fields stay.
                myAutoModel.getVehicles().get(response.body().getId()).setVehicleAttributes(response.body().getVehicleAttributes());
                callback.onSuccess();
            }

            @Override
            public void onFailure(Call<Vehicle> call, Throwable t) {
                callback.onFailure();
            }
        });
    }

    /**
     * Loads permissions for a vehicle from the backend
     * @param vehicleId
     * @param callback
     */
    public void loadVehiclePermission(final int vehicleId, BackendCallback callback){
        Call<List<VehiclePermission>> vehiclePermissionsCall = api.getVehiclePermission(vehicleId);
        vehiclePermissionsCall.enqueue(new Callback<List<VehiclePermission>>() {
            @Override
            public void onResponse(Call<List<VehiclePermission>> call, Response<List<VehiclePermission>> response) {
                if (!response.isSuccessful()){
                    callback.onFailure();
                    return;
                }
                // The vehicle must already be cached; its permission map is emptied and rebuilt
                // keyed by permission id, so a permission removed on the server disappears
                // locally.
                myAutoModel.getVehicleById(vehicleId).getVehiclePermissions().clear();
                for (VehiclePermission vehiclePermission : response.body()){
                    myAutoModel.getVehicleById(vehicleId).getVehiclePermissions().put(vehiclePermission.getId(), vehiclePermission);
                }
                callback.onSuccess();
            }

            @Override
            public void onFailure(Call<List<VehiclePermission>> call, Throwable t) {
                callback.onFailure();
            }
        });
    }

    /**
     * Give permission for vehicle to user
     * @param vehicleId
     * @param userName
     * @param callback
     */
    public void addVehiclePermission(final int vehicleId, final String userName, BackendCallback callback){
        // New permissions are always requested with a rights value of 1; updateVehiclePermission
        // is how a different value is set afterwards.
        Call<VehiclePermission> vehiclePermissionCall = api.addVehiclePermission(vehicleId, new VehiclePermissionRequest(userName, 1));
        vehiclePermissionCall.enqueue(new Callback<VehiclePermission>() {
            @Override
            public void onResponse(Call<VehiclePermission> call, Response<VehiclePermission> response) {
                if (!response.isSuccessful()){
                    callback.onFailure();
                    return;
                }
                // The returned permission is stored under its server id, so an answer carrying an
                // id already cached overwrites that entry.
                myAutoModel.getVehicleById(vehicleId).getVehiclePermissions().put(response.body().getId(), response.body());
                callback.onSuccess();
            }

            @Override
            public void onFailure(Call<VehiclePermission> call, Throwable t) {
                callback.onFailure();
            }
        });
    }

    /**
     * Change the rights of an user
     * @param vehicleId
     * @param permissionId
     * @param rights
     * @param callback
     */
    public void updateVehiclePermission(final int vehicleId, final int permissionId, final int rights, BackendCallback callback){
        Call<VehiclePermission> permissionCall = api.updateVehiclePermission(vehicleId, permissionId, new UpdatePermissionRequest(rights));
        permissionCall.enqueue(new Callback<VehiclePermission>() {
            @Override
            public void onResponse(Call<VehiclePermission> call, Response<VehiclePermission> response) {
                if (!response.isSuccessful()){
                    callback.onFailure();
                    return;
                }

                // The cached entry is looked up only after the server accepted the change; when no
                // such entry is cached the caller gets onFailure, and when it exists only its
                // rights field is copied from the answer.
                VehiclePermission vehiclePermission = myAutoModel.getVehicleById(vehicleId).getVehiclePermissionById(permissionId);
                if (vehiclePermission == null){
                    callback.onFailure();
                    return;
                }
                vehiclePermission.setRights(response.body().getRights());
                callback.onSuccess();
            }

            @Override
            public void onFailure(Call<VehiclePermission> call, Throwable t) {
                callback.onFailure();
            }
        });
    }

    /**
     * Remove user from vehicle
     * @param vehicleId
     * @param permissionId
     * @param callback
     */
    public void deleteVehiclePermission(final int vehicleId, final int permissionId, BackendCallback callback){
        Call<Void> deletePermissionCall = api.deleteVehiclePermission(vehicleId, permissionId);
        deletePermissionCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()){
                    callback.onFailure();
                    return;
                }
                // Only the cached permission with this id is dropped; the vehicle must already be
                // in the model.
                myAutoModel.getVehicleById(vehicleId).getVehiclePermissions().remove(permissionId);
                callback.onSuccess();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onFailure();
            }
        });
    }

    /**
     * Loads an attribute from the backend. Can be an children attribute or any attribute
     * @param attributeId
     * @param onlyChildren false if the attribute itself should be loaded otherwise load only the children of the given attribute
     * @param callback
     */
    public void loadAttribute(final int attributeId, final boolean onlyChildren, BackendCallback callback){
        // Fetches one attribute and either stores it whole or only refreshes the children of the
        // cached copy.
        Call<VehicleAttribute> attributeCall = api.getVehicleAttribute(attributeId);
        attributeCall.enqueue(new Callback<VehicleAttribute>() {

            @Override
            public void onResponse(Call<VehicleAttribute> call, Response<VehicleAttribute> response) {
                if (!response.isSuccessful()){
                    callback.onFailure();
                    return;
                }
                // With onlyChildren the attribute must already be in the attribute map; its
                // children list is cleared and refilled in place, so anything holding that list
                // sees the new children. Otherwise the whole answer is handed to addAttribute.
                if (onlyChildren){
                    List<VehicleAttribute> vehicleAttributeChildren = myAutoModel.getAttributes().get(response.body().getId()).getChildren();
                    vehicleAttributeChildren.clear();
                    vehicleAttributeChildren.addAll(response.body().getChildren());
                } else {
                    myAutoModel.addAttribute(response.body());
                }

                callback.onSuccess();
            }

            @Override
            public void onFailure(Call<VehicleAttribute> call, Throwable t) {
                callback.onFailure();
            }
        });
    }

    /**
     * Change the value of an attribute
     * @param value new value
     * @param attributeId id of attribute
     * @param callback
     */
    public void updateAttribute(final String value, final int attributeId, BackendCallback callback){
        // The request body carries only the id and the new value; every other field of the object
        // is left at its default.
        VehicleAttribute tempAttribute = new VehicleAttribute();
        tempAttribute.setId(attributeId);
        tempAttribute.setValue(value);

        Call<VehicleAttribute> attributeCall = api.updateVehicleAttribute(attributeId, tempAttribute);
        attributeCall.enqueue(new Callback<VehicleAttribute>() {

            @Override
            public void onResponse(Call<VehicleAttribute> call, Response<VehicleAttribute> response) {
                if (!response.isSuccessful() || response.body() == null){
                    callback.onFailure();
                    return;
                }
                // The attribute must be present in the attribute map. The value the backend answers
                // (for a picture, its image address) is stored there and also copied into the first
                // matching vehicle attribute or child attribute, because the same attribute can be
                // held in several places.
                myAutoModel.getAttributes().get(attributeId).setValue(response.body().getValue());
                //attributes can be main or children nodes so we need to find them and update there value too
                for (int i = 0; i < myAutoModel.getVehicles().size(); i++){
                    // Vehicles are walked by position with valueAt; the first vehicle attribute
                    // with this id gets the value and ends the search with success, so child
                    // attributes are searched only when no vehicle attribute matches. Example: if
                    // id 7 is a main attribute of one vehicle and also a child of attribute 3,
                    // only the vehicle copy and the map entry change.
                    Vehicle vehicle = myAutoModel.getVehicles().valueAt(i);
                    for (VehicleAttribute vehicleAttribute : vehicle.getVehicleAttributes()){
                        if (vehicleAttribute.getId() == attributeId){
                            vehicleAttribute.setValue(response.body().getValue());
                            callback.onSuccess();
                            return;
                        }
                    }
                }
                // Second pass over every cached attribute's children, again stopping at the first
                // match.
                for (int i = 0; i < myAutoModel.getAttributes().size(); i++){
                    VehicleAttribute vehicleAttribute = myAutoModel.getAttributes().valueAt(i);
                    for (VehicleAttribute childAttribute : vehicleAttribute.getChildren()){
                        if (childAttribute.getId() == attributeId){
                            childAttribute.setValue(response.body().getValue());
                            callback.onSuccess();
                            return;
                        }
                    }
                }

                // No further copy found still counts as success, because the attribute map entry
                // was already updated above.
                callback.onSuccess();
            }

            @Override
            public void onFailure(Call<VehicleAttribute> call, Throwable t) {
                callback.onFailure();
            }
        });
    }

    /**
     * Add a new vehicle attribute to a vehicle
     * @param vehicleId Id of affected vehicle (if attribute should be added to vehicle)
     * @param genericVehicleAttribute Used to detect the correct attribute type
     * @param parentAttributeId  Id of parent attribute (if attribute should be added to other attribute)
     * @param callback Callback for request progress
     */
    public void addAttributeToVehicle(int vehicleId, GenericVehicleAttribute genericVehicleAttribute, Integer parentAttributeId, BackendCallback callback){
        // The request is built from the generic attribute's id, type and name; the chosen endpoint
        // decides where it is attached.
        AddAttributeRequest attributeRequest = new AddAttributeRequest(genericVehicleAttribute.getId(), genericVehicleAttribute.getType(), genericVehicleAttribute.getName());
        Callback<VehicleAttribute> addAttributeCallback = new Callback<VehicleAttribute>() {
            @Override
            public void onResponse(Call<VehicleAttribute> call, Response<VehicleAttribute> response) {
                if (!response.isSuccessful() || response.body() == null){
                    callback.onFailure();
                    return;
                }
                // The created attribute is added only to the attribute map under its server id;
                // neither the vehicle's attribute list nor the parent's children list is changed
                // here.
                myAutoModel.getAttributes().put(response.body().getId(), response.body());
                callback.onSuccess();
            }

            @Override
            public void onFailure(Call<VehicleAttribute> call, Throwable t) {
                callback.onFailure();
            }
        };
        Call<VehicleAttribute> addAttributeCall;
        // A null parentAttributeId attaches the attribute to the vehicle; otherwise it goes under
        // the parent attribute and vehicleId is not used.
        if (parentAttributeId == null) {
            addAttributeCall = api.addAttributeToVehicle(vehicleId, attributeRequest);
        } else {
            addAttributeCall = api.addChildAttributeToVehicle(parentAttributeId, attributeRequest);
        }
        addAttributeCall.enqueue(addAttributeCallback);
    }

    /**
     * Delete an attribute permanently
     * @param attributeId Id of attribute
     * @param callback Callback for request progress
     */
    public void deleteAttributeFromVehicle(final int attributeId, BackendCallback callback){
        Call<Void> deleteAttributeCall = api.deleteVehicleAttribute(attributeId);
        deleteAttributeCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()){
                    callback.onFailure();
                    return;
                }
                // Only the entry in the attribute map is removed; copies in vehicle attribute
                // lists or in a parent's children list stay.
                myAutoModel.getAttributes().remove(attributeId);
                callback.onSuccess();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onFailure();
            }
        });
    }

    /**
     * Load a list of available generic attributes
     * @param callback
     */
    public void loadGenericAttributes(BackendCallback callback){
        // Fetches the catalogue of attribute kinds offered for new attributes, passing null for
        // both arguments of the request.
        Call<List<GenericVehicleAttribute>> genericAttributesCall = api.getGenericAttributes(null, null);
        genericAttributesCall.enqueue(new Callback<List<GenericVehicleAttribute>>() {
            @Override
            public void onResponse(Call<List<GenericVehicleAttribute>> call, Response<List<GenericVehicleAttribute>> response) {
                if (!response.isSuccessful() || response.body() == null){
                    callback.onFailure();
                    return;
                }

                // The list is cleared first, so each visit lists every entry once.
                myAutoModel.getGenericAttributes().clear();
                // The whole response is appended after the clear, so the list mirrors the server's
                // order.
                myAutoModel.getGenericAttributes().addAll(response.body());
                callback.onSuccess();
            }

            @Override
            public void onFailure(Call<List<GenericVehicleAttribute>> call, Throwable t) {
                callback.onFailure();
            }
        });
    }

    /**
     * Load a list with vehicle platforms
     * @param callback Callbacks
     */
    public void loadPlatforms(BackendCallback callback){
        Call<List<Platform>> platformCall = api.getPlatforms();
        platformCall.enqueue(new Callback<List<Platform>>() {
            @Override
            public void onResponse(Call<List<Platform>> call, Response<List<Platform>> response) {
                if (!response.isSuccessful()){
                    callback.onFailure();
                    return;
                }

                // The response body replaces the platform list as a whole and is passed on
                // unchecked, so an empty body reaches the model as null.
                myAutoModel.setVehiclePlatforms(response.body());
                callback.onSuccess();
            }

            @Override
            public void onFailure(Call<List<Platform>> call, Throwable t) {
                callback.onFailure();
            }
        });
    }

    /**
     * Load manufacturers for one  platform
     * @param platformId Id of vehicle platform
     * @param callback Callback
     */
    public void loadManufacturer(int platformId, BackendCallback callback){
        // Three outcomes: an unknown platform fails without a request; manufacturers not yet
        // loaded (null) are fetched and cached on the Platform; a loaded list, even an empty one,
        // succeeds at once without a request.
        final Platform platform = myAutoModel.getPlatformById(platformId);
        if (platform == null) {
            callback.onFailure();
        } else if (platform.getManufacturers() == null){
            Call<List<Manufacturer>> loadManufacturersCall = api.getManufacturers(platformId);
            loadManufacturersCall.enqueue(new Callback<List<Manufacturer>>() {
                @Override
                public void onResponse(Call<List<Manufacturer>> call, Response<List<Manufacturer>> response) {
                    if (!response.isSuccessful()){
                        callback.onFailure();
                        return;
                    }
                    // Stored on the Platform object looked up before the request; a null body
                    // keeps the list null, so the next call fetches again.
                    platform.setManufacturers(response.body());
                    callback.onSuccess();
                }

                @Override
                public void onFailure(Call<List<Manufacturer>> call, Throwable t) {
                    callback.onFailure();
                }
            });

        } else {
            callback.onSuccess();
        }
    }

    /**
     * Load models for manufacturer and platform
     * @param platformId Id of vehicle platform
     * @param manufacturerId Id of vehicle manufacturer
     * @param callback Callback
     */
    public void loadModels(int platformId, final int manufacturerId, BackendCallback callback){
        final Platform platform = myAutoModel.getPlatformById(platformId);
        if (platform == null){
            callback.onFailure();
        } else if (platform.getManufacturerById(manufacturerId) == null || platform.getManufacturerById(manufacturerId).getModels() == null) {
            Call<List<VehicleModel>> loadModelsCall = api.getModels(platformId, manufacturerId);
            loadModelsCall.enqueue(new Callback<List<VehicleModel>>() {
                @Override
                public void onResponse(Call<List<VehicleModel>> call, Response<List<VehicleModel>> response) {
                    Log.d("ContentValues", "onResponse: Models" + response.isSuccessful() + ";" + response.body());
                    // The manufacturer is looked up again after the answer; if the platform holds
                    // no such manufacturer the models cannot be stored and the call fails, so
                    // models load only for manufacturers already loaded through loadManufacturer.
                    if (!response.isSuccessful() || platform.getManufacturerById(manufacturerId) == null){
                        callback.onFailure();
                        return;
                    }
                    platform.getManufacturerById(manufacturerId).setModels(response.body());

                    callback.onSuccess();
                }

                @Override
                public void onFailure(Call<List<VehicleModel>> call, Throwable t) {
                    callback.onFailure();
                }
            });
        } else {
            callback.onSuccess();
        }
    }

    /**
     * Create vehicle on backend and internal model
     * @param vehicle Vehicle with platform, manufacturer and model information
     * @param backendCallback Callback
     */
    public void createVehicle(final Vehicle vehicle, final BackendCallback backendCallback) {
        // The server's answer, carrying the new vehicle's id, is what gets cached; the vehicle
        // object passed in is only the request body.
        Call<Vehicle> createVehicleCall = api.createVehicle(vehicle);
        createVehicleCall.enqueue(new Callback<Vehicle>() {
            @Override
            public void onResponse(Call<Vehicle> call, Response<Vehicle> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    backendCallback.onFailure();
                    return;
                }
                myAutoModel.getVehicles().put(response.body().getId(), response.body());
                backendCallback.onSuccess();
            }

            @Override
            public void onFailure(Call<Vehicle> call, Throwable t) {
                backendCallback.onFailure();
            }
        });
    }

    /**
     * Delete vehicle permanently
     * @param vehicle Vehicle to delete
     * @param backendCallback Callback
     */
    public void deleteVehicle(final Vehicle vehicle, final BackendCallback backendCallback) {
        Call<Void> deleteVehicleCall = api.deleteVehicle(vehicle.getId());
        deleteVehicleCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    backendCallback.onFailure();
                    return;
                }

                // Removed under the id of the vehicle passed in, once the server confirmed the
                // delete.
                myAutoModel.getVehicles().remove(vehicle.getId());
                backendCallback.onSuccess();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                backendCallback.onFailure();
            }
        });
    }

    /**
     * Change Vehicle name and/or model
     * @param vehicle New Vehicle object
     * @param backendCallback Callback
     */
    public void updateVehicle(Vehicle vehicle, final BackendCallback backendCallback) {
        Call<Vehicle> updateVehicleCall = api.updateVehicle(vehicle.getId(), vehicle);
        updateVehicleCall.enqueue(new Callback<Vehicle>() {
            @Override
            public void onResponse(Call<Vehicle> call, Response<Vehicle> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    backendCallback.onFailure();
                    return;
                }

                // The cached vehicle is replaced by the response object, so attributes or
                // permissions loaded onto the old object remain only if the server returns them
                // too.
                myAutoModel.getVehicles().put(response.body().getId(), response.body());
                backendCallback.onSuccess();
            }

            @Override
            public void onFailure(Call<Vehicle> call, Throwable t) {
                Log.e("TEST", "onFailure: ", t);
                backendCallback.onFailure();
            }
        });
    }

    /**
     * Loads a list of available platforms/manufacturers/models for vehicle options.
     * @param tempPlatformId Id of vehicle platform
     * @param tempManufacturerId Id of vehicle manufacturer
     * @param tempModelId Id of vehicle model
     * @param callback Callback
     */
    public void checkAndUpdateModelInformation(int tempPlatformId, int tempManufacturerId, final int tempModelId, final ModelStatusCallback callback){
        // The callback receives the platform id unchanged and -1 for each level it could not
        // confirm. A platform id of 0 or below skips the cache and goes straight to
        // loadManufacturer. Example: platform 2 with manufacturers cached, manufacturer 5 with
        // models cached but none with id 9, gives result(2, 5, -1).
        List<Manufacturer> manufacturers = null;
        if (tempPlatformId > 0) {
            manufacturers = myAutoModel.getPlatformById(tempPlatformId).getManufacturers();
        }
        // A null or empty manufacturer list is handed to loadManufacturer; when that fails the
        // result is (platform, -1, -1).
        if (manufacturers == null || manufacturers.isEmpty()){
            loadManufacturer(tempPlatformId, new BackendCallback() {
                @Override
                public void onSuccess() {
                    loadModels(tempPlatformId, tempManufacturerId, tempModelId, callback);
                }

                @Override
                public void onFailure() {
                    callback.result(tempPlatformId, -1, -1);
                }
            });
        } else {
            loadModels(tempPlatformId, tempManufacturerId, tempModelId, callback);
        }
    }

    /**
     * This overload takes a ModelStatusCallback and reports -1 for each level it could not
     * resolve. tempModelId is looked up in the cached list, or in the list fetched when none is
     * cached.
     */
    private void loadModels(final int tempPlatformId, final int tempManufacturerId,final int tempModelId, final ModelStatusCallback callback) {
        // Runs only after manufacturers are available; a manufacturer id not in that list gives
        // (platform, -1, -1) without a request.
        final Manufacturer manufacturer = myAutoModel.getPlatformById(tempPlatformId).getManufacturerById(tempManufacturerId);

        if (manufacturer == null){
            callback.result(tempPlatformId, -1, -1);
            return;
        }

        List<VehicleModel> models = manufacturer.getModels();
        if (models == null || models.isEmpty()){
            // No cached models, so the public loadModels fetches them and the model id is checked
            // against the freshly stored list.
            loadModels(tempPlatformId, tempManufacturerId, new BackendCallback() {
                @Override
                public void onSuccess() {
                    VehicleModel model = myAutoModel.getPlatformById(tempPlatformId).getManufacturerById(tempManufacturerId).getModelById(tempModelId);
                    if (model == null){
                        callback.result(tempPlatformId, tempManufacturerId, -1);
                    } else {
                        callback.result(tempPlatformId, tempManufacturerId, tempModelId);
                    }
                }

                @Override
                public void onFailure() {
                    // The manufacturer is confirmed but the models could not be loaded, so only
                    // the model level is -1.
                    callback.result(tempPlatformId, tempManufacturerId, -1);
                }
            });
        } else {
            // Models already cached: the model id is checked without a request and replaced by -1
            // when absent.
            callback.result(tempPlatformId, tempManufacturerId, manufacturer.getModelById(tempModelId) == null ? -1 : tempModelId);
        }
    }

    /**
     * Generate the retrofit api interface to communicate with backend
     * @return returns the Retrofit object
     */
    private Retrofit setupRetrofit(){

        // Logs each request and response line through OkHttp's logger.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

        // request lines only, so the Authorization header is never logged
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // Both headers are added to every request, and the Authorization value is
                        // read from the model at request time, so a later change in the model's
                        // token applies without rebuilding the client.
                        Request request = chain.request().newBuilder()
                                .addHeader("Authorization", "Basic " + myAutoModel.getToken())
                                .addHeader("Accept", "text/json")
                                .build();
                        return chain.proceed(request);
                    }
                })
                .addInterceptor(loggingInterceptor)
                .build();

        // The backend.url system property overrides the built-in base address; Retrofit requires a
        // base URL ending in a slash, so an override must end in one too.
        String apiEndpoint = System.getProperty("backend.url", "https://backend.example/api/v1/");
        return new Retrofit.Builder()
                .baseUrl(apiEndpoint)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                // Retrofit picks the main thread by itself only on Dalvik; the callbacks touch views.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    /**
     * Each request method calls exactly one of these per invocation, from response handlers on the
     * main looper, or directly on the caller's thread when no request is needed, as in
     * loadManufacturer and loadModels.
     */
    public interface BackendCallback{
        void onSuccess();
        void onFailure();
    }

    /**
     * Each argument is the confirmed id at that level, or -1 when it could not be confirmed;
     * platformId is always passed back as given.
     */
    public interface ModelStatusCallback{
        void result(int platformId, int manufacturerId, int modelId);
    }
}
