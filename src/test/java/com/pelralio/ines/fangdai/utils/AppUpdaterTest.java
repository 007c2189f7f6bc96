/*
 * Tests the app updater under Robolectric against a local HTTP server. A real APK with a chosen
 * versionCode is built with aapt and served once a latch opens. downloadUpdate drives checkUpdate
 * through the confirmation dialog, then pumps the main looper until either an install intent
 * starts or a toast shows. The two download tests check which outcome happened for versionCode 2
 * and versionCode 1, and the menu test covers cancelling and the no-network toast.
 */
package com.pelralio.ines.fangdai.utils;

import static com.pelralio.ines.fangdai.MainActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.azser.lnba.kgna.fangdai.R;
import com.pelralio.ines.fangdai.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    /**
     * Where the download is expected to land; the install test compares the intent's Uri with this
     * file.
     */
    private final File apkFile = new File(Environment.getExternalStorageDirectory(), "com.azser.lnba.kgna.fangdai.apk");
    private HttpServer server;

    @After
    public void stopServer() {
        // The server stays null when a test never calls downloadUpdate, as in the menu test;
        // stop(0) closes it without waiting for open exchanges.
        if (server != null) server.stop(0);
    }

    /** An APK of the app's package with the given versionCode, built by aapt as the update server would. */
    private byte[] apk(int versionCode) throws Exception {
        File dir = Files.createTempDirectory("apk").toFile();
        FileWriter manifest = new FileWriter(new File(dir, "AndroidManifest.xml"));
        manifest.write("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.azser.lnba.kgna.fangdai\""
                + " android:versionCode=\"" + versionCode + "\" />");
        manifest.close();
        File apk = new File(dir, "update.apk");
        // Needs aapt on the PATH and framework-res at this path: -f overwrites, -M names the
        // manifest, -I links against platform resources and -F names the output. A non-zero exit
        // fails the test on the next line.
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", dir + "/AndroidManifest.xml",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
        assertEquals(0, aapt.waitFor());
        return Files.readAllBytes(apk.toPath());
    }

    /** Serves the APK on a free loopback port once the latch is released, and confirms the update dialog. */
    private void downloadUpdate(final byte[] apk) throws Exception {
        final CountDownLatch release = new CountDownLatch(1);
        // Port 0 lets the OS pick a free port, which is read back below to build the update url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                // Holding the response until the latch opens lets the test see the progress dialog
                // showing before the download can finish.
                release.await();
            } catch (InterruptedException e) {
                // An interrupted handler returns without sending any response.
                return;
            }
            exchange.sendResponseHeaders(200, apk.length);
            OutputStream body = exchange.getResponseBody();
            body.write(apk);
            body.close();
        });
        server.start();

        AppUpdater updater = new AppUpdater(activity);
        updater.updateUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/update.apk";
        updater.checkUpdate();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // Checked while the server is still blocked, so the download cannot have finished yet.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        release.countDown();
        // Polls every 20 ms for up to 10 s, idling the main looper so callbacks posted by the
        // download run. It stops early once an activity start or a toast appears, the two possible
        // outcomes.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && shadowOf(activity).peekNextStartedActivity() == null && ShadowToast.shownToastCount() == 0; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(apkFile.exists());
    }

    @Test
    public void newerApkIsDownloadedAndInstalled() throws Exception {
        downloadUpdate(apk(2));
        // getNextStartedActivity consumes the intent, so a second call would not return it.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apkFile), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void apkNoNewerThanTheAppIsNotInstalled() throws Exception {
        downloadUpdate(apk(1));
        assertEquals("当前即为最新版本！", ShadowToast.getTextOfLatestToast());
        // No install intent may have been started for this APK.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void menuItemAsksBeforeUpdatingOrToastsWithoutNetwork() {
        shadowOf(activity).clickMenuItem(R.id.checkVesion);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("系统更新", shadowOf(dialog).getTitle());
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the test expects the menu item to only show a toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(activity).clickMenuItem(R.id.checkVesion);
        assertEquals("请检查网络是否可用！", ShadowToast.getTextOfLatestToast());
    }
}
