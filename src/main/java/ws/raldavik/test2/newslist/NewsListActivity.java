/*
 * Shows the articles of one category, fetched from the web service, and opens the Article screen
 * for the one tapped. onCreate reads the category id and title from the starting intent, sets up
 * the toolbar and the right-side drawer, shows a progress dialog and starts a GetBankTaskNewsList
 * with that id. The task calls back parsingSupportedBanksList or onError on the main thread.
 * Parsing fills banks. setDataToLayout spreads banks across four parallel lists, builds the rows
 * and installs a click handler that reads the ID list by row position.
 */
package ws.raldavik.test2.newslist;

import android.app.ProgressDialog;
import android.content.Intent;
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import ws.raldavik.test2.AboutCats.AboutCats_Activity;
import ws.raldavik.test2.Article.Article;
import ws.raldavik.test2.ConstantString;
import ws.raldavik.test2.Contact.Contact;
import ws.raldavik.test2.MainActivity;
import ws.raldavik.test2.NewsCats_Activity;
import ws.raldavik.test2.ProjectCats.ProjectsCats_Activity;
import ws.raldavik.test2.R;
import ws.raldavik.test2.ServiceCats.ServicesCats_Activity;

public class NewsListActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = NewsCats_Activity.class.getSimpleName();
    private newsListbaseAdapter baseAdapter;
    private ArrayList<newslistBeanclass> Bean;
    private ListView list;
    private ProgressDialog loading;
    private GetBankTaskNewsList getURLTask;
    /**
     * IMAGE, TITLE, ID and DATE are parallel lists: index i in each one is banks entry i and list
     * row i. ID holds the article IDs that a tap sends on.
     */
    private List<String> IMAGE = new ArrayList<String>();
    private List<String> TITLE = new ArrayList<String>();
    private List<String> ID = new ArrayList<String>();
    private List<String> DATE = new ArrayList<String>();
    /**
     * Records parsed from the reply, kept in the order they appear in it.
     */
    private ArrayList<BankInfoNewsList> banks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout_news_list);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The starting intent must carry extras. Cat_ID becomes the request's Id and Title fills
        // the header. With no extras, getExtras returns null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        String       IDss = bundle.getString("Cat_ID");
        String      Title = bundle.getString("Title");
        TextView myTextView = findViewById(R.id.titleNews);
        myTextView.setText(Title);

        banks = new ArrayList<BankInfoNewsList>();
        // The dialog stays up until the list is built, onError runs or the activity is destroyed.
        loading = new ProgressDialog(this);
        loading.setMessage("در حال دریافت اطلاعات ... ");
        loading.show();
        getURLTask = new GetBankTaskNewsList(this,IDss);
        getURLTask.execute(ConstantString.userName, ConstantString.SESSION);

    }

    @Override
    protected void onDestroy() {
        // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so a late reply
        // cannot call into this destroyed activity.
        getURLTask.cancel(true);
        loading.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout_news_list);
        // The drawer opens from the right, so Back closes an open drawer before it leaves the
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

        // Each matched item starts its screen on top of this one. An unmatched id starts nothing,
        // but the drawer still closes and true is still returned.
        if (id == R.id.nav_Abouts) {
            Intent i = new Intent(getApplicationContext(),AboutCats_Activity.class);
            startActivity(i);
        } else if (id == R.id.nav_News) {

            Intent i = new Intent(getApplicationContext(),NewsCats_Activity.class);
            startActivity(i);

        } else if (id == R.id.nav_Projects) {

            Intent i = new Intent(getApplicationContext(),ProjectsCats_Activity.class);
            startActivity(i);

        } else if (id == R.id.nav_Service) {

            Intent i = new Intent(getApplicationContext(),ServicesCats_Activity.class);
            startActivity(i);

        } else if (id == R.id.nav_send) {

            Intent i = new Intent(getApplicationContext(),Contact.class);
            startActivity(i);

        }else if (id == R.id.nav_Main) {

            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);

        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout_news_list);
        drawer.closeDrawer(Gravity.RIGHT);
        return true;
    }


    /**
     * Walks the reply's top-level children in order and keeps only those named RecordArticles
     * whose value is a complex element, reading Pic, Title, Date and ID from each. Example: a
     * reply with three RecordArticles children and one other child leaves banks with three
     * records.
     */
    public void parsingSupportedBanksList(SoapObject result) {
        // Cleared first so that a repeated reply replaces the records rather than adding to them.
        banks.clear();
        for (int i = 0; i < result.getPropertyCount(); i++) {
            PropertyInfo pi = new PropertyInfo();
            result.getPropertyInfo(i, pi);
            Object obj = result.getProperty(i);
            if (pi.name.equals("RecordArticles"))
                if (obj instanceof SoapObject) {
                    SoapObject transDetail = (SoapObject) obj;

                        String Pic = transDetail.getPrimitivePropertyAsString("Pic").toString();
                        // Title is read with getProperty and toString, unlike the other three
                        // fields, so whatever object ksoap2 parsed for it is turned into text.
                        String Title = transDetail.getProperty("Title").toString();
                        String Date = transDetail.getPrimitivePropertyAsString("Date").toString();
                        String newsId = transDetail.getPrimitivePropertyAsString("ID").toString();



                        Log.d(TAG, "Pic: " + Pic);
                        Log.d(TAG, "Title: " + Title);
                        Log.d(TAG, "Date: " + Date);
                        Log.d(TAG, "ID: " + newsId);



                        BankInfoNewsList entity = new BankInfoNewsList();
                        entity.setPic(Pic);
                        entity.setTitle(Title);
                        entity.setDate(Date);
                        entity.setIdName(newsId);
                        banks.add(entity);

                }
        }
        // Called only after banks is complete, because the layout is built from it.
        setDataToLayout();
    }

    /**
     * Copies banks into the parallel lists in a single loop, so index i is the same record in all
     * four, then makes one row per title from them.
     */
    private void setDataToLayout() {

        /***********List of images to be loaded**********/
        for (int i = 0; i < banks.size(); i++) {

            IMAGE.add(banks.get(i).getPic());

            TITLE.add(banks.get(i).getTitle());

            ID.add(banks.get(i).getIdName());

            DATE.add(banks.get(i).getDate());

        }

        list = findViewById(R.id.news_list);
        Bean = new ArrayList<newslistBeanclass>();
        for (int i = 0; i < TITLE.size(); i++) {
            newslistBeanclass bean = new newslistBeanclass(IMAGE.get(i), TITLE.get(i), ID.get(i), DATE.get(i));
            Bean.add(bean);
        }
        baseAdapter = new newsListbaseAdapter(this,Bean) {};

        list.setAdapter(baseAdapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent i = new Intent(getApplicationContext(), Article.class);
                // position indexes ID directly, which matches because the rows were built in the
                // same order. Example: tapping the second row sends the ID of the second kept
                // RecordArticles element as Article_ID.
                String row = ID.get(position);
                i.putExtra("Article_ID",row);
                startActivity(i);

            }
        });

        // The dialog is dismissed only after the adapter and click handler are installed.
        loading.dismiss();


    }

    /**
     * Reached from the task on network, call or data errors, once per request: after a network
     * error the task cancels itself.
     */
    public void onError(String errorMsg) {
        loading.dismiss();
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }
}
