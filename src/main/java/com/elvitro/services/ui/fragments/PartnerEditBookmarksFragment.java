/*
 * Lists the saved bookmarked partners, each with a checkbox, and lets the user mark some for
 * deletion. Save deletes the marked partners through the injected bookmark service and closes the
 * screen; cancel closes it without changes. onCreate injects the service and context, and
 * onViewCreated loads the bookmarks and wires the list and buttons. The row click listener keeps
 * itemsToDelete in step with each checkbox.
 */
package com.elvitro.services.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.elvitro.services.R;
import com.elvitro.services.WabcoApplication;
import com.elvitro.services.model.Partner;
import com.elvitro.services.service.PartnerBookmarksService;
import com.elvitro.services.ui.adapter.EditBookmarkAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PartnerEditBookmarksFragment extends BaseFragment {
	static final String FLURRY_MESSAGE = "Edit bookmarks";

	/**
	 * Partners marked for deletion. The list is recreated empty with each new view, so marks do
	 * not survive view recreation.
	 */
	private List<Partner> itemsToDelete;
	private List<Partner> bookmarkedPartners;

	@Inject
	PartnerBookmarksService partnerBookmarksService;

	@Inject
	Context context;

	@Override
	protected String getFlurryMessage() {
		return FLURRY_MESSAGE;
	}

	@Override
	protected String getTitle() {
		return getResources().getString(R.string.topicbar_edit_bookmarks);
	}

	@Override
	protected int getLayout() {
		return R.layout.partner_edit_bookmarks_fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WabcoApplication.component().inject(this);
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		itemsToDelete = new ArrayList<Partner>();
		// Reloaded each time the view is created. Row positions index this same list, which is
		// also passed to the adapter.
		bookmarkedPartners = partnerBookmarksService.loadBookmarks(context);

		EditBookmarkAdapter adapter = new EditBookmarkAdapter(context, R.layout.element_edit_bookmark, bookmarkedPartners);

		ListView bookmarkList = (ListView) view.findViewById(R.id.editBookmarksListView);
		bookmarkList.setAdapter(adapter);

		bookmarkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parentView,
					View childView, int position, long id) {
				CheckBox check = (CheckBox) childView.findViewById(R.id.deleteBookmarkCheckBox);
				// Tapping a row toggles its checkbox and adds or removes the matching partner, so
				// tapping twice leaves that partner unmarked.
				if (check.isChecked()) {
					check.setChecked(false);
					itemsToDelete.remove(bookmarkedPartners.get(position));
				} else {
					check.setChecked(true);
					itemsToDelete.add(bookmarkedPartners.get(position));
				}
			}
		});

		Button cancelBtn = (Button) view.findViewById(R.id.btnEditBookmarksCancel);
		Button saveBtn = (Button) view.findViewById(R.id.btnEditBookmarksSave);

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Returns to the previous screen at once by popping the back stack, without
				// deleting anything.
				getFragmentManager().popBackStackImmediate();
			}
		});

		saveBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Deletion happens only here. If nothing is marked, the list passed is empty.
				partnerBookmarksService.deleteBookmarks(context, itemsToDelete);
				getFragmentManager().popBackStackImmediate();
			}
		});
	}
}
