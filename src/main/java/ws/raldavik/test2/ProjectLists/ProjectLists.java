/*
 * Opens on a category chosen earlier: it shows the PRJ_Title extra, fetches the project types for
 * the PRJ_ID extra, and then builds one tab per type after a leading tab for all projects.
 * parsingSupportedBanksList fills the id and title lists in step, hands the ids to the
 * application, and sets up the pager and tabs, while onError shows the message instead. Both close
 * the loading dialog, and onDestroy cancels a fetch that is still running.
 */
package ws.raldavik.test2.ProjectLists;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import ws.raldavik.test2.ConstantString;
import ws.raldavik.test2.DrawerActivity;
import ws.raldavik.test2.R;

/**
 * The projects of the category in the PRJ_ID extra, under its PRJ_Title: one DynamicFragment tab
 * for all of them, then one per project type from PRJTYPESLISTSGetBankTask.
 */
public class ProjectLists extends DrawerActivity {

    private ProgressDialog loading;
    private AsyncTask<String, Void, SoapObject> task;
    /**
     * TYPEIDS and TYPETITLES grow together, so index i of each belongs to the same tab.
     */
    private List<String> TYPEIDS = new ArrayList<>();
    private List<String> TYPETITLES = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_lists);

        setUpDrawer(R.id.drawer_layout_project_lists);

        // Both extras are read without a check, so a missing key gives a null title or a null id.
        Bundle extras = getIntent().getExtras();
        TextView title = findViewById(R.id.titleProjects);
        title.setText(extras.getString("PRJ_Title"));

        loading = new ProgressDialog(this);
        loading.setMessage("در حال دریافت اطلاعات ... ");
        loading.show();
        task = new PRJTYPESLISTSGetBankTask(this, extras.getString("PRJ_ID")).execute(ConstantString.userName, ConstantString.SESSION);
    }

    @Override
    protected void onDestroy() {
        task.cancel(true);
        loading.dismiss();
        super.onDestroy();
    }

    /**
     * The type ids go to TYPID, where each tab's DynamicFragment reads its own by position; the
     * first, "", stands for all types.
     */
    public void parsingSupportedBanksList(SoapObject response) {
        // Cleared before refilling so that a repeated reply cannot leave extra tabs or shift the
        // ids out of line with the titles.
        TYPEIDS.clear();
        TYPETITLES.clear();
        TYPEIDS.add("");
        TYPETITLES.add(getString(R.string.all_projects));
        for (int i = 0; i < response.getPropertyCount(); i++) {
            PropertyInfo pi = new PropertyInfo();
            response.getPropertyInfo(i, pi);
            Object property = response.getProperty(i);
            // With two RecordPrjTypes entries, both lists end up three long: the all tab at 0,
            // then each type at 1 and 2 in reply order.
            if (pi.name.equals("RecordPrjTypes") && property instanceof SoapObject) {
                SoapObject transDetail = (SoapObject) property;
                TYPEIDS.add(transDetail.getPrimitivePropertyAsString("ID"));
                TYPETITLES.add(transDetail.getPrimitivePropertyAsString("Title"));
            }
        }
        ((TYPID) getApplication()).setTypeIds(TYPEIDS);

        ViewPager pager = findViewById(R.id.viewpager);
        // Mirrored so the tabs page from right to left; each DynamicFragment mirrors its list back.
        pager.setRotationY(180);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                args.putInt("position", position);
                DynamicFragment fragment = DynamicFragment.newInstance();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                // Counting TYPEIDS keeps the number of tabs equal to the number of ids TYPID was
                // given.
                return TYPEIDS.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TYPETITLES.get(position);
            }
        });
        TabLayout tabs = findViewById(R.id.tabs);
        // The tabs take their labels from getPageTitle.
        tabs.setupWithViewPager(pager);
        loading.dismiss();
    }

    public void onError(String error) {
        loading.dismiss();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }
}
