/*
 * Robolectric tests of the vehicle account area behind drawer item 2: the login form, the vehicle
 * list with swipe removal and undo, creating and editing a vehicle, user permissions per vehicle,
 * and nested attributes with values, dates and photos. Each test launches MainActivity through
 * TestApp, saves or clears a credential in the activity's own CredentialsService, opens the entry,
 * then drives views of the fragment in the central panel and waits with TestApp.waitFor for
 * asynchronous answers. Results are checked on screen and also by requests to the test backend
 * with Basic authorization, so a test sees what the app actually stored. Reflection reaches fields
 * the test cannot otherwise see, such as the service's MyAutoModel, which tests read and sometimes
 * change.
 */
package com.elvitro.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.Switch;
import android.widget.TextView;

import com.elvitro.services.model.MyAutoModel;
import com.elvitro.services.service.CredentialsService;
import com.elvitro.services.ui.activities.MainActivity;
import com.elvitro.services.ui.fragments.MyAutoAttributeFragment;
import com.elvitro.services.ui.fragments.MyAutoLoginFragment;
import com.elvitro.services.ui.fragments.MyAutoPermissionsFragment;
import com.elvitro.services.ui.fragments.MyAutoVehicleDetailFragment;
import com.elvitro.services.ui.fragments.MyAutoVehiclesFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, vehicles, vehicle detail, attributes, permissions (drawer entry 2). */
@RunWith(RobolectricTestRunner.class)
public class MyAutoTest {

    /**
     * Set by openMyAuto, which every test calls before touching the screen; all view helpers read
     * the central panel of this activity.
     */
    private MainActivity activity;

