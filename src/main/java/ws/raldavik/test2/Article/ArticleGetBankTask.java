/*
 * Runs the GetArticle SOAP call for one article ID off the UI thread and hands the result back to
 * the Article activity. onPreExecute checks connectivity and cancels before any request when
 * offline. doInBackground builds the request from the ID, getServiceResult posts it in a SOAP 1.1
 * envelope, and getXMLResult turns any transport or parse exception into null. onPostExecute then
 * sorts the outcome into three cases: null, a response with RecordArticle, or anything else.
 */
package ws.raldavik.test2.Article;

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

public class ArticleGetBankTask extends AsyncTask<String, Void, SoapObject> {
    private Article activity;
    private static final String TAG = ArticleGetBankTask.class.getSimpleName();
    private String Idss;

    public ArticleGetBankTask(Article activity,String ids)
    {
        this.activity = activity;
        Idss=ids;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(!isNetworkAvailable(activity))
        {
            activity.onError("Network error");
            // Cancelling here sends the result to onCancelled rather than onPostExecute, so only
            // this one error is reported.
            cancel(true);
        }
    }
    @Override
    protected SoapObject doInBackground(String... params) {
        final String WSDL_TARGET_NAMESPACE = "http://company.example/";
        final String CLASS_NAME = "GetArticle";
        final String URL = "http://www.company.example/webservice.asmx";
        final String SOAP_ACTION = "http://company.example/GetArticle";

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, CLASS_NAME);

        // The property name "Id" must match the service's parameter name.
        request.addProperty("Id", Idss);

        SoapObject response = getXMLResult(request, URL, SOAP_ACTION);

        return response;
    }

    /**
     * Every checked exception is printed and mapped to null, which onPostExecute reports as
     * "Getting Data Error".
     */
    protected SoapObject getXMLResult(SoapObject request, String URL, String SOAP_ACTION)
    {
        try
        {
            SoapObject response = getServiceResult(URL, SOAP_ACTION, request);
            return response;
        }
        catch (SoapFault e)
        {
            e.printStackTrace();
        }
        catch (HttpResponseException e)
        {
            e.printStackTrace();
        }
        catch (XmlPullParserException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(SoapObject response)
    {
        super.onPostExecute(response);
        if(response == null)
        {
            activity.onError("Getting Data Error");
        }else if(response.hasProperty("RecordArticle")){
            activity.parsingSupportedBanksList(response);
        }else{
            activity.onError("Data Error");
        }
    }

    //check for net
    public static boolean isNetworkAvailable(Context context)
    {
        // Checks Wi-Fi, then mobile, then the active network, returning true on the first
        // connected one; null NetworkInfo values are skipped.
        ConnectivityManager connectivityMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = connectivityMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnected())
        {
            return true;
        }
        NetworkInfo mobileNetwork = connectivityMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetwork != null && mobileNetwork.isConnected())
        {
            return true;
        }
        NetworkInfo activeNetwork = connectivityMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected())
        {
            return true;
        }
        return false;
    }

    //send soap request with request content
    public static SoapObject getServiceResult(String strURL, String strSoapAction, SoapObject request) throws XmlPullParserException, IOException
    {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        // dotNet makes ksoap2 format the envelope the way ASP.NET (.asmx) services expect.
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(strURL);
        androidHttpTransport.debug = true;

        try
        {
            androidHttpTransport.call(strSoapAction, envelope);

            // A primitive or null body returns null instead of failing the cast below.
            if (!(envelope.getResponse() instanceof SoapObject)) {
                return null;
            }
            SoapObject result = (SoapObject)envelope.getResponse();

            Log.d(TAG, result.toString());
            return result;
        }
        catch (SoapFault e)
        {
            // These handlers only log and rethrow, leaving the fallback to getXMLResult.
            Log.e(TAG, "SoapFaultException");
            throw e;
        }
        catch (HttpResponseException e)
        {
            Log.e(TAG, "HttpResponseException");
            throw e;
        }
        catch (XmlPullParserException e)
        {
            Log.e(TAG, "XmlPullParserException");
            throw e;
        }
        catch (IOException e)
        {
            Log.e(TAG, "IOException");
            throw e;
        }
    }
}
