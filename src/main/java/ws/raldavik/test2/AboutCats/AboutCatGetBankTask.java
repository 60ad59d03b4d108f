/*
 * Loads the list of about categories for AboutCats_Activity from a .NET SOAP web service on a
 * background thread. It checks connectivity before starting, sends a GetSubCats call carrying the
 * parent id, and hands the result back on the UI thread to either parsingSupportedBanksList or
 * onError. getServiceResult logs and rethrows exceptions, and getXMLResult turns them into null,
 * so every failure ends in the same kind of error toast.
 */
package ws.raldavik.test2.AboutCats;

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

public class AboutCatGetBankTask extends AsyncTask<String, Void, SoapObject> {

    private static final String TAG = AboutCatGetBankTask.class.getSimpleName();
    /**
     * Target of all callbacks; AboutCats_Activity cancels the task in onDestroy so they are not
     * delivered to a finished screen.
     */
    private AboutCats_Activity activity;
    /**
     * Parent category id sent as the request's "Id" property.
     */
    private String Idss;

    public AboutCatGetBankTask(AboutCats_Activity activity, String ids) {
        this.activity = activity;
        this.Idss=ids;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!AboutCatGetBankTask.isNetworkAvailable(activity)) {
            activity.onError("Network error");
            // Cancelling here makes AsyncTask report through onCancelled, not onPostExecute, so no
            // second message follows the network error.
            cancel(true);
        }
    }

    @Override
    protected SoapObject doInBackground(String... params) {

        // The request and the SOAP action share the namespace and the GetSubCats method name;
        // changing one without the other breaks the call.
        SoapObject request = new SoapObject("http://sitehost.example/", "GetSubCats");
        request.addProperty("Id", Idss);

      // The string params given to execute are not read; only the constructor's id is sent.
      return  getXMLResult(request, "http://www.sitehost.example/webservice.asmx", "http://sitehost.example/GetSubCats");
    }

    /**
     * Returns the service reply, or null after printing the trace of any SOAP fault, HTTP error,
     * XML parse error or I/O error.
     */
    protected SoapObject getXMLResult(SoapObject request, String url, String method) {
        try {
            SoapObject object = getServiceResult(url, method, request);

            return object;

        } catch (SoapFault soapFault) {
            soapFault.printStackTrace();
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();

        }
        return null;
    }

    @Override
    protected void onPostExecute(SoapObject response) {
        super.onPostExecute(response);
        if (response == null) {
            activity.onError("Getting Data Error");
        } else if (response.hasProperty("RecordCats")) {
            activity.parsingSupportedBanksList(response);
        } else {
            activity.onError("Data Error");
        }
    }
    /**
     * True when Wi-Fi or mobile data is connected, falling back to the active network for any
     * other connection type.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        netInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        netInfo = conn.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }
    public static SoapObject getServiceResult(String strURL, String strSoapAction, SoapObject request) throws XmlPullParserException,IOException
    {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Enables the ksoap2 encoding used by ASMX services on a SOAP 1.1 envelope.
        envelope.dotNet=true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(strURL);
        androidHttpTransport.debug = true;

        try {
            androidHttpTransport.call(strSoapAction, envelope);

            // Non-object replies become null, which onPostExecute reports as a fetch error.
            if (!(envelope.getResponse() instanceof SoapObject)) {
                return null;
            }
            SoapObject response = (SoapObject) envelope.getResponse();
            Log.d(TAG, response.toString());
            return response;
        } catch (SoapFault ex) {
            Log.e(TAG, "SoapFaultException");

            throw ex;
        } catch (HttpResponseException ex) {
            Log.e(TAG, "HttpResponseException");

            throw ex;
        } catch (XmlPullParserException ex) {
            Log.e(TAG, "XmlPullParserException");

            throw ex;
        } catch (IOException ex) {
            Log.e(TAG, "IOException");

            throw ex;
        }
    }
}
