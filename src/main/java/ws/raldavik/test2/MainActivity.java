/*
 * Shows a loading dialog, fetches the slides on a background task and fills a slider with one
 * picture per slide. parsingSupportedBanksList takes a reply and rebuilds both the slide list and
 * the pager, while onError shows the message instead; both close the dialog. onDestroy cancels a
 * task that is still running.
 */
package ws.raldavik.test2;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * The home screen: the slides from GetSlidesTask in a slider under the toolbar.
 */
public class MainActivity extends DrawerActivity {

    /**
     * The pager adapter reads this same list for its page count and for each page's picture.
     */
    private ArrayList<SlideInfo> slides;
    private ProgressDialog loading;
    private AsyncTask<String, Void, SoapObject> task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setUpDrawer(R.id.drawer_layout_main);

        slides = new ArrayList<>();
        loading = new ProgressDialog(this);
        loading.setMessage("در حال دریافت اطلاعات ... ");
        loading.show();
        // The task is kept so that onDestroy can cancel it.
        task = new GetSlidesTask(this).execute(ConstantString.userName, ConstantString.SESSION);
    }

    @Override
    protected void onDestroy() {
        // Cancelling and dismissing here means that leaving mid-load neither leaks the dialog's
        // window nor lets the reply run on a destroyed screen.
        task.cancel(true);
        loading.dismiss();
        super.onDestroy();
    }

    public void parsingSupportedBanksList(SoapObject response) {
        // Cleared first so that a second reply replaces the slides rather than adding to them.
        slides.clear();
        // Only RecordSlides children that are objects become slides, and any other property is
        // skipped; a reply with three RecordSlides entries gives three pages.
        for (int i = 0; i < response.getPropertyCount(); i++) {
            PropertyInfo pi = new PropertyInfo();
            response.getPropertyInfo(i, pi);
            Object property = response.getProperty(i);
            if (pi.name.equals("RecordSlides") && property instanceof SoapObject) {
                SlideInfo slide = new SlideInfo();
                slide.setImageSlide(((SoapObject) property).getPrimitivePropertyAsString("Pic"));
                slides.add(slide);
            }
        }
        setDataToLayout();
    }

    private void setDataToLayout() {
        ViewPager slider = findViewById(R.id.slider);
        // A new adapter is set on each reply; with no slides the pager is empty, but the dialog
        // still closes.
        slider.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return slides.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView, so identity decides the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView img = new ImageView(MainActivity.this);
                Glide.with(getApplicationContext())
                        .load("http://www.company.example/" + slides.get(position).getImageSlide())
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.loaing))
                        .into(img);
                container.addView(img);
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Drops the page's view when the pager releases it; instantiateItem builds a fresh
                // view if that page comes back.
                container.removeView((View) object);
            }
        });
        loading.dismiss();
    }

    public void onError(String error) {
        loading.dismiss();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }
}
