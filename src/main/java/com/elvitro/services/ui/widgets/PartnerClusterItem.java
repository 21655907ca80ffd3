package com.elvitro.services.ui.widgets;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.elvitro.services.model.Partner;

/**
 * One partner on the clustered map, placed at the partner's coordinates.
 */
public class PartnerClusterItem implements ClusterItem {

    private final Partner partner;
    private final LatLng position;

    public PartnerClusterItem(Partner partner) {
        this.partner = partner;
        this.position = new LatLng(partner.getLat(), partner.getLong());
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    /**
     * The renderer gives the marker this title, as the details map does.
     */
    @Override
    public String getTitle() {
        return partner.getCompanyName();
    }

    /**
     * No snippet: the renderer then leaves the marker's snippet unset.
     */
    @Override
    public String getSnippet() {
        return null;
    }

    public Partner getPartner() {
        return partner;
    }

    /**
     * The drawable resource id of the partner's marker icon.
     */
    public int getTag() {
        return partner.getCorrespondingTag();
    }
}
