/*
 * Fetches the list of project types from a SOAP web service off the UI thread and reports back to
 * a ProjectLists activity. onPreExecute checks connectivity on the UI thread and cancels the task
 * when no network is connected. doInBackground builds a GetPrjTypes request with no arguments and
 * sends it through getXMLResult and getServiceResult. onPostExecute then passes the reply to the
 * activity's parser or to its error callback. Every failure inside the call ends as a null result,
 * so no exception ever reaches the activity.
 */
package ws.raldavik.test2.ProjectLists;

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

public class PRJTYPESLISTSGetBankTask extends AsyncTask<String, Void, SoapObject> {

    private static final String TAG = PRJTYPESLISTSGetBankTask.class.getSimpleName();
    /**
     * Receives the onError and parsingSupportedBanksList callbacks, which only run on the UI
     * thread. It is also the Context used for the connectivity lookup.
     */
    private ProjectLists activity;
    private DynamicFragment fragment;
    private String Idss;

    /**
     * Both arguments are only stored here; nothing runs until execute is called.
     */
    public PRJTYPESLISTSGetBankTask(ProjectLists mainActivity, String idss)
    {
        this.activity = mainActivity;
        this.Idss = idss;
    }
    /**
     * Runs on the calling thread before the worker starts. After cancel(true) at this point,
     * AsyncTask skips doInBackground and onPostExecute, so the activity sees only the network
     * error.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!isNetworkAvailable(activity)) {
            activity.onError("Network error");
            cancel(true);
        }
    }

    /**
     * Runs on a worker thread. The execute params are not added to the request, which carries no
     * properties. The SOAP action is the namespace followed by the method name.
     */
    @Override
    protected SoapObject doInBackground(String... params) {
        String SOAP_ACTION = "http://builder.example/GetPrjTypes";
        String URL ="http://www.builder.example/webservice.asmx";
        String REQUEST_METHOD = "GetPrjTypes";
        String NAMESPACE = "http://builder.example/";
        SoapObject request = new SoapObject(NAMESPACE, REQUEST_METHOD);
        return getXMLResult(request, URL, SOAP_ACTION);
    }

    /**
     * Turns every checked failure from getServiceResult into a null return after printing its
     * stack trace. onPostExecute therefore only has to test for null; getServiceResult has already
     * logged which kind of failure it was.
     */
    protected SoapObject getXMLResult(SoapObject request, String URL, String SOAP_ACTION) {
        try {
            return getServiceResult(URL, SOAP_ACTION, request);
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

    /**
     * Runs on the UI thread with three outcomes. A null reply (no reply, a fault, a parse error or
     * a non-object reply) gives "Getting Data Error". A reply with at least one RecordPrjTypes
     * child goes to the parser. Any other reply, such as an empty list, gives "Data Error".
     */
    @Override
    protected void onPostExecute(SoapObject response) {
        super.onPostExecute(response);
        if (response == null) {
            activity.onError("Getting Data Error");
        } else if (response.hasProperty("RecordPrjTypes")) {
            activity.parsingSupportedBanksList(response);
        } else {
            activity.onError("Data Error");
        }
    }

    /**
     * Tries Wi-Fi, then mobile, then the active network, and returns true at the first one that is
     * connected; a null NetworkInfo counts as not connected. It reads only the device's link
     * state, not whether the server can be reached.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean available;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi =
                manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null && wifi.isConnected()) {
            available = true;
        } else {
            NetworkInfo mobile= manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobile != null && mobile.isConnected()) {
                available = true;
            } else {
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                available = !(activeNetwork == null || !activeNetwork.isConnected());
            }
        }
        return available;
    }

    /**
     * Makes one blocking SOAP 1.1 call. dotNet = true makes ksoap2 encode the request the way
     * ASP.NET services expect. debug = true keeps the raw request and response dumps on the
     * transport object.
     */
    public static SoapObject getServiceResult(String strURL, String strSoapAction, SoapObject request) throws XmlPullParserException, IOException {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(strURL);
        androidHttpTransport.debug = true;
        try {
            androidHttpTransport.call(strSoapAction, envelope);
            // A reply that is not a SoapObject, such as a single primitive value, comes back as
            // null, which callers handle the same way as a failure.
            if (!(envelope.getResponse() instanceof SoapObject)) {
                return null;
            }
            SoapObject response = (SoapObject) envelope.getResponse();
            Log.d(TAG, response.toString());
            return response;
        } catch (SoapFault fault) {
            Log.e(TAG, "SoapFaultException");
            throw fault;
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
