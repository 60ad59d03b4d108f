/*
 * Shows a navigation drawer and a list of project categories loaded from the web service, and
 * opens ProjectLists for the category the user taps. onCreate shows a progress dialog and starts
 * ProjectsCatGetBankTask with a fixed id. The task calls back on the UI thread, to
 * parsingSupportedBanksList on success or to onError on failure. parsingSupportedBanksList turns
 * each RecordCats element into a ProjectsCatWS in banks, and setDataToLayout then copies these
 * into parallel string lists, builds the adapter and dismisses the dialog. The click listener uses
 * the list position to index those parallel lists and pick the category id and title to pass on.
 */
package ws.raldavik.test2.ProjectCats;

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

import ws.raldavik.test2.AboutCats.AboutCats_Activity;
import ws.raldavik.test2.ConstantString;
import ws.raldavik.test2.Contact.Contact;
import ws.raldavik.test2.MainActivity;
import ws.raldavik.test2.NewsCats_Activity;
import ws.raldavik.test2.ProjectLists.ProjectLists;
import ws.raldavik.test2.R;
import ws.raldavik.test2.ServiceCats.ServicesCats_Activity;

public class ProjectsCats_Activity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Categories parsed from the latest reply, in reply order; the list is cleared at the start of
     * each parse.
     */
    private ArrayList<ProjectsCatWS> banks;
    private ArrayList<ProjectsBeanclass> Bean;
    private static final String TAG = ProjectsCats_Activity.class.getSimpleName();
    private ProgressDialog loading;
    /**
     * Kept so that onDestroy can cancel the request while it is still running.
     */
    private AsyncTask<String, Void, SoapObject> task;
    private ListView list;
    private ProjectsListbaseAdapter baseAdapter;
    /**
     * Parallel per-row lists: index i of each holds the picture, title, category id and button
     * label of row i.
     */
    private List<String> IMAGE = new ArrayList<>();
    private List<String> TITLE = new ArrayList<>();
    private List<String> SUBTITLE = new ArrayList<>();
    private List<String> SHOP = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_cats);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout_project_cats);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Category id sent to GetSubCats as the Id property.
        String id = "2";

        banks = new ArrayList<>();
        // The dialog is shown before the task starts and is dismissed in setDataToLayout, onError
        // or onDestroy. Every way the task can finish must reach one of them, or the dialog stays up.
        loading = new ProgressDialog(this);

        loading.setMessage("در حال دریافت اطلاعات ... ");
        loading.show();
        // The user name and session passed here are never read by the task's doInBackground.
        task = new ProjectsCatGetBankTask(this,id).execute(ConstantString.userName, ConstantString.SESSION);
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onPostExecute from calling back into the destroyed activity, and
        // dismissing the dialog keeps its window from outliving the activity.
        task.cancel(true);
        loading.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout_project_cats);
        // The drawer opens from the right edge, so Back first closes it and only leaves the
        // activity when it is already closed.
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

        // Each item starts its target activity on top of this one, and nav_Projects starts a new
        // instance of this same activity. Any other id only closes the drawer.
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
        }else if (id == R.id.nav_Main) {
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout_project_cats);
        drawer.closeDrawer(Gravity.RIGHT);
        return true;
    }

    /**
     * Walks every top-level property of the reply and keeps only those named RecordCats whose
     * value is a complex element; all others, including a primitive RecordCats, are skipped.
     * Title, Pic and ID are read from each kept element, and Date is left empty.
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
                    String title = transDetail.getPrimitivePropertyAsString("Title").toString();
                    String pic = transDetail.getPrimitivePropertyAsString("Pic").toString();
                    String catid = transDetail.getPrimitivePropertyAsString("ID").toString();

                    Log.d(TAG, "Pic: " + pic);
                    Log.d(TAG, "Title: " + title);
                    Log.d(TAG, "catid: " + catid);

                    ProjectsCatWS entity = new ProjectsCatWS();
                    entity.setPic(pic);
                    entity.setTitle(title);
                    entity.setDate("");
                    entity.setIdName(catid);
                    banks.add(entity);
                }
            }
        }
        // Called even when no element was kept, so the dialog is still dismissed, over an empty
        // list.
        setDataToLayout();
    }

    /**
     * Appends banks to the parallel lists, builds one ProjectsBeanclass per row from them and
     * binds the adapter. Every row gets the same fixed button label.
     */
    private void setDataToLayout() {

        for (int i = 0; i < banks.size(); i++) {
            IMAGE.add(banks.get(i).getPic());
            TITLE.add(banks.get(i).getTitle());
            SUBTITLE.add(banks.get(i).getIdName());
            SHOP.add("مشاهده");
        }

        list= findViewById(R.id.news_list);
        Bean=new ArrayList<>();

        // Row j's bean is built from index j of all four lists, so the four lists must stay the
        // same length.
        for(int j=0;j<TITLE.size();j++)
        {
            ProjectsBeanclass bean = new ProjectsBeanclass(IMAGE.get(j), TITLE.get(j), SUBTITLE.get(j), SHOP.get(j));
            Bean.add(bean);
        }
        baseAdapter=new ProjectsListbaseAdapter(this,Bean){

        };
        list.setAdapter(baseAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes the parallel lists. For the third row, position is 2, so
                // SUBTITLE.get(2), that category's ID, goes out as PRJ_ID and TITLE.get(2) as
                // PRJ_Title, and DynamicFragment reads PRJ_ID back.
                Intent i = new Intent(getApplicationContext(), ProjectLists.class);
                String row = SUBTITLE.get(position);
                String CatTitle = TITLE.get(position);
                i.putExtra("PRJ_ID", row);
                i.putExtra("PRJ_Title",CatTitle);
                startActivity(i);
            }
        });

        loading.dismiss();
    }

    /**
     * Called by the task on the UI thread for a missing network, a failed call or a reply without
     * RecordCats. It only hides the dialog and shows the message, leaving the list as it was.
     */
    public void onError(String error) {
        loading.dismiss();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }
}
