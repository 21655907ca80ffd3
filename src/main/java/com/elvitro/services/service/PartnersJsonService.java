/*
 * Fetches partner addresses from the backend's address endpoint and turns the returned JSON array
 * into Partner objects. queryPartners builds a GET URL from the default locale's language, the
 * position, the radius and a fixed-order list of filter flags, reads it through Utils.readFile and
 * parses each element field by field. The constructor also reads the unfiltered address list once
 * to record its length, which size returns from then on.
 */
package com.elvitro.services.service;

import android.util.Log;

import com.elvitro.services.model.Partner;
import com.elvitro.services.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class PartnersJsonService {

	private static final String TAG = "PartnersJsonService";

	private final int size;

	/**
	 * Read once when the class loads, from the services.url system property or its default, with
	 * "address" appended.
	 */
	private static String URL = System.getProperty("services.url", "https://services.example/api/") + "address";

	public PartnersJsonService() {
		// count runs Utils.readFile on the address URL, so construction waits for that read to
		// finish or fail.
		size = count();
	}

	/**
	 * @param latitude
	 *            The latitude of the query center
	 * @param longitude
	 *            The longitude of the query center
	 * @param radiusKms
	 *            The radius in which to search for partner in km
	 * @param filters
	 *            The filter flags appended to the request
	 */
	public List<Partner> queryPartners(double latitude, double longitude,
			double radiusKms, List<Boolean> filters) throws JSONException {

		List<Partner> partnerList = new ArrayList<Partner>();

		// With language "en", longitude 8.5, latitude 52.3, radiusKms 25 and only the first filter
		// set, this yields ...address?language=en&long=8.5&lat=52.3&radius=25.0&isPartner=1.
		String getRequest = URL
				+ "?language="
				+ Locale.getDefault().getLanguage()
						.toLowerCase(Locale.getDefault()) + "&long="
				+ longitude + "&lat=" + latitude + "&radius=" + radiusKms
				+ appendFilters(filters);

		String partnersString = Utils.readFile(getRequest);

		// A body that is not a JSON array throws JSONException to the caller; getString, getInt
		// and getDouble below throw likewise on a missing or mistyped field, so one bad entry
		// aborts the whole query.
		JSONArray jsonArray = new JSONArray(partnersString);

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);

			String CompanyName = jsonObject.getString("CompanyName");
			String StreetNo = jsonObject.getString("StreetNo");
			String Zip = jsonObject.getString("Zip");
			String City = jsonObject.getString("City");
			String PhoneNo = jsonObject.getString("PhoneNo");

			// Flags arrive as integers; only exactly 1 counts as true, any other number is false.
			boolean S24h = jsonObject.getInt("S24h") == 1 ? true : false;
			boolean Trailer = jsonObject.getInt("Trailer") == 1 ? true : false;
			boolean Truck = jsonObject.getInt("Truck") == 1 ? true : false;
			boolean Bus = jsonObject.getInt("Bus") == 1 ? true : false;
			boolean Warranty = jsonObject.getInt("Warranty") == 1 ? true
					: false;
			boolean Telematics = jsonObject.getInt("Telematics") == 1 ? true
					: false;
			boolean RoadAssistance = jsonObject.getInt("RoadAssistance") == 1 ? true
					: false;
			boolean EngineService = jsonObject.getInt("EngineService") == 1 ? true
					: false;
			boolean TransmissionService = jsonObject
					.getInt("TransmissionService") == 1 ? true : false;

			boolean Multibrand = jsonObject.getInt("MultiBrand") == 1 ? true
					: false;

			boolean isPartner = jsonObject.getInt("isPartner") == 1 ? true
					: false;
			boolean isDealer = jsonObject.getInt("isDealer") == 1 ? true : false;
			boolean isWabco = jsonObject.getInt("isWABCO") == 1 ? true : false;

			String Email = jsonObject.getString("Email");
			double PartnerLong = jsonObject.getDouble("long");
			double PartnerLat = jsonObject.getDouble("lat");
			HashMap<Integer, Integer> OpeningTimes = new HashMap<Integer, Integer>();
			// OpeningTimes is optional; each element is an object whose first key is parsed as an
			// integer day and whose string value as integer hours, so non-numeric text throws
			// NumberFormatException.
			if (jsonObject.has("OpeningTimes")) {
				JSONArray openingTimesArray = jsonObject
						.getJSONArray("OpeningTimes");
				for (int j = 0; j < openingTimesArray.length(); j++) {
					String day = openingTimesArray.getJSONObject(j).keys()
							.next();
					int hours = Integer.parseInt(openingTimesArray
							.getJSONObject(j).getString(day));
					OpeningTimes.put(Integer.parseInt(day), hours);
				}
			}
			partnerList.add(new Partner(CompanyName, StreetNo, Zip, City,
					PhoneNo, S24h, Trailer, Truck, Bus, Warranty, Telematics,
					RoadAssistance, EngineService, TransmissionService,
					Multibrand, isPartner, isDealer, isWabco, Email,
					PartnerLong, PartnerLat, OpeningTimes));
		}
		return partnerList;
	}

	private String appendFilters(List<Boolean> filters) {
		String filterBuilder = "";

		// filters must hold at least 13 entries in this fixed order; a shorter list throws
		// IndexOutOfBoundsException and a null element throws NullPointerException on unboxing.
		if (filters.get(0)) {
			filterBuilder += "&isPartner=1";
		}
		if (filters.get(1)) {
			filterBuilder += "&isDealer=1";
		}
		if (filters.get(2)) {
			filterBuilder += "&isWABCO=1";
		}
		if (filters.get(3)) {
			filterBuilder += "&S24h=1";
		}
		if (filters.get(4)) {
			filterBuilder += "&Trailer=1";
		}
		if (filters.get(5)) {
			filterBuilder += "&Truck=1";
		}
		if (filters.get(6)) {
			filterBuilder += "&Bus=1";
		}
		if (filters.get(7)) {
			filterBuilder += "&Warranty=1";
		}
		if (filters.get(8)) {
			filterBuilder += "&Telematics=1";
		}
		if (filters.get(9)) {
			filterBuilder += "&RoadAssistance=1";
		}
		if (filters.get(10)) {
			filterBuilder += "&EngineService=1";
		}
		if (filters.get(11)) {
			filterBuilder += "&TransmissionService=1";
		}
		if (filters.get(12)) {
			filterBuilder += "&Multibrand=1";
		}

		return filterBuilder;
	}

	/**
	 * Returns the entry count computed from the address list when this service was created.
	 */
	public int size() {
		return size;
	}

	private int count() {
		int size;

		try {
			String addressesJson = Utils.readFile(URL);
			JSONArray jsonArray = new JSONArray(addressesJson);
			size = jsonArray.length();
		} catch (Exception e) {
			// Any failure, in reading or parsing, yields 0 and is only logged, so size cannot tell
			// an empty list from a failed read.
			size = 0;
			Log.e(TAG, "count: exception in parsing the address JSON", e);
		}
		return size;
	}
}
