/*
 * Runs a camera scan limited to Data Matrix codes and hands the first decoded text to the hosting
 * MainActivity. The beep manager is created on attach, the scanner view and its decoder are set up
 * when the view is created, and onResume and onPause start and stop the camera. A torch button
 * flips the flash on each tap, and a local flag tracks its state.
 */
package com.elvitro.services.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.elvitro.services.R;
import com.elvitro.services.ui.activities.MainActivity;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * This class handles the UI for scanning Data Matrix codes.
 */
public class BarcodeCaptureFragment extends Fragment {

    private DecoratedBarcodeView decoratedBarcodeView;
    private BeepManager beepManager;
    /**
     * Starts false to match the torch being off when the camera opens, and is flipped after every
     * tap so the next tap does the opposite.
     */
    private Boolean torchActivated = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created here rather than in onCreateView so it exists before any scan result can trigger
        // a beep.
        beepManager = new BeepManager(activity);
        beepManager.setVibrateEnabled(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_capture_barcode, container, false);

        View torch = view.findViewById(R.id.iv_torch_toggle);
        torch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (torchActivated) {
                    decoratedBarcodeView.setTorchOff();
                }
                else {
                    decoratedBarcodeView.setTorchOn();
                }
                torchActivated = !torchActivated;
            }
        });

        decoratedBarcodeView = (DecoratedBarcodeView) view.findViewById(R.id.barcode_view);

        // decodeSingle stops after one successful decode, so only the first code read is passed
        // on.
        decoratedBarcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                // Other formats are ignored; the decoder factory below already limits decoding to
                // Data Matrix, so this is a second guard.
                if (result.getBarcodeFormat() == BarcodeFormat.DATA_MATRIX) {
                    beepManager.playBeepSoundAndVibrate();
                    // The result can arrive after the fragment has been detached, in which case
                    // there is no activity to notify; the cast also requires the host to be
                    // MainActivity.
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).showOriginalPartsScanResult(result.getText());
                    }
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {

            }
        });
        // An empty status text clears the prompt the scanner view would otherwise show.
        decoratedBarcodeView.setStatusText("");

        Set<BarcodeFormat> decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
        decodeFormats.add(BarcodeFormat.DATA_MATRIX);

        // Passes no extra hints and no character set, so only the format set and a normal scan
        // mode shape the decoder.
        DefaultDecoderFactory decoderFactory = new DefaultDecoderFactory(decodeFormats, null, null, Intents.Scan.NORMAL_SCAN);
        decoratedBarcodeView.getBarcodeView().setDecoderFactory(decoderFactory);
        decoratedBarcodeView.getViewFinder().setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Opens the camera and restarts preview and decoding; pausing releases it so other apps
        // can use the camera.
        decoratedBarcodeView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();

        decoratedBarcodeView.pause();
    }
}
