/*
 * Shows a form for reporting a part, prefilled with a serial number taken from the fragment
 * arguments, and sends the form's contents as a plain-text email through a mail app the user
 * picks. onViewCreated fills the serial field and wires the send and reset buttons. Send calls
 * buildEmailBody, which reads every field through prepare; reset calls resetFields. The serial
 * field is written once from the arguments and reset leaves it alone, so it stays filled across
 * repeated reports in the same view. The soft keyboard switches to pan mode while the fragment is
 * started and goes back to no adjustment when it stops.
 */
package com.elvitro.services.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elvitro.services.R;

public class OriginalPartsReportFragment extends BaseFragment {
	/**
	 * Label returned to the base class as this screen's analytics message.
	 */
	static final String FLURRY_MESSAGE = "Original Parts Report";

	@Override
	protected String getFlurryMessage() {
		return FLURRY_MESSAGE;
	}

	@Override
	protected String getTitle() {
		return getResources().getString(R.string.topicbar_report);
	}

	@Override
	protected int getLayout() {
		return R.layout.original_parts_report_fragment;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Panning keeps the focused input visible above the on-screen keyboard instead of resizing
		// the layout; onStop sets the mode back to SOFT_INPUT_ADJUST_NOTHING.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	@Override
	public void onStop() {
		super.onStop();
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		//Get serial number from arguments and set it into the TextView field
		String serialNumber = getArguments().getString("serialNumber");
		// The caller must supply arguments containing "serialNumber", because getArguments() is
		// dereferenced without a check.
		TextView serialEdit = (TextView) getView().findViewById(R.id.originalPartsReportSerial);
		serialEdit.setText(serialNumber);

		//Set up a listener to the "send" button to open a mail client
		Button buttonSend = (Button) getActivity().findViewById(R.id.originalPartsReportSubmit);
		buttonSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_SEND);
				// The message/rfc822 type narrows the chooser to apps that handle email.
				i.setType("message/rfc822");
				i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"partsreport@vendor.example"});

				i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.mailSubject));
				// The body is built at click time, so it holds whatever is typed when send is
				// pressed.
				i.putExtra(Intent.EXTRA_TEXT   , buildEmailBody());
				try {
					// The chooser lets the user pick the mail app each time; if no activity can
					// handle the intent, the catch shows a short toast instead of letting the
					// exception escape.
					startActivity(Intent.createChooser(i, "Send mail..."));
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(getActivity(), getResources().getString(R.string.noMailClients), Toast.LENGTH_SHORT).show();
				}
			}
		});
		//Set up a listener to the "reset" button to delete all input fields
		Button buttonReset = (Button) getActivity().findViewById(R.id.originalPartsReportReset);
		buttonReset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				resetFields();
			}
		});
	}

	private String buildEmailBody() {
		//Get references to all input views and append it to the email body
		EditText nameEdit = (EditText) getView().findViewById(R.id.originalPartsReportName);
		EditText emailEdit = (EditText) getView().findViewById(R.id.originalPartsReportEmail);
		EditText dateBuyEdit = (EditText) getView().findViewById(R.id.originalPartsReportDate);
		EditText partNumberEdit = (EditText) getView().findViewById(R.id.originalPartsReportPartNumber);
		EditText suppliedByEdit = (EditText) getView().findViewById(R.id.originalPartsReportSuppliedBy);
		TextView serialEdit = (TextView) getView().findViewById(R.id.originalPartsReportSerial);
		EditText contactNumberEdit = (EditText) getView().findViewById(R.id.originalPartsReportContactNumber);
		EditText commentsEdit = (EditText) getView().findViewById(R.id.originalPartsReportComments);
		// Each line is a label followed by the value from prepare, so an empty field shows as "-";
		// for example, an empty comments field gives "Comments: -". Every line, including the
		// last, ends with a newline.
		return  "Name: "				+ prepare(nameEdit)			+ "\n"
		+ "E-Mail: "			+ prepare(emailEdit)		+ "\n"
		+ "Date of buy: "		+ prepare(dateBuyEdit) 		+ "\n"
		+ "Part number: "		+ prepare(partNumberEdit) 	+ "\n"
		+ "Part supplied by: "	+ prepare(suppliedByEdit) 	+ "\n"
		+ "Unique serial number: "	+ prepare(serialEdit) 		+ "\n"
		+ "Contact number: "	+ prepare(contactNumberEdit)+ "\n"
		+ "Comments: "			+ prepare(commentsEdit)		+ "\n";
	}

	/**
	 * Clears the seven editable fields and leaves the serial number TextView as it was set from
	 * the arguments.
	 */
	private void resetFields() {
		//Reset all input fields except the serial number
		EditText nameEdit = (EditText) getView().findViewById(R.id.originalPartsReportName);
		EditText emailEdit = (EditText) getView().findViewById(R.id.originalPartsReportEmail);
		EditText dateBuyEdit = (EditText) getView().findViewById(R.id.originalPartsReportDate);
		EditText partNumberEdit = (EditText) getView().findViewById(R.id.originalPartsReportPartNumber);
		EditText suppliedByEdit = (EditText) getView().findViewById(R.id.originalPartsReportSuppliedBy);
		EditText contactNumberEdit = (EditText) getView().findViewById(R.id.originalPartsReportContactNumber);
		EditText commentsEdit = (EditText) getView().findViewById(R.id.originalPartsReportComments);

		nameEdit.setText("");
		emailEdit.setText("");
		dateBuyEdit.setText("");
		partNumberEdit.setText("");
		suppliedByEdit.setText("");
		contactNumberEdit.setText("");
		commentsEdit.setText("");
	}

	/**
	 * Returns "-" when the view holds no text and otherwise its text as a String, so no line of
	 * the email body ends with an empty value.
	 */
	private String prepare(TextView textEdit) {
		String text = "";
		if (textEdit.getText().length() == 0) {
			text = "-";
		} else {
			text = textEdit.getText().toString();
		}
		return text;
	}
}