    private Fragment central() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.centralPanel);
    }

    /** The app's own CredentialsService (the one MainActivity holds). */
    private CredentialsService credentials() {
        // Reflection returns the very instance the activity uses, so logouts and saved credentials
        // here change the app's own state.
        return (CredentialsService) field(activity, "credentialsService");
    }

    private MyAutoModel model() {
        // The model lives inside the credentials service; tests read the user, vehicles and
        // attributes from it and clear or trim them to force or detect a reload.
        return (MyAutoModel) field(credentials(), "myAutoModel");
    }

    private <T extends View> T view(int id) {
        // Searches only the central fragment's view, so an id present on several screens resolves
        // to the one showing; a fragment without a view yet makes this throw.
        return central().getView().findViewById(id);
    }

    /** Launches the app, stores the given credential in the sign-in stand-in (none for null) and opens the drawer entry. */
    private void openMyAuto(String user, String password) throws Exception {
        activity = TestApp.launch();
        // The first wait lets the launch settle before the credential changes; the second lets the
        // logout or save finish before the entry is opened.
        TestApp.waitFor(() -> true);
        if (user == null) {
            credentials().logout();
        } else {
            credentials().saveCredentials(user, password, activity);
        }
        TestApp.waitFor(() -> true);
        tapMyAuto();
    }

    private void tapMyAuto() {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // The handler is called directly with item id 2, as a drawer tap would do, without opening
        // the drawer.
        activity.onNavigationItemSelected(nav.getMenu().findItem(2));
    }

    private void login(String user, String password) throws Exception {
        // Unlike submit, this lets queued work run before the caller checks the form.
        submit(user, password);
        TestApp.waitFor(() -> true);
    }

    /** Fills the login form and taps the button; the answer comes later. */
    private void submit(String user, String password) {
        ((EditText) view(R.id.my_auto_login_user_et)).setText(user);
        ((EditText) view(R.id.my_auto_login_password_et)).setText(password);
        // Nothing waits here, so callers can leave the screen before the login answer arrives.
        this.<View>view(R.id.my_auto_login_login_bt).performClick();
    }

    private static CharSequence error(TextInputLayout layout) {
        return layout.getError();
    }

    private static Object field(Object owner, String name) {
        try {
            // A Class argument reads a static field of that class, and get then ignores the owner;
            // any other object reads a field declared on its exact runtime class, so an inherited
            // field is not found. Reflection failures become AssertionError and fail the test at
            // the call.
            Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Sends a request to the stub backend as the given user; answers the status and body. */
    private static String backend(String method, String path, String user, String body) {
        try {
            // Checked exceptions become AssertionError, so callers, including waitFor conditions,
            // need no throws clause.
            return request(method, path, user, body);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String request(String method, String path, String user, String body) throws Exception {
        TestApp.useStub();
        HttpURLConnection connection = (HttpURLConnection) new URL(TestApp.server.backendUrl() + path).openConnection();
        connection.setRequestMethod(method);
        // The user argument is already in name:password form, which Basic authorization sends
        // base64-encoded.
        connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(user.getBytes(StandardCharsets.UTF_8)));
        if (body != null) {
            // Output must be enabled before the body stream is opened; a null body sends none.
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        // From 300 up only the code is returned, such as "404" for a deleted vehicle, since the
        // body stream of an error status cannot be read this way.
        if (status >= 300) {
            return String.valueOf(status);
        }
        // The \A delimiter makes next() return the whole body as one token; an empty body yields
        // none, giving the status and a space, while an empty list gives "200 []".
        try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return status + " " + (scanner.hasNext() ? scanner.next() : "");
        }
    }

    /** The plates shown in the vehicle list, top to bottom. */
    private List<String> plates() {
        RecyclerView list = view(R.id.my_auto_vehicles_list);
        List<String> plates = new ArrayList<>();
        // Only laid-out children are read, so a plate's index doubles as child index and adapter
        // position only while the list starts at its first row.
        for (int i = 0; i < list.getChildCount(); i++) {
            plates.add(((TextView) list.getChildAt(i).findViewById(R.id.my_auto_vehicle_name)).getText().toString());
        }
        return plates;
    }

    /** Swipes the row left, as VehicleTouchHelper hands it on, and lets the undo time pass. */
    private void swipe(int listId, int position) throws Exception {
        mark(listId, position);
        // Six seconds of main-looper time pass, which the tests rely on to outlast the undo delay
        // before the removal is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    /**
     * Swipes the row left, which marks it for removal. The list's first swipe helper takes the
     * touch, as the list hands a touch to the first listener that claims it.
     */
    private void mark(int listId, int position) throws Exception {
        RecyclerView list = view(listId);
        ItemTouchHelper.Callback callback = null;
        // ItemTouchHelper attaches itself as an item decoration, so its callback is read from the
        // helper's mCallback field; with no helper attached the callback stays null and the check
        // below throws.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (callback == null && list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                callback = (ItemTouchHelper.Callback) field(list.getItemDecorationAt(i), "mCallback");
            }
        }
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // The row must allow a left swipe and no drag.
        assertTrue(ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT) == callback.getMovementFlags(list, row));
        // Hands the swipe straight to the callback instead of simulating a touch.
        callback.onSwiped(row, ItemTouchHelper.LEFT);
        TestApp.waitFor(() -> true);
    }

    @Test
    public void loginFormShowsErrorsRefusesWrongPasswordAndOpensVehicles() throws Exception {
        openMyAuto(null, null);
        // No credential was stored, so the login form opens.
        TestApp.waitFor(() -> central() instanceof MyAutoLoginFragment);
        login("driver", "x");
        // A user name that is not an email address gets the email error.
        assertEquals(activity.getString(R.string.my_auto_error_invalid_email), error(view(R.id.my_auto_login_user_til)));
        // With a valid address the email error clears, and the empty password now gets its own
        // error.
        login("driver@example.com", "");
        assertNull(error(view(R.id.my_auto_login_user_til)));
        assertEquals(activity.getString(R.string.my_auto_error_invalid_password), error(view(R.id.my_auto_login_password_til)));

        login("driver@example.com", "wrong");
        // The refusal arrives as a toast and the form stays.
        TestApp.waitFor(() -> activity.getString(R.string.my_auto_error_login).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(central() instanceof MyAutoLoginFragment);
        // Nothing of the refused login stays: the next visit opens the form again.
        Fragment form = central();
        tapMyAuto();
        // A different instance shows the screen was built anew.
        TestApp.waitFor(() -> central() != form && central() instanceof MyAutoLoginFragment);

        login("driver@example.com", "drive123");
        // Waits for both the screen and loaded items, as the list fills only after the answer.
        TestApp.waitFor(() -> central() instanceof MyAutoVehiclesFragment
                && ((RecyclerView) view(R.id.my_auto_vehicles_list)).getAdapter().getItemCount() > 0);
        RecyclerView list = view(R.id.my_auto_vehicles_list);
        TestApp.waitFor(() -> list.getChildCount() > 0);
        TextView plate = list.getChildAt(0).findViewById(R.id.my_auto_vehicle_name);
        assertEquals("H-NL 1818", plate.getText().toString());

        // The credential was saved: with the model's user gone, the next visit logs in silently.
        model().setUser(null);
        tapMyAuto();
        // The user reappears only through the silent login, so its presence shows that login ran.
        TestApp.waitFor(() -> model().getUser() != null);
        assertTrue(central() instanceof MyAutoVehiclesFragment);
    }

    @Test
    public void loginsAnsweredAfterMyAutoWasLeftOpenNothing() throws Exception {
        openMyAuto(null, null);
        TestApp.waitFor(() -> central() instanceof MyAutoLoginFragment);
        // Leaves the form while no credential is stored.
        activity.onBackPressed();
        // The silent login of the vehicles screen finds no saved credential after the screen was left.
        tapMyAuto();
        // Runs the transaction so the vehicles screen starts its silent login, then leaves it at
        // once.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.onBackPressed();
        TestApp.waitFor(() -> true);
        assertFalse(central() instanceof MyAutoLoginFragment);
        // That request's failed status, resolved without an account picker, still answers.
        boolean[] answered = {false};
        // The callback receives the failure flag; the one-element array lets the lambda record it.
        credentials().resolveResult(activity, failed -> answered[0] = failed);
        assertTrue(answered[0]);

        // The form's login is refused, then accepted, each after the form was left.
        tapMyAuto();
        TestApp.waitFor(() -> central() instanceof MyAutoLoginFragment);
        submit("driver@example.com", "wrong");
        activity.onBackPressed();
        // A null user shows the refusal arrived although the form was gone.
        TestApp.waitFor(() -> model().getUser() == null);
        tapMyAuto();
        TestApp.waitFor(() -> central() instanceof MyAutoLoginFragment);
        submit("driver@example.com", "drive123");
        activity.onBackPressed();
        tapMyAuto();
        // Reopening shows vehicles, so the accepted answer took effect after the form was left.
        TestApp.waitFor(() -> central() instanceof MyAutoVehiclesFragment && !plates().isEmpty());
    }

    @Test
    public void vehiclesListSilentlyLoggedInSwipeDeletesOrUndoesAndLogoutLeaves() throws Exception {
        // Creates a vehicle owned by the mechanic account directly on the backend.
        String own = backend("POST", "vehicles/", "mechanic@example.com:mech123",
                "{\"plate\":\"M-EC 13\",\"platformId\":1,\"manufacturerId\":12,\"modelId\":121}");
        // Takes the first id in the reply: "(?s)" lets dots cross line breaks and the lazy match
        // stops at the first "id"; a reply without one is left whole and parseInt throws.
        int id = Integer.parseInt(own.replaceAll("(?s).*?\"id\":(\\d+).*", "$1"));
        openMyAuto("mechanic@example.com", "mech123");
        TestApp.waitFor(() -> central() instanceof MyAutoVehiclesFragment && plates().contains("M-EC 13"));
        RecyclerView list = view(R.id.my_auto_vehicles_list);
        // With every row laid out, child count equals item count, which the plates() indexes
        // depend on.
        int count = list.getAdapter().getItemCount();
        assertEquals(count, plates().size());

        // Read-only vehicle: the backend refuses, the row comes back.
        swipe(R.id.my_auto_vehicles_list, plates().indexOf("H-NL 1818"));
        // The backend refuses this read-only vehicle; the toast appears, the row returns and the
        // item count stays the same.
        TestApp.waitFor(() -> activity.getString(R.string.message_error_delete_vehicle).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(plates().contains("H-NL 1818"));

        assertEquals(count, list.getAdapter().getItemCount());

        swipe(R.id.my_auto_vehicles_list, plates().indexOf("M-EC 13"));
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == count - 1);
        assertFalse(plates().contains("M-EC 13"));
        // After the undo time the row is gone and the backend answers 404 for that vehicle.
        assertEquals("404", backend("GET", "vehicle/" + id + "/", "mechanic@example.com:mech123", null));

        // A row marked for removal shows none of its texts; a logout within the undo time leaves
        // the emptied list alone.
        int marked = plates().indexOf("H-NL 1818");
        // Marks without letting time pass, so the row stays in its removal state.
        mark(R.id.my_auto_vehicles_list, marked);
        TestApp.waitFor(() -> list.findViewHolderForAdapterPosition(marked).itemView.findViewById(R.id.my_auto_vehicle_delete_undo).isShown());
        // The undo control shows while the model text is hidden.
        assertFalse(list.findViewHolderForAdapterPosition(marked).itemView.findViewById(R.id.my_auto_vehicle_model_detailed).isShown());

        shadowOf(activity).clickMenuItem(R.id.menu_logout);
        TestApp.waitFor(() -> !(central() instanceof MyAutoVehiclesFragment));
        // The undo time passes after logout; the model stays without a user and with no vehicles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(model().getUser());
        assertEquals(0, model().getVehicles().size());
    }

    /** Taps a view of the open screen and picks the entry with this text in the list dialog it opens. */
    private void pick(View tapped, String entry) throws Exception {
        tapped.performClick();
        // A dialog from an earlier pick is closed by then, so only a newly shown one satisfies the
        // wait.
        TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Every item starting with the text is clicked, not only the first; "Photo" would
            // match any entry beginning with that word.
            if (items.getItem(i).toString().startsWith(entry)) {
                shadowOf(dialog).clickOnItem(i);
            }
        }
        // Waits for the item click to close the dialog.
        TestApp.waitFor(() -> !dialog.isShowing());
    }

    /** Picks a platform, manufacturer or model and waits until the screen shows it. */
    private void choose(int viewId, String entry) throws Exception {
        pick(view(viewId), entry);
        // Unlike the prefix match in pick, the screen must show exactly the given text.
        TestApp.waitFor(() -> shown(viewId).equals(entry));
    }

    /** The row of this attribute list whose title is the given name, or null. */
    private View row(int listId, String name) {
        RecyclerView list = view(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.my_auto_vehicle_attribute_title);
            // Hidden titles are skipped, and only laid-out rows are searched.
            if (title.getVisibility() == View.VISIBLE && title.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Types into the general rows of the detail screen (plate, description, VIN, year). */
    private void general(String... values) throws Exception {
        RecyclerView rows = view(R.id.my_auto_vehicle_detail_general_attributes);
        // Exactly four general rows must be bound; values fill them in order and fewer values
        // leave later rows as they were, so two values change only plate and description.
        TestApp.waitFor(() -> rows.getChildCount() == 4);
        for (int i = 0; i < values.length; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.my_auto_vehicle_attribute_description_et)).setText(values[i]);
        }
    }

    private String shown(int viewId) {
        // The chosen text sits in a text view inside the chooser view.
        return ((TextView) this.<View>view(viewId).findViewById(R.id.my_auto_vehicle_attribute_description_tv)).getText().toString();
    }

    @Test
    public void vehicleIsCreatedWithPlatformManufacturerModelThenEdited() throws Exception {
        openMyAuto("fleet@example.com", "fleet123");
        TestApp.waitFor(() -> central() instanceof MyAutoVehiclesFragment && !plates().isEmpty());
        // The add button opens an empty detail screen for a new vehicle.
        this.<View>view(R.id.fab).performClick();
        TestApp.waitFor(() -> central() instanceof MyAutoVehicleDetailFragment);

        // Choosing a manufacturer before a platform only shows a toast asking for the platform.
        this.<View>view(R.id.my_auto_manufacturer_view).performClick();
        TestApp.waitFor(() -> true);
        assertEquals(activity.getString(R.string.message_select_platform), ShadowToast.getTextOfLatestToast());
        // Platform, manufacturer and model are chosen in that order, as the manufacturer needs a
        // platform first.
        choose(R.id.my_auto_platform_view, "Trailer");
        choose(R.id.my_auto_manufacturer_view, "Kastenbau");
        choose(R.id.my_auto_model_view, "KB Curtainsider");
        assertEquals("Kastenbau", shown(R.id.my_auto_manufacturer_view));
        // The rows stay editable when they are bound again.
        RecyclerView rows = view(R.id.my_auto_vehicle_detail_general_attributes);
        // Rebinds every row and waits until no update is pending.
        rows.getAdapter().notifyDataSetChanged();
        TestApp.waitFor(() -> !rows.hasPendingAdapterUpdates());
        // The fourth row, the year, still shows its edit field after rebinding.
        assertTrue(rows.getChildAt(3).findViewById(R.id.my_auto_vehicle_attribute_description_et).isShown());
        // An empty year is refused with a message.
        general("F-LT 14", "Curtain trailer", "WKB00000000000014", "");
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals(activity.getString(R.string.message_year_invalid), ShadowToast.getTextOfLatestToast());
        // Valid values and a photo come before the second save.
        general("F-LT 14", "Curtain trailer", "WKB00000000000014", "2022");
        takePhoto(view(R.id.my_auto_vehicle_detail_image));
        // Kept to detect by identity that the platforms were loaded again after saving.
        Object platforms = model().getVehiclePlatforms();
        shadowOf(activity).clickMenuItem(R.id.action_save);
        // Back on the list, which reloads the vehicles and the platforms.
        TestApp.waitFor(() -> central() instanceof MyAutoVehiclesFragment && model().getVehiclePlatforms() != platforms);
        RecyclerView list = view(R.id.my_auto_vehicles_list);
        View row = list.getChildAt(plates().indexOf("F-LT 14"));
        // The list row shows manufacturer and model joined by a colon.
        assertEquals("Kastenbau: KB Curtainsider", ((TextView) row.findViewById(R.id.my_auto_vehicle_model_detailed)).getText().toString());

        row.findViewById(R.id.my_auto_vehicle_container).performClick();
        TestApp.waitFor(() -> central() instanceof MyAutoVehicleDetailFragment);
        // Waits for the saved platform to load into the detail screen.
        TestApp.waitFor(() -> shown(R.id.my_auto_platform_view).equals("Trailer"));
        // Only model, plate and description change; VIN and year are kept from the first save.
        choose(R.id.my_auto_model_view, "KB Reefer");
        general("F-LT 15", "Reefer now");
        shadowOf(activity).clickMenuItem(R.id.action_save);
        TestApp.waitFor(() -> central() instanceof MyAutoVehiclesFragment && plates().contains("F-LT 15"));
        String stored = backend("GET", "vehicles/", "fleet@example.com:fleet123", null);
        // The backend holds the edited fields together with the values kept from creation.
        assertTrue(stored, stored.contains("\"plate\":\"F-LT 15\",\"description\":\"Reefer now\",\"vin\":\"WKB00000000000014\",\"year\":2022"));
        assertTrue(stored, stored.contains("\"modelName\":\"KB Reefer\""));
        // The photo of several megapixels was sent at a fraction of its size.
        assertTrue(width(stored.replaceAll("(?s).*\"F-LT 15\"[^}]*\"vehicleImage\":\"([^\"]*)\".*", "$1")) <= 2048);
    }

    @Test
    public void permissionsListAddChangeAndRemoveUser() throws Exception {
        openMyAuto("driver@example.com", "drive123");
        TestApp.waitFor(() -> central() instanceof MyAutoVehiclesFragment && plates().contains("H-KB 2602"));
        RecyclerView list = view(R.id.my_auto_vehicles_list);
        list.getChildAt(plates().indexOf("H-KB 2602")).findViewById(R.id.my_auto_vehicle_container).performClick();
        TestApp.waitFor(() -> central() instanceof MyAutoVehicleDetailFragment);
        this.<View>view(R.id.my_auto_rights_content).performClick();
        TestApp.waitFor(() -> central() instanceof MyAutoPermissionsFragment);
        RecyclerView users = view(R.id.my_auto_vehicle_permission_rv);
        // The list has loaded when its progress dialog is gone; until then the dialog covers the
        // screen, and a late answer would replace an entry added meanwhile.
        TestApp.waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing() && users.getAdapter().getItemCount() == 0);

        EditText email = view(R.id.my_auto_vehicle_permission_new_et);
        email.setText("mechanic@example.com");
        // Done on the keyboard adds the typed user.
        email.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // One row and a cleared field show the user was added.
        TestApp.waitFor(() -> users.getChildCount() == 1 && email.length() == 0);
        assertEquals("mechanic@example.com", ((TextView) users.getChildAt(0).findViewById(R.id.vehicle_permission_item_name)).getText().toString());
        String acl = backend("GET", "vehicle/2/acl/", "driver@example.com:drive123", null);
        // A new user starts with rights 1, and its switch is off.
        assertTrue(acl, acl.contains("\"rights\":1,\"user\":{\"name\":\"mechanic@example.com\"}"));

        Switch canEdit = users.getChildAt(0).findViewById(R.id.vehicle_permission_item_switch);
        assertFalse(canEdit.isChecked());
        canEdit.performClick();
        // Turning the switch on raises the rights on the backend to 2; the wait polls the backend
        // until it does.
        TestApp.waitFor(() -> backend("GET", "vehicle/2/acl/", "driver@example.com:drive123", null).contains("\"rights\":2"));

        swipe(R.id.my_auto_vehicle_permission_rv, 0);
        TestApp.waitFor(() -> users.getAdapter().getItemCount() == 0);
        // After the undo time the backend list is empty.
        assertEquals("200 []", backend("GET", "vehicle/2/acl/", "driver@example.com:drive123", null));
    }

    /** Takes a camera photo of 4000 x 3000 pixels for the tapped picture. */
    private void takePhoto(View picture) throws Exception {
        // FileProvider keeps the folders it first saw, and each test has folders of its own.
        ((Map<?, ?>) field(FileProvider.class, "sCache")).clear();
        // Grants the camera and registers an activity for the capture intent, so the app finds a
        // camera to start.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        pick(picture, activity.getString(R.string.my_auto_vehicle_take_picture));
        // The capture itself never runs: the test writes a 4000 x 3000 JPEG to the path the
        // activity stored, without its "file:" prefix, then answers RESULT_OK with no data, so the
        // app reads the picture from that path.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = new File(((String) field(activity, "currentPhotoPath")).replace("file:", ""));
        ImageIO.write(new BufferedImage(4000, 3000, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** The width of the picture the backend keeps at this address. */
    private static int width(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The image is read as a fixed backend account; an unreadable image makes ImageIO.read
        // return null and the width call throw.
        connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("driver@example.com:drive123".getBytes(StandardCharsets.UTF_8)));
        return ImageIO.read(connection.getInputStream()).getWidth();
    }

    private void openVehicle(String plate) throws Exception {
        // Waits for the plate, then taps its row by its index among laid-out rows.
        TestApp.waitFor(() -> central() instanceof MyAutoVehiclesFragment && plates().contains(plate));
        RecyclerView list = view(R.id.my_auto_vehicles_list);
        list.getChildAt(plates().indexOf(plate)).findViewById(R.id.my_auto_vehicle_container).performClick();
    }

    @Test
    public void attributeAddedGetsValueAndChildWithFirstDateThenChildDeletedAndPictureShows() throws Exception {
        openMyAuto("driver@example.com", "drive123");
        openVehicle("H-KB 2602");
        // The generic attributes must be loaded before the picker is used.
        TestApp.waitFor(() -> central() instanceof MyAutoVehicleDetailFragment && !model().getGenericAttributes().isEmpty());
        // The second visit's picker lists each generic attribute once; the removed entry shows its load.
        List<?> generic = model().getGenericAttributes();
        // Keeps the model's own list, removes its first entry after leaving, and waits until a new
        // vehicle object shows the list reloaded.
        int count = generic.size();
        Object shown = model().getVehicleById(2);
        activity.onBackPressed();
        generic.remove(0);
        TestApp.waitFor(() -> model().getVehicleById(2) != shown); // the list has reloaded
        openVehicle("H-KB 2602");
        // The size moving away from count - 1 shows the reload filled this same list again.
        TestApp.waitFor(() -> central() instanceof MyAutoVehicleDetailFragment && generic.size() != count - 1);
        pick(view(R.id.my_auto_detail_vehicle_add_attribute_button), "Notes (Text)");
        // The picker has as many entries as before the removal, so no entry is listed twice.
        assertEquals(count, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
        TestApp.waitFor(() -> row(R.id.my_auto_vehicle_detail_vehicle_attributes, "Notes") != null);
        row(R.id.my_auto_vehicle_detail_vehicle_attributes, "Notes").performClick();
        TestApp.waitFor(() -> central() instanceof MyAutoAttributeFragment);

        // A new attribute has no value: focus loss sends nothing, Done sends the text.
        EditText text = view(R.id.my_auto_vehicle_attribute_title_et);
        // Calls the focus listener directly, as no real focus moves in the test.
        text.getOnFocusChangeListener().onFocusChange(text, false);
        text.setText("Seal checked");
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Polls the backend until the value arrives.
        TestApp.waitFor(() -> backend("GET", "vehicle/2/", "driver@example.com:drive123", null)
                .contains("\"name\":\"Notes\",\"type\":\"string\",\"value\":\"Seal checked\""));

        pick(view(R.id.my_auto_attribute_button_add), "Next inspection (Date)");
        TestApp.waitFor(() -> row(R.id.my_auto_attribute_childrens, "Next inspection") != null);
        row(R.id.my_auto_attribute_childrens, "Next inspection").performClick();
        // The screen now shows the child, whose own child list does not contain it.
        TestApp.waitFor(() -> central() instanceof MyAutoAttributeFragment && row(R.id.my_auto_attribute_childrens, "Next inspection") == null);
        TestApp.waitFor(() -> true);
        this.<View>view(R.id.my_auto_vehicle_attribute_title_et).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 2 is the third month; the backend then stores that day
        // followed by a time part.
        picker.updateDate(2025, 2, 14);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitFor(() -> backend("GET", "vehicle/2/", "driver@example.com:drive123", null)
                .matches(".*\"name\":\"Notes\".*\"name\":\"Next inspection\",\"type\":\"date\",\"value\":\"2025-03-14T.*"));

        activity.onBackPressed();
        TestApp.waitFor(() -> row(R.id.my_auto_attribute_childrens, "Next inspection") != null);
        // Swiping the only child removes it once the undo time passes.
        swipe(R.id.my_auto_attribute_childrens, 0);
        TestApp.waitFor(() -> ((RecyclerView) view(R.id.my_auto_attribute_childrens)).getAdapter().getItemCount() == 0);
        assertFalse(backend("GET", "vehicle/2/", "driver@example.com:drive123", null).contains("Next inspection\",\"type\":\"date\",\"value\":\"2025"));

        // A photo taken for a picture attribute is stored, and the view loads the backend's image.
        activity.onBackPressed();
        TestApp.waitFor(() -> central() instanceof MyAutoVehicleDetailFragment);
        pick(view(R.id.my_auto_detail_vehicle_add_attribute_button), "Photo");
        TestApp.waitFor(() -> row(R.id.my_auto_vehicle_detail_vehicle_attributes, "Photo") != null);
        row(R.id.my_auto_vehicle_detail_vehicle_attributes, "Photo").performClick();
        TestApp.waitFor(() -> central() instanceof MyAutoAttributeFragment);
        // The picture attribute's content is an image view, the first child of the container.
        ImageView image = (ImageView) this.<ViewGroup>view(R.id.my_auto_attribute_content_container).getChildAt(0);
        takePhoto(image);
        // The Picasso drawable class shows the image was loaded through Picasso; the delayed wait
        // covers work posted for later.
        TestApp.waitForDelayed(() -> image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        String stored = backend("GET", "vehicle/2/", "driver@example.com:drive123", null);
        // The stored value is the address of a JPEG image on the backend.
        assertTrue(stored.matches(".*\"name\":\"Photo\",\"type\":\"image/jpeg\",\"value\":\"http://[^\"]*/images/\\d+\\.jpg\".*"));
        // The photo of several megapixels was sent at a fraction of its size.
        assertTrue(width(stored.replaceAll(".*\"name\":\"Photo\",\"type\":\"image/jpeg\",\"value\":\"([^\"]*)\".*", "$1")) <= 2048);

        // A picture chosen from a provider without a file path (a cloud or document provider)
        // leaves the attribute as it was.
        Uri cloud = Uri.parse("content://cloud.example/pictures/1");
        RoboCursor cursor = new RoboCursor();
        // The cursor has only a display name column, so no file path can be read for the picture.
        cursor.setColumnNames(List.of(OpenableColumns.DISPLAY_NAME));
        cursor.setResults(new Object[][] {{"picture.jpg"}});
        shadowOf(activity.getContentResolver()).setCursor(cloud, cursor);
        pick(image, activity.getString(R.string.my_auto_vehicle_choose_picture));
        // Answers the picker with the provider address.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(cloud));
        // The app must close the cursor it queried and leave the backend unchanged.
        assertTrue(cursor.isClosed());
        assertEquals(stored, backend("GET", "vehicle/2/", "driver@example.com:drive123", null));
    }

    private static int id(String reply) {
        // The same first-id extraction as in the vehicle list test.
        return Integer.parseInt(reply.replaceAll("(?s).*?\"id\":(\\d+).*", "$1"));
    }

    @Test
    public void swipedAttributeAloneIsRemovedAfterItsListReloadedAndALateFailedUpdateIsQuiet() throws Exception {
        String mechanic = "mechanic@example.com:mech123";
        // Builds the vehicle with one attribute and two children directly on the backend before
        // the app opens it.
        int id = id(backend("POST", "vehicles/", mechanic, "{\"plate\":\"M-EC 26\",\"platformId\":1,\"manufacturerId\":12,\"modelId\":121}"));
        int notes = id(backend("POST", "vehicle/" + id + "/vehicle-attributes/", mechanic, "{\"genericAttributeID\":6}"));
        backend("POST", "vehicle-attribute/" + notes + "/children/", mechanic, "{\"genericAttributeID\":4}");
        backend("POST", "vehicle-attribute/" + notes + "/children/", mechanic, "{\"genericAttributeID\":1}");
        openMyAuto("mechanic@example.com", "mech123");
        openVehicle("M-EC 26");
        int list = R.id.my_auto_vehicle_detail_vehicle_attributes;
        TestApp.waitFor(() -> central() instanceof MyAutoVehicleDetailFragment && row(list, "Notes") != null && !model().getGenericAttributes().isEmpty());

        // An added attribute rebuilds the list; a swipe on its row removes it.
        pick(view(R.id.my_auto_detail_vehicle_add_attribute_button), "Photo");
        // The added attribute must appear before the swipe; swiping row 1 leaves a single row.
        TestApp.waitFor(() -> row(list, "Photo") != null);
        swipe(list, 1);
        TestApp.waitFor(() -> ((RecyclerView) view(list)).getAdapter().getItemCount() == 1);
        assertFalse(backend("GET", "vehicle/" + id + "/", mechanic, null).contains("\"name\":\"Photo\""));

        // A child marked for removal while the children reload stays, and so do the others.
        row(list, "Notes").performClick();
        int children = R.id.my_auto_attribute_childrens;
        TestApp.waitFor(() -> central() instanceof MyAutoAttributeFragment && row(children, "Mileage") != null);
        // Marks the second child and, before the undo time passes, adds a child, which reloads the
        // children.
        mark(children, 1);
        pick(view(R.id.my_auto_attribute_button_add), "Next inspection (Date)");
        TestApp.waitFor(() -> row(children, "Next inspection") != null);
        // The undo time passes only after the reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        EditText text = view(R.id.my_auto_vehicle_attribute_title_et);
        text.setText("Checked");
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestApp.waitFor(() -> backend("GET", "vehicle/" + id + "/", mechanic, null).contains("\"value\":\"Checked\""));
        String stored = backend("GET", "vehicle/" + id + "/", mechanic, null);
        // Both children created on the backend are still stored.
        assertTrue(stored, stored.contains("\"name\":\"Tyre size\"") && stored.contains("\"name\":\"Mileage\""));

        // The attribute is removed on another device; its update fails after the user has left.
        backend("DELETE", "vehicle-attribute/" + notes + "/", mechanic, null);
        text.setText("Gone");
        // The update goes to an attribute the backend no longer has, and the user leaves two
        // screens before its failure arrives.
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        activity.onBackPressed();
        activity.onBackPressed();
        Object shown = model().getVehicleById(id);
        // The vehicles list reloading to a new vehicle object shows the app carried on after the
        // failed update.
        TestApp.waitFor(() -> central() instanceof MyAutoVehiclesFragment && model().getVehicleById(id) != shown);
    }
}
