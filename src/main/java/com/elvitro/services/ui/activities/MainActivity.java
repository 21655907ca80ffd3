/*
 * Hosts the app's central panel and navigation drawer, and routes camera, gallery, location and
 * sign-in results to the code that asked for them. onCreate injects services, binds views, builds
 * the toolbar and drawer menu from MenuService, puts a StartFragment in the panel, shows the
 * disclaimer until it is accepted and starts GPS tracking once fine-location permission is held. A
 * picture request stores the caller's LoadImageCallback in a field and starts another activity.
 * onActivityResult matches the request code, hands the callback a "file:" path and clears it, so a
 * newer request replaces an older one's callback. Location fixes go into the shared LocationModel,
 * and the listener is unregistered in onDestroy.
 */
package com.elvitro.services.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvitro.services.R;
import com.elvitro.services.WabcoApplication;
import com.elvitro.services.model.LocationModel;
import com.elvitro.services.service.CredentialsService;
import com.elvitro.services.service.DisclaimerService;
import com.elvitro.services.service.MenuService;
import com.elvitro.services.ui.contracts.LoadImageCallback;
import com.elvitro.services.ui.contracts.PictureInteractionHandler;
import com.elvitro.services.ui.dialogs.ActivateGpsDialog;
import com.elvitro.services.ui.dialogs.DisclaimerDialog;
import com.elvitro.services.ui.fragments.OriginalPartsFragmentBuilder;
import com.elvitro.services.ui.fragments.StartFragment;
import com.elvitro.services.util.GooglePlayServiceChecker;
import com.elvitro.services.util.PartnerMapsInitializer;
import com.elvitro.services.util.Utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, PictureInteractionHandler {

    @Inject LocationModel locationModel;
    @Inject MenuService menuService;
    @Inject DisclaimerService disclaimerService;
    @Inject CredentialsService credentialsService;

    @BindView(R.id.my_toolbar) Toolbar toolbar;
    @BindView(R.id.drawer_layout) DrawerLayout drawerLayout;
    @BindView(R.id.nav_view) NavigationView navigationView;

    /**
     * This is a single slot, set by selectPicture or takePicture and cleared after a successful
     * result.
     */
    private LoadImageCallback loadImageCallback;
    /**
     * createImageFile writes this, as "file:" plus the absolute path, before the camera starts; it
     * is read back when the camera returns.
     */
    private String currentPhotoPath;
    /**
     * Kept so onDestroy can unregister it. It stays null when tracking never started, either
     * because permission was refused or because there is no GPS provider.
     */
    private LocationListener locationListener;

    /**
     * These codes are matched in onActivityResult and must differ from each other and from
     * CredentialsService.RC_READ, or results would go to the wrong branch.
     */
    private static final int REQUEST_TAKE_PICTURE = 1234;
    private static final int REQUEST_SELECT_PICTURE = 1235;

    private static final String TAG = "MainActivity";
    /**
     * The toolbar button, the back key and item selection all open or close the drawer at this
     * edge.
     */
    private final int drawerGravity = Gravity.START;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because initToolbarAndMenu and the disclaimer check below
        // read the injected services.
        WabcoApplication.component().inject(this);
        setContentView(R.layout.main_activity);

        // This binds toolbar, drawerLayout and navigationView, which initToolbarAndMenu
        // dereferences.
        ButterKnife.bind(this);

        PartnerMapsInitializer.initMap(getApplicationContext());
        initToolbarAndMenu();
        // A fragment already attached to the panel is reused; otherwise the start screen is
        // created.
        Fragment centralFragment = getSupportFragmentManager().findFragmentById(R.id.centralPanel);
        if (centralFragment == null) {
            centralFragment = new StartFragment();
        }
        getSupportFragmentManager().beginTransaction().add(R.id.centralPanel, centralFragment).commit();

        GooglePlayServiceChecker.checkForGooglePlayService(this);

        // The dialog is non-cancelable, so back or an outside tap can't dismiss it. It is shown on
        // every launch until DisclaimerService reports acceptance.
        if (!disclaimerService.isDisclaimerAccepted(this)){
            DisclaimerDialog disclaimerDialog = new DisclaimerDialog();
            disclaimerDialog.setCancelable(false);
            disclaimerDialog.show(getSupportFragmentManager(), "Disclaimer Dialog");
        }

        // If fine location is already granted, startLocationTracking runs at once. Otherwise
        // permission is requested, and tracking resumes from onRequestPermissionsResult.
        MainActivityPermissionsDispatcher.startLocationTrackingWithPermissionCheck(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocationManager locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);

        // The listener is null if tracking never started.
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }

        // A failure while trimming the cache is only logged, so teardown still completes.
        try {
            Utils.trimCache(this);
        } catch (Exception e) {
            Log.e(TAG, "onDestroy: Error on cache trimming ", e);
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(Bundle outState) {
        Utils.log("Activity: On save instance state");
    }

    @Override
    public void onBackPressed() {
        // close drawer on press back button
        if (drawerLayout.isDrawerOpen(drawerGravity)) {
            drawerLayout.closeDrawer(drawerGravity);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera already wrote the photo to the file passed as EXTRA_OUTPUT, so the stored
        // path is used rather than anything in data.
        if (requestCode == REQUEST_TAKE_PICTURE && resultCode == RESULT_OK) {
            if (loadImageCallback != null) {
                loadImageCallback.imageLoaded(currentPhotoPath);
            }
            currentPhotoPath = null;
            loadImageCallback = null;

        } else if (requestCode == REQUEST_SELECT_PICTURE && resultCode == RESULT_OK) {

            // The content Uri is resolved to a file path. If that yields null, the callback is
            // neither called nor cleared.
            String selectedImagePath = getPathFromURI(data.getData());

            if (selectedImagePath != null) {
                if (loadImageCallback != null) {
                    // The "file:" prefix gives the same form as currentPhotoPath in the camera
                    // branch.
                    loadImageCallback.imageLoaded("file:" + selectedImagePath);
                }
                loadImageCallback = null;
            }

        } else if (requestCode == CredentialsService.RC_READ) {
            // The credentials result is forwarded with its result code, whether or not that code
            // is RESULT_OK.
            credentialsService.onStatusResolved(data, resultCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The dispatcher reruns the matching @NeedsPermission method only when every requested
        // permission was granted.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The platform item id is used to look up the app's own menu item, and that item's command
        // does the navigation.
        com.elvitro.services.model.MenuItem menuItem = menuService.getMenuItemById(item.getItemId());
        menuItem.executeCommand();
        item.setChecked(true);

        // close drawer when item is tapped
        drawerLayout.closeDrawer(drawerGravity);
        navigationView.setCheckedItem(item.getItemId());
        return true;
    }


    @Override
    public void selectPicture(LoadImageCallback loadImageCallback) {
        // The callback is stored before launching, so onActivityResult can find it.
        this.loadImageCallback = loadImageCallback;

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser lists every app that can handle ACTION_GET_CONTENT for image MIME types.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_SELECT_PICTURE);
    }

    @Override
    public void takePicture(LoadImageCallback loadImageCallback) {

        this.loadImageCallback = loadImageCallback;
        // The callback is stored before the camera permission check, so it survives the permission
        // prompt. The camera itself starts from dispatchPictureIntent.
        MainActivityPermissionsDispatcher.dispatchPictureIntentWithPermissionCheck(this);
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    protected void startLocationTracking() {

        LocationManager locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);

        // Without a GPS provider, nothing is tracked and locationListener stays null.
        if (hasGPSDevice(locationManager)) {

            // The enable-GPS prompt appears at most once per LocationModel, because the flag is
            // set whether or not the dialog was needed.
            if (!locationModel.isActivateGpsDialogShown()) {
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    ActivateGpsDialog gpsDialog = new ActivateGpsDialog();
                    gpsDialog.show(getSupportFragmentManager(), "GPS Dialog");
                }
                locationModel.setActivateGpsDialogShown(true);
            }

            try {
                // The cached fix seeds the model before live updates arrive; it may be null.
                locationModel.setLastLocation(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        locationModel.setLastLocation(location);
                    }

                    public void onStatusChanged(String s, int i, Bundle bundle) {
                    }

                    public void onProviderEnabled(String s) {
                    }

                    public void onProviderDisabled(String s) {
                    }
                };

                // Updates are requested with a minimum interval of 60000 ms, which is one minute,
                // and a minimum move of 200 metres.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 200, locationListener);
            } catch (SecurityException se) {
                Log.e(TAG, "startLocationTracking: Probably not allowed", se);
            }

        }
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    protected void dispatchPictureIntent() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // If no camera app can handle the intent, the method returns without starting anything.
        if (takePictureIntent.resolveActivity(getPackageManager()) == null) {
            return;
        }

        // Create the File where the photo should go
        File photoFile = null;
        try {
            // This also sets currentPhotoPath as a side effect.
            photoFile = createImageFile();
        } catch (IOException ex) {
            // Error occurred while creating the File
        }

        // A failure to create the file is swallowed here; a null file means the camera is not
        // started.
        if (photoFile == null) {
            return;
        }

        // Continue only if the File was successfully created
        Uri photoURI = FileProvider.getUriForFile(this,
                "com.elvitro.services.fileprovider",
                photoFile);
        // The camera app writes the full-size image to this FileProvider Uri. The authority string
        // must match the provider declared for the app.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(takePictureIntent, REQUEST_TAKE_PICTURE);

    }

    /**
     * The original-parts screen for the scanned code replaces whatever the central panel holds.
     * The method is public, so other classes holding this activity can call it.
     */
    public void showOriginalPartsScanResult(String dataMatrixCode) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.centralPanel, OriginalPartsFragmentBuilder.newOriginalPartsFragment(dataMatrixCode))
                .commit();

    }

    /**
     * This must run after injection and ButterKnife.bind, since it uses menuService and the bound
     * views.
     */
    private void initToolbarAndMenu() {

        // setup toolbar as a standart appbar
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.header_icon_menu_padding);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The navigation icon toggles the drawer at the same edge that the back key
                // closes.
                if (drawerLayout.isDrawerOpen(drawerGravity)) {
                    drawerLayout.closeDrawer(drawerGravity);
                } else {
                    drawerLayout.openDrawer(drawerGravity);
                }
            }
        });

        // setup toolbar title
        if (getSupportActionBar() != null) {
            // getSupportActionBar can return null, hence the check before hiding the title.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        //Setup the menu
        navigationView.setNavigationItemSelectedListener(this);
        // The service is initialized with this activity before it loads its items into the drawer
        // menu. onNavigationItemSelected later looks those items up by id.
        menuService.init(this);
        menuService.loadMenuItemsToMenu(navigationView.getMenu());

        // select default menu item
        navigationView.setCheckedItem(0);

        // full screen width as drawer width instead android default
        int width = getResources().getDisplayMetrics().widthPixels;
        // The drawer width is set to the full screen width in pixels; a 1080-pixel-wide display,
        // for example, gets a 1080-pixel drawer.
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) navigationView.getLayoutParams();
        params.width = width;
        navigationView.setLayoutParams(params);

        // make scrim transparent on slide
        drawerLayout.setScrimColor(ContextCompat.getColor(this, android.R.color.transparent));
    }

    /**
     * Returns null when the query gives no cursor or no rows, or when the provider has no DATA
     * column (a cloud or document provider); a cursor is always closed.
     */
    private String getPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column_index >= 0) {
                    res = cursor.getString(column_index);
                }
            }
            cursor.close();
        }
        return res;
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // The prefix follows the pattern JPEG_yyyyMMdd_HHmmss_. createTempFile adds random digits
        // and ".jpg", so two shots in the same second still get distinct files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        // If this is null, createTempFile falls back to the default temporary directory.
        File storageDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Save a file: path
        currentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }

    private boolean hasGPSDevice(LocationManager locationManager) {
        // The result stays false for a null manager or a null provider list.
        boolean hasGps = false;

        if (locationManager != null) {

            final List<String> providers = locationManager.getAllProviders();
            if (providers != null) {
                hasGps = providers.contains(LocationManager.GPS_PROVIDER);
            }

        }

        return hasGps;
    }

}
