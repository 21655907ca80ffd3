/*
 * Wires the app's objects together. A Builder takes one required AppModule, and the constructor
 * turns each module service factory into a lazily created, cached provider. Each inject overload
 * then sets a target object's fields from those providers. Because the providers cache, every
 * screen, adapter and service that asks for, say, the backend service or the MyAutoModel gets the
 * same instance for the life of this component object. The vehicle and attribute collections and
 * the Context are instead fetched from the module directly on each injection. Callers build the
 * component first, then call inject on an object before that object reads the fields set here.
 */
package com.elvitro.services;

import com.squareup.picasso.Picasso;
import com.elvitro.services.model.GenericVehicleAttribute;
import com.elvitro.services.model.GenericVehicleAttribute_MembersInjector;
import com.elvitro.services.model.LocationModel;
import com.elvitro.services.model.MyAutoModel;
import com.elvitro.services.model.MyAutoModel_MembersInjector;
import com.elvitro.services.service.CredentialsService;
import com.elvitro.services.service.CredentialsService_MembersInjector;
import com.elvitro.services.service.DisclaimerService;
import com.elvitro.services.service.MenuService;
import com.elvitro.services.service.MenuService_MembersInjector;
import com.elvitro.services.service.MyAutoBackendService;
import com.elvitro.services.service.MyAutoBackendService_MembersInjector;
import com.elvitro.services.service.NewsService;
import com.elvitro.services.service.NewsService_MembersInjector;
import com.elvitro.services.service.PartnerBookmarksService;
import com.elvitro.services.service.PartnersJsonService;
import com.elvitro.services.service.PartnersService;
import com.elvitro.services.service.PartnersService_MembersInjector;
import com.elvitro.services.service.SharedPreferencesService;
import com.elvitro.services.ui.activities.MainActivity;
import com.elvitro.services.ui.activities.MainActivity_MembersInjector;
import com.elvitro.services.ui.adapter.MyAutoVehiclesAdapter;
import com.elvitro.services.ui.adapter.MyAutoVehiclesAdapter_MembersInjector;
import com.elvitro.services.ui.dialogs.DisclaimerDialog;
import com.elvitro.services.ui.dialogs.DisclaimerDialog_MembersInjector;
import com.elvitro.services.ui.fragments.DisclaimerFragment;
import com.elvitro.services.ui.fragments.DisclaimerFragment_MembersInjector;
import com.elvitro.services.ui.fragments.ListDialogFragment;
import com.elvitro.services.ui.fragments.ListDialogFragment_MembersInjector;
import com.elvitro.services.ui.fragments.LocationFinderFragment;
import com.elvitro.services.ui.fragments.LocationFinderFragment_MembersInjector;
import com.elvitro.services.ui.fragments.MyAutoAttributeFragment;
import com.elvitro.services.ui.fragments.MyAutoAttributeFragment_MembersInjector;
import com.elvitro.services.ui.fragments.MyAutoLoginFragment;
import com.elvitro.services.ui.fragments.MyAutoLoginFragment_MembersInjector;
import com.elvitro.services.ui.fragments.MyAutoPermissionsFragment;
import com.elvitro.services.ui.fragments.MyAutoPermissionsFragment_MembersInjector;
import com.elvitro.services.ui.fragments.MyAutoVehicleDetailFragment;
import com.elvitro.services.ui.fragments.MyAutoVehicleDetailFragment_MembersInjector;
import com.elvitro.services.ui.fragments.MyAutoVehiclesFragment;
import com.elvitro.services.ui.fragments.MyAutoVehiclesFragment_MembersInjector;
import com.elvitro.services.ui.fragments.NewsInPagerFragment;
import com.elvitro.services.ui.fragments.NewsInPagerFragment_MembersInjector;
import com.elvitro.services.ui.fragments.NewsListFragment;
import com.elvitro.services.ui.fragments.NewsListFragment_MembersInjector;
import com.elvitro.services.ui.fragments.OriginalPartsFragment;
import com.elvitro.services.ui.fragments.OriginalPartsInfoFragment;
import com.elvitro.services.ui.fragments.OriginalPartsInfoFragment_MembersInjector;
import com.elvitro.services.ui.fragments.PartnerBookmarkFragment;
import com.elvitro.services.ui.fragments.PartnerBookmarkFragment_MembersInjector;
import com.elvitro.services.ui.fragments.PartnerDetailsFragment;
import com.elvitro.services.ui.fragments.PartnerDetailsFragment_MembersInjector;
import com.elvitro.services.ui.fragments.PartnerEditBookmarksFragment;
import com.elvitro.services.ui.fragments.PartnerEditBookmarksFragment_MembersInjector;
import com.elvitro.services.ui.fragments.StartFragment;
import com.elvitro.services.ui.fragments.StartFragment_MembersInjector;
import com.elvitro.services.ui.widgets.WidgetButtonGrid;
import com.elvitro.services.ui.widgets.WidgetButtonGrid_MembersInjector;
import com.elvitro.services.ui.widgets.attributes.ImageAttributeView;
import com.elvitro.services.ui.widgets.attributes.ImageAttributeView_MembersInjector;
import com.elvitro.services.util.Utils;
import com.elvitro.services.util.Utils_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * One AppModule plus one cached provider per module service. Instances live as long as this
 * component object, so building two components yields two separate sets of services with no state
 * shared between them.
 */
