/*
 * Retrofit interface for the vehicle backend. Each method maps to one HTTP request and returns a
 * Call that the caller must execute or enqueue. The paths are relative and resolve against the
 * base URL of the Retrofit instance that creates this interface. Vehicle and attribute paths are
 * built from shared constants with placeholders filled by @Path arguments, and the ACL calls also
 * take an acl_id. The Integer limit of getGenericAttributes may be null, in which case Retrofit
 * leaves it out of the query. The delete calls return Call<Void>, so they report only status.
 */
package com.elvitro.services.service;

import com.elvitro.services.model.AddAttributeRequest;
import com.elvitro.services.model.GenericVehicleAttribute;
import com.elvitro.services.model.LoginBody;
import com.elvitro.services.model.Manufacturer;
import com.elvitro.services.model.Platform;
import com.elvitro.services.model.UpdatePermissionRequest;
import com.elvitro.services.model.Vehicle;
import com.elvitro.services.model.VehicleAttribute;
import com.elvitro.services.model.VehicleModel;
import com.elvitro.services.model.VehiclePermission;
import com.elvitro.services.model.VehiclePermissionRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MyAutoBackendApi {

    static final String ATTRIBUTE_ID_IDENTIFIER = "attribute_id";
    static final String VEHICLE_ID_IDENTIFIER = "vehicle_id";

    /**
     * Templates end in a slash, so appended segments need no leading one; for example VEHICLE_PATH
     * + "acl/" becomes vehicle/{vehicle_id}/acl/, and vehicleId 42 requests vehicle/42/acl/.
     */
    static final String VEHICLE_ATTRIBUTE_PATH = "vehicle-attribute/{" + ATTRIBUTE_ID_IDENTIFIER + "}/";
    static final String VEHICLE_PATH = "vehicle/{" + VEHICLE_ID_IDENTIFIER + "}/";
    static final String VEHICLES_PATH = "vehicles/";

    /**
     * Sends POST login/ with no body and parses the response into LoginBody.
     */
    @POST("login/")
    Call<LoginBody> login();

    /* Funktions for manufacturer */
    @GET("manufacturers/")
    Call<List<Manufacturer>> getManufacturers(@Query("platform_id") int platformId);

    /* Functions for models */
    @GET("models/")
    Call<List<VehicleModel>> getModels(@Query("platform_id") int platformId, @Query("manufacturer_id") int manufacturerId);

    /* Functions for Generic attributes */
    @GET("generic-attributes/")
    Call<List<GenericVehicleAttribute>> getGenericAttributes(@Query("filter") String filter, @Query("limit") Integer limit);

    @GET("platforms/")
    Call<List<Platform>> getPlatforms();

    @GET(VEHICLES_PATH)
    Call<List<Vehicle>> getVehicles();

    @POST(VEHICLES_PATH)
    Call<Vehicle> createVehicle(@Body Vehicle vehicle);

    @GET(VEHICLE_PATH)
    Call<Vehicle> getVehicle(@Path(VEHICLE_ID_IDENTIFIER) int vehicleId);

    @PUT(VEHICLE_PATH)
    Call<Vehicle> updateVehicle(@Path(VEHICLE_ID_IDENTIFIER) int vehicleId, @Body Vehicle vehicle);

    @DELETE(VEHICLE_PATH)
    Call<Void> deleteVehicle(@Path(VEHICLE_ID_IDENTIFIER) int vehicleId);

    @GET(VEHICLE_ATTRIBUTE_PATH)
    Call<VehicleAttribute> getVehicleAttribute(@Path(ATTRIBUTE_ID_IDENTIFIER) int attributeId);

    /**
     * Создание нового аттрибута
     */
    @POST(VEHICLE_PATH + "vehicle-attributes/")
    Call<VehicleAttribute> addAttributeToVehicle(@Path(VEHICLE_ID_IDENTIFIER) int vehicleId, @Body AddAttributeRequest attribute);

    @PUT(VEHICLE_ATTRIBUTE_PATH)
    Call<VehicleAttribute> updateVehicleAttribute(@Path(ATTRIBUTE_ID_IDENTIFIER) int attributeId, @Body VehicleAttribute attribute);

    /**
     * Удаление аттрибутов
     */
    @DELETE(VEHICLE_ATTRIBUTE_PATH)
    Call<Void> deleteVehicleAttribute(@Path(ATTRIBUTE_ID_IDENTIFIER) int attributeId);


    /**
     * Here attribute_id holds the parent attribute's id; for example parentId 5 posts the new
     * child to vehicle-attribute/5/children/.
     */
    @POST(VEHICLE_ATTRIBUTE_PATH + "children/")
    Call<VehicleAttribute> addChildAttributeToVehicle(@Path(ATTRIBUTE_ID_IDENTIFIER) int parentId, @Body AddAttributeRequest attribute);


    /* ACL API */
    @GET(VEHICLE_PATH + "acl/")
    Call<List<VehiclePermission>> getVehiclePermission(@Path(VEHICLE_ID_IDENTIFIER) int vehicleId);

    @POST(VEHICLE_PATH + "acl/")
    Call<VehiclePermission> addVehiclePermission(@Path(VEHICLE_ID_IDENTIFIER) int vehicleId, @Body VehiclePermissionRequest body);

    /**
     * These two templates end without a trailing slash; for example vehicleId 3 with aclId 9
     * targets vehicle/3/acl/9.
     */
    @PUT(VEHICLE_PATH + "acl/{" + "acl_id" + "}")
    Call<VehiclePermission> updateVehiclePermission(@Path(VEHICLE_ID_IDENTIFIER) int vehicleId, @Path("acl_id") int aclId, @Body UpdatePermissionRequest body);

    @DELETE(VEHICLE_PATH + "acl/{" + "acl_id" + "}")
    Call<Void> deleteVehiclePermission(@Path(VEHICLE_ID_IDENTIFIER) int vehicleId, @Path("acl_id") int aclId);

}
