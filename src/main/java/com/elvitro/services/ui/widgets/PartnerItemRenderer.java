/*
 * Draws partner markers on a clustered map. A lone item gets the drawable resource returned by its
 * getTag. A group of two or more gets a generated bitmap that shows its bucketed count on a filled
 * oval. The constructor reads the screen density and the color before it builds the oval
 * background, because makeClusterBackground uses both fields.
 */
package com.elvitro.services.ui.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.elvitro.services.R;

public class PartnerItemRenderer extends DefaultClusterRenderer<PartnerClusterItem> {
    private final IconGenerator iconGeneratorCluster;
    private final float density;
    private final int clusterColor;

    public PartnerItemRenderer(Context context, GoogleMap map, ClusterManager clusterManager) {
        super(context, map, clusterManager);
        density = context.getResources().getDisplayMetrics().density;
        clusterColor = ContextCompat.getColor(context, R.color.BLUE_1);
        iconGeneratorCluster = new IconGenerator(context);
        iconGeneratorCluster.setBackground(makeClusterBackground());
        iconGeneratorCluster.setTextAppearance(R.style.ClusterTextStyle);
    }

    @Override
    protected void onBeforeClusterItemRendered(PartnerClusterItem item, MarkerOptions markerOptions) {
        markerOptions.icon(BitmapDescriptorFactory.fromResource(item.getTag()));
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<PartnerClusterItem> cluster, MarkerOptions markerOptions) {
        String bucketString;
        int bucket = getBucket(cluster);
        // Pads short counts so that one- and two-digit labels come closer to the width of three
        // digits. 7 becomes "  7  " and 50 becomes " 50 ", while 150 stays as it is. The oval
        // widens with the label.
        if (bucket < 10) {
            bucketString = "  " + bucket + "  ";
        } else if (bucket < 100) {
            bucketString = " " + bucket + " ";
        } else {
            bucketString = String.valueOf(bucket);
        }
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconGeneratorCluster.makeIcon(bucketString)));

    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster cluster) {
        // Two items are enough to form a cluster; a single item is drawn with its own icon.
        return cluster.getSize() > 1;
    }


    private Drawable makeClusterBackground() {
        ShapeDrawable mColoredCircleBackground = new ShapeDrawable(new OvalShape());
        mColoredCircleBackground.getPaint().setColor(clusterColor);
        // Padding is set only at the top and bottom, 8 scaled by density, so density 2.0 gives 16
        // px. The width follows the label.
        int offset = (int) (8 * density);
        mColoredCircleBackground.setPadding(new Rect(0, offset, 0, offset));
        return mColoredCircleBackground;
    }
}