public final class DaggerAppComponent implements AppComponent {

  /**
   * Kept only for the values that bypass the providers: vehicles, attributes, generic attributes
   * and the Context are obtained from it at injection time.
   */
  private AppModule appModule;
  /**
   * Every provider field below wraps a module factory in DoubleCheck. The first get() calls the
   * module method, and later get() calls, from any thread, return that same object, so each field
   * effectively holds one lazily built instance.
   */
  private Provider<MyAutoBackendService> provideBackendServiceProvider;
  private Provider<CredentialsService> provideCredentialServiceProvider;
  private Provider<MyAutoModel> provideMyAutoModelProvider;
  private Provider<Picasso> provideConfiguredPicassoProvider;
  private Provider<LocationModel> provideLocationModelProvider;
  private Provider<DisclaimerService> provideDisclaimerServiceProvider;
  private Provider<MenuService> provideMenuServiceProvider;
  private Provider<Utils> provideUtilsProvider;
  private Provider<NewsService> provideNewsServiceProvider;
  private Provider<PartnerBookmarksService> providePartnerBookmarkServiceProvider;
  private Provider<PartnersJsonService> providePartnerJsonServiceProvider;
  private Provider<SharedPreferencesService> provideSharedPreferencesServiceProvider;

  /**
   * Private so construction goes through Builder.build, which has already rejected a missing
   * module. The factories created in initialize need builder.appModule to be present.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * No service is created here. Each factory only captures the module (and, for Picasso, the model
   * provider), and the DoubleCheck wrapper defers the actual module call until the first get().
   */
  private void initialize(final Builder builder) {
    this.provideBackendServiceProvider =
        DoubleCheck.provider(AppModule_ProvideBackendServiceFactory.create(builder.appModule));
    this.provideCredentialServiceProvider =
        DoubleCheck.provider(AppModule_ProvideCredentialServiceFactory.create(builder.appModule));
    this.provideMyAutoModelProvider =
        DoubleCheck.provider(AppModule_ProvideMyAutoModelFactory.create(builder.appModule));
    // Must stay after the MyAutoModel provider assignment because that field is read here. Moving
    // it earlier would pass a null provider into the Picasso factory. As written, Picasso's
    // configuration sees the same cached model instance that the fragments receive.
    this.provideConfiguredPicassoProvider =
        DoubleCheck.provider(AppModule_ProvideConfiguredPicassoFactory.create(builder.appModule, provideMyAutoModelProvider));
    // Used only by the direct module calls in the inject helpers. Nothing in initialize reads this
    // field, since the factories take builder.appModule, so its place in this sequence has no
    // effect.
    this.appModule = builder.appModule;
    this.provideLocationModelProvider =
        DoubleCheck.provider(AppModule_ProvideLocationModelFactory.create(builder.appModule));
    this.provideDisclaimerServiceProvider =
        DoubleCheck.provider(AppModule_ProvideDisclaimerServiceFactory.create(builder.appModule));
    this.provideMenuServiceProvider =
        DoubleCheck.provider(AppModule_ProvideMenuServiceFactory.create(builder.appModule));
    this.provideUtilsProvider =
        DoubleCheck.provider(AppModule_ProvideUtilsFactory.create(builder.appModule));
    this.provideNewsServiceProvider =
        DoubleCheck.provider(AppModule_ProvideNewsServiceFactory.create(builder.appModule));
    this.providePartnerBookmarkServiceProvider =
        DoubleCheck.provider(AppModule_ProvidePartnerBookmarkServiceFactory.create(builder.appModule));
    this.providePartnerJsonServiceProvider =
        DoubleCheck.provider(AppModule_ProvidePartnerJsonServiceFactory.create(builder.appModule));
    this.provideSharedPreferencesServiceProvider =
        DoubleCheck.provider(AppModule_ProvideSharedPreferencesServiceFactory.create(builder.appModule));
  }



