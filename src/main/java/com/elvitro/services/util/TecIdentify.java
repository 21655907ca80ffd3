/*
 * Validates a code against a remote SOAP service off the main thread and reports a result enum
 * value, or null, to a listener. validateCode stores the listener and starts an AsyncTask. Its
 * background step posts an XML body carrying the Base64 form of the code, reads the reply and maps
 * the status text to the enum, and the listener is then called on the main thread. Calls share the
 * listener field. unsubscribeFromResult cancels the task and clears the listener so no callback
 * arrives, and it must follow a validateCode call because it uses the stored task.
 */
package com.elvitro.services.util;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class TecIdentify {

    private final static String TAG = "TecIdentify";

    /**
     * Default endpoint; a system property named validation.url overrides it each time a request is
     * made.
     */
    private static String URL = "https://interact.teccom-eu.net/openmessaging.asmx";

    private AsyncTask<Void, Void, TecIdentifyValidateResult> task;
    private OnTecIdentifyResponseListener listener;

    public interface OnTecIdentifyResponseListener {
        void onTecIdentifyResponse(TecIdentifyValidateResult result);
    }

    public void validateCode(final String code, OnTecIdentifyResponseListener listener) {
        this.listener = listener;
        // Each call replaces both task and listener, so an earlier task that is still running
        // reports to the newest listener.
        task = new ValidateCodeAsync(code).execute();
    }

    public void unsubscribeFromResult() {
        // A cancelled AsyncTask runs onCancelled instead of onPostExecute, and the listener is
        // also cleared in case the result is already queued.
        task.cancel(true);
        listener = null;
    }

    private class ValidateCodeAsync extends AsyncTask<Void, Void, TecIdentifyValidateResult> {

        String code;

        ValidateCodeAsync(String code) {
            this.code = code;
        }

        @Override
        protected TecIdentifyValidateResult doInBackground(Void... params) {
            return validationCodeRequest(code);
        }

        @Override
        protected void onPostExecute(TecIdentifyValidateResult result) {
            // Runs on the main thread; the null check drops results that arrive after
            // unsubscribeFromResult.
            if (listener != null)
                listener.onTecIdentifyResponse(result);
        }

        /**
         * Returns null for any HTTP status other than 200, and VALIDATE_RESULT_NO_INTERNET for any
         * IOException, including a malformed override URL, so callers must handle a null result.
         */
        public TecIdentifyValidateResult validationCodeRequest(String code) {

            TecIdentifyValidateResult result;
            try {
                URL url = new URL(System.getProperty("validation.url", URL));
                URLConnection urlConnection = url.openConnection();

                if (!(urlConnection instanceof HttpURLConnection)) {
                    throw new IOException("Not an HTTP connection");
                }

                HttpURLConnection httpConn = (HttpURLConnection) urlConnection;

                httpConn.setAllowUserInteraction(false);
                httpConn.setInstanceFollowRedirects(true);
                httpConn.setRequestMethod("POST");
                httpConn.setDoOutput(true);
                httpConn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
                httpConn.setRequestProperty("QueryString", "");
                httpConn.setRequestProperty("Connection", "Keep-Alive");
                httpConn.setRequestProperty("Expect", "100-continue");

                // The headers above must be set before connecting; the body is then written to
                // this same connection.
                httpConn.connect();

                byte[] outputInBytes = getHttpBodyStringForCode(code).getBytes("UTF-8");
                OutputStream os = urlConnection.getOutputStream();
                os.write(outputInBytes);
                os.close();

                if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream in = httpConn.getInputStream();
                    final StringBuilder responseGood = new StringBuilder();

                    BufferedReader in_tx = new BufferedReader(new InputStreamReader(in));
                    String line;
                    // Lines are joined without separators, so the status search below sees one
                    // continuous string.
                    while ((line = in_tx.readLine()) != null)
                        responseGood.append(line);
                    in_tx.close();
                    String resultString = responseGood.toString();
                    result = parseResponse(resultString);
                } else {
                    result = null;
                }
            } catch (IOException e) {
                Log.e(TAG, "validationCodeRequest: IOException", e);
                result = TecIdentifyValidateResult.VALIDATE_RESULT_NO_INTERNET;
            }
            return result;
        }

        private TecIdentifyValidateResult parseResponse(String resultString) {
            // The status sits in the innermost, doubly escaped XML level, as in the request body,
            // so the tag is matched in that escaped form.
            String statusTag = "&amp;lt;Status&amp;gt;";
            int index = resultString.indexOf(statusTag);

            // Only the start of the text after the tag is tested. Example: a reply with the tag
            // followed by ThresholdExceeded gives VALIDATE_RESULT_THRESHOLD_EXCEEDED, and any
            // unrecognized status gives VALIDATE_RESULT_NOT_FOUND.
            String code = resultString.substring(index + statusTag.length());

            if (code.startsWith("OK")) {
                return TecIdentifyValidateResult.VALIDATE_RESULT_OK;
            } else if (code.startsWith("NotFound")) {
                return TecIdentifyValidateResult.VALIDATE_RESULT_NOT_FOUND;
            } else if (code.startsWith("InvalidFormat")) {
                return TecIdentifyValidateResult.VALIDATE_RESULT_INVALID_FORMAT;
            } else if (code.startsWith("InternalError")) {
                return TecIdentifyValidateResult.VALIDATE_RESULT_INTERNAL_ERROR;
            } else if (code.startsWith("ThresholdExceeded")) {
                return TecIdentifyValidateResult.VALIDATE_RESULT_THRESHOLD_EXCEEDED;
            } else return TecIdentifyValidateResult.VALIDATE_RESULT_NOT_FOUND;
        }

        private String getHttpBodyStringForCode(String code) {
            byte[] data = (code).getBytes();
            // Base64 output uses only letters, digits, +, / and =, so it can go into the XML below
            // without escaping.
            byte[] bytesEncoded = Base64.encode(data, Base64.DEFAULT);
            Log.d(TAG, "encoded value is " + new String(bytesEncoded));

            String encodedCode = new String(bytesEncoded);

            // The body has three nesting levels: the SOAP envelope, a request document escaped
            // once inside RequestElement, and the barcode request escaped twice inside the first
            // ParameterValue. A later parameter marks that barcode field as BASE64.
            String httpBody = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soapenv:Body><ProcessRequest xmlns=\"http://www.teccom-eu.net/wsdl\"><RequestElement>&lt;?xml version=&quot;1.0&quot; encoding=&quot;UTF-8&quot; standalone=&quot;yes&quot;?&gt;&lt;FunctionCallRequest xmlns=&quot;teccom.de/TecCom.OpenMessaging.DTO.FunctionCallRequest&quot;&gt;&lt;Authentication&gt;&lt;User&gt; &lt;/User&gt;&lt;Password&gt; &lt;/Password&gt;&lt;/Authentication&gt;&lt;RequestedFunction&gt;&lt;FunctionID&gt;Identify_CheckBarcodeAnonymous&lt;/FunctionID&gt;&lt;ParameterList&gt;&lt;ParameterData&gt;&lt;ParameterValue&gt;&amp;lt;?xml version=&quot;1.0&quot; encoding=&quot;UTF-8&quot; standalone=&quot;yes&quot;?&amp;gt;&amp;lt;ValidateRequest&amp;gt;&amp;lt;RequestedBarcode&amp;gt;" + encodedCode + "&amp;lt;/RequestedBarcode&amp;gt;&amp;lt;/ValidateRequest&amp;gt;&lt;/ParameterValue&gt;&lt;ParameterType&gt;Empty&lt;/ParameterType&gt;&lt;/ParameterData&gt;&lt;ParameterData&gt;&lt;ParameterValue&gt;NATIVE&lt;/ParameterValue&gt;&lt;ParameterType&gt;Empty&lt;/ParameterType&gt;&lt;/ParameterData&gt;&lt;ParameterData&gt;&lt;ParameterValue&gt;CheckBarcodes&lt;/ParameterValue&gt;&lt;ParameterType&gt;Empty&lt;/ParameterType&gt;&lt;/ParameterData&gt;&lt;ParameterData&gt;&lt;ParameterValue&gt;en-US&lt;/ParameterValue&gt;&lt;ParameterType&gt;Empty&lt;/ParameterType&gt;&lt;/ParameterData&gt;&lt;ParameterData&gt;&lt;ParameterValue&gt;/ValidateRequest/RequestedBarcode=BASE64&lt;/ParameterValue&gt;&lt;ParameterType&gt;Empty&lt;/ParameterType&gt;&lt;/ParameterData&gt;&lt;/ParameterList&gt;&lt;/RequestedFunction&gt;&lt;/FunctionCallRequest&gt;</RequestElement></ProcessRequest></soapenv:Body></soapenv:Envelope>";
            return httpBody;
        }

    }

    /**
     * NO_INTERNET stands for any I/O failure, not only a missing connection.
     */
    public enum TecIdentifyValidateResult {
        VALIDATE_RESULT_OK, VALIDATE_RESULT_NOT_FOUND, VALIDATE_RESULT_INVALID_FORMAT,
        VALIDATE_RESULT_INTERNAL_ERROR, VALIDATE_RESULT_THRESHOLD_EXCEEDED,
        VALIDATE_RESULT_NO_INTERNET;
    }
}
