/*
 * Fetches the subcategory list from a SOAP web service on a background thread and hands the reply
 * to ServicesCats_Activity. onPreExecute checks connectivity and cancels the task when there is
 * none. doInBackground builds a GetSubCats request that carries the stored id. getXMLResult and
 * getServiceResult make the call and turn any failure into a null result. onPostExecute then runs
 * on the main thread and calls one of the activity's two callbacks: parsingSupportedBanksList for
 * a reply with RecordCats children, or onError otherwise.
 */
package ws.raldavik.test2.ServiceCats;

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

public class ServiceCatGetBankTask extends AsyncTask<String, Void, SoapObject> {
    private static final String TAG = ServiceCatGetBankTask.class.getSimpleName();
    /**
     * The activity serves both as the Context for the connectivity check and as the target of the
     * result callbacks, and the task holds it until the task finishes.
     */
    private ServicesCats_Activity activity;
    /**
     * Sent unchanged as the request's Id property.
     */
    private String Idss;
    public ServiceCatGetBankTask(ServicesCats_Activity activity  ,String ids) {
        this.activity = activity;
        this.Idss = ids;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A missing network is reported once, and the task is cancelled before any call.
        if (! isNetworkAvailable(activity)) {
            activity.onError("Network error");
            cancel(true);
        }
    }

    @Override
    protected SoapObject doInBackground(String... params) {
        // The SOAP action passed below is this same namespace followed by the method name.
        SoapObject request = new SoapObject("http://webservice.example/", "GetSubCats");
        request.addProperty("Id", Idss);


        return getXMLResult(request, "http://www.webservice.example/webservice.asmx", "http://webservice.example/GetSubCats");
    }

    /**
     * Wraps getServiceResult so that each checked exception it throws is printed and becomes a
     * null return, so onPostExecute sees any failed call only as null. MethodName is passed on as
     * the SOAP action.
     */
    protected SoapObject getXMLResult(SoapObject request, String URL, String MethodName) {
        SoapObject response = null;
        try {
            response = getServiceResult(URL, MethodName, request);
        } catch (SoapFault soapFault) {
            soapFault.printStackTrace();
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
    protected void onPostExecute(SoapObject result) {
        super.onPostExecute(result);
        if (result == null) {
            activity.onError("Getting Data Error");
        }
        else {
            // hasProperty looks only at top-level children, so any reply without a RecordCats
            // element, including one with zero records, ends as a data error.
            if (result.hasProperty("RecordCats")) {
                activity.parsingSupportedBanksList(result);

            }else{
                activity.onError("Data Error");
            }
        }
    }


    /**
     * Checks Wi-Fi, then mobile, then the active network, and returns true at the first one
     * reported as connected; it returns false only when all three are missing or disconnected.
     * Example: with Wi-Fi off and mobile connected, it returns true at the second check.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            return true;
        }

        NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetwork != null && mobileNetwork.isConnected()) {
            return true;
        }

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }

        return false;
    }

    public static SoapObject getServiceResult(String strURL, String strSoapAction, SoapObject request) throws XmlPullParserException, IOException {
        SoapObject result = null;
        // The request becomes the body of a SOAP 1.1 envelope, with ksoap2's dotNet flag set for
        // ASP.NET-style services.
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(strURL);
        androidHttpTransport.debug = true;
        try {
            androidHttpTransport.call(strSoapAction, envelope);
            // A reply whose body is not a complex element is returned as null.
            if (!(envelope.getResponse() instanceof SoapObject)) {
                return null;
            }
            result = (SoapObject) envelope.getResponse();
            Log.d(TAG, result.toString());
        } catch (SoapFault s) {
            Log.e(TAG, "SoapFaultException");
            throw s;
        } catch (HttpResponseException h) {
            Log.e(TAG, "HttpResponseException");
            throw h;
        } catch (XmlPullParserException xp) {
            Log.e(TAG, "XmlPullParserException");
            throw xp;
        } catch (IOException i) {
            Log.e(TAG, "IOException");
            throw i;
        }
        return result;
    }
}
