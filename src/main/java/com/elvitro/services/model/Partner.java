package com.elvitro.services.model;

import com.elvitro.services.R;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Map;

/**
 * required for representing a partner-webservice response.
 * 
 * 
 */
public class Partner implements Serializable {

	static final long serialVersionUID = 8079844244276251010L;

	/** field name: companyName */
	private final String companyName;

	/** firmendaten. */

	/** field name: street(No) */
	private final String streetNo;

	/** field name: zip */
	private final String zip;

	/** field name: city */
	private final String city;

	/** field name: telephone. */
	private final String phoneNo;

	/** offizielle services. */

	/** flag, if service partner is open 24h */
	private final boolean s24h;

	/** service partner handles trailer */
	private final boolean trailer;

	/** service partner handles truck */
	private final boolean truck;

	/** service partner handles bus */
	private final boolean bus;

	/** service partner handles warranty */
	private final boolean warranty;

	/** service partner handles telematics */
	private final boolean telematics;

	/** service partner handles roadAssistance */
	private final boolean roadAssistance;

	/** service partner handles engineService */
	private final boolean engineService;

	/** service partner handles transmissionService */
	private final boolean transmissionService;

	/** flag, if service partner is multi brand */
	private final boolean multibrand;

	/** flag, if service partner is partner */
	private final boolean partner;

	/** flag, if service partner is a dealer */
	private final boolean dealer;

	/** flag, if service partner is a WABCO Dealer */
	private final boolean wabco;

	/** Email*/
	private final String email;

	/** long. */
	private final double lng;

	/** lat. */
	private final double lat;

	/**
	 * Maps the Calendar day of week (1 = Sunday to 7 = Saturday) to a bit mask of open hours. A
	 * null or empty map makes the opening state UNKNOWN.
	 */
	private final Map<Integer, Integer> openingTimes;

	public enum OpeningState {
		OPEN, CLOSED, UNKNOWN;
	}

	public Partner(final String companyName,
			final String streetNo, final String zip, final String city,
			final String phoneNo, final boolean s24h, final boolean trailer,
			final boolean truck, final boolean bus, final boolean warranty,
			final boolean telematics, final boolean roadAssistance,
			final boolean engineService, final boolean transmissionService,
			final boolean multibrand, final boolean partner,
			final boolean dealer, final boolean wabco, final String email, 
			final double lng, final double lat,
			final Map<Integer, Integer> openingTimes) {
		this.companyName = companyName;
		this.lng = lng;
		this.lat = lat;

		this.streetNo = streetNo;
		this.zip = zip;
		this.city = city;
		this.phoneNo = phoneNo;

		this.s24h = s24h;
		this.trailer = trailer;
		this.truck = truck;
		this.bus = bus;
		this.warranty = warranty;
		this.telematics = telematics;
		this.roadAssistance = roadAssistance;
		this.engineService = engineService;
		this.transmissionService = transmissionService; 
		this.multibrand = multibrand;
		this.partner = partner;
		this.dealer = dealer;
		this.wabco = wabco;
		this.email = email;
		this.openingTimes = openingTimes;
	}

	/**
	 * Gets the companyName.
	 * 
	 * @return the companyName
	 */
	public String getCompanyName() {
		return companyName;
	}

	/**
	 * Gets the streetNo.
	 * 
	 * @return the streetNo
	 */
	public String getStreetNo() {
		return streetNo;
	}

	/**
	 * Gets the zip.
	 * 
	 * @return the zip
	 */
	public String getZip() {
		return zip;
	}

	/**
	 * Gets the city.
	 * 
	 * @return the city
	 */
	public String getCity() {
		return city;
	}

	/**
	 * Gets the phoneNo.
	 * 
	 * @return the phoneNo
	 */
	public String getPhoneNo() {
		return phoneNo;
	}

	/**
	 * Gets the s24h.
	 * 
	 * @return the s24h
	 */
	public boolean isS24H() {
		return s24h;
	}

	/**
	 * Gets the trailer.
	 * 
	 * @return the trailer
	 */
	public boolean isTrailer() {
		return trailer;
	}

	/**
	 * Gets the truck.
	 * 
	 * @return the truck
	 */
	public boolean isTruck() {
		return truck;
	}

	/**
	 * Gets the bus.
	 * 
	 * @return the bus
	 */
	public boolean isBus() {
		return bus;
	}

	/**
	 * Gets the warranty.
	 * 
	 * @return the warranty
	 */
	public boolean isWarranty() {
		return warranty;
	}

	/**
	 * Gets the telematics.
	 * 
	 * @return the telematics
	 */
	public boolean isTelematics() {
		return telematics;
	}