  /**
   * Each public overload delegates to a private helper that sets the fields and returns the same
   * instance. The returned value is ignored here, so callers see only the side effect on the
   * object they passed in.
   */
  @Override
  public void inject(MyAutoLoginFragment fragment) {
    injectMyAutoLoginFragment(fragment);
  }

  @Override
  public void inject(MyAutoVehiclesFragment fragment) {
    injectMyAutoVehiclesFragment(fragment);
  }

  /**
   * Service objects are injection targets too. The backend service receives the cached
   * MyAutoModel, so it works on the same model as the fragments and the credentials service.
   */
  @Override
  public void inject(MyAutoBackendService service) {
    injectMyAutoBackendService(service);
  }

  @Override
  public void inject(MyAutoVehiclesAdapter adapter) {
    injectMyAutoVehiclesAdapter(adapter);
  }

  /**
   * Unlike most targets, the model's three fields come from fresh module calls rather than cached
   * providers. Injecting two models, or one model twice, calls those module methods again each
   * time.
   */
  @Override
  public void inject(MyAutoModel model) {
    injectMyAutoModel(model);
  }

  @Override
  public void inject(MyAutoVehicleDetailFragment fragment) {
    injectMyAutoVehicleDetailFragment(fragment);
  }

  @Override
  public void inject(MyAutoAttributeFragment fragment) {
    injectMyAutoAttributeFragment(fragment);
  }

