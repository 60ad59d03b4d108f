/*
 * Lists the about categories and opens About for the one tapped. onCreate shows a loading dialog
 * and starts AboutCatGetBankTask. On success, parsingSupportedBanksList turns each "RecordCats"
 * entry into an AboutCatWS. setDataToLayout then spreads them into parallel lists, builds
 * AboutBeanclass rows for AboutListbaseAdapter and wires row clicks, and each row passes its
 * category id to About as "About_ID". Task failures end in onError, which closes the dialog and
 * shows a toast.
 */
package ws.raldavik.test2.AboutCats;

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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import ws.raldavik.test2.About.About;
import ws.raldavik.test2.ConstantString;
import ws.raldavik.test2.Contact.Contact;
import ws.raldavik.test2.MainActivity;
import ws.raldavik.test2.NewsCats_Activity;
import ws.raldavik.test2.ProjectCats.ProjectsCats_Activity;
import ws.raldavik.test2.R;
import ws.raldavik.test2.ServiceCats.ServicesCats_Activity;

public class AboutCats_Activity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = AboutCats_Activity.class.getSimpleName();
    /**
     * Parallel lists filled together in setDataToLayout: index j in each belongs to the same
     * category, and a row's position indexes them on click.
     */
    private List<String> IMAGE = new ArrayList<String>();
    private List<String> TITLE = new ArrayList<String>();
    /**
     * Holds category ids, not subtitles; the click handler reads the id to open from here.
     */
    private List<String> SUBTITLE = new ArrayList<String>();
    /**
     * Holds the same fixed label for every row.
     */
    private List<String> SHOP = new ArrayList<String>();

    /**
     * Categories parsed from the latest response.
     */
    private ArrayList<AboutCatWS> banks;

    private ListView list;
    private AboutListbaseAdapter baseAdapter;
    private ArrayList<AboutBeanclass> Bean;
    private ProgressDialog loading;
    /**
     * Kept so onDestroy can cancel an unfinished request.
     */
    private AsyncTask<String, Void, SoapObject> task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_cats);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout_about_cats);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        // Fixed parent id sent to the service, so this screen always lists the same group's
        // categories.
        String id ="5";
        banks = new ArrayList<>();
        loading = new ProgressDialog(this);
        loading.setMessage("در حال دریافت اطلاعات ... ");
        loading.show();
        task = new AboutCatGetBankTask(this,id).execute(
                ConstantString.userName,
                ConstantString.SESSION
        );

    }

    @Override
    protected void onDestroy() {
        // A cancelled task skips onPostExecute, so setDataToLayout never runs on a destroyed
        // screen; dismissing keeps the dialog window from outliving the activity.
        task.cancel(true);
        loading.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout_about_cats);
        // The drawer sits at the right edge; Back closes it first.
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

        // Picking this section again starts a fresh copy of this screen on top of the current one.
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

        DrawerLayout drawer = findViewById(R.id.drawer_layout_about_cats);
        // Closed for every item, including ids not matched above.
        drawer.closeDrawer(Gravity.RIGHT);
        return true;
    }

    /**
     * Reached only when the reply has a "RecordCats" property. Copies Title, Pic and ID of each
     * nested "RecordCats" object into AboutCatWS with an empty date, because category records
     * carry no text; entries that are not nested objects are skipped.
     */
    public void parsingSupportedBanksList(SoapObject response) {
        banks.clear();
        for (int i = 0; i < response.getPropertyCount(); i++) {
            PropertyInfo pi = new PropertyInfo();
            response.getPropertyInfo(i, pi);
            Object property = response.getProperty(i);
            if (pi.name.equals("RecordCats")) {
                if (property instanceof SoapObject) {
                    SoapObject transDetail = (SoapObject) property;
                    String Title = transDetail.getPrimitivePropertyAsString("Title").toString();
                    String Pic = transDetail.getPrimitivePropertyAsString("Pic").toString();
                    String catid = transDetail.getPrimitivePropertyAsString("ID").toString();

                    Log.d(TAG, "Pic: " + Pic);
                    Log.d(TAG, "Title: " + Title);
                    Log.d(TAG, "catid: " + catid);


                    AboutCatWS entity = new AboutCatWS();
                    entity.setPic(Pic);
                    entity.setTitle(Title);
                    entity.setDate("");
                    entity.setIdName(catid);
                    banks.add(entity);

                }
            }
        }
        setDataToLayout();
    }

    private void setDataToLayout() {
        // Three categories add one entry to each of the four lists per category, so the loop below
        // builds three beans.
        for (int i = 0; i < banks.size(); i++) {
            IMAGE.add(banks.get(i).getPic());
            TITLE.add(banks.get(i).getTitle());
            SUBTITLE.add(banks.get(i).getIdName());
            SHOP.add("مشاهده");
        }

        list = findViewById(R.id.news_list);

        Bean = new ArrayList<>();
        // The row count follows TITLE, which always grows in step with the other three lists.
        for (int j = 0; j < TITLE.size(); j++) {
            AboutBeanclass bean = new AboutBeanclass(IMAGE.get(j), (TITLE.get(j)),(SUBTITLE.get(j)),(SHOP.get(j)));
            Bean.add(bean);
        }
        baseAdapter = new AboutListbaseAdapter(this, Bean) {
        };
        list.setAdapter(baseAdapter);

        // Each row opens the About page of its category id
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i=new Intent(getApplicationContext(),About.class);

                // Rows were built in SUBTITLE order, so position picks the tapped category's id;
                // About reads it back from its intent extras.
                String row = SUBTITLE.get(position);
                i.putExtra("About_ID",row);
                startActivity(i);
            }
        });

        // Closed only once the adapter and click handler are in place.
        loading.dismiss();
    }

    /**
     * Called by the task on the UI thread, either before the request when offline or after a
     * failed or record-less reply.
     */
    public void onError(String error) {
        loading.dismiss();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }
}
