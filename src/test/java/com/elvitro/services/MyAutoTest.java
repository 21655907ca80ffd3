package com.elvitro.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvitro.services.service.CredentialsService;
import com.elvitro.services.ui.activities.MainActivity;
import com.elvitro.services.ui.fragments.MyAutoLoginFragment;
import com.elvitro.services.ui.fragments.MyAutoVehiclesFragment;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J12 login, J13 vehicles, J14 vehicle detail, J15 attributes, J16 permissions (drawer entry 2). */
@RunWith(RobolectricTestRunner.class)
public class MyAutoTest {

    private MainActivity activity;

    private Fragment central() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.centralPanel);
    }

    /** The app's own CredentialsService (the one MainActivity holds). */
    private CredentialsService credentials() throws Exception {
        Field field = MainActivity.class.getDeclaredField("credentialsService");
        field.setAccessible(true);
        return (CredentialsService) field.get(activity);
    }

    private <T extends View> T view(int id) {
        return central().getView().findViewById(id);
    }

    /** Launches the app, stores the given credential in the sign-in stand-in (none for null) and opens the drawer entry. */
    private void openMyAuto(String user, String password) throws Exception {
        activity = TestApp.launch();
        TestApp.waitFor(() -> true);
        if (user == null) {
            credentials().logout();
        } else {
            credentials().saveCredentials(user, password, activity);
        }
        TestApp.waitFor(() -> true);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(2));
    }

    private void login(String user, String password) throws Exception {
        ((EditText) view(R.id.my_auto_login_user_et)).setText(user);
        ((EditText) view(R.id.my_auto_login_password_et)).setText(password);
        this.<View>view(R.id.my_auto_login_login_bt).performClick();
        TestApp.waitFor(() -> true);
    }

    private static CharSequence error(TextInputLayout layout) {
        return layout.getError();
    }

    @Test
    public void loginFormShowsErrorsRefusesWrongPasswordAndOpensVehicles() throws Exception {
        openMyAuto(null, null);
        TestApp.waitFor(() -> central() instanceof MyAutoLoginFragment);
        login("driver", "x");
        assertEquals(activity.getString(R.string.my_auto_error_invalid_email), error(view(R.id.my_auto_login_user_til)));
        login("driver@example.com", "");
        assertNull(error(view(R.id.my_auto_login_user_til)));
        assertEquals(activity.getString(R.string.my_auto_error_invalid_password), error(view(R.id.my_auto_login_password_til)));

        login("driver@example.com", "wrong");
        TestApp.waitFor(() -> activity.getString(R.string.my_auto_error_login).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(central() instanceof MyAutoLoginFragment);

        login("driver@example.com", "drive123");
        TestApp.waitFor(() -> central() instanceof MyAutoVehiclesFragment
                && ((RecyclerView) view(R.id.my_auto_vehicles_list)).getAdapter().getItemCount() > 0);
        RecyclerView list = view(R.id.my_auto_vehicles_list);
        TestApp.waitFor(() -> list.getChildCount() > 0);
        TextView plate = list.getChildAt(0).findViewById(R.id.my_auto_vehicle_name);
        assertEquals("H-NL 1818", plate.getText().toString());
    }
}
