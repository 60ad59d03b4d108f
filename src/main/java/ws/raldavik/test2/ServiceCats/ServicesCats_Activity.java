/*
 * Shows a list of service categories fetched from the web service and opens the Service screen for
 * the category tapped. onCreate sets up the toolbar and the right-side navigation drawer, shows a
 * progress dialog and starts a ServiceCatGetBankTask with a fixed id. On the main thread the task
 * later calls back either parsingSupportedBanksList or onError. Parsing fills banks from the
 * reply. setDataToLayout copies banks into four parallel lists, builds the adapter rows from them
 * and installs a click handler that reads those same lists by row position.
 */
package ws.raldavik.test2.ServiceCats;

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
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import ws.raldavik.test2.AboutCats.AboutCats_Activity;
import ws.raldavik.test2.ConstantString;
import ws.raldavik.test2.Contact.Contact;
import ws.raldavik.test2.MainActivity;
import ws.raldavik.test2.NewsCats_Activity;
import ws.raldavik.test2.ProjectCats.ProjectsCats_Activity;
import ws.raldavik.test2.R;
import ws.raldavik.test2.Service.Service;

public class ServicesCats_Activity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = ServicesCats_Activity.class.getSimpleName();
    private ServicesListbaseAdapter baseAdapter;
    private ArrayList<ServicesBeanclass> Bean;
    private ListView list;
    private ProgressDialog loading;
    private ServiceCatGetBankTask getURLTask;
    /**
     * IMAGE, TITLE, SUBTITLE and SHOP are parallel lists: index i in each one belongs to banks
     * entry i and to list row i. SUBTITLE holds each record's ID, and a tap passes that ID on.
     */
    private List<String> IMAGE=new ArrayList<String>();
    private List<String> TITLE=new ArrayList<String>();
    private List<String> SUBTITLE=new ArrayList<String>();
    private List<String> SHOP=new ArrayList<String>();
    /**
     * Records parsed from the reply, kept in the order they appear in it.
     */
    private ArrayList<ServiceCatWS> banks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_cats);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);



        DrawerLayout drawer = findViewById(R.id.drawer_layout_service_cats);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        // The task sends this value as the request's Id property.
        String  id = "3";

        banks = new ArrayList<ServiceCatWS>();
        // The dialog stays up until parsingSupportedBanksList finishes, onError runs or the
        // screen is destroyed. Each of those dismisses it.
        loading= new ProgressDialog(this);
        loading.setMessage("در حال دریافت اطلاعات ... ");
        loading.show();
        // The task receives this activity as its callback target and Context.
        getURLTask = new ServiceCatGetBankTask(this,id);
        getURLTask.execute(ConstantString.userName, ConstantString.SESSION);

        }

    @Override
    protected void onDestroy() {
        // Cancelling stops a late reply from reaching onPostExecute and calling into this
        // destroyed activity, because AsyncTask calls onCancelled instead.
        getURLTask.cancel(true);
        loading.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout_service_cats);
        // The drawer opens from the right, so Back closes it first and leaves the screen only when
        // the drawer is already closed.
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

        // Each matched item starts its screen on top of this one, and nav_Service starts another
        // instance of this same activity. An unmatched id starts nothing, but the drawer still
        // closes and the click is still reported as handled.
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

        DrawerLayout drawer = findViewById(R.id.drawer_layout_service_cats);
        drawer.closeDrawer(Gravity.RIGHT);
        return true;
    }


    /**
     * Walks the reply's top-level children in order and keeps only those named RecordCats whose
     * value is a complex element, reading their Title, Pic and ID children. Example: a reply with
     * two RecordCats children and one other child leaves banks with two records. Date is stored as
     * an empty string.
     */
    public void parsingSupportedBanksList(SoapObject result) {
        // Cleared first so that a repeated reply replaces the records rather than adding to them.
        banks.clear();
        for (int i = 0; i < result.getPropertyCount(); i++) {
            PropertyInfo pi = new PropertyInfo();
            result.getPropertyInfo(i, pi);
            Object obj = result.getProperty(i);
            if (pi.name.equals("RecordCats"))
                if (obj instanceof SoapObject) {
                    SoapObject transDetail = (SoapObject) obj;


                        String   Title = transDetail.getPrimitivePropertyAsString("Title").toString();
                        String   Pic = transDetail.getPrimitivePropertyAsString("Pic").toString();
                        String   catid = transDetail.getPrimitivePropertyAsString("ID").toString();

                        Log.d(TAG, "Pic: " + Pic);
                        Log.d(TAG, "Title: " + Title);
                        Log.d(TAG, "catid: " + catid);


                        ServiceCatWS entity = new ServiceCatWS();
                        entity.setPic(Pic);
                        entity.setTitle(Title);
                        entity.setDate("");
                        entity.setIdName(catid);
                        banks.add(entity);

                }
        }
        // Runs only after banks is complete, because the layout is built from it.
        setDataToLayout();
    }

    /**
     * Copies banks into the parallel lists in a single loop, so index i is the same record in all
     * four, then builds one row per title from them.
     */
    private void setDataToLayout() {

        /***********List of images to be loaded**********/
        for (int i = 0; i < banks.size(); i++) {

            IMAGE.add(banks.get(i).getPic());

            TITLE.add(banks.get(i).getTitle());

            SUBTITLE.add(banks.get(i).getIdName());

            // Each row gets the same fixed label.
            SHOP.add("مشاهده");

        }

        list = findViewById(R.id.news_list);
        Bean=new ArrayList<ServicesBeanclass>();
        for(int i=0;i<TITLE.size();i++)
        {
            ServicesBeanclass bean=new ServicesBeanclass(IMAGE.get(i),TITLE.get(i),SUBTITLE.get(i),SHOP.get(i));
            Bean.add(bean);
        }
        baseAdapter=new ServicesListbaseAdapter(this,Bean){};

        list.setAdapter(baseAdapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes SUBTITLE directly, which matches because the rows were built in
                // the same order. Example: tapping the third row sends the ID of the third kept
                // RecordCats element as Cat_ID.
                Intent i = new Intent(getApplicationContext(), Service.class);
                String row = SUBTITLE.get(position);
                i.putExtra("Cat_ID",row);
                startActivity(i);

            }
        });

        // The dialog is dismissed only after the adapter and click handler are in place.
        loading.dismiss();


    }
    /**
     * The task calls this for network, call and data errors, once per request: after a network
     * error it cancels itself.
     */
    public void onError(String errorMsg) {
        loading.dismiss();
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }


    }
