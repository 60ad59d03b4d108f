/*
 * Loads the slide list for MainActivity with one parameterless SOAP call on a background thread
 * and hands the outcome back on the main thread. Before the call it checks connectivity; if none
 * is found, it reports Network error and cancels itself. Failures inside the call become a null
 * result through getXMLResult. onPostExecute then reports either a fetch error or a data error, or
 * passes a reply containing RecordSlides to the activity's parsingSupportedBanksList.
 */
package ws.raldavik.test2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The execute() parameters are ignored, and the progress type is Void, so no intermediate updates
 * are published.
 */
public class GetSlidesTask extends AsyncTask<String, Void, SoapObject> {

    private static final String TAG = GetBankTask.class.getSimpleName();

    /**
     * The only object notified. Every callback to it runs on the main thread.
     */
    private MainActivity activity;

    public GetSlidesTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The task is cancelled here, so doInBackground does not run and onError is called once.
        if (!isNetworkAvailable(activity)) {
            activity.onError("Network error");
            cancel(true);
        }
    }

    @Override
    protected SoapObject doInBackground(String... params) {

        // GetSlides takes no properties, so the request element is sent empty.
        SoapObject request = new SoapObject(ConstantString.NAME_SPACE, ConstantString.METHOD_NAME_SLIDES);


        return getXMLResult(request, ConstantString.URL, ConstantString.SOAP_ACTION_SLIDES);

    }

    /**
     * Any failure from getServiceResult is printed and mapped to null. A successful but
     * non-complex reply also yields null, so both reach onPostExecute the same way.
     */
    protected SoapObject getXMLResult(final SoapObject request, final String url, final String actionUrl) {

        SoapObject obj = null;
        try {
            obj = getServiceResult(url, actionUrl, request);
        } catch (SoapFault e) {
            e.printStackTrace();
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return obj;

    }

    @Override
    protected void onPostExecute(SoapObject response) {
        super.onPostExecute(response);
        // A null reply means the call failed or its body was not a complex element.
        if (response == null) {
            activity.onError("Getting Data Error");
        } else {
            // At least one RecordSlides child is required. A reply lacking it is reported as Data
            // Error and never parsed.
            if (!response.hasProperty("RecordSlides")) {
                activity.onError("Data Error");
            } else {
                activity.parsingSupportedBanksList(response);
            }
        }
    }


    /*******************************************************
     * Check if network is available
     **********************************************************/

    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Returns true as soon as Wi-Fi, then mobile, is found connected. The active-network check
        // at the end catches any other connected transport.
        NetworkInfo WIFI = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (WIFI != null) {
            if (WIFI.isConnected()) {
                return true;
            }
        }

        NetworkInfo MOBILE = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (MOBILE != null) {
            if (MOBILE.isConnected()) {
                return true;
            }
        }

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /*******************************************************
     * Call the SOAP service using ksoap2
     *
     * @param strSoapAction - SOAP action which needs to be called.
     * @param request       - Request object, if any
     **********************************************************/
    public static SoapObject getServiceResult(final String strURL, String strSoapAction,
                                              SoapObject request) throws XmlPullParserException, IOException {

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // Applies ksoap2's .NET compatibility setting to the request encoding.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(strURL);
        // Keeps the raw request and response text on the transport object for inspection.
        androidHttpTransport.debug = true;
        try {
            androidHttpTransport.call(strSoapAction, envelope);
            // A reply whose body is not a complex element is returned as null.
            if (!(envelope.getResponse() instanceof SoapObject)) {
                return null;
            }
            // The cast is safe only because of the instanceof check just above.
            SoapObject response = (SoapObject) envelope.getResponse();
            Log.d(TAG, response.toString());

            return response;
        } catch (SoapFault sf) {
            Log.e(TAG, "SoapFaultException");
            throw sf;
        } catch (HttpResponseException e) {
            Log.e(TAG, "HttpResponseException");
            throw e;
        } catch (XmlPullParserException e) {
            Log.e(TAG, "XmlPullParserException");
            throw e;
        } catch (IOException e) {
            Log.e(TAG, "IOException");
            throw e;
        }
    }
}
