/*
 * Swaps the given fragment into the central panel container and records the swap on the back
 * stack, so Back restores the previous fragment.
 */
package com.elvitro.services.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.elvitro.services.R;

public class CommandNavigate implements Command {

    private final Fragment fragment;
    private final FragmentManager fm;

    public CommandNavigate(FragmentManager fragmentManager, Fragment fragment) {
        this.fragment = fragment;
        fm = fragmentManager;
    }

    @Override
    public void execute() {
        FragmentTransaction ft = fm.beginTransaction();
        // A null name pushes an anonymous entry that Back pops on its own.
        ft.addToBackStack(null);
        ft.replace(R.id.centralPanel, fragment);
        ft.commit();
    }
}
