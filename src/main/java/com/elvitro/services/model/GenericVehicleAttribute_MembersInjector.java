/*
 * Fills the context field of a GenericVehicleAttribute through dagger's MembersInjector interface:
 * create wraps a Provider of Context in a new injector, and injectMembers takes a Context from
 * that provider and hands it to injectContext, which assigns the field.
 */
package com.elvitro.services.model;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * {@link dagger.MembersInjector MembersInjector} implementation for {@link GenericVehicleAttribute}.
 */
public final class GenericVehicleAttribute_MembersInjector implements MembersInjector<GenericVehicleAttribute> {
	private final Provider<Context> contextProvider;

	public GenericVehicleAttribute_MembersInjector(final Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	public static MembersInjector<GenericVehicleAttribute> create(final Provider<Context> contextProvider) {
		return new GenericVehicleAttribute_MembersInjector(contextProvider);
	}

	@Override
	public void injectMembers(final GenericVehicleAttribute instance) {
		// The provider is queried anew on each call.
		injectContext(instance, contextProvider.get());
	}

	public static void injectContext(final GenericVehicleAttribute instance, final Context context) {
		instance.context = context;
	}
}
