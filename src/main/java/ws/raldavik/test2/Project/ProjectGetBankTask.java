/*
 * Fetches one project's record from a SOAP web service in the background and hands the outcome to
 * a Project activity. onPreExecute first checks connectivity and reports an error and cancels when
 * offline. doInBackground builds a GetSelectedPrj request with the stored ID and sends it through
 * getXMLResult and getServiceResult. Any transport or parse exception is logged and turned into a
 * null result, which onPostExecute reports as an error, as it does for a result without
 * RecordSelectedPrj; otherwise the activity parses it on the main thread.
 */
package ws.raldavik.test2.Project;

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

public class ProjectGetBankTask  extends AsyncTask<String, Void, SoapObject> {

    private static final String TAG = ProjectGetBankTask.class.getSimpleName();
    /**
     * Held for the task's whole lifetime; Project cancels the task in onDestroy.
     */
    private Project activity;
    private String Idss;

    public ProjectGetBankTask(Project activity, String ids) {
        this.activity = activity;
        this.Idss = ids;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Runs on the main thread before the request; cancelling here keeps any result from
        // reaching onPostExecute, so onError is the only feedback.
        if(!isNetworkAvailable(activity)) {
            activity.onError("Network error");
            cancel(true);
        }
    }

    @Override
    protected SoapObject doInBackground(String... params) {

        // Namespace and method name must match those of the service; the stored ID goes out as its
        // Id parameter.
        SoapObject request = new SoapObject("http://company.example/", "GetSelectedPrj");
        request.addProperty("Id", Idss);

        return getXMLResult(request, "http://www.company.example/webservice.asmx", "http://company.example/GetSelectedPrj");
    }

    /**
     * Every checked exception from getServiceResult is printed and swallowed, so callers get null
     * both for a failure and for a reply that is not a SoapObject.
     */
    protected SoapObject getXMLResult(SoapObject request, String url, String soapAction) {

        SoapObject response = null;
        try {

            response = getServiceResult(url, soapAction, request);

        } catch (SoapFault e) {
            e.printStackTrace();
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return response;
    }

    @Override
    protected void onPostExecute(SoapObject response) {
        super.onPostExecute(response);

        // null stands for network, HTTP, XML and SOAP failures alike, so they share one message.
        if (response == null) {
            activity.onError("Getting Data Error");
        } else if (response.hasProperty("RecordSelectedPrj")) {
            activity.parsingSupportedBanksList(response);
        } else {
            activity.onError("Data Error");
        }
    }
    /**
     * Checks Wi-Fi, then mobile, then whatever network is active, returning true as soon as one
     * reports connected.
     */
    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            return true;
        }

        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetwork != null && mobileNetwork.isConnected()) {
            return true;
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static SoapObject getServiceResult(String strURL, String strSoapAction, SoapObject request)
            throws XmlPullParserException, IOException {
        SoapObject response;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet makes ksoap2 serialize the request the way .NET ASMX services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport= new HttpTransportSE(strURL);
        androidHttpTransport.debug = true;
        try {
            androidHttpTransport.call(strSoapAction, envelope);
            // A reply that is a primitive value rather than a complex object yields null instead
            // of a failed cast.
            if (!(envelope.getResponse() instanceof SoapObject)) {
                return null;
            }
            response = (SoapObject)envelope.getResponse();
            Log.d(TAG, response.toString());
        } catch (SoapFault fault) {
            // Each exception is logged with its type and rethrown so that getXMLResult decides
            // what the caller receives.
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
        return response;
    }

}
