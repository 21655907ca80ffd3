/*
 * Builds the app's navigation entries as MenuItem objects, each pairing an id, label, icon and a
 * command that either shows a fragment or starts an external action. init must run with an
 * activity before the lists are read. It fills the main menu list and the button list, and both
 * get their core entries from loadMainFunctions. The main list is refilled in place, while
 * buttonsData is replaced by a new list on each load. getMenuItemById and loadMenuItemsToMenu read
 * only the main list.
 */
package com.elvitro.services.service;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Menu;

import com.elvitro.services.R;
import com.elvitro.services.WabcoApplication;
import com.elvitro.services.model.MenuItem;
import com.elvitro.services.ui.fragments.AboutFragment;
import com.elvitro.services.ui.fragments.DisclaimerFragment;
import com.elvitro.services.ui.fragments.LocationFinderFragment;
import com.elvitro.services.ui.fragments.MyAutoVehiclesFragment;
import com.elvitro.services.ui.fragments.NewsListFragment;
import com.elvitro.services.ui.fragments.OriginalPartsInfoFragment;
import com.elvitro.services.ui.fragments.PartnerBookmarkFragment;
import com.elvitro.services.ui.fragments.StartFragment;
import com.elvitro.services.ui.fragments.WebViewFragment;
import com.elvitro.services.util.CommandFacebook;
import com.elvitro.services.util.CommandGooglePlus;
import com.elvitro.services.util.CommandInternet;
import com.elvitro.services.util.CommandNavigate;
import com.elvitro.services.util.CommandTwitter;
import com.elvitro.services.util.CommandYoutube;
import com.elvitro.services.util.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MenuService {

    @Inject
    Utils utils;

    /**
     * Final, so createMainMenu clears and refills it; a reference from getMenuItems sees the new
     * contents after init.
     */
    private final List<MenuItem> main;

    /**
     * Reassigned on each loadButtonsData, so a list obtained earlier from getButtonsData keeps the
     * old items.
     */
    private List<MenuItem> buttonsData;

    /**
     * Injection runs before the lists are created; utils is first used in loadMainFunctions, which
     * only runs through init or loadButtonsData.
     */
    public MenuService() {
        WabcoApplication.component().inject(this);
        this.main = new ArrayList<>();
        this.buttonsData = new ArrayList<>();
    }

    public void init(FragmentActivity activity) {
        createMainMenu(activity);
        createButtonsMenu(activity);
    }


    private void createMainMenu(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();

        // Without clearing, a second init would add every item a second time.
        main.clear();

        // Ids are 1 for start, 2 for the vehicles, 3 to 9 for the main functions, 11 to 14 for
        // social links, and 15 to 16 for about and disclaimer. getMenuItemById and
        // loadMenuItemsToMenu rely on these ids being unique.
        main.add(new MenuItem(1, activity.getString(R.string.menu_start),
                R.drawable.menu_icon_home, true,
                new CommandNavigate(fm, new StartFragment())));
        // Each command holds a fragment instance created now, so running init again builds new
        // fragments for the new items.
        main.add(new MenuItem(2, activity.getString(R.string.menu_my_auto),
                R.drawable.menu_icon_my_auto, true,
                new CommandNavigate(fm, MyAutoVehiclesFragment.newInstance())));

        // Adds ids 3 to 9, including the bookmarks entry (id 5), which the button list leaves out.
        main.addAll(loadMainFunctions(activity, fm, true));

        // The social links (ids 11 to 14) are only added when the has_social_buttons resource is
        // true.
        if (activity.getResources().getBoolean(R.bool.has_social_buttons)) {
            main.add(new MenuItem(
                    11, activity.getResources().getString(R.string.menu_facebook),
                    R.drawable.home_icon_facebook_v2, true,
                    new CommandFacebook(activity)));

            main.add(new MenuItem(
                    12, activity.getResources().getString(R.string.menu_google_plus),
                    R.drawable.home_icon_google_plus_v2, true,
                    new CommandGooglePlus(activity)));

            main.add(new MenuItem(
                    13, activity.getResources().getString(R.string.menu_twitter),
                    R.drawable.home_icon_twitter_v2, true,
                    new CommandTwitter(activity)));

            main.add(new MenuItem(
                    14, activity.getResources().getString(R.string.menu_youtube),
                    R.drawable.home_icon_youtube_v2, true,
                    new CommandYoutube(activity)));
        }

        main.add(new MenuItem(15, activity.getResources().getString(R.string.menu_about),
                R.drawable.menu_icon_about, true, new CommandNavigate(fm, new AboutFragment())));
        main.add(new MenuItem(16, activity.getResources().getString(R.string.menu_disclaimer),
                R.drawable.menu_icon_disclaimer, true, new CommandNavigate(fm, new DisclaimerFragment())));

    }

    private void createButtonsMenu(FragmentActivity activity) {
        loadButtonsData(activity);
    }

    /**
     * Linear scan of the main list that returns the first item with the id, or null for an unknown
     * id or before init; button items with the same id are separate objects.
     */
    public MenuItem getMenuItemById(int id) {
        for (MenuItem menuItem : main) {
            if (menuItem.getId() == id) return menuItem;
        }
        return null;
    }

    public List<MenuItem> getMenuItems() {
        return this.main;
    }

    /**
     * Public, so the button list can be rebuilt on its own; it never contains the bookmarks entry.
     */
    public void loadButtonsData(FragmentActivity activity) {

        this.buttonsData = new ArrayList<>();
        FragmentManager fm = activity.getSupportFragmentManager();
        buttonsData.addAll(loadMainFunctions(activity, fm, false));
    }

    /**
     * The item id serves as group id, item id and order, so entries sort by id; for example, about
     * (15) comes before disclaimer (16) whatever their order in the list.
     */
    public void loadMenuItemsToMenu(Menu menu) {
        List<MenuItem> menuItems = getMenuItems();
        for (MenuItem menuItem : menuItems) {
            menu.add(menuItem.getId(), menuItem.getId(), menuItem.getId(), menuItem.getLabel())
                    .setIcon(menuItem.getIconResource());
        }

    }

    /**
     * Returns a new list on each call with ids 3, 4, optional 5, then 6, 7, 8 and 9 in that order;
     * with includeBookmarks false it holds six items. The addresses for 7 to 9 pass through
     * utils.buildQueryUrl. Items 7 and 9 use CommandInternet, while 8 shows them in a
     * WebViewFragment.
     */
    private List<MenuItem> loadMainFunctions(FragmentActivity activity, FragmentManager fm, boolean includeBookmarks) {
        List<MenuItem> main= new ArrayList<>();
        main.add(new MenuItem(3, activity.getResources().getString(R.string.menu_news),
                R.drawable.home_icon_wabconews,
                true,
                new CommandNavigate(fm, new NewsListFragment())));
        main.add(new MenuItem(4, activity.getResources().getString(R.string.menu_location_finder),
                R.drawable.home_icon_locationfinder_square,
                true,
                new CommandNavigate(fm, new LocationFinderFragment())));

        if (includeBookmarks) {
            main.add(new MenuItem(5, activity.getResources().getString(R.string.menu_bookmarks),
                R.drawable.locationfinder_icon_addbookmarks,
                true,
                new CommandNavigate(fm, new PartnerBookmarkFragment())));
        }

        main.add(new MenuItem(6, activity.getResources().getString(R.string.menu_original_parts),
                R.drawable.home_icon_originalparts,
                true,
                new CommandNavigate(fm, new OriginalPartsInfoFragment())));
        main.add(new MenuItem(7, activity.getResources().getString(R.string.menu_catalog),
                R.drawable.home_icon_inform,
                true,
                new CommandInternet(activity, utils.buildQueryUrl("https://services.example/api/inform"))));
        main.add(new MenuItem(8, activity.getResources().getString(R.string.menu_brake_calculation),
                R.drawable.home_icon_brake_calculation_square,
                true,
                new CommandNavigate(fm, WebViewFragment.newInstance("Brake Calculation",
                        R.string.topicbar_brake_calculation,
                        utils.buildQueryUrl("https://services.example/api/brakecalc?bc_header=0")))));
        main.add(new MenuItem(9, activity.getResources().getString(R.string.menu_www),
                R.drawable.icon_www,
                true,
                new CommandInternet(activity, utils.buildQueryUrl("https://services.example/api/site"))));
        return main;
    }

    public List<MenuItem> getButtonsData() {
        return buttonsData;
    }
}
