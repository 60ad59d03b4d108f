/*
 * Shows a drawer-based screen listing categories loaded by GetBankTask. onCreate sets up the
 * toolbar and drawer, shows a progress dialog and starts the task, which later calls either
 * onError or parsingSupportedBanksList. Parsing turns each RecordCats element into a BankInfo.
 * setDataToLayout then copies those into four parallel string lists, builds one newsBeanclass per
 * row and binds the rows to the ListView. Tapping a row opens NewsListActivity with that
 * category's ID and title, and onDestroy cancels the task and dismisses the dialog.
 */
package ws.raldavik.test2;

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
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import ws.raldavik.test2.AboutCats.AboutCats_Activity;
import ws.raldavik.test2.Contact.Contact;
import ws.raldavik.test2.ProjectCats.ProjectsCats_Activity;
import ws.raldavik.test2.ServiceCats.ServicesCats_Activity;
import ws.raldavik.test2.newslist.NewsListActivity;

public class NewsCats_Activity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Filled by parsingSupportedBanksList and cleared at the start of each parse.
     */
    private ArrayList<BankInfo> banks;

    private static final String TAG = NewsCats_Activity.class.getSimpleName();
  /**
   * Parallel lists read by position. IMAGE holds each record's Pic, TITLE its Title, SUBTITLE its
   * ID and SHOP a fixed label. onItemClick indexes SUBTITLE and TITLE by the clicked row, so all
   * four lists must keep the same length and order.
   */
  private List<String> IMAGE = new ArrayList<String>();
    private List<String> TITLE = new ArrayList<String>();
    private List<String> SUBTITLE = new ArrayList<String>();
    private List<String> SHOP = new ArrayList<String>();

    private ArrayList<newsBeanclass> Bean;
    private ListbaseAdapter baseAdapter;
    private ListView list;
    private ProgressDialog loading;
    /**
     * Kept so that onDestroy can cancel the load.
     */
    private AsyncTask<String, Void, SoapObject> task;
private TextView tvr;
           @Override


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_cats);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout_news_cats);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);



        banks = new ArrayList<>();
        loading = new ProgressDialog(this);
        loading.setMessage("در حال دریافت اطلاعات ... ");
        // The dialog stays up until setDataToLayout, onError or onDestroy dismisses it.
        loading.show();
        // GetBankTask does not read the two execute() arguments. The task's callbacks arrive on
        // this activity through the reference passed to the constructor.
        task = new GetBankTask(this).execute(ConstantString.userName, ConstantString.SESSION);
    }

    @Override
    protected void onDestroy() {
        // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so the callbacks do not
        // reach this activity after it is destroyed.
        task.cancel(true);
        loading.dismiss();
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout_news_cats);
        // The drawer is anchored on the right, so the back key first closes it before leaving the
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

        // Each menu item starts its screen with a new Intent. Choosing News starts a further
        // instance of this same activity on top.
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
        // The drawer closes for every item, including unmatched ids, and returning true marks the
        // item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout_news_cats);
        drawer.closeDrawer(Gravity.RIGHT);
        return true;
    }

    public void parsingSupportedBanksList(SoapObject response) {
        banks.clear();
        // Walks every child of the reply. PropertyInfo is needed to get each child's element name,
        // since getProperty returns only its value. Only children named RecordCats that are
        // complex elements become entries.
        for (int i = 0; i < response.getPropertyCount(); i++) {
            PropertyInfo pi = new PropertyInfo();
            response.getPropertyInfo(i, pi);
            Object property = response.getProperty(i);

            if (pi.name.equals("RecordCats") && property instanceof SoapObject) {

                SoapObject transDetail = (SoapObject) property;
                // Field mapping: Title goes to bankCode, Pic to bankName and ID to idName. For
                // example, a record with Title A, Pic p.jpg and ID 7 becomes an entry whose code
                // is A, name is p.jpg and id is 7.
                String bankCode = transDetail.getPrimitivePropertyAsString("Title").toString();
                String fullName = transDetail.getPrimitivePropertyAsString("Pic").toString();
                String newsId = transDetail.getPrimitivePropertyAsString("ID").toString();


                Log.d(TAG, "Pic: " + fullName);
                Log.d(TAG, "Title: " + bankCode);
               BankInfo entity = new BankInfo();
                entity.setBankCode(bankCode);
                entity.setBankName(fullName);
              entity.setIdName(newsId);

                banks.add(entity);
            }
        }
        setDataToLayout();
    }
    private void setDataToLayout() {

        // For example, two parsed records add two entries to each of the four lists, and both SHOP
        // entries are the same fixed label.
        for (int i = 0; i < banks.size(); i++) {
            IMAGE.add(banks.get(i).getBankName());
            TITLE.add(banks.get(i).getBankCode());
            SUBTITLE.add(banks.get(i).getIdName());
            SHOP.add("مشاهده");
        }


        list = findViewById(R.id.news_list);
        Bean = new ArrayList<newsBeanclass>();

           {

               // Builds one row per TITLE entry, taking the same index from all four lists so each
               // row's fields belong together.
               for (int i = 0; i < TITLE.size(); i++) {

                   newsBeanclass bean = new newsBeanclass(IMAGE.get(i), TITLE.get(i), SUBTITLE.get(i), SHOP.get(i));
                   Bean.add(bean);

               }

               // The anonymous subclass adds nothing, so the adapter behaves as a plain
               // ListbaseAdapter over Bean.
               baseAdapter = new ListbaseAdapter(NewsCats_Activity.this, Bean) {


               };
               list.setAdapter(baseAdapter);
               list.setOnItemClickListener(new AdapterView.OnItemClickListener() {



                   @Override
                   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                       Intent i = new Intent(getApplicationContext(), NewsListActivity.class);
                       // The clicked position indexes SUBTITLE and TITLE directly. This matches
                       // because rows were added to Bean in list order.
                       final String row = SUBTITLE.get(position);
                       final String Title = TITLE.get(position);
                       i.putExtra("Cat_ID", row);
                       i.putExtra("Title", Title);
                       startActivity(i);
                   }
               });
               // The dialog is dismissed only after the adapter and click listener are in place.
               loading.dismiss();
           }


    }



    /**
     * Called by GetBankTask from onPreExecute and onPostExecute, both on the main thread. It ends
     * the loading state and shows the message briefly.
     */
    public void onError(String error) {
        loading.dismiss();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

}
