/*
 * Lists the projects of one category, optionally narrowed to one project type, and opens Project
 * for the entry the user taps. The category id comes from the host activity's PRJ_ID extra, and
 * the type comes from the Application's type id list at this fragment's position argument.
 * initViews shows a progress dialog and starts GetBankTaskPrjLst, which calls back
 * parsingSupportedBanksLists or onError on the UI thread. Parsing fills bankss, and
 * setDataToLayouts rebuilds the row lists and the adapter from it and dismisses the dialog.
 * onDestroyView cancels the task and dismisses the dialog, matching the load that starts each time
 * the view is created.
 */
package ws.raldavik.test2.ProjectLists;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import ws.raldavik.test2.ConstantString;
import ws.raldavik.test2.Project.Project;
import ws.raldavik.test2.R;

public class DynamicFragment extends Fragment {
    /**
     * Projects from the latest reply, in reply order; the click listener indexes this list by list
     * position.
     */
    private ArrayList<ProjectsWS> bankss;
    private ArrayList<PROJECTSlistBeanclass> Bean;
    private static final String TAG = ProjectLists.class.getSimpleName();
    private ProgressDialog loadings;
    private AsyncTask<String, Void, SoapObject> task;
    ListView list;
    private PROJECTSListbaseAdapter baseAdapter;
    private List<String> TYPES = new ArrayList<>();
    private List<String> IDTYPES = new ArrayList<>();
    private List<String> IMAGES = new ArrayList<>();
    private List<String> TITLES = new ArrayList<>();
    private List<String> IDS = new ArrayList<>();
    private List<String> DATES = new ArrayList<>();
    String IDss;
    String TypeID;
    private ProjectLists activity;
    /**
     * Returns a fragment with no arguments. initViews reads "position" from getArguments(), so the
     * caller has to set a Bundle with that key before the view is created.
     */
    public static DynamicFragment newInstance() {
        return new DynamicFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.projectslistsfragments, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        list= view.findViewById(R.id.Projects_list);

        // The host activity must have been started with extras holding PRJ_ID, as
        // ProjectsCats_Activity's click listener does.
        IDss= getActivity().getIntent().getExtras().getString("PRJ_ID");
        // The Application must be a TYPID. IDTYPES is replaced by its list, so "position" selects a
        // type id from it. An empty string there makes the task load all projects.
        IDTYPES = ((TYPID) getActivity().getApplication()).getTypeIds();
        bankss = new ArrayList<>();
        loadings = new ProgressDialog(getActivity());

        loadings.setMessage("در حال دریافت اطلاعات ... ");
        loadings.show();

        // position must be below IDTYPES's size, or get() throws IndexOutOfBoundsException.
        task = new GetBankTaskPrjLst(this,IDss,IDTYPES.get(getArguments().getInt("position"))).execute(ConstantString.userName, ConstantString.SESSION);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // initViews loads again when the pager rebuilds this view.
        task.cancel(true);
        loadings.dismiss();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Keeps only the top-level properties named RecordPrj whose value is a complex element, reads
     * Pic, Title and ID from each and leaves Date empty. Title is read with getProperty and
     * toString, not as a primitive string.
     */
    public void parsingSupportedBanksLists(SoapObject response) {
        bankss.clear();
        for (int i = 0; i < response.getPropertyCount(); i++) {
            PropertyInfo pi = new PropertyInfo();
            response.getPropertyInfo(i, pi);
            Object property = response.getProperty(i);
            if (pi.name.equals("RecordPrj")) {
                if (property instanceof SoapObject) {
                    SoapObject transDetail = (SoapObject) property;
                    String Pic = transDetail.getPrimitivePropertyAsString("Pic").toString();
                    String Title = transDetail.getProperty("Title").toString();
                    String newsId = transDetail.getPrimitivePropertyAsString("ID").toString();

                    Log.d(TAG, "Pic: " + Pic);
                    Log.d(TAG, "Title: " + Title);
                    Log.d(TAG, "Date: No Text");
                    Log.d(TAG, "ID: " + newsId);

                    ProjectsWS entity = new ProjectsWS();
                    entity.setPic(Pic);
                    entity.setTitle(Title);
                    entity.setDate("");
                    entity.setIdName(newsId);
                    bankss.add(entity);
                }
            }
        }
        // Runs even when nothing was kept, so the dialog is still dismissed, over an empty list.
        setDataToLayouts();
    }

    private void setDataToLayouts() {

        // The row lists are cleared first, so a second reply replaces the rows instead of adding
        // to them.
        IMAGES.clear();
        TITLES.clear();
        IDS.clear();
        DATES.clear();
        for (int i = 0; i < bankss.size(); i++) {
            IMAGES.add(bankss.get(i).getPic());
            TITLES.add(bankss.get(i).getTitle());
            IDS.add(bankss.get(i).getIdName());
            DATES.add(bankss.get(i).getDate());
        }

        Bean=new ArrayList<>();

        for(int j=0;j<TITLES.size();j++)
        {
            PROJECTSlistBeanclass bean = new PROJECTSlistBeanclass(IMAGES.get(j), TITLES.get(j),DATES.get(j) ,IDS.get(j));
            Bean.add(bean);
        }
        baseAdapter=new PROJECTSListbaseAdapter(getActivity(),Bean){

        };
        list.setAdapter(baseAdapter);
        // Rotates the list 180 degrees about its vertical axis, which mirrors it left to right.
        list.setRotationY(180);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent i = new Intent(getActivity(), Project.class);
                // Reads from bankss, whose order matches the rows, so position 0 opens the first
                // project in the reply.
                String row = bankss.get(position).getIdName();
                i.putExtra("Project_ID", row);
                startActivity(i);
            }
        });

        loadings.dismiss();
    }

    /**
     * Called by the task on the UI thread.
     */
    public void onError(String error) {

        loadings.dismiss();
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }
}
