/*
 * Shows one about page. onCreate reads the "About_ID" extra, shows a loading dialog and starts
 * AboutGetBankTask with that id. The task calls back on the UI thread in one of two ways.
 * parsingSupportedBanksList turns "RecordAbouts" entries into AboutWS objects and fills the header
 * image, title and WebView. onError closes the dialog and shows a toast. The dialog and task are
 * created in onCreate and torn down in onDestroy, and a right-side navigation drawer links to the
 * other sections.
 */
package ws.raldavik.test2.About;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import ws.raldavik.test2.AboutCats.AboutCats_Activity;
import ws.raldavik.test2.ConstantString;
import ws.raldavik.test2.Contact.Contact;
import ws.raldavik.test2.MainActivity;
import ws.raldavik.test2.NewsCats_Activity;
import ws.raldavik.test2.ProjectCats.ProjectsCats_Activity;
import ws.raldavik.test2.R;
import ws.raldavik.test2.ServiceCats.ServicesCats_Activity;

public class About extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = About.class.getSimpleName();

    /**
     * Records parsed from the latest response; cleared and refilled on each parse, though only the
     * last one reaches the screen.
     */
    private ArrayList<AboutWS> banks;
    private WebView myWebView;
    /**
     * Shown from onCreate until setDataToLayout or onError dismisses it.
     */
    private ProgressDialog loading;
    /**
     * Kept so onDestroy can cancel a request still in flight.
     */
    private AsyncTask<String, Void, SoapObject> task;

    /**
     * Values of the record on screen; DATE holds the record's "Text" HTML and is later prefixed
     * with a style block.
     */
    private String IMAGE, TITLE, DATE,ID;

    private WebChromeClient mWebChromeClient= null;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout_about);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        Bundle extras = getIntent().getExtras();
        // Id put here by the category list for the tapped row; it is the only value sent to the
        // web service.
        String IDss = extras.getString("About_ID");
        banks = new ArrayList<>();
        loading = new ProgressDialog(this);
        loading.setMessage("در حال دریافت اطلاعات ... ");
        loading.show();
        // The user name and session are passed as task parameters, but the task builds its request
        // from the id alone.
        task = new AboutGetBankTask(this,IDss).execute(
                ConstantString.userName,
                ConstantString.SESSION
        );

    }

    @Override
    protected void onDestroy() {
        // A cancelled task never runs onPostExecute, so no callback touches views of a destroyed
        // activity; the dialog is dismissed so its window does not outlive the activity.
        task.cancel(true);
        loading.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout_about);
        // The drawer is attached at the right edge, so Back first closes it before leaving the
        // page.
        if (drawer.isDrawerOpen(Gravity.RIGHT)) {
            drawer.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each item starts a new activity from the application context; this page stays on the
        // back stack.
        if (id == R.id.nav_Abouts) {
            Intent i=new Intent(this.getApplicationContext(),AboutCats_Activity.class);
            startActivity(i);

        } else if (id == R.id.nav_News) {
            Intent i=new Intent(this.getApplicationContext(),NewsCats_Activity.class);
            startActivity(i);
        } else if (id == R.id.nav_Projects) {
            Intent i=new Intent(this.getApplicationContext(),ProjectsCats_Activity.class);
            startActivity(i);
        } else if (id == R.id.nav_Service) {
            Intent i=new Intent(this.getApplicationContext(),ServicesCats_Activity.class);
            startActivity(i);
        } else if (id == R.id.nav_send) {
            Intent i=new Intent(this.getApplicationContext(),Contact.class);
            startActivity(i);
        } else if (id == R.id.nav_Main) {
            Intent i=new Intent(this.getApplicationContext(),MainActivity.class);
            startActivity(i);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout_about);
        drawer.closeDrawer(Gravity.RIGHT);
        // Returning true marks the tapped item as selected.
        return true;
    }


    /**
     * Called by AboutGetBankTask only after it found a "RecordAbouts" property in the reply. Walks
     * every top-level property and keeps the nested objects named "RecordAbouts", copying their
     * Pic, Title, Text and ID into AboutWS, with Text stored through setDate.
     */
    public void parsingSupportedBanksList(SoapObject response) {
        banks.clear();
        for (int i = 0; i < response.getPropertyCount(); i++) {
            PropertyInfo pi = new PropertyInfo();
            response.getPropertyInfo(i, pi);
            Object property = response.getProperty(i);
            if (pi.name.equals("RecordAbouts")) {
                // Primitive values under the same name are skipped.
                if (property instanceof SoapObject) {
                    SoapObject transDetail = (SoapObject) property;
                    String Pic = transDetail.getPrimitivePropertyAsString("Pic").toString();
                    String Title = transDetail.getProperty("Title").toString();
                    String Date = transDetail.getPrimitivePropertyAsString("Text").toString();
                    String newsId = transDetail.getPrimitivePropertyAsString("ID").toString();

                    Log.d(TAG, "Pic: " + Pic);
                    Log.d(TAG, "Title: " + Title);
                    Log.d(TAG, "Date: " + Date);
                    Log.d(TAG, "ID: " + newsId);


                    AboutWS entity = new AboutWS();
                    entity.setPic(Pic);
                    entity.setTitle(Title);
                    entity.setDate(Date);
                    entity.setIdName(newsId);
                    banks.add(entity);

                }
            }
        }
        setDataToLayout();
    }

    private void setDataToLayout() {
        // Each pass overwrites the fields, so after the loop they hold the last record: with three
        // records, only the third one's picture, title and text are shown.
        for (int i = 0; i < banks.size(); i++) {
            IMAGE = banks.get(i).getPic();
            TITLE = banks.get(i).getTitle();
            ID = banks.get(i).getIdName();
            DATE= banks.get(i).getDate();


        }

        ImageView img = findViewById(R.id.imgAboutHeader);
        TextView  txt = findViewById(R.id.txtAboutTitle);
        myWebView     = findViewById(R.id.WebviewAboutText);

        RequestOptions options = new RequestOptions()
                .fitCenter()
                .centerCrop();
        // The picture path from the service is appended to the site root; the bundled loading
        // drawable serves as the thumbnail until the real image arrives.
        Glide.with(getApplicationContext())
                .load("http://www.sitehost.example/"+IMAGE)
                .apply(options)
                .thumbnail(Glide.with(getApplicationContext())
                        .load(R.drawable.loaing)
                        .apply(options))
                .into(img);

        txt.setText(TITLE);
        mWebChromeClient = new WebChromeClient();
        myWebView.setWebChromeClient(mWebChromeClient);
        // The text is shown as static HTML; scripts inside it do not run.
        myWebView.getSettings().setJavaScriptEnabled(false);
        // The style block gives the body a font from the app assets, justified right-to-left text,
        // and images no wider than the view.
        DATE="<style>@font-face {font-family: 'arial';src: url('file:///android_asset/fonts/MavenPro-Regular.ttf');} body{font-family: 'arial'; text-align:justify; direction:rtl; font-size:1.05rem; line-height:2.05rem;} img{max-width:100%; height:auto; } </style>" +
                DATE;
        // The site base URL lets relative image and link paths in the text resolve against the
        // site; the content is read as UTF-8 HTML.
        myWebView.loadDataWithBaseURL("http://www.sitehost.example", DATE, "text/html", "UTF-8", "");
        loading.dismiss();
    }

    /**
     * Called by the task on the UI thread, either before the request when there is no network or
     * after it when the reply is empty or has no records.
     */
    public void onError(String error) {
        loading.dismiss();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }
}
