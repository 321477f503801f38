/*
 * Drives AboutUsActivity under Robolectric against the local BackendServer. Each test writes
 * platform 41's list into the data folder, opens the screen and waits until the answer has been
 * handled. It then checks the list, the pages the entries open, the back button and the error
 * toasts.
 */
package com.elvorio.wsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest extends BackendTestBase {
    private static final String SHOP_URL = "https://mobile.example/weixinpl/mshop/about.php";
    private static final String OTHER_URL = "https://other.example/company.html";

    /**
     * setup() runs create, start and resume. The test then runs the main looper until the waiting
     * box R.id.section_progress is gone, which is when it takes the answer as handled.
     */
    private AboutUsActivity openAboutUs() throws InterruptedException {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        View waitingBox = activity.findViewById(R.id.section_progress);
        waitFor(() -> waitingBox.getVisibility() == View.GONE);
        return activity;
    }

    private void writeAboutUs(String list) throws IOException {
        // BackendServer serves aboutUs/<platformId>.json, and the screen asks for platform 41, as
        // the error test's toast shows.
        Files.writeString(dataFile("aboutUs/41.json").toPath(), list);
    }

    @Test
    public void showsEntriesAndOpensTheTappedOne() throws Exception {
        writeAboutUs("[{\"title\":\"商城介绍\",\"toUrl\":\"" + SHOP_URL + "\"},"
                + "{\"title\":\"公司介绍\",\"toUrl\":\"" + OTHER_URL + "\"}]");
        AboutUsActivity activity = openAboutUs();

        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("2.10.8", ((TextView) activity.findViewById(R.id.version_code_aboutus_tv)).getText().toString());
        ListView listView = activity.findViewById(R.id.detail_us_lv);
        // Robolectric does not lay out the list by itself, so populateItems makes the adapter's
        // rows into children before they are counted.
        shadowOf(listView).populateItems();
        assertEquals(2, listView.getChildCount());
        assertEquals("公司介绍", ((TextView) listView.getChildAt(1).findViewById(R.id.name_aboutusdetail_tv)).getText().toString());

        // Tapping the entry with the shop url must open the shop page with both the no-home and
        // the hide-top-right flags set; the other entry opens the plain web page.
        shadowOf(listView).performItemClick(0);
        // getNextStartedActivity takes the intent off Robolectric's queue, so the next call sees
        // the start made by the second tap.
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewTabPageActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(SHOP_URL, shop.getStringExtra(GlobalConst.WEB_LOAD_URL));
        assertTrue(shop.getBooleanExtra(GlobalConst.WEB_IF_NOHOME, false));
        assertTrue(shop.getBooleanExtra(GlobalConst.WEB_IF_HIDE_TOPRIGHT_ALL, false));

        shadowOf(listView).performItemClick(1);
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals(webviewActivity.class.getName(), other.getComponent().getClassName());
        // The started page is built from that intent, to check that it loads the url it was given.
        webviewActivity page = Robolectric.buildActivity(webviewActivity.class, other).setup().get();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(OTHER_URL, shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorsShowAsToasts() throws Exception {
        // No list for the platform: the server's result is not "1" and its msg is shown.
        openAboutUs();
        assertEquals("平台41没有关于我们", ShadowToast.getTextOfLatestToast());

        // A lone "[" is not valid JSON, so the answer cannot be parsed and the content error is
        // shown.
        writeAboutUs("[");
        openAboutUs();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_msg_content), ShadowToast.getTextOfLatestToast());

        // With BackendServer stopped the connection fails, which gives the network error instead.
        backend.stop();
        openAboutUs();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_msg_network), ShadowToast.getTextOfLatestToast());
    }
}
