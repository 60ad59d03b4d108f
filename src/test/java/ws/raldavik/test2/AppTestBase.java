/*
 * Shared helpers for the Robolectric screen tests. One web service runs for each test class, and
 * waitFor and loaded let a test wait until a screen's background load has finished.
 * whileServiceAnswers puts a local server in place for failure cases by moving the proxy port for
 * the length of a block.
 */
package ws.raldavik.test2;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webservice.StandInWebService;

/**
 * Runs the app's screens against the stand-in web service, reached through the JVM's proxy
 * settings as the app's own addresses stay.
 */
public abstract class AppTestBase {

    private static StandInWebService service;

    @BeforeClass
    public static void startService() throws Exception {
        // Started once before any test of the class, so all its tests share it; stopService ends
        // it after the last test.
        service = StandInWebService.startAsProxy();
    }

    @AfterClass
    public static void stopService() {
        service.stop();
    }

    /** Glide keeps one instance for the JVM; each test has an application of its own. */
    @After
    public void tearDownGlide() {
        Glide.tearDown();
    }

    /** Idles the main looper, where the tasks' onPostExecute runs, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 15 seconds with a failed assertion rather than hanging.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            // Idling runs whatever the background work has posted to the main thread, and the 10
            // ms sleep gives that work time to finish between checks.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the view shows a picture from the site, cropped to its size, not the placeholder. */
    public static void waitForPicture(ImageView view) {
        waitFor(() -> view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() == view.getWidth());
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the screen through create, start and resume, so its load has already begun
        // when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the screen's loading dialog to close and gives the toast shown, or null. */
    public static String loaded() {
        // Returns once the dialog is closed, whether by success or by error; a null toast
        // therefore means success.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the block with the app's HTTP traffic sent to the given port of this machine. */
    public static void withProxyPort(int port, Runnable block) {
        String before = System.getProperty("http.proxyPort");
        // The previous value is put back in finally, so a failing block still leaves later
        // requests going to the usual proxy port.
        System.setProperty("http.proxyPort", String.valueOf(port));
        try {
            block.run();
        } finally {
            System.setProperty("http.proxyPort", before);
        }
    }

    /** Runs the block against a server that answers every request with this status and body. */
    public static void whileServiceAnswers(int status, String body, Runnable block) throws IOException {
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The length sent is the byte count, not the character count, so bodies with non-ASCII
            // text arrive whole.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            withProxyPort(server.getAddress().getPort(), block);
        } finally {
            // Stopped at once, with no grace delay, even when the block fails.
            server.stop(0);
        }
    }

    /** A SOAP reply of the operation whose result element holds the given XML. */
    public static String reply(String operation, String result) {
        // For example, reply("GetSubCats", "none") wraps none in GetSubCatsResult inside
        // GetSubCatsResponse within a SOAP body.
        return "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
                + operation + "Response xmlns=\"http://company.example/\"><" + operation + "Result>" + result
                + "</" + operation + "Result></" + operation + "Response></soap:Body></soap:Envelope>";
    }

    public static Intent nextStarted(Activity activity) {
        // Each call takes the next recorded start off the queue, so repeated calls see successive
        // screens; the result is null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
