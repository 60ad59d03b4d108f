/*
 * Fetches the subcategory list for one category id from a SOAP web service off the UI thread and
 * hands the reply to ProjectsCats_Activity. onPreExecute checks connectivity and cancels early
 * when there is none. doInBackground builds a GetSubCats request and passes it through
 * getXMLResult, which turns every failure of getServiceResult into null. onPostExecute then sends
 * a null reply, or a reply with no RecordCats property, to the activity's onError, and any other
 * reply to parsingSupportedBanksList. Both callbacks run on the UI thread, so the activity may
 * touch its views from them.
 */
package ws.raldavik.test2.ProjectCats;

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

public class ProjectsCatGetBankTask extends AsyncTask<String, Void, SoapObject> {

    private static final String TAG = ProjectsCatGetBankTask.class.getSimpleName();
    private ProjectsCats_Activity activity;
    /**
     * Category id sent as the request's Id property; the strings passed to execute are never read
     * by doInBackground.
     */
    private String Idss;
    public ProjectsCatGetBankTask(ProjectsCats_Activity activity,String ids){
        this.activity = activity;
        this.Idss = ids;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!isNetworkAvailable(activity)) {
            activity.onError("Network error");
            // After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so this
            // onError is the only report the activity gets when there is no network.
            cancel(true);
        }
    }

    @Override
    protected SoapObject doInBackground(String... params) {
        SoapObject request = new SoapObject("http://service.example/", "GetSubCats");
        request.addProperty("Id", Idss);
        return getXMLResult(request, "http://www.service.example/webservice.asmx", "http://service.example/GetSubCats");
    }

    /**
     * Catches each checked exception that getServiceResult can throw, prints it and returns null,
     * so onPostExecute treats a failed call the same way as an unusable reply.
     */
    protected SoapObject getXMLResult(SoapObject request, String url, String soapAction) {

        try{
            return getServiceResult(url, soapAction, request);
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
        } else if (response.hasProperty("RecordCats")){
            activity.parsingSupportedBanksList(response);
        } else {
            activity.onError("Data Error");
        }
    }

    /**
     * Checks Wi-Fi, then mobile, then the active network, and returns true at the first one that
     * reports connected; it returns false when none does or all of them are null.
     */
    public static boolean isNetworkAvailable(Context mContext) {

        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null) {
            if (networkInfo.isConnected())
                return true;
        }

        networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null) {
            if (networkInfo.isConnected())
                return true;
        }

        networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.isConnected())
                return true;
        }

        return false;
    }

    /**
     * Makes one blocking SOAP 1.1 call on the calling thread, so it must not run on the UI thread.
     * Each exception is logged by its type and rethrown unchanged.
     */
    public static SoapObject getServiceResult(String strURL, String strSoapAction, SoapObject request)
            throws XmlPullParserException, IOException {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet switches ksoap2 to the encoding conventions of .NET services, which the .asmx
        // endpoint uses.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(strURL);
        // debug keeps the raw request and response text on the transport, where it can be
        // inspected.
        androidHttpTransport.debug = true;
        SoapObject response;
        try {
            androidHttpTransport.call(strSoapAction, envelope);
            // A reply whose body is not a complex element is returned as null.
            if (!(envelope.getResponse() instanceof SoapObject)) {
                return null;
            }
            response = (SoapObject)envelope.getResponse();
            Log.d(TAG, response.toString());
            return response;
        }
        catch (SoapFault soapFaultException) {
            Log.e(TAG, "SoapFaultException");
            throw soapFaultException;
        }
        catch (HttpResponseException httpResponseException) {
            Log.e(TAG, "HttpResponseException");
            throw httpResponseException;
        }
        catch (XmlPullParserException xmlPullParserException) {
            Log.e(TAG, "XmlPullParserException");
            throw xmlPullParserException;
        }
        catch (IOException ioException) {
            Log.e(TAG, "IOException");
            throw ioException;
        }
    }
}
