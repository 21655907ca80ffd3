/*
 * Shows the bookmarked partners that PartnerBookmarksService loads each time the view is built.
 * The same list feeds the adapter and the click handler. A tap passes the chosen Partner as a
 * serializable argument to PartnerDetailsFragment. Both that and the edit button move on through
 * openNextFragment. The service is injected in onCreate, which runs before onViewCreated needs it.
 */
package com.elvitro.services.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.elvitro.services.R;
import com.elvitro.services.WabcoApplication;
import com.elvitro.services.model.Partner;
import com.elvitro.services.service.PartnerBookmarksService;
import com.elvitro.services.ui.adapter.PartnerAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * Lists the saved bookmarks. A tap opens the partner's details; the edit button opens
 * PartnerEditBookmarksFragment.
 */
public class PartnerBookmarkFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * The name getFlurryMessage returns for this screen.
     */
    static final String FLURRY_MESSAGE = "Bookmarks";

    /**
     * The list given to the adapter; onItemClick indexes it by row position, so both must refer to
     * the same list.
     */
    private List<Partner> bookmarkedPartners;

    @Inject
    PartnerBookmarksService partnerBookmarksService;

    @Override
    protected String getFlurryMessage() {
        return FLURRY_MESSAGE;
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.menu_bookmarks);
    }

    @Override
    protected int getLayout() {
        return R.layout.partner_bookmarks_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills partnerBookmarksService, which onViewCreated uses right after to load the
        // bookmarks.
        WabcoApplication.component().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loaded each time the view is created, so coming back from the edit screen shows the
        // bookmarks that are left.
        bookmarkedPartners = partnerBookmarksService.loadBookmarks(getActivity());

        PartnerAdapter adapter = new PartnerAdapter(getActivity(), R.layout.element_partner, bookmarkedPartners);
        ListView bookmarkList = (ListView) view.findViewById(R.id.partnersListView);
        bookmarkList.setAdapter(adapter);
        bookmarkList.setOnItemClickListener(this);

        Button editBtn = (Button) view.findViewById(R.id.btnEditBookmarks);
        editBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openNextFragment(new PartnerEditBookmarksFragment());
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PartnerDetailsFragment fragment = new PartnerDetailsFragment();
        Bundle bundle = new Bundle();
        // The row position indexes the loaded list directly: a tap on the third row gives position
        // 2 and bookmarkedPartners.get(2). The Partner goes under the key "object", so it must be
        // Serializable.
        bundle.putSerializable("object", bookmarkedPartners.get(position));
        fragment.setArguments(bundle);

        openNextFragment(fragment);
    }
}
