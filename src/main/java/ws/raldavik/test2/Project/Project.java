/*
 * Shows the details of one project whose ID arrives in the launching Intent under "Project_ID".
 * onCreate sets up the toolbar and the right-side navigation drawer, shows a progress dialog and
 * starts a ProjectGetBankTask. That task calls back either parsingSupportedBanksList with the SOAP
 * response or onError with a message. Parsing fills the banks list, and setDataToLayout then
 * copies the values into the views and the WebView and dismisses the dialog. The loading dialog
 * and the task are shared across these steps: every path that ends loading must dismiss the
 * dialog, and onDestroy cancels the task so neither callback runs after the activity is gone.
 */
package ws.raldavik.test2.Project;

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

public class Project extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = Project.class.getSimpleName();
    /**
     * Shown from onCreate until setDataToLayout or onError dismisses it; onDestroy dismisses it as
     * well.
     */
    private ProgressDialog loading;
    /**
     * Kept so onDestroy can cancel it; once cancelled, AsyncTask calls onCancelled instead of
     * onPostExecute, so neither parsingSupportedBanksList nor onError is reached from a result.
     */
    private AsyncTask<String, Void, SoapObject> task;
    private android.webkit.WebChromeClient.CustomViewCallback mCustomViewCallback;
    private WebChromeClient mWebChromeClient = null;
    private WebView myWebView;
    /**
     * Records parsed from the latest response; cleared at the start of every parse so old entries
     * never mix with new ones.
     */
    private ArrayList<ProjectWS> banks;
    /**
     * Values of the last record in banks, written by setDataToLayout and then read to fill the
     * views; TXTDESC is afterwards overwritten with the styled HTML.
     */
    private String IMAGE, TITLE, NUMBER, STARTDATE, ENDDATE, KARFARMA, TXTDESC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout_project);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Drawer item clicks are routed to onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);

        Bundle extras = getIntent().getExtras();
        // This ID becomes the Id parameter of the GetSelectedPrj request sent by the task.
        String IDss = extras.getString("Project_ID");

        banks = new ArrayList<>();
        loading = new ProgressDialog(this);
        loading.setMessage("در حال دریافت اطلاعات ... ");
        // Shown before the task starts so that onPreExecute's network check can already close it
        // through onError.
        loading.show();
        // The user name and session are passed as params, but doInBackground only uses the ID
        // given to the constructor.
        task = new ProjectGetBankTask(Project.this, IDss).execute(ConstantString.userName, ConstantString.SESSION);
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops a late response from trying to fill views of an activity that is
        // being destroyed.
        task.cancel(true);
        loading.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout_project);
        // The drawer is anchored on the right edge, so back closes it there before leaving the
        // screen.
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

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each item starts its screen on top of this one without finishing it; an ID that matches
        // nothing only closes the drawer.
        if (id == R.id.nav_Abouts) {
            Intent i = new Intent(getApplicationContext(), AboutCats_Activity.class);
            startActivity(i);
        } else if (id == R.id.nav_News) {
            Intent i = new Intent(getApplicationContext(), NewsCats_Activity.class);
            startActivity(i);
        } else if (id == R.id.nav_Projects) {
            Intent i = new Intent(getApplicationContext(), ProjectsCats_Activity.class);
            startActivity(i);
        } else if (id == R.id.nav_Service) {
            Intent i = new Intent(getApplicationContext(), ServicesCats_Activity.class);
            startActivity(i);
        } else if (id == R.id.nav_send) {
            Intent i = new Intent(getApplicationContext(), Contact.class);
            startActivity(i);
        } else if (id == R.id.nav_Main) {
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout_project);
        drawer.closeDrawer(Gravity.RIGHT);
        return true;
    }

    /**
     * Called on the main thread from onPostExecute, only when the response has a RecordSelectedPrj
     * property. Walks every top-level property and turns each one named RecordSelectedPrj whose
     * value is a complex SoapObject into a ProjectWS; properties with other names or primitive
     * values are skipped.
     */
    public void parsingSupportedBanksList(SoapObject response) {

        banks.clear();
        for (int i = 0; i < response.getPropertyCount(); i++) {
            PropertyInfo pi = new PropertyInfo();
            // The name is only available through PropertyInfo filled by index; getProperty alone
            // returns just the value.
            response.getPropertyInfo(i, pi);
            Object property = response.getProperty(i);
            if (pi.name.equals("RecordSelectedPrj") && (property instanceof SoapObject)) {
                SoapObject transDetail = (SoapObject) property;

                String Pic = transDetail.getPrimitivePropertyAsString("Pic").toString();
                // Title is read as a raw property and converted with toString, while the other
                // fields go through getPrimitivePropertyAsString.
                String Title = transDetail.getProperty("Title").toString();
                String Id = transDetail.getPrimitivePropertyAsString("ID").toString();
                String Number = transDetail.getPrimitivePropertyAsString("Number").toString();
                String StartDate = transDetail.getPrimitivePropertyAsString("StartDate").toString();
                String EndDate = transDetail.getPrimitivePropertyAsString("EndDate").toString();
                String Karfarma = transDetail.getPrimitivePropertyAsString("Karfarma").toString();
                String TxtDesc = transDetail.getPrimitivePropertyAsString("Text").toString();

                // Logging only; nothing reads these lines back.
                Log.d(TAG, "Pic: " + Pic);
                Log.d(TAG, "Title: " + Title);
                Log.d(TAG, "ID: " + Id);

                ProjectWS entity = new ProjectWS();

                entity.setPic(Pic);
                entity.setTitle(Title);
                entity.setIdName(Id);
                entity.setNumber(Number);
                entity.setStartDate(StartDate);
                entity.setEndDate(EndDate);
                entity.setKarfarma(Karfarma);
                entity.setTxtDesc(TxtDesc);

                banks.add(entity);
            }
        }
        // Filling the layout also dismisses the loading dialog, so it must run once parsing has
        // finished.
        setDataToLayout();
    }

    /**
     * Only the last record in banks is shown: each pass of the loop overwrites the fields, so with
     * two records the second one's values reach the views.
     */
    private void setDataToLayout() {

        for (int i = 0; i < banks.size(); i++) {
            IMAGE = banks.get(i).getPic();
            TITLE = banks.get(i).getTitle();
            NUMBER = banks.get(i).getNumber();
            STARTDATE = banks.get(i).getStartDate();
            ENDDATE = banks.get(i).getEndDate();
            KARFARMA = banks.get(i).getKarfarma();
            TXTDESC = banks.get(i).getTxtDesc();
        }

        ImageView img = findViewById(R.id.ProjectImage);
        TextView txtTitle = findViewById(R.id.ProjectTitle);
        TextView txtNumber = findViewById(R.id.ProjectCode);
        TextView txtStrtDate = findViewById(R.id.ProjectDateStart);
        TextView txtEndDate = findViewById(R.id.ProjectDateEnd);
        TextView txtKarfarma = findViewById(R.id.ProjectKarfarma);
        myWebView = findViewById(R.id.Project_Webview1);

        RequestOptions options = new RequestOptions()
                .fitCenter()
                .centerCrop();

        // Pic is appended to the fixed host address, so it is taken as a path relative to that
        // site; the bundled loading drawable is shown as a thumbnail until the real image arrives.
        Glide.with(getApplicationContext())
                .load("http://www.company.example/" + IMAGE)
                .apply(options)
                .thumbnail(Glide.with(getApplicationContext()).load(R.drawable.loaing).apply(options))
                .into(img);

        txtTitle.setText(TITLE);
        // Each label gets a fixed text prefix followed by the value from the record.
        txtNumber.setText("شماره قرارداد : " + NUMBER);
        txtStrtDate.setText("تاریخ شروع : " + STARTDATE);
        txtEndDate.setText("تاریخ پایان : " + ENDDATE);
        txtKarfarma.setText("کارفرما : " + KARFARMA);

        mWebChromeClient = new WebChromeClient();
        myWebView.setWebChromeClient(mWebChromeClient);
        // JavaScript stays off, so the description is rendered as static HTML.
        myWebView.getSettings().setJavaScriptEnabled(false);
        // A style block is prepended so the description uses the font bundled in the assets
        // folder, justified right-to-left text, and images scaled down to the view width.
        TXTDESC =  "<style>@font-face {font-family: 'arial';src: url('file:///android_asset/fonts/MavenPro-Regular.ttf');} body{font-family: 'arial'; text-align:justify; direction:rtl; font-size:1.05rem; line-height:2.05rem;} img{max-width:100%; height:auto; } </style>"+TXTDESC;
        // The base URL lets relative links and image paths in the description resolve against the
        // site; the empty last argument is the history URL.
        myWebView.loadDataWithBaseURL("http://www.company.example", TXTDESC, "text/html", "UTF-8", "");

        loading.dismiss();
    }

    /**
     * Called by the task when there is no network, the request fails, or the response has no
     * records; it only closes the dialog and shows a short toast, leaving the views unfilled.
     */
    public void onError(String error) {
        loading.dismiss();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }
}
