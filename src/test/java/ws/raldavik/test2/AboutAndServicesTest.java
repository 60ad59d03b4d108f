/*
 * Drives the about and service screens against the web service the tests run. Each category list
 * must show two rows and pass the tapped row's id on, and each page screen must show its title,
 * text and header picture. Every kind of failed call must end with a toast and a closed dialog.
 */
package ws.raldavik.test2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ws.raldavik.test2.NewsTest.row;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ws.raldavik.test2.About.About;
import ws.raldavik.test2.AboutCats.AboutCats_Activity;
import ws.raldavik.test2.Service.Service;
import ws.raldavik.test2.ServiceCats.ServicesCats_Activity;

@RunWith(RobolectricTestRunner.class)
public class AboutAndServicesTest extends AppTestBase {

    @Test
    public void aboutCategoriesListAndOpenTheTappedOne() {
        AboutCats_Activity activity = start(AboutCats_Activity.class, null);
        // Null means the load ended without an error toast.
        assertNull(loaded());

        ListView list = activity.findViewById(R.id.news_list);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the category whose id, 52, the tap below must send as About_ID.
        assertEquals("مدیران شرکت|52|مشاهده", row(list, 1));
        shadowOf(list).performItemClick(1);
        Intent next = nextStarted(activity);
        assertEquals(About.class.getName(), next.getComponent().getClassName());
        assertEquals("52", next.getStringExtra("About_ID"));
    }

    @Test
    public void aboutShowsItsCategorysPage() {
        About activity = start(About.class, new Intent().putExtra("About_ID", "51"));
        assertNull(loaded());

        assertEquals("تاریخچه شرکت", ((TextView) activity.findViewById(R.id.txtAboutTitle)).getText());
        WebView text = activity.findViewById(R.id.WebviewAboutText);
        // The page text is shown with JavaScript off and is fed in as data, so the check reads the
        // last loadDataWithBaseURL call.
        assertFalse(text.getSettings().getJavaScriptEnabled());
        String page = shadowOf(text).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("MavenPro-Regular.ttf"));
        // The text must come last, right after the style block that sets the font, so any markup
        // added after it fails this check.
        assertTrue(page, page.endsWith("</style><p>شرکت در سال ۱۳۷۵ تاسیس شد.</p>"));
        waitForPicture((ImageView) activity.findViewById(R.id.imgAboutHeader));
    }

    @Test
    public void serviceCategoriesListAndOpenTheTappedOne() {
        ServicesCats_Activity activity = start(ServicesCats_Activity.class, null);
        assertNull(loaded());

        ListView list = activity.findViewById(R.id.news_list);
        assertEquals(2, list.getAdapter().getCount());
        // Here the first row is tapped, and its id, 31, must arrive as Cat_ID.
        assertEquals("طراحی|31|مشاهده", row(list, 0));
        shadowOf(list).performItemClick(0);
        Intent next = nextStarted(activity);
        assertEquals(Service.class.getName(), next.getComponent().getClassName());
        assertEquals("31", next.getStringExtra("Cat_ID"));
    }

    @Test
    public void serviceShowsItsCategorysPage() {
        Service activity = start(Service.class, new Intent().putExtra("Cat_ID", "32"));
        assertNull(loaded());

        assertEquals("اجرای پروژه های ساختمانی", ((TextView) activity.findViewById(R.id.txtServiceTitle)).getText());
        WebView text = activity.findViewById(R.id.WebviewServiceText);
        assertFalse(text.getSettings().getJavaScriptEnabled());
        String page = shadowOf(text).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.endsWith("</style><p>اجرای ساختمان از پی تا نازک کاری.</p>"));
        waitForPicture((ImageView) activity.findViewById(R.id.imgServiceHeader));
    }

    @Test
    public void failedCallsOfEachKindAreReportedAndCloseTheLoadingDialog() throws Exception {
        start(About.class, new Intent().putExtra("About_ID", "59"));
        // Asking About for id 59 must end in the Data Error toast, unlike the failures below.
        assertEquals("Data Error", loaded());

        // Each block runs while every request gets the fixed reply, so the screen must be both
        // started and awaited inside it. The cases are a page that is not SOAP, a SOAP fault with
        // status 500, a well-formed reply whose result is only text, and a bare 503.
        whileServiceAnswers(200, "<html>not a SOAP reply</html>", () -> {
            start(AboutCats_Activity.class, null);
            assertEquals("Getting Data Error", loaded());
        });
        whileServiceAnswers(500, "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><soap:Fault><faultcode>soap:Server</faultcode><faultstring>down</faultstring>"
                + "</soap:Fault></soap:Body></soap:Envelope>", () -> {
            start(ServicesCats_Activity.class, null);
            assertEquals("Getting Data Error", loaded());
        });
        whileServiceAnswers(200, reply("GetSubCats", "none"), () -> {
            start(ServicesCats_Activity.class, null);
            assertEquals("Getting Data Error", loaded());
        });
        whileServiceAnswers(503, "busy", () -> {
            start(Service.class, new Intent().putExtra("Cat_ID", "31"));
            assertEquals("Getting Data Error", loaded());
        });
    }
}