  @Override
  public void inject(ListDialogFragment fragment) {
    injectListDialogFragment(fragment);
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(NewsService newsService) {
    injectNewsService(newsService);
  }

  @Override
  public void inject(Utils utils) {
    injectUtils(utils);
  }

  @Override
  public void inject(MenuService menuService) {
    injectMenuService(menuService);
  }

  @Override
  public void inject(NewsInPagerFragment fragment) {
    injectNewsInPagerFragment(fragment);
  }

  @Override
  public void inject(NewsListFragment fragment) {
    injectNewsListFragment(fragment);
  }

  // OriginalPartsFragment has no injected members.
  @Override
  public void inject(OriginalPartsFragment fragment) {
  }

  /**
   * StartFragment gets both the NewsService and the MenuService, the same instances used by the
   * news fragments and the button grid.
   */
  @Override
  public void inject(StartFragment fragment) {
    injectStartFragment(fragment);
  }

  @Override
  public void inject(DisclaimerDialog disclaimerDialog) {
    injectDisclaimerDialog(disclaimerDialog);
  }

  @Override
  public void inject(DisclaimerFragment fragment) {
    injectDisclaimerFragment(fragment);
  }

  @Override
  public void inject(WidgetButtonGrid widgetButtonGrid) {
    injectWidgetButtonGrid(widgetButtonGrid);
  }

  /**
   * The three partner-bookmark screens (bookmark list, details, edit) all receive one shared
   * PartnerBookmarksService instance.
   */
  @Override
  public void inject(PartnerBookmarkFragment partnerBookmarkFragment) {
    injectPartnerBookmarkFragment(partnerBookmarkFragment);
  }

  @Override
  public void inject(PartnersService partnersService) {
    injectPartnersService(partnersService);
  }

  @Override
  public void inject(PartnerDetailsFragment partnerDetailsFragment) {
    injectPartnerDetailsFragment(partnerDetailsFragment);
  }

  @Override
  public void inject(LocationFinderFragment locationFinderFragment) {
    injectLocationFinderFragment(locationFinderFragment);
  }

  @Override
  public void inject(OriginalPartsInfoFragment originalPartsInfoFragment) {
    injectOriginalPartsInfoFragment(originalPartsInfoFragment);
  }

  /**
   * Views and attribute objects are injected individually, so each ImageAttributeView instance
   * needs its own inject call before it reads its Picasso field.
   */
  @Override
  public void inject(ImageAttributeView imageAttributeView) {
    injectImageAttributeView(imageAttributeView);
  }

  @Override
  public void inject(CredentialsService credentialsService) {
    injectCredentialsService(credentialsService);
  }

  @Override
  public void inject(MyAutoPermissionsFragment myAutoPermissionsFragment) {
    injectMyAutoPermissionsFragment(myAutoPermissionsFragment);
  }

  @Override
  public void inject(GenericVehicleAttribute genericVehicleAttribute) {
    injectGenericVehicleAttribute(genericVehicleAttribute);
  }

  @Override
  public void inject(PartnerEditBookmarksFragment partnerEditBookmarksFragment) {
    injectPartnerEditBookmarksFragment(partnerEditBookmarksFragment);
  }

  /**
   * The get() calls here create the backend and credentials services if no earlier injection has
   * done so. Every later target that asks for them receives these same objects.
   */
  private MyAutoLoginFragment injectMyAutoLoginFragment(MyAutoLoginFragment instance) {
    MyAutoLoginFragment_MembersInjector.injectMyAutoBackendService(instance, provideBackendServiceProvider.get());
    MyAutoLoginFragment_MembersInjector.injectCredentialsService(instance, provideCredentialServiceProvider.get());
    return instance;
  }

  private MyAutoVehiclesFragment injectMyAutoVehiclesFragment(MyAutoVehiclesFragment instance) {
    MyAutoVehiclesFragment_MembersInjector.injectMyAutoBackendService(instance, provideBackendServiceProvider.get());
    MyAutoVehiclesFragment_MembersInjector.injectCredentialsService(instance, provideCredentialServiceProvider.get());
    MyAutoVehiclesFragment_MembersInjector.injectMyAutoModel(instance, provideMyAutoModelProvider.get());
    return instance;
  }

  private MyAutoBackendService injectMyAutoBackendService(MyAutoBackendService instance) {
    MyAutoBackendService_MembersInjector.injectMyAutoModel(instance, provideMyAutoModelProvider.get());
    return instance;
  }

  private MyAutoVehiclesAdapter injectMyAutoVehiclesAdapter(MyAutoVehiclesAdapter instance) {
    // Requesting Picasso may itself create the cached MyAutoModel first, because the Picasso
    // factory was built around the model provider.
    MyAutoVehiclesAdapter_MembersInjector.injectPicasso(instance, provideConfiguredPicassoProvider.get());
    MyAutoVehiclesAdapter_MembersInjector.injectMyAutoBackendService(instance, provideBackendServiceProvider.get());
    return instance;
  }

  private MyAutoModel injectMyAutoModel(MyAutoModel instance) {
    // These three proxy calls go straight to the module with no DoubleCheck. The vehicles,
    // attributes and generic attributes set on the model are whatever each module call returns at
    // this moment.
    MyAutoModel_MembersInjector.injectVehicles(instance, AppModule_ProvideVehiclesFactory.proxyProvideVehicles(appModule));
    MyAutoModel_MembersInjector.injectAttributes(instance, AppModule_ProvideAttributesFactory.proxyProvideAttributes(appModule));
    MyAutoModel_MembersInjector.injectGenericAttributes(instance, AppModule_ProvideGenericAttributesFactory.proxyProvideGenericAttributes(appModule));
    return instance;
  }

  private MyAutoVehicleDetailFragment injectMyAutoVehicleDetailFragment(MyAutoVehicleDetailFragment instance) {
    MyAutoVehicleDetailFragment_MembersInjector.injectMyAutoModel(instance, provideMyAutoModelProvider.get());
    MyAutoVehicleDetailFragment_MembersInjector.injectPicasso(instance, provideConfiguredPicassoProvider.get());
    MyAutoVehicleDetailFragment_MembersInjector.injectMyAutoBackendService(instance, provideBackendServiceProvider.get());
    return instance;
  }

  private MyAutoAttributeFragment injectMyAutoAttributeFragment(MyAutoAttributeFragment instance) {
    MyAutoAttributeFragment_MembersInjector.injectMyAutoModel(instance, provideMyAutoModelProvider.get());
    MyAutoAttributeFragment_MembersInjector.injectPicasso(instance, provideConfiguredPicassoProvider.get());
    MyAutoAttributeFragment_MembersInjector.injectMyAutoBackendService(instance, provideBackendServiceProvider.get());
    return instance;
  }

  /**
   * The list dialog shares the cached MyAutoModel, so it reads the same model state the vehicle
   * screens work on.
   */
  private ListDialogFragment injectListDialogFragment(ListDialogFragment instance) {
    ListDialogFragment_MembersInjector.injectMyAutoModel(instance, provideMyAutoModelProvider.get());
    return instance;
  }

  /**
   * The activity receives four cached services. Its CredentialsService is the same instance given
   * to the login, vehicles and other MyAuto fragments.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectLocationModel(instance, provideLocationModelProvider.get());
    MainActivity_MembersInjector.injectDisclaimerService(instance, provideDisclaimerServiceProvider.get());
    MainActivity_MembersInjector.injectMenuService(instance, provideMenuServiceProvider.get());
    MainActivity_MembersInjector.injectCredentialsService(instance, provideCredentialServiceProvider.get());
    return instance;
  }

  /**
   * NewsService and Utils both receive the cached LocationModel, so they see the same location
   * state as the activity and the location finder.
   */
  private NewsService injectNewsService(NewsService instance) {
    NewsService_MembersInjector.injectLocationModel(instance, provideLocationModelProvider.get());
    return instance;
  }

  private Utils injectUtils(Utils instance) {
    Utils_MembersInjector.injectLocationModel(instance, provideLocationModelProvider.get());
    return instance;
  }

  private MenuService injectMenuService(MenuService instance) {
    // MenuService gets the cached Utils. That Utils only has its LocationModel set once
    // inject(Utils) has been called on that same object.
    MenuService_MembersInjector.injectUtils(instance, provideUtilsProvider.get());
    return instance;
  }

  /**
   * The pager and list fragments share one NewsService, so whatever state it holds is visible to
   * both.
   */
  private NewsInPagerFragment injectNewsInPagerFragment(NewsInPagerFragment instance) {
    NewsInPagerFragment_MembersInjector.injectNewsService(instance, provideNewsServiceProvider.get());
    return instance;
  }

  private NewsListFragment injectNewsListFragment(NewsListFragment instance) {
    NewsListFragment_MembersInjector.injectNewsService(instance, provideNewsServiceProvider.get());
    return instance;
  }

  private StartFragment injectStartFragment(StartFragment instance) {
    StartFragment_MembersInjector.injectNewsService(instance, provideNewsServiceProvider.get());
    StartFragment_MembersInjector.injectMenuService(instance, provideMenuServiceProvider.get());
    return instance;
  }

  /**
   * The dialog and the fragment both get the DisclaimerService that MainActivity holds.
   */
  private DisclaimerDialog injectDisclaimerDialog(DisclaimerDialog instance) {
    DisclaimerDialog_MembersInjector.injectDisclaimerService(instance, provideDisclaimerServiceProvider.get());
    return instance;
  }

  private DisclaimerFragment injectDisclaimerFragment(DisclaimerFragment instance) {
    DisclaimerFragment_MembersInjector.injectDisclaimerService(instance, provideDisclaimerServiceProvider.get());
    return instance;
  }

  /**
   * The button grid and StartFragment share one MenuService instance.
   */
  private WidgetButtonGrid injectWidgetButtonGrid(WidgetButtonGrid instance) {
    WidgetButtonGrid_MembersInjector.injectMenuService(instance, provideMenuServiceProvider.get());
    return instance;
  }

  private PartnerBookmarkFragment injectPartnerBookmarkFragment(PartnerBookmarkFragment instance) {
    PartnerBookmarkFragment_MembersInjector.injectPartnerBookmarksService(instance, providePartnerBookmarkServiceProvider.get());
    return instance;
  }

  /**
   * PartnersService is handed the cached PartnersJsonService; nothing else in this component
   * receives that service.
   */
  private PartnersService injectPartnersService(PartnersService instance) {
    PartnersService_MembersInjector.injectPartnersJsonService(instance, providePartnerJsonServiceProvider.get());
    return instance;
  }

  /**
   * Besides the bookmark service, the details screen shares the cached LocationModel with the
   * activity and the location finder.
   */
  private PartnerDetailsFragment injectPartnerDetailsFragment(PartnerDetailsFragment instance) {
    PartnerDetailsFragment_MembersInjector.injectPartnerBookmarksService(instance, providePartnerBookmarkServiceProvider.get());
    PartnerDetailsFragment_MembersInjector.injectLocationModel(instance, provideLocationModelProvider.get());
    return instance;
  }

  private LocationFinderFragment injectLocationFinderFragment(LocationFinderFragment instance) {
    LocationFinderFragment_MembersInjector.injectLocationModel(instance, provideLocationModelProvider.get());
    // The Context is fetched from the module on every injection instead of through a cached
    // provider. The other two Context consumers below follow the same pattern.
    LocationFinderFragment_MembersInjector.injectContext(instance, AppModule_ProvideContextFactory.proxyProvideContext(appModule));
    return instance;
  }

  /**
   * SharedPreferencesService reaches only this fragment, through its cached provider.
   */
  private OriginalPartsInfoFragment injectOriginalPartsInfoFragment(OriginalPartsInfoFragment instance) {
    OriginalPartsInfoFragment_MembersInjector.injectSharedPreferencesService(instance, provideSharedPreferencesServiceProvider.get());
    return instance;
  }

  private ImageAttributeView injectImageAttributeView(ImageAttributeView instance) {
    ImageAttributeView_MembersInjector.injectPicasso(instance, provideConfiguredPicassoProvider.get());
    return instance;
  }

  /**
   * The backend service and the model given here are the same objects the permissions fragment and
   * the vehicle screens use.
   */
  private CredentialsService injectCredentialsService(CredentialsService instance) {
    CredentialsService_MembersInjector.injectBackendService(instance, provideBackendServiceProvider.get());
    CredentialsService_MembersInjector.injectMyAutoModel(instance, provideMyAutoModelProvider.get());
    return instance;
  }

  private MyAutoPermissionsFragment injectMyAutoPermissionsFragment(MyAutoPermissionsFragment instance) {
    MyAutoPermissionsFragment_MembersInjector.injectBackendService(instance, provideBackendServiceProvider.get());
    MyAutoPermissionsFragment_MembersInjector.injectMyAutoModel(instance, provideMyAutoModelProvider.get());
    return instance;
  }

  /**
   * Only the Context is set here; other fields of the attribute are left as they were.
   */
  private GenericVehicleAttribute injectGenericVehicleAttribute(GenericVehicleAttribute instance) {
    GenericVehicleAttribute_MembersInjector.injectContext(instance, AppModule_ProvideContextFactory.proxyProvideContext(appModule));
    return instance;
  }

  /**
   * This screen gets both the shared bookmark service and a Context fetched directly from the
   * module.
   */
  private PartnerEditBookmarksFragment injectPartnerEditBookmarksFragment(PartnerEditBookmarksFragment instance) {
    PartnerEditBookmarksFragment_MembersInjector.injectPartnerBookmarksService(instance, providePartnerBookmarkServiceProvider.get());
    PartnerEditBookmarksFragment_MembersInjector.injectContext(instance, AppModule_ProvideContextFactory.proxyProvideContext(appModule));
    return instance;
  }

  /**
   * Collects the single required module. The setter may be called more than once, and the last
   * value set is the one build passes on.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    /**
     * Fails with IllegalStateException, naming the module class, if no module was ever given. No
     * component can exist without one.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Preconditions.checkNotNull throws NullPointerException on a null argument, so build's null
      // check only trips when this setter was never called. Returning this allows
      // builder().appModule(module).build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
