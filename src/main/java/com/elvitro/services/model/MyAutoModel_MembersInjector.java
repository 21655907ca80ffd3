/*
 * Sets the vehicles, attributes and genericAttributes fields of a MyAutoModel through dagger's
 * MembersInjector interface. The constructor, or create, keeps one Provider per field;
 * injectMembers asks each provider for a value and passes it to the matching static inject method,
 * which assigns the field directly.
 */
package com.elvitro.services.model;

import android.util.SparseArray;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

/**
 * {@link dagger.MembersInjector MembersInjector} implementation for {@link MyAutoModel}.
 */
public final class MyAutoModel_MembersInjector implements MembersInjector<MyAutoModel> {
	private final Provider<SparseArray<Vehicle>> vehiclesProvider;
	private final Provider<SparseArray<VehicleAttribute>> attributesProvider;
	private final Provider<List<GenericVehicleAttribute>> genericAttributesProvider;

	public MyAutoModel_MembersInjector(final Provider<SparseArray<Vehicle>> vehiclesProvider, 
			final Provider<SparseArray<VehicleAttribute>> attributesProvider, final Provider<List<GenericVehicleAttribute>> genericAttributesProvider) {
		this.vehiclesProvider = vehiclesProvider;
		this.attributesProvider = attributesProvider;
		this.genericAttributesProvider = genericAttributesProvider;
	}

	public static MembersInjector<MyAutoModel> create(final Provider<SparseArray<Vehicle>> vehiclesProvider,
			final Provider<SparseArray<VehicleAttribute>> attributesProvider, final Provider<List<GenericVehicleAttribute>> genericAttributesProvider) {
		return new MyAutoModel_MembersInjector(vehiclesProvider, attributesProvider, genericAttributesProvider);
	}

	@Override
	public void injectMembers(final MyAutoModel instance) {
		// Fields are filled in this order, each provider queried once per call; if one provider
		// throws, the fields after it keep their earlier values.
		injectVehicles(instance, vehiclesProvider.get());
		injectAttributes(instance, attributesProvider.get());
		injectGenericAttributes(instance, genericAttributesProvider.get());
	}

	public static void injectVehicles(final MyAutoModel instance, final SparseArray<Vehicle> vehicles) {
		// MyAutoModel keeps this exact object and resetModel clears it in place, so anything else
		// holding the same instance sees it emptied.
		instance.vehicles = vehicles;
	}

	public static void injectAttributes(final MyAutoModel instance, final SparseArray<VehicleAttribute> attributes) {
		instance.attributes = attributes;
	}
	
	public static void injectGenericAttributes(final MyAutoModel instance, final List<GenericVehicleAttribute> genericAttributes) {
		instance.genericAttributes = genericAttributes;
	}
}
