/*
 * Robolectric tests that call PlaqueAdListener.onLoadFinished directly and check what it asks of
 * its view and its director through one ordered list of call names. A recording PlaqueAdView and
 * an InterstitialBusinssDirector with reportShow overridden both append to that list, so each
 * assertion fixes both which callbacks run and in what order. Image ads load a small PNG written
 * to a temporary folder, and the test waits on the main looper for the loader's posted result
 * before it checks. Finishing the activity before either step checks that nothing reaches the view
 * afterwards.
 */
package com.lorvilix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.lorvilix.model.ad.bean.TableplaqueAdInfo;
import com.lorvilix.model.ad.node.RootNode;
import com.lorvilix.net.load.AdSlot;
import com.lorvilix.view.callback.PlaqueAdView;
import com.pelralio.ines.fangdai.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PlaqueAdListenerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own started
     * MainActivity. The tests that finish it depend on this.
     */
    private final Activity activity = Robolectric.setupActivity(MainActivity.class);
    private final AdSlot slot = new AdSlot();
    /**
     * Shared log of callback names in call order. The view callbacks and the overridden reportShow
     * both append here.
     */
    private final List<String> calls = new ArrayList<String>();
    private Drawable shown;

    private final InterstitialBusinssDirector director = new InterstitialBusinssDirector(activity) {
        @Override
        public void reportShow(String adId) {
            calls.add("reportShow " + adId);
        }
    };

    private final PlaqueAdListener listener = new PlaqueAdListener(director, new PlaqueAdView() {
        public void onAdResponse(AdSlot adSlot) {
            calls.add("onAdResponse");
            assertSame(slot, adSlot);
        }

        public void showTextAd(TableplaqueAdInfo info) {
            calls.add("showTextAd " + info.getAdId());
        }

        public void showImageAd(AdSlot adSlot, TableplaqueAdInfo info, Drawable drawable) {
            calls.add("showImageAd " + info.getAdId());
            assertSame(slot, adSlot);
            shown = drawable;
        }

        public void onNoAd(AdSlot adSlot) {
            calls.add("onNoAd");
        }
    });

    private RootNode<TableplaqueAdInfo> response(TableplaqueAdInfo... ads) {
        return new RootNode<TableplaqueAdInfo>(Arrays.asList(ads));
    }

    /**
     * Writes a 6 by 4 PNG and returns its file: URI. TemporaryFolder.newFile fails when the file
     * already exists, so each test can call this only once.
     */
    private String picture() throws Exception {
        File png = folder.newFile("ad.png");
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toURI().toString();
    }

    /** Idles the main looper until the image loader has posted its callback, or ten seconds pass. */
    private void awaitImageCallback() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && shadowOf(Looper.getMainLooper()).isIdle(); ) {
            Thread.sleep(10);
        }
        // If ten seconds passed with nothing queued, this fails the test instead of letting it
        // check an unchanged list. idle() then runs the posted callback on the test thread.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nothingHappensOnceTheActivityIsGone() {
        activity.finish();
        listener.onLoadFinished(slot, null, response(new TableplaqueAdInfo("7", "")));
        assertEquals(Collections.emptyList(), calls);
    }

    @Test
    public void responseWithoutAdsReportsNoAd() {
        listener.onLoadFinished(slot, null, response());
        assertEquals(Arrays.asList("onAdResponse", "onNoAd"), calls);
    }

    @Test
    public void adWithoutImageShowsAsTextAndIsReported() {
        // Only the first of the two ads is shown and reported. The second one is ignored.
        listener.onLoadFinished(slot, null, response(new TableplaqueAdInfo("7", ""), new TableplaqueAdInfo("8", "")));
        assertEquals(Arrays.asList("onAdResponse", "showTextAd 7", "reportShow 7"), calls);
    }

    @Test
    public void adWithImageShowsTheLoadedPictureAndIsReported() throws Exception {
        // The URI still loads even with spaces around it.
        listener.onLoadFinished(slot, null, response(new TableplaqueAdInfo("9", " " + picture() + " ")));
        // Only the response notice happens synchronously. Showing and reporting wait for the
        // image.
        assertEquals(Arrays.asList("onAdResponse"), calls);
        awaitImageCallback();
        assertEquals(Arrays.asList("onAdResponse", "showImageAd 9", "reportShow 9"), calls);
        // The 6 by 4 size shows that the drawable was decoded from this very file.
        assertEquals(6, shown.getIntrinsicWidth());
        assertEquals(4, shown.getIntrinsicHeight());
    }

    @Test
    public void pictureArrivingAfterTheActivityIsGoneIsNotShown() throws Exception {
        listener.onLoadFinished(slot, null, response(new TableplaqueAdInfo("9", picture())));
        // The activity finishes after the load starts but before its callback runs. The callback
        // is still posted, as awaitImageCallback asserts, yet neither showImageAd nor reportShow
        // follows.
        activity.finish();
        awaitImageCallback();
        assertEquals(Arrays.asList("onAdResponse"), calls);
    }
}
