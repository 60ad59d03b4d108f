/*
 * Fetches the projects of one category from the SOAP web service off the UI thread for
 * DynamicFragment. An empty type id selects GetAllPrj with the category id alone; any other value
 * selects GetTypePrj, which sends both ids as integers. getXMLResult turns every failure of the
 * blocking call in getServiceResult into null. onPostExecute then sends a null reply, or a reply
 * without RecordPrj, to the fragment's onError, and any other reply to parsingSupportedBanksLists.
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

public class GetBankTaskPrjLst extends AsyncTask<String, Void, SoapObject> {

    private static final String TAG = PRJTYPESLISTSGetBankTask.class.getSimpleName();
    /**
     * Holds the fragment that started the task; the fragment's host activity supplies the Context
     * for the network check.
     */
    private DynamicFragment activity;
    /**
     * Category id and type id. Integer.valueOf parses Idss every time, and TypeIds whenever it is
     * not empty, so each must then be a decimal integer, or a NumberFormatException is thrown on
     * the worker thread.
     */
    private String Idss,TypeIds;
    public GetBankTaskPrjLst(DynamicFragment activity,String ids,String types){
        this.activity = activity;
        this.Idss = ids;
        this.TypeIds=types;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // activity.getActivity() is null while the fragment is detached, so the task has to start
        // while the fragment is attached, as it does from initViews.
        if (!isNetworkAvailable(activity.getActivity())) {
            activity.onError("Network error");
            // After this cancel, AsyncTask calls onCancelled rather than onPostExecute, so the
            // fragment gets only this one error.
            cancel(true);
        }
    }

    @Override
    protected SoapObject doInBackground(String... params) {
        // For example, types "" sends GetAllPrj with Id only, while types "4" with ids "2" sends
        // GetTypePrj with Id 2 and Type 4.
        if(!"".equals(this.TypeIds)){
            SoapObject request = new SoapObject("http://service.example/", "GetTypePrj");
            request.addProperty("Id", Integer.valueOf(Idss));
            request.addProperty("Type", Integer.valueOf(TypeIds));
            return getXMLResult(request, "http://www.service.example/webservice.asmx", "http://service.example/GetTypePrj");
        } else {
            SoapObject request = new SoapObject("http://service.example/", "GetAllPrj");
            request.addProperty("Id", Integer.valueOf(Idss));
            return getXMLResult(request, "http://www.service.example/webservice.asmx", "http://service.example/GetAllPrj");
        }
    }

    /**
     * Turns every checked exception from getServiceResult into a printed stack trace and null,
     * which onPostExecute reports as Getting Data Error.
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
        // A reply with no RecordPrj property is reported as a data error.
        if (response == null) {
            activity.onError("Getting Data Error");
        } else if (response.hasProperty("RecordPrj")){
            activity.parsingSupportedBanksLists(response);
        } else {
            activity.onError("Data Error");
        }
    }

    /**
     * Returns true at the first of Wi-Fi, mobile and the active network that reports connected,
     * and false otherwise.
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
     * Makes a blocking SOAP 1.1 call, run here from doInBackground. dotNet selects ksoap2's .NET
     * encoding, and debug keeps the raw request and reply text on the transport.
     */
    public static SoapObject getServiceResult(String strURL, String strSoapAction, SoapObject request)
            throws XmlPullParserException, IOException {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(strURL);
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
