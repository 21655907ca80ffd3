/*
 * Checks a scanned code through TecIdentify and shows whether the part passed. The code arrives as
 * the readCode argument and is reshaped by transformCode in onViewCreated before it goes to
 * TecIdentify.validateCode; an unusable code shows a toast and leaves the screen instead. The
 * answer comes back through a listener to setUIAfterResponse, which stores the result and sets the
 * label, text, icon and button. onClick later reads that stored result to either leave the screen
 * or open the report form. Views, colors and drawables are bound in onCreateView, and
 * onDestroyView releases the views and drops the TecIdentify subscription.
 */
package com.elvitro.services.ui.fragments;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.elvitro.services.R;
import com.elvitro.services.util.TecIdentify;

@FragmentWithArgs
public class OriginalPartsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Raw scanned code, set from the fragment arguments by FragmentArgs.inject in onCreate. It is
     * later passed unchanged, not transformed, to the report screen.
     */
    @Arg String readCode;
    @BindView(R.id.originalPartsButton) Button resultButton;
    @BindView(R.id.originalPartsLabel) TextView resultLabel;
    @BindView(R.id.originalPartsText) TextView resultText;
    @BindView(R.id.originalPartsResultIcon) ImageView resultIcon;
    @BindView(R.id.originalPartsProgressBar) ProgressBar progress;
    @BindColor(R.color.GREEN_1) int green;
    @BindColor(R.color.ORANGE) int orange;
    @BindColor(R.color.RED) int red;
    @BindDrawable(R.drawable.originalparts_icon_original) Drawable originalDrawable;
    @BindDrawable(R.drawable.originalparts_icon_request) Drawable requestDrawable;
    @BindDrawable(R.drawable.originalparts_icon_warning) Drawable warningDrawable;
    static final String FLURRY_MESSAGE = "Original Parts";
    /**
     * Last validation result, null until setUIAfterResponse runs; onClick branches on it.
     */
    private TecIdentify.TecIdentifyValidateResult tecIdResult;
    private TecIdentify tecId;
    private Unbinder unbinder;

    @Override
    protected String getFlurryMessage() {
        return FLURRY_MESSAGE;
    }
    @Override
    protected String getTitle() { return this.getResources().getString(R.string.topicbar_original_parts);}
    @Override
    protected int getLayout() {
        return R.layout.original_parts_fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentArgs.inject(this);
    }
    @Override @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String transformedCode = transformCode(readCode);
        // A null result means the code was missing or shorter than 37 characters, so the screen is
        // popped instead of validated.
        if (transformedCode == null) {
            Toast.makeText(getActivity(), R.string.error_original_parts_wrong_code, Toast.LENGTH_LONG).show();
            getFragmentManager().popBackStack();
        } else {
            tecId = new TecIdentify();
            tecId.validateCode(transformedCode, new TecIdentify.OnTecIdentifyResponseListener() {
                @Override public void onTecIdentifyResponse(TecIdentify.TecIdentifyValidateResult result) {
                    // The answer can arrive after the fragment is hidden or its view destroyed,
                    // when unbind has already nulled the views, so it is applied only while the
                    // fragment is visible.
                    if (isVisible()) {
                        setUIAfterResponse(result);
                    }
                }
            });
        }
    }
    @Override public void onDestroyView() {
        super.onDestroyView();
        if (tecId != null) {
            // tecId stays null when the code was rejected, because validation was never started.
            tecId.unsubscribeFromResult();
        }
        unbinder.unbind();
    }
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The button stays hidden until an answer arrives. setUIAfterResponse shows it again,
        // except in the no-internet case.
        resultButton.setVisibility(View.GONE);
        resultButton.setOnClickListener(this);
    }
    @Override public void onClick(View v) {
        // Only an OK result closes the screen. Any other stored result opens
        // OriginalPartsReportFragment with the raw code under "serialNumber", and the back stack
        // entry lets Back return here.
        if (tecIdResult == TecIdentify.TecIdentifyValidateResult.VALIDATE_RESULT_OK) {
            getFragmentManager().popBackStackImmediate();
        } else {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.addToBackStack(null);
            OriginalPartsReportFragment oriPartnoDoubtFrag = new OriginalPartsReportFragment();
            Bundle bundle = new Bundle();
            bundle.putString("serialNumber", readCode);
            oriPartnoDoubtFrag.setArguments(bundle);
            ft.replace(R.id.centralPanel, oriPartnoDoubtFrag);
            ft.commit();
        }
    }
    // called, after response is received
    private void setUIAfterResponse(TecIdentify.TecIdentifyValidateResult tecIdResult) {
        // The result is stored first so that onClick acts on the result currently displayed.
        this.tecIdResult = tecIdResult;
        resultButton.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        Resources res = getResources();
        // OK shows green with the original icon. A threshold excess shows orange with the request
        // icon. No internet shows orange with the warning icon and hides the button. Every other
        // value shows red with the warning icon and a report button.
        switch (tecIdResult) {
            case VALIDATE_RESULT_OK: {
                resultLabel.setTextColor(green);
                resultLabel.setText(res.getString(R.string.originalPartsLabelOk));
                resultText.setText(res.getString(R.string.originalPartsMessageOK));
                resultIcon.setImageDrawable(originalDrawable);
                resultButton.setText(res.getString(R.string.originalPartsButtonOk));
            }
            break;
            case VALIDATE_RESULT_THRESHOLD_EXCEEDED: {
                resultLabel.setTextColor(orange);
                resultLabel.setText(res.getString(R.string.originalPartsLabelWarning));
                resultText.setText(res.getString(R.string.originalPartsMessageDoubt));
                resultIcon.setImageDrawable(requestDrawable);
                resultButton.setText(res.getString(R.string.originalPartsButtonReport));
            }
            break;
            case VALIDATE_RESULT_NO_INTERNET: {
                resultLabel.setTextColor(orange);
                resultLabel.setText("OFFLINE");
                resultText.setText("NO INTERNET CONNECTION");
                resultIcon.setImageDrawable(warningDrawable);
                resultButton.setVisibility(View.GONE);
            }
            break;
            default: {
                resultLabel.setTextColor(red);
                resultLabel.setText(res.getString(R.string.originalPartsLabelWarning));
                resultText.setText(res.getString(R.string.originalPartsMessageWarning));
                resultIcon.setImageDrawable(warningDrawable);
                resultButton.setText(res.getString(R.string.originalPartsButtonReport));
            }
            break;
        }
    }
    private String transformCode(String inputCode) {
        // ToDo: check max length!
        String outCode = null;
        // Needs at least 37 characters, and only characters 0 to 36 are used. For a 40-character
        // input the result is "(" + chars 1–2 + ")" + chars 3–16 + "(" + chars 21–22 + ")" + chars
        // 23–36. That is 36 characters long, with chars 0, 17–20 and 37–39 dropped.
        if ((inputCode != null) && (inputCode.length() >= 37)) {
            try {
                outCode = "(" + inputCode.substring(1, 3) + ")" + inputCode.substring(3, 17) + "("
                + inputCode.substring(21, 23) + ")" + inputCode.substring(23, 37);
            } catch (StringIndexOutOfBoundsException e) {
                // use null result
            }
        }
        return outCode;
    }
}
