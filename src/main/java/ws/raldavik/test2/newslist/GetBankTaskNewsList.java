/*
 * Loads the article list for one category from a SOAP web service in the background and reports to
 * NewsListActivity. onPreExecute cancels the task before any call when no network is connected.
 * doInBackground sends a GetAllSubCatsArticles request with the category id, and getXMLResult
 * together with getServiceResult turns every failure into null. On the main thread, onPostExecute
 * calls onError for a null result or for a reply without RecordArticles, and
 * parsingSupportedBanksList otherwise.
 */
package ws.raldavik.test2.newslist;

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

public class GetBankTaskNewsList extends AsyncTask<String, Void, SoapObject> {
    private static final String TAG = GetBankTaskNewsList.class.getSimpleName();
    private NewsListActivity activity;
    /**
     * The category id given by the activity, sent as the request's Id property.
     */
    private String Idss;
    public GetBankTaskNewsList (NewsListActivity activity  ,String ids) {
        this.activity = activity;
        this.Idss =ids;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The task is cancelled after this report, so no call is made and no second error follows.
        if (! isNetworkAvailable(activity)) {
            activity.onError("Network error");
            cancel(true);
        }
    }

    @Override
    protected SoapObject doInBackground(String... params) {
        // The SOAP action used below is this namespace followed by the method name.
        SoapObject request = new SoapObject("http://webservice.example/", "GetAllSubCatsArticles");
        request.addProperty("Id", Idss);


        return getXMLResult(request, "http://www.webservice.example/webservice.asmx", "http://webservice.example/GetAllSubCatsArticles");
    }

    /**
     * Any checked exception from the call is printed and swallowed, leaving response null, so the
     * caller cannot tell a SOAP fault from an HTTP, parse or I/O failure.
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
            if (result.hasProperty("RecordArticles")) {
                activity.parsingSupportedBanksList(result);
            }else{
                activity.onError("Data Error");
            }
        }
    }


    /**
     * Returns true as soon as Wi-Fi, then mobile, then the active network reports a connection; a
     * missing NetworkInfo counts as not connected. Example: with no Wi-Fi and no mobile but a
     * connected active network, it returns true at the third check.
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
        // The request goes into a SOAP 1.1 envelope with ksoap2's dotNet flag set for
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
