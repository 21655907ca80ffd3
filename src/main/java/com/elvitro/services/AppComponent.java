/*
 * Declares the Dagger component that builds everything bound in AppModule and pushes those
 * bindings into objects the app creates itself. Each inject overload takes an instance that
 * already exists and assigns its @Inject fields and methods from the module's providers. Because
 * the component is @Singleton, bindings with that scope are created once per component and shared
 * by every object injected from it.
 */
package com.elvitro.services;

import com.elvitro.services.model.GenericVehicleAttribute;
import com.elvitro.services.model.MyAutoModel;
import com.elvitro.services.service.CredentialsService;
import com.elvitro.services.service.MenuService;
import com.elvitro.services.service.MyAutoBackendService;
import com.elvitro.services.service.NewsService;
import com.elvitro.services.service.PartnersService;
import com.elvitro.services.ui.activities.MainActivity;
import com.elvitro.services.ui.adapter.MyAutoVehiclesAdapter;
import com.elvitro.services.ui.dialogs.DisclaimerDialog;
import com.elvitro.services.ui.fragments.DisclaimerFragment;
import com.elvitro.services.ui.fragments.ListDialogFragment;
import com.elvitro.services.ui.fragments.LocationFinderFragment;
import com.elvitro.services.ui.fragments.MyAutoAttributeFragment;
import com.elvitro.services.ui.fragments.MyAutoLoginFragment;
import com.elvitro.services.ui.fragments.MyAutoPermissionsFragment;
import com.elvitro.services.ui.fragments.MyAutoVehicleDetailFragment;
import com.elvitro.services.ui.fragments.MyAutoVehiclesFragment;
import com.elvitro.services.ui.fragments.NewsInPagerFragment;
import com.elvitro.services.ui.fragments.NewsListFragment;
import com.elvitro.services.ui.fragments.OriginalPartsFragment;
import com.elvitro.services.ui.fragments.OriginalPartsInfoFragment;
import com.elvitro.services.ui.fragments.PartnerBookmarkFragment;
import com.elvitro.services.ui.fragments.PartnerDetailsFragment;
import com.elvitro.services.ui.fragments.PartnerEditBookmarksFragment;
import com.elvitro.services.ui.fragments.StartFragment;
import com.elvitro.services.ui.widgets.WidgetButtonGrid;
import com.elvitro.services.ui.widgets.attributes.ImageAttributeView;
import com.elvitro.services.util.Utils;

import dagger.Component;

import javax.inject.Singleton;

/**
 * A second component instance would build its own copies of singleton-scoped bindings, so objects
 * injected from different components would not share them.
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    /**
     * Overloads are chosen by the argument's static type, and only the members known for the
     * declared parameter class and its supertypes get injected; this is why each class that needs
     * injection has its own entry.
     */
    void inject(GenericVehicleAttribute genericVehicleAttribute);
    void inject(MyAutoModel myAutoModel);
    void inject(CredentialsService credentialsService);
    void inject(MenuService menuService);
    void inject(MyAutoBackendService myAutoBackendService);
    void inject(NewsService newsService);
    void inject(PartnersService partnersService);
    void inject(MainActivity mainActivity);
    void inject(MyAutoVehiclesAdapter myAutoVehiclesAdapter);
    void inject(DisclaimerDialog disclaimerDialog);
    void inject(DisclaimerFragment disclaimerFragment);
    void inject(ListDialogFragment listDialogFragment);
    void inject(LocationFinderFragment locationFinderFragment);
    void inject(MyAutoAttributeFragment myAutoAttributeFragment);
    void inject(MyAutoLoginFragment myAutoLoginFragment);
    void inject(MyAutoPermissionsFragment myAutoPermissionsFragment);
    void inject(MyAutoVehicleDetailFragment myAutoVehicleDetailFragment);
    void inject(MyAutoVehiclesFragment myAutoVehiclesFragment);
    void inject(NewsInPagerFragment newsInPagerFragment);
    void inject(NewsListFragment newsListFragment);
    void inject(OriginalPartsFragment originalPartsFragment);
    void inject(OriginalPartsInfoFragment originalPartsInfoFragment);
    void inject(PartnerBookmarkFragment partnerBookmarkFragment);
    void inject(PartnerDetailsFragment partnerDetailsFragment);
    void inject(PartnerEditBookmarksFragment partnerEditBookmarksFragment);
    void inject(StartFragment startFragment);
    void inject(WidgetButtonGrid widgetButtonGrid);
    void inject(ImageAttributeView imageAttributeView);
    /**
     * Returns nothing, and after the call the fields of the passed instance are filled in place.
     */
    void inject(Utils utils);
}
