/*
 * Robolectric tests walk the news screens in order: the categories list, one category's articles
 * and one article, checking each screen's texts and that a tap starts the next activity. The
 * extras each tap is expected to send (Cat_ID and Title, then Article_ID) are the ones the
 * following test starts its activity with, so together the tests cover the whole path. The last
 * test checks how loading failures show: an error text from loaded(), a toast when no network is
 * present, and a closed loading dialog. row() is shared with ProjectsTest for reading list rows.
 */
package ws.raldavik.test2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ws.raldavik.test2.Article.Article;
import ws.raldavik.test2.newslist.NewsListActivity;

@RunWith(RobolectricTestRunner.class)
public class NewsTest extends AppTestBase {

    /** The three texts of a list row as the screen's adapter shows them. */
    public static String row(ListView list, int position) {
        // Passing null as the recycled view makes the adapter inflate a fresh row, so any position
        // can be read whether or not it is on screen. The three texts are joined with "|" so one
        // assertEquals checks them all; an empty text leaves two bars together, as in "برج مسکونی
        // آفتاب||402" in ProjectsTest.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.row_title)).getText() + "|"
                + ((TextView) row.findViewById(R.id.row_subtitle)).getText() + "|"
                + ((TextView) row.findViewById(R.id.row_extra)).getText();
    }

    @Test
    public void categoriesListAndOpenTheTappedOne() {
        NewsCats_Activity activity = start(NewsCats_Activity.class, null);
        // A null from loaded() is the success case; the error test expects texts such as "Data
        // Error" from it instead.
        assertNull(loaded());

        ListView list = activity.findViewById(R.id.news_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("اخبار شرکت|41|مشاهده", row(list, 0));
        // Taps the second row; the intent must carry that row's "42" and title, the extras the
        // next test starts NewsListActivity with.
        shadowOf(list).performItemClick(1);
        Intent next = nextStarted(activity);
        assertEquals(NewsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra("Cat_ID"));
        assertEquals("اخبار صنعت ساختمان", next.getStringExtra("Title"));
    }

    @Test
    public void categoryListsItsArticlesAndOpensTheTappedOne() {
        NewsListActivity activity = start(NewsListActivity.class, new Intent()
                .putExtra("Cat_ID", "42").putExtra("Title", "اخبار صنعت ساختمان"));
        assertNull(loaded());

        // The Title extra becomes the screen's heading.
        assertEquals("اخبار صنعت ساختمان", ((TextView) activity.findViewById(R.id.titleNews)).getText());
        ListView list = activity.findViewById(R.id.news_list);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 shows "104" as its second text, and tapping it below must send Article_ID "104".
        assertEquals("نمایشگاه صنعت ساختمان|104|1398/05/21", row(list, 1));
        shadowOf(list).performItemClick(1);
        Intent next = nextStarted(activity);
        assertEquals(Article.class.getName(), next.getComponent().getClassName());
        assertEquals("104", next.getStringExtra("Article_ID"));
    }

    @Test
    public void articleShowsTitlePictureAndStyledText() {
        Article activity = start(Article.class, new Intent().putExtra("Article_ID", "102"));
        assertNull(loaded());

        assertEquals("دریافت گواهی کیفیت", ((TextView) activity.findViewById(R.id.ArticleTitle)).getText());
        WebView text = activity.findViewById(R.id.Webview1);
        assertFalse(text.getSettings().getJavaScriptEnabled());
        // Reads the data of the last loadDataWithBaseURL call; if the screen filled the WebView
        // another way there would be no such call and this line would fail.
        String page = shadowOf(text).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("direction:rtl"));
        // The paragraph must be the last thing before </body></html>, so the article text has to
        // sit at the very end of the page.
        assertTrue(page, page.contains("<p>شرکت موفق به دریافت گواهی مدیریت کیفیت شد.</p></body></html>"));
        waitForPicture((ImageView) activity.findViewById(R.id.headerimg));
    }

    @Test
    public void errorsAreReportedAndCloseTheLoadingDialog() throws Exception {
        // Category "49" with an empty title is expected to end in "Data Error".
        start(NewsListActivity.class, new Intent().putExtra("Cat_ID", "49").putExtra("Title", ""));
        assertEquals("Data Error", loaded());
        // Even an HTTP 200 reply counts as a data error when its RecordArticle holds only text
        // instead of fields.
        whileServiceAnswers(200, reply("GetArticle", "<RecordArticle>none</RecordArticle>"), () -> {
            start(Article.class, new Intent().putExtra("Article_ID", "101"));
            assertEquals("Data Error", loaded());
        });

        // Expected to give "Getting Data Error", a text apart from the "Data Error" of a bad
        // reply, so the two kinds of failure can be told apart.
        withProxyPort(1, () -> {
            start(NewsCats_Activity.class, null);
            assertEquals("Getting Data Error", loaded());
        });

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network and both the Wi-Fi and mobile entries leaves no network,
        // whichever of them the app checks.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        start(Article.class, new Intent().putExtra("Article_ID", "101"));
        assertEquals("Network error", ShadowToast.getTextOfLatestToast());
        // getLatestDialog() must return the loading dialog, so one has to have been shown; it is
        // expected to be closed after the network error.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
