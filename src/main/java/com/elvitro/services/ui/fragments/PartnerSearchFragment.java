/*
 * Lets the user type a place, geocodes it and lists the partners found near it. A text watcher
 * keeps the search box text in placeString. searchOperation reads it, checks the connection, takes
 * the first of at most three geocoder results and asks PartnersService for partners at that
 * longitude and latitude, with this fragment as listener. onPartnersRead then hides the progress
 * bar and hands the list to the adapter. A search runs on every onStart, from the search icon and
 * when the user enters a newline. Tapping a row opens partner details, and the filter icon opens
 * the filter page, both on the back stack.
 */
package com.elvitro.services.ui.fragments;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.elvitro.services.R;
import com.elvitro.services.model.Partner;
import com.elvitro.services.service.PartnersService;
import com.elvitro.services.ui.adapter.PartnerAdapter;
import com.elvitro.services.ui.dialogs.InfoDialog;
import com.elvitro.services.util.ConnectionDetector;
import com.elvitro.services.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PartnerSearchFragment extends BaseFragment implements AdapterView.OnItemClickListener, PartnersService.OnPartnersReadListener {

    static final String FLURRY_MESSAGE = "Search Partner";

    private PartnerAdapter adapter;
    private EditText searchEditText;
    private PartnersService partnersService;
    private Geocoder geocoder;
    /**
     * Backing list given to the adapter when it is built; onItemClick reads the tapped partner
     * from it by position.
     */
    private ArrayList<Partner> partners = new ArrayList<>();
    /**
     * Holds this fragment, set in onViewCreated, and is the listener passed to
     * queryPartnersIterative.
     */
    private PartnerSearchFragment partnersReadListener;
    private ImageView filterButton;
    private ProgressBar progress;
    /**
     * Latest text of the search box. While it is empty, searchOperation does nothing. It outlives
     * the view, so the last search runs again when the fragment starts again.
     */
    private String placeString = "";
    /**
     * Set only in onCreate, so the keyboard opens the first time a view is created and not again
     * when the view is rebuilt, as on return from the back stack.
     */
    private boolean firstTime;

    @Override
    protected String getFlurryMessage() {
        return FLURRY_MESSAGE;
    }

    @Override
    protected String getTitle() {
        return this.getResources().getString(R.string.topicbar_location_finder);
    }

    @Override
    protected int getLayout() {
        return R.layout.partner_search_fragment;
    }

    @Override
    public void onStart(){
        super.onStart();
        // Runs after onViewCreated, so searchEditText already exists here; while placeString is
        // still empty, the call does nothing.
        searchOperation();
    }

    @Override
    public void onStop(){
        super.onStop();
        // The keyboard is hidden on pause, stop and view destruction, so it does not stay up after
        // this page is left.
        hideKeyboard(searchEditText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstTime = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Utils.setInputModeAdjustNothing(getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        hideKeyboard(searchEditText);
    }

    @Override
    public void onPause(){
        super.onPause();
        hideKeyboard(searchEditText);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        geocoder = new Geocoder(getActivity());
        partnersReadListener = this;
        partnersService = new PartnersService(getActivity());

        filterButton = (ImageView) getView().findViewById(R.id.filterTextView);
        searchEditText = (EditText) view.findViewById(R.id.searchEditText);

        if (firstTime) {
            showKeyboard(searchEditText);
            firstTime = false;
        }

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Transaction
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // Putting the transaction on the back stack lets Back undo the replace and bring
                // this fragment's view back.
                ft.addToBackStack(null);

                // start new page
                ft.replace(R.id.centralPanel, new FilterFragment());
                ft.commit();
            }
        });

        progress = (ProgressBar) getView().findViewById(R.id.progressBar1);
        // The adapter gets the partners list at creation; later results reach it through
        // setObjects.
        adapter = new PartnerAdapter(getActivity(), R.layout.element_partner, partners);
        ListView partnerList = (ListView) getView().findViewById(R.id.partnersListView);
        partnerList.setAdapter(adapter);
        partnerList.setOnItemClickListener(this);

        searchEditText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count){
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after){
            }

            public void afterTextChanged(Editable s){
                placeString = s.toString();
                // Removing a newline re-fires this watcher. The nested call stores the stripped
                // text in placeString, so the outer call searches with text free of newlines.
                if (enterKeyClick(s)){
                    hideKeyboard(searchEditText);
                    searchOperation();
                }
            }
        });

        // Looked up in the activity rather than in this fragment's view, like the search icon
        // below.
        ImageView searchbarIconDelete = (ImageView) getActivity().findViewById(R.id.searchbarIconDelete2);
        searchbarIconDelete.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v){
                // Clearing the text fires the watcher, which sets placeString to empty without
                // searching, because the text holds no newline.
                searchEditText.setText("");
            }
        });

        ImageView searchbarIconSearch = (ImageView) getActivity().findViewById(R.id.searchbarIconSearch2);
        searchbarIconSearch.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v){
                hideKeyboard(searchEditText);
                searchOperation();
            }
        });
    }

    private void searchOperation(){
        // An empty place string skips the whole search, so no dialog is shown either.
        if (placeString.length() != 0){
            searchEditText.clearFocus();
            ConnectionDetector cd = new ConnectionDetector(getActivity());

            if (cd.isConnectingToInternet()){

                // Geocoder lookups are synchronous, so this runs on the calling thread; an
                // IOException yields the empty list made in geocodingSearch.
                ArrayList<Address> placeFound = geocodingSearch(placeString);

                // Only the first address is used, and its longitude is passed before its latitude.
                // Having no match shows the place-not-found dialog.
                if (placeFound != null && placeFound.size() != 0){
                    partnersService.queryPartnersIterative(placeFound.get(0).getLongitude(), placeFound.get(0).getLatitude(), partnersReadListener);
                    // The progress bar stays visible until onPartnersRead hides it.
                    progress.setVisibility(View.VISIBLE);
                }
                else {
                    showMessageNoPlaceFound();
                }
            }
            else {
                showMessageNoInternetConnection();
            }
        }
    }

    @Override
    public void onPartnersRead(List<Partner> partnerList) {
        // An empty list still goes to the adapter, and the progress bar is still hidden, after the
        // dialog is queued.
        if (partnerList.size() == 0) {
            showMessageNoPartnerFound();
        }
        progress.setVisibility(View.GONE);
        adapter.setObjects(partnerList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.addToBackStack(null);

        PartnerDetailsFragment fragment = new PartnerDetailsFragment();
        Bundle bundle = new Bundle();
        // The partner goes to the details fragment as a Serializable under the key "object".
        bundle.putSerializable("object", partners.get(position));
        fragment.setArguments(bundle);

        // add keeps this fragment's view under the details page, unlike the replace used for the
        // filter page.
        ft.add(R.id.centralPanel, fragment);
        ft.commit();
    }

    private void hideKeyboard(EditText searchEditText){
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        } else {
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    private void showKeyboard(EditText searchEditText){
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        else {
            imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private ArrayList<Address> geocodingSearch(String place){
        ArrayList<Address> addresses = new ArrayList<Address>();
        try {
            // Asks for at most three matches; searchOperation uses only the first.
            addresses = (ArrayList<Address>) this.geocoder.getFromLocationName(place, 3);
        }
        catch (IOException e){
            e.printStackTrace();
        }
        return addresses;
    }

    // Strips every newline from the text and reports whether one was found
    private boolean enterKeyClick(Editable s){
        boolean replaced = false;
        // Walks backwards so that deleting a character never shifts indexes still to be checked.
        // Example: "a\nb\n" (length 4) removes index 3 and then index 1, gives "ab" and returns
        // true. The nested watcher call may shorten the text further, so i is kept within it.
        for (int i = s.length(); i > 0; i = Math.min(i - 1, s.length())){
            if (s.subSequence(i - 1, i).toString().equals("\n")) {
                s.replace(i - 1, i, "");
                replaced = true;
            }
        }
        return replaced;
    }

    private void showMessageNoPartnerFound(){

        // runOnUiThread posts the dialog to the UI thread, so the dialog can be shown whichever
        // thread calls onPartnersRead.
        getActivity().runOnUiThread(new Runnable(){
            public void run(){

                InfoDialog infoDialog = new InfoDialog();
                Bundle args = new Bundle();
                args.putString("message", getResources().getString(R.string.dialogMessagePartnersNotFound));
                infoDialog.setArguments(args);
                infoDialog.show(getFragmentManager(), "Info Dialog");
            }
        });
    }

    private void showMessageNoPlaceFound(){
        InfoDialog infoDialog = new InfoDialog();
        Bundle args = new Bundle();
        args.putString("message", getResources().getString(R.string.dialogMessagePlaceNotFound));
        infoDialog.setArguments(args);
        infoDialog.show(getFragmentManager(), "Info Dialog");
    }

    private void showMessageNoInternetConnection(){
        InfoDialog infoDialog = new InfoDialog();
        Bundle args = new Bundle();
        // Shown when ConnectionDetector reports no connection; no geocoding is tried then.
        args.putString("message", getResources().getString(R.string.dialogMessageNoInternetConnection));
        infoDialog.setArguments(args);
        infoDialog.show(getFragmentManager(), "Info Dialog");
    }
}
