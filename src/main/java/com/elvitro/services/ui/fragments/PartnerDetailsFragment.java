/*
 * Shows one partner, read as a serialized object from the fragment arguments: its name, address
 * and phone, a grid of icons for the services it offers, an embedded map centered on it, and
 * buttons to bookmark, dial and plan a route. onViewCreated reads the partner, fills the views and
 * asks a child SupportMapFragment for its map. onMapReady stores the map and only then centers it,
 * so map stays null until that callback. The bookmark service and location model are injected in
 * onCreate, before any map callback or click uses them. A touch listener over the map stops the
 * outer ScrollView from taking drags while the map is touched.
 */
package com.elvitro.services.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.elvitro.services.R;
import com.elvitro.services.WabcoApplication;
import com.elvitro.services.model.LocationModel;
import com.elvitro.services.model.Partner;
import com.elvitro.services.service.PartnerBookmarksService;
import com.elvitro.services.ui.widgets.ExpandableGridView;

import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class PartnerDetailsFragment extends BaseFragment implements OnMapReadyCallback {
	/**
	 * Label returned to the base class as this screen's analytics message.
	 */
	static final String FLURRY_MESSAGE = "Show partner info";

	/**
	 * This instance's map, as delivered to onMapReady.
	 */
	private GoogleMap map = null;
	/**
	 * Partner shown on this screen. It is read from the "object" argument in onViewCreated and
	 * used by the map, dial, route and bookmark actions.
	 */
	private Partner currentPartner;
	/**
	 * Child fragment hosting the map, looked up by tag so a recreated view reuses it.
	 */
	private SupportMapFragment supportMapFragment;
	/**
	 * Phone icon whose image reflects the partner's current opening state.
	 */
	private ImageView phoneImageView;

	@Inject
	PartnerBookmarksService partnerBookmarksService;

	@Inject
	LocationModel locationModel;

	@Override
	protected String getFlurryMessage() {
		return FLURRY_MESSAGE;
	}

	@Override
	protected String getTitle() {
		return getResources().getString(R.string.topicbar_partner_details);
	}

	@Override
	protected int getLayout() {
		return R.layout.partner_details_fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Fills the @Inject fields here, so both are set before the view and map callbacks read
		// them.
		WabcoApplication.component().inject(this);
	}
	
	/**
	 * Only delegates to the superclass; this fragment saves no state of its own.
	 */
	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		phoneImageView = (ImageView) getView().findViewById(R.id.telephoneImg);

		Bundle bundle = getArguments();
		// The partner must be stored in the arguments under "object". The bundle is dereferenced
		// without a check.
		currentPartner = (Partner) bundle.getSerializable("object");

		// The fixed tag lets the child manager find a map fragment it restored on its own. A new
		// one is added only when none is found, so the container never gets a second map.
		supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentByTag("TAG_" + SupportMapFragment.class.getSimpleName());
		if (supportMapFragment == null) {
			supportMapFragment = SupportMapFragment.newInstance();
			getChildFragmentManager().beginTransaction().add(R.id.container_map2, supportMapFragment, "TAG_"+SupportMapFragment.class.getSimpleName()).commit();
		}
		// The map is delivered asynchronously to onMapReady, so centering waits for that call.
		supportMapFragment.getMapAsync(this);

		final RelativeLayout layoutOverMap = (RelativeLayout) getActivity().findViewById(R.id.over_map_layout);
		final ScrollView mainScrollView = (ScrollView) getActivity().findViewById(R.id.scrollView1);

		// On DOWN and MOVE the ScrollView is told not to intercept, and returning false lets the
		// event reach the views beneath, so drags pan the map. On UP interception is allowed again
		// and the event is consumed; any other action is consumed without changing interception.
		layoutOverMap.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
	    		
	    	switch (event.getAction()) {
	    	case MotionEvent.ACTION_UP:
	    		mainScrollView.requestDisallowInterceptTouchEvent(false);
	    		return true;
	    	case MotionEvent.ACTION_DOWN:
	    		mainScrollView.requestDisallowInterceptTouchEvent(true);
	    		return false;
	    	case MotionEvent.ACTION_MOVE:
	    		mainScrollView.requestDisallowInterceptTouchEvent(true);
	    		return false;
	    	default:
	    		return true;
	    }   
		}

	});

		// Get the infowindow partner contents and inject it into the layout
		TextView companyName = (TextView) getView().findViewById(R.id.partnerName);
		TextView addressLine1 = (TextView) getView().findViewById(R.id.partnerAddress1);
		TextView addressLine2 = (TextView) getView().findViewById(R.id.partnerAddress2);
		TextView telephone = (TextView) getView().findViewById(R.id.locationfinderTelephone);

		ExpandableGridView gridView = (ExpandableGridView) getView().findViewById(R.id.locationfinderServiceGrid);
		gridView.setExpanded(true);

		//Inject partner data
		companyName.setText(currentPartner.getCompanyName());
		addressLine1.setText(currentPartner.getStreetNo());
		// City and zip are joined by one space, so city "X" and zip "123" display as "X 123".
		addressLine2.setText(currentPartner.getCity() + " " + currentPartner.getZip());
		// The displayed number has parenthesised parts removed by formatTelephone.
		telephone.setText(formatTelephone(currentPartner.getPhoneNo()));

		// iconList and messages are filled in step, so index i in both describes the same service;
		// the item click listener relies on this to pick the toast text by position.
		final ArrayList<Integer> iconList = new ArrayList<Integer>();
		final ArrayList<String> messages = new ArrayList<String>();

		// Each true flag adds one icon and its label in this fixed order; a partner with no flags
		// set gives two empty lists.
		if (currentPartner.isS24H()) {
			iconList.add(R.drawable.locationfinder_search_icon_24h);
			messages.add(getResources().getString(R.string.service_24h));
		}
		if (currentPartner.isTrailer()) {
			iconList.add(R.drawable.locationfinder_search_icon_trailerservice);
			messages.add(getResources().getString(R.string.service_trailer));
		}
		if (currentPartner.isTruck()) {
			iconList.add(R.drawable.locationfinder_search_icon_truckservice);
			messages.add(getResources().getString(R.string.service_truck));
		}
		if (currentPartner.isBus()) {
			iconList.add(R.drawable.locationfinder_search_icon_busservice);
			messages.add(getResources().getString(R.string.service_bus));
		}
		if (currentPartner.isWarranty()) {
			iconList.add(R.drawable.locationfinder_search_icon_warranty);
			messages.add(getResources().getString(R.string.service_warranty));
		}

		if (currentPartner.isTelematics()) {
			iconList.add(R.drawable.locationfinder_search_icon_telematics);
			messages.add(getResources().getString(R.string.service_telematics));
		}

		if (currentPartner.isRoadAssistance()) {
			iconList.add(R.drawable.locationfinder_search_icon_road_assistance);
			messages.add(getResources().getString(R.string.service_road_assistance));
		}

		if (currentPartner.isEngineService()) {
			iconList.add(R.drawable.locationfinder_search_icon_engine);
			messages.add(getResources().getString(R.string.service_engine));
		}

		if (currentPartner.isTransmissionService()) {
			iconList.add(R.drawable.locationfinder_search_icon_transmission);
			messages.add(getResources().getString(R.string.service_transmission));
		}

		if (currentPartner.isMultibrand()) {
			iconList.add(R.drawable.locationfinder_search_icon_diagnostics);
			messages.add(getResources().getString(R.string.service_wuerth));
		}

		//Show the phone icon as "open" or "closed" depending on the current opening state
		if (currentPartner.hasOpeningTimes()) {
			// The state is computed for the current clock time. A partner without opening times
			// keeps the icon from the layout, and a state other than OPEN or CLOSED gets the plain
			// telephone icon.
			Partner.OpeningState currentOpeningState = currentPartner.isCurrentlyOpen(System.currentTimeMillis());

			if (currentOpeningState == Partner.OpeningState.OPEN) {
				phoneImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.locationfinder_icon_telephone_open));
			} else if (currentOpeningState == Partner.OpeningState.CLOSED) {
				phoneImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.locationfinder_icon_telephone_closed));
			} else {
				phoneImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.locationfinder_icon_telephone));
			}
		}

		ServicesGridAdapter adapter = new ServicesGridAdapter(getActivity().getApplicationContext(), iconList, messages);
		gridView.setAdapter(adapter);

		// A partner with no listed services hides the grid entirely instead of showing an empty
		// area.
		if (adapter.getCount() == 0) {
			gridView.setVisibility(View.GONE);
		}

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// position indexes messages, which lines up with the icon the adapter drew at that
				// position.
				Toast.makeText(getActivity(), messages.get(position), Toast.LENGTH_SHORT).show();
			}
		});

		//Make the bottom toolbar clickable for the buttons
		RelativeLayout addBookmarksButton = (RelativeLayout) getView().findViewById(R.id.buttonAddBookmarks);
		addBookmarksButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addToBookmarksClick();
			}
		});
		RelativeLayout phoneButton = (RelativeLayout) getView().findViewById(R.id.buttonPhone);
		phoneButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The dial URI uses the same stripped number. ACTION_DIAL opens the dialer with
				// the number filled in but does not place the call.
				String uri = "tel:" + formatTelephone(currentPartner.getPhoneNo());
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse(uri));
				startActivity(intent);
			}
		});
		RelativeLayout routeButton = (RelativeLayout) getView().findViewById(R.id.buttonRoute);
		routeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openRouteIntent(v);
			}
		});
	}

	/**
	 * Because ".*" is greedy, this removes everything from the first "(" to the last ")": "+49
	 * (0)511 123" becomes "+49 511 123", and "1 (a) 2 (b) 3" becomes "1  3".
	 */
	private String formatTelephone(String phoneNo) {
		Pattern p = Pattern.compile("\\(.*\\)");
		return p.matcher(phoneNo).replaceAll("");
	}

	/**
	 * Builds a camera position at the partner's coordinates with the zoom held in the shared
	 * location model and moves there without animation. It then adds a marker whose icon is the
	 * drawable the partner reports from getCorrespondingTag. map must already be set, which is why
	 * this is called only from onMapReady.
	 */
	private void centerMapToPartner(Partner p){

		final LatLng partnerLocation = new LatLng(p.getLat(), p.getLong());
		CameraPosition camPos = new CameraPosition.Builder().target( partnerLocation ).zoom(locationModel.getCurrentZoom()).build();

		CameraUpdate camUpdate = CameraUpdateFactory.newCameraPosition(camPos);
		//Center the map to the partner position
		map.moveCamera(camUpdate);
		//Add a marker to the location
		map.addMarker(new MarkerOptions().position(new LatLng(p.getLat(), p.getLong())).title(p.getCompanyName()).icon(BitmapDescriptorFactory.fromResource(p.getCorrespondingTag())));
	}

	/**
	 * Opens an intent with the google maps app.
	 * @param v The view from which this function was invoked
	 */
	public void openRouteIntent(View v) {
		// The maps URL names only a destination (daddr) built from the partner's latitude and
		// longitude, so the start point is left to the maps app.
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
				Uri.parse("http://maps.google.com/maps?daddr="+currentPartner.getLat()+","+currentPartner.getLong()));
		// Naming the activity class sends the intent straight to the Google Maps app instead of
		// offering a chooser.
		intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
		startActivity(intent);
	}

	/**
	 * Saves the partner as a bookmark, then replaces this fragment with the bookmark list in the
	 * central panel. Adding the transaction to the back stack lets Back return to these details.
	 */
	private void addToBookmarksClick(){
		partnerBookmarksService.addBookmark(getActivity(), currentPartner);

		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.addToBackStack(null);

		ft.remove(this);
		ft.add(R.id.centralPanel, new PartnerBookmarkFragment());

		ft.commit();
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		// This is the only place map is assigned. centerMapToPartner dereferences it, so the call
		// has to come after this assignment.
		this.map = googleMap;

		centerMapToPartner(currentPartner);
	}

	/**
	 * Adapter that shows the partner's service icons in the grid
	 */
	public class ServicesGridAdapter extends BaseAdapter {

		private Context context;
		/**
		 * Drawable resource ids shown as icons, one per grid cell. messages runs parallel to this
		 * list, but the adapter itself reads only objects.
		 */
		private ArrayList<Integer> objects;
		public ArrayList<String> messages;

		public ServicesGridAdapter(Context context, ArrayList<Integer> objects, ArrayList<String> corr_msgs) {
			super();
			this.context = context;
			this.objects = objects;
			this.messages = corr_msgs;
		}

		public int getCount() {
			return objects.size();
		}

		public Object getItem(int position) {
			return objects.get(position);
		}

		/**
		 * Every item reports id 0; the fragment's click handling uses position instead.
		 */
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Reuses the recycled ImageView when the grid passes one; otherwise it creates one 60 by
		 * 60 pixels with centered, unstretched scaling. In either case the image is set from the
		 * resource id at this position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			if (convertView == null) {
				imageView = new ImageView(context);
				imageView.setLayoutParams(new AbsListView.LayoutParams(60, 60));
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			} else {
				imageView = (ImageView) convertView;
			}
			imageView.setImageResource(objects.get(position));

			return imageView;
		}
	}
}