	/**
	 * Gets the roadAssistance.
	 * 
	 * @return the roadAssistance
	 */
	public boolean isRoadAssistance() {
		return roadAssistance;
	}

	/**
	 * Gets the engineService.
	 * 
	 * @return the engineService
	 */
	public boolean isEngineService() {
		return engineService;
	}

	/**
	 * Gets the transmissionService.
	 * 
	 * @return the transmissionService
	 */
	public boolean isTransmissionService() {
		return transmissionService;
	}

	/**
	 * Gets the multibrand.
	 * 
	 * @return the multibrand
	 */
	public boolean isMultibrand() {
		return multibrand;
	}

	/**
	 * Gets the partner.
	 * 
	 * @return the partner
	 */
	public boolean isPartner() {
		return partner;
	}

	/**
	 * Gets the dealer.
	 * 
	 * @return the dealer
	 */
	public boolean isDealer() {
		return dealer;
	}

	/**
	 * Gets the wabco.
	 * 
	 * @return the wabco
	 */
	public boolean isWabco() {
		return wabco;
	}
	
	/**
	 * Gets the email.
	 * 
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * Gets the lng.
	 * 
	 * @return the lng
	 */
	public double getLong() {
		return lng;
	}

	/**
	 * Gets the lat.
	 * 
	 * @return the lat
	 */
	public double getLat() {
		return lat;
	}

	public boolean hasOpeningTimes() {
		return openingTimes != null && !openingTimes.isEmpty();
	}

	public OpeningState isCurrentlyOpen(final long currentTime) {
		if (!hasOpeningTimes()) {
			return OpeningState.UNKNOWN;
		}

		// Uses the device's default time zone and locale to work out the day and hour.
		final Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentTime);
		final int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// Midnight is tested as bit 24, not bit 0, so the hours checked run from 1 to 24.
		if (hour == 0) {
			hour = 24;
		}

		// each hour of the day is one bit in the day's opening code; a day with no code is closed
		int openingTimesOfDay = openingTimes.containsKey(dayOfWeek) ? openingTimes.get(dayOfWeek) : 0;
		// For example, at 14:00 the index is 2^14 = 16384.
		int hourBit = (int) Math.pow(2, hour);

		// A mask of 0x1FE00 has bits 9 to 16 set, which reads as open from 9:00 until 16:59.
		boolean isOpen = (openingTimesOfDay & hourBit) == hourBit;
		return isOpen ? OpeningState.OPEN : OpeningState.CLOSED;
	}

	@Override
	public String toString() {
		// The opening times are left out of this text.
		return "Partner [companyName=" + companyName + ", streetNo=" + streetNo + ", zip=" + zip
				+ ", city=" + city + ", phoneNo=" + phoneNo + ", s24h=" + s24h + ", trailer="
				+ trailer + ", truck=" + truck + ", bus=" + bus
				+ ", warranty=" + warranty + ", telematics=" + telematics + ", roadAssistance="
				+ roadAssistance + ", engineService=" + engineService + ", transmissionService=" + transmissionService
                + ", multibrand="
				+ multibrand + ", partner=" + partner + ", dealer=" + dealer + ", wabco="
				+ wabco + ", email=" + email + ", lng=" + lng + ", lat=" + lat + "]";
	}

	/**
	 * Equality depends only on companyName and email. Two partners with the same name and email
	 * but different addresses or flags are equal.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		Partner other = (Partner) obj;
		if (companyName != null ? !companyName.equals(other.companyName) : other.companyName != null) {
			return false;
		}
		if (email != null) {
			return email.equals(other.email);
		} else {
			return other.email == null;
		}
	}

	@Override
	public int hashCode() {
		int companyNameHash = companyName != null ? companyName.hashCode() : 0;
		int emailHash = email != null ? email.hashCode() : 0;
		// Uses the same two fields as equals, so equal partners always get equal hash codes.
		return (companyNameHash + 814) * 37 + emailHash;
	}
	
	/**
	 * Picks the tag by priority: a WABCO partner first, then partner and dealer together, then
	 * partner, then dealer, then the plain tag.
	 */
	public int getCorrespondingTag() {
		final int imgTagResourceId;
		if (this.isWabco()) {
			imgTagResourceId = R.drawable.locationfinder_icon_tag_wabco;
		} else if (this.isPartner() && this.isDealer()) {
			imgTagResourceId = R.drawable.locationfinder_icon_tag_dealer_and_partner;
		} else if (this.isPartner()) {
			imgTagResourceId = R.drawable.locationfinder_icon_tag_partner;
		} else if (this.isDealer()) {
			imgTagResourceId = R.drawable.locationfinder_icon_tag_dealer;
		} else {
			imgTagResourceId = R.drawable.locationfinder_icon_tag;
		}
		return imgTagResourceId;
	}
}
