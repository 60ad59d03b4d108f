/*
 * Shows one article fetched by ID from a SOAP web service. onCreate reads the "Article_ID" extra,
 * shows a progress dialog and starts ArticleGetBankTask, which later calls back into
 * parsingSupportedBanksList or onError on the UI thread. Parsing fills the banks list with
 * ArticleWS records, and setDataToLayout renders the first record's text as right-to-left HTML in
 * a WebView, loads the header image with Glide and sets the title. The progress dialog is shared
 * state that every ending path dismisses: success, error and destroy. The navigation drawer opens
 * from the right and starts the app's other section activities.
 */
package ws.raldavik.test2.Article;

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
import android.webkit.WebSettings;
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

public class Article extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private WebView myWebView;

    private static final String TAG = NewsCats_Activity.class.getSimpleName();
    /**
     * Records parsed from the latest response; parsing clears it first, so a repeated parse
     * replaces entries rather than appending.
     */
    private ArrayList<ArticleWS> banks;
    private ProgressDialog loading;
    /**
     * Kept so onDestroy can cancel the request, because the task's callbacks touch this activity's
     * views.
     */
    private AsyncTask<String, Void, SoapObject> task;
    /**
     * IMAGE, TITLE, DATE and ID are filled by setDataToLayout; IDss is the requested article ID
     * taken from the launching intent.
     */
    private String IMAGE,TITLE,DATE,ID,IDss;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private WebChromeClient mWebChromeClient = null;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout_article);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras returns null when the activity is started without extras, so callers must
        // always supply "Article_ID"; a missing key passes a null ID to the task.
        IDss = bundle.getString("Article_ID");
        banks = new ArrayList<>();
        // The dialog must exist before execute, because execute runs onPreExecute synchronously
        // and its offline path calls onError, which dismisses this dialog.
        loading = new ProgressDialog(Article.this);
        loading.setMessage("در حال دریافت اطلاعات ... ");
        loading.show();
        task = new ArticleGetBankTask(Article.this,IDss).execute(ConstantString.userName, ConstantString.SESSION);
    }

    @Override
    protected void onDestroy() {
        // A cancelled AsyncTask reports to onCancelled instead of onPostExecute, so no parsing
        // runs against a destroyed activity; dismissing the dialog avoids leaking its window.
        task.cancel(true);
        loading.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout_article);
        // The drawer is attached at Gravity.RIGHT, so Back closes an open drawer before leaving
        // the activity.
        if (drawer.isDrawerOpen(Gravity.RIGHT)) {
            drawer.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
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

        // Each item starts a new activity on top of this one, which stays in the back stack.
        if (id == R.id.nav_Abouts) {

            Intent i=new Intent(getApplicationContext(),AboutCats_Activity.class);
            startActivity(i);
        } else if (id == R.id.nav_News) {
            Intent i=new Intent(getApplicationContext(),NewsCats_Activity.class);
            startActivity(i);
        } else if (id == R.id.nav_Projects) {
            Intent i=new Intent(getApplicationContext(),ProjectsCats_Activity.class);
            startActivity(i);

        } else if (id == R.id.nav_Service) {
            Intent i=new Intent(getApplicationContext(),ServicesCats_Activity.class);
            startActivity(i);
        } else if (id == R.id.nav_send) {
            Intent i=new Intent(getApplicationContext(),Contact.class);
            startActivity(i);
        } else if(id ==  R.id.nav_Main){
            Intent i=new Intent(getApplicationContext(),MainActivity.class);
            startActivity(i);
        }

        // The drawer closes after any selection, including IDs that match no branch.
        DrawerLayout drawer = findViewById(R.id.drawer_layout_article);
        drawer.closeDrawer(Gravity.RIGHT);
        return true;
    }

    /**
     * Called by the task only when the response has a "RecordArticle" property. It keeps only
     * properties with that name that are complex objects, so a response with two RecordArticle
     * entries and one other property yields two list entries.
     */
    public void parsingSupportedBanksList(SoapObject response)
    {

        banks.clear();

        for (int i = 0; i < response.getPropertyCount(); i++)
        {
            PropertyInfo pi = new PropertyInfo();
            response.getPropertyInfo(i,pi);

            Object property = response.getProperty(i);
            if(pi.name.equals("RecordArticle"))
                if (property instanceof SoapObject)
                {
                    SoapObject transDetail = (SoapObject) property;
                    // The "Text" property goes into the date field; it carries the article body
                    // that the WebView renders.
                    String Pic = transDetail.getPrimitivePropertyAsString("Pic").toString();
                    String Title = transDetail.getProperty("Title").toString();
                    String Date = transDetail.getPrimitivePropertyAsString("Text").toString();
                    String newsId = transDetail.getPrimitivePropertyAsString("ID").toString();

                    Log.d(TAG, "Pic: "+Pic);
                    Log.d(TAG, "Title: "+Title);
                    Log.d(TAG, "Date: "+Date);
                    Log.d(TAG, "ID: "+newsId);
                    ArticleWS entity = new ArticleWS();
                    entity.setPic(Pic);
                    entity.setTitle(Title);
                    entity.setDate(Date);
                    entity.setIdName(newsId);
                    banks.add(entity);
                }
        }
        // An empty list is reported through onError, which also dismisses the dialog.
        if (banks.isEmpty()) {
            onError("Data Error");
        } else {
            setDataToLayout();
        }
    }

    private void setDataToLayout()
    {
        // Each pass overwrites the fields, so with records A then B, IMAGE, TITLE and ID end up
        // from B, while the HTML body below is always built from banks.get(0).
        for(int i = 0 ; i < banks.size() ; i++){
            IMAGE= banks.get(i).getPic();
            TITLE= banks.get(i).getTitle();
            ID=banks.get(i).getIdName();
            DATE=banks.get(i).getDate();

        }


        myWebView = findViewById(R.id.Webview1);

        // JavaScript is off, and automatic image loading lets the body's img tags display.
        myWebView.getSettings().setJavaScriptEnabled(false);
        myWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        myWebView.getSettings().setBuiltInZoomControls(false);

        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setLoadsImagesAutomatically(true);
        myWebView.setWebChromeClient(new WebChromeClient());
        myWebView.setPadding(0,0,0,0);
        myWebView.setKeepScreenOn(true);
        myWebView.setMinimumHeight(700);
        myWebView.setFocusable(true);
        // Both branches wrap record 0's text in the same shell: a base tag so relative image paths
        // resolve against the site, a font from the app's assets, justified right-to-left text,
        // and images capped at the view width.
        if(DATE=="") {
            DATE= banks.get(0).getDate();
            DATE= "<html><head><base href=\"http://www.company.example/\"><style>@font-face {font-family: 'arial';src: url('file:///android_asset/fonts/MavenPro-Regular.ttf');} body{font-family: 'arial'; text-align:justify; direction:rtl; font-size:1.05rem; line-height:2.05rem;} img{max-width:100%; height:auto; } </style></head><body>";
            // The base URL argument is empty, so the base tag inside the markup is what resolves
            // relative links.
            myWebView.loadDataWithBaseURL("", DATE+ banks.get(0).getDate()+"</body></html>", "text/html", "UTF-8", "");
        }
        else{
            DATE= "<html><head><base href=\"http://www.company.example/\"><style>@font-face {font-family: 'arial';src: url('file:///android_asset/fonts/MavenPro-Regular.ttf');} body{font-family: 'arial'; text-align:justify; direction:rtl; font-size:1.05rem; line-height:2.05rem;} img{max-width:100%; height:auto; } </style></head><body>";
            myWebView.loadDataWithBaseURL("", DATE+ banks.get(0).getDate()+"</body></html>", "text/html", "UTF-8", "");
        }
        ImageView img= findViewById(R.id.headerimg);
        TextView txt= findViewById(R.id.ArticleTitle);
        final RequestOptions options = new RequestOptions().fitCenter().centerCrop();
        // IMAGE is a path appended to the site root; the local drawable is shown as a thumbnail
        // until the remote image arrives.
        Glide.with(getApplicationContext())
                .load("http://www.company.example/"+ IMAGE).apply(options).thumbnail(Glide.with(getApplicationContext()).load(R.drawable.loaing).apply(options))
                .into(img);
        txt.setText(TITLE);
        // The dialog is dismissed only after all views are populated.
        loading.dismiss();
    }

    /**
     * Shared failure path for offline, null-response and empty-data cases: it dismisses the dialog
     * and shows the message as a short toast.
     */
    public void onError(String error)
    {
        loading.dismiss();
        Toast.makeText(Article.this, error, Toast.LENGTH_SHORT).show();
    }

    }
