/*
 * Drives DownloadService under Robolectric against a local HTTP server serving a 100000-byte file.
 * The tests check the notifications the service posts, the file it saves and what tapping each
 * notification sends. The notification id matches the first FileInfo argument and the title
 * changes with the state, so waits match both id and title. A completed download taps to
 * ACTION_INSTALL, which opens a view activity and starts InstallService to clear the notification.
 * A failed download taps to ACTION_START carrying the same FileInfo.
 */
package com.bravonor.adsdk.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bravonor.adsdk.bean.FileInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private static final byte[] APK = new byte[100000];
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Holds /slow.apk at its halfway point; only the last test counts it down.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private String url;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, APK.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(APK);
            }
        });
        // Sends half of the file, then waits for the test to let the rest go.
        server.createContext("/slow.apk", exchange -> {
            exchange.sendResponseHeaders(200, APK.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(APK, 0, APK.length / 2);
                out.flush();
                // If nobody releases the latch, the handler sends the second half anyway after 5
                // s.
                release.await(5, TimeUnit.SECONDS);
                out.write(APK, APK.length / 2, APK.length / 2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Starts DownloadService with the intent and waits for a notification with that title. */
    private Notification run(Intent intent, int id, String title) throws Exception {
        // Each call builds a new service instance and delivers the intent with startId 1.
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        return await(id, title);
    }

    /** Waits for a notification with that id and title. */
    private Notification await(int id, String title) throws Exception {
        // 500 passes of 10 ms give about 5 s. The title is checked as well as the id because one
        // id carries first the progress and then the final notification.
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            Notification notification = shadowOf(manager).getNotification(id);
            if (notification != null && title.equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                return notification;
            }
            Thread.sleep(10);
        }
        fail("no notification " + title);
        return null;
    }

    private static Intent start(Context context, FileInfo info) {
        // "fileInfo" is the extra the service reads, and the last test checks it on a tap intent.
        return new Intent(context, DownloadService.class).setAction(DownloadService.ACTION_START).putExtra("fileInfo", info);
    }

    @Test
    public void completeDownloadTapsToInstall() throws Exception {
        FileInfo info = new FileInfo(3, "game", url + "/game.apk");
        Notification complete = run(start(app, info), 3, "下载完成：game");
        // The service saves the file as download/game.apk under the app's files dir, and its bytes
        // must equal what the server sent.
        File saved = new File(app.getFilesDir(), "download/game.apk");
        assertArrayEquals(APK, Files.readAllBytes(saved.toPath()));

        // getSavedIntent reads the intent wrapped in the notification's PendingIntent.
        Intent tap = shadowOf(complete.contentIntent).getSavedIntent();
        assertEquals(DownloadService.ACTION_INSTALL, tap.getAction());
        // The tap intent goes to a fresh service instance, as a real tap would.
        Robolectric.buildService(DownloadService.class, tap).create().startCommand(0, 2);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The file is exposed through the file provider's content URI, not a file path.
        assertEquals("content://com.ad3839.adunion.kj.fileprovider/kj_download/download/game.apk", install.getData().toString());
        Intent installed = shadowOf(app).getNextStartedService();
        assertEquals(InstallService.class.getName(), installed.getComponent().getClassName());
        Robolectric.buildService(InstallService.class, installed).create().startCommand(0, 3);
        // Running InstallService removes notification 3.
        assertNull(shadowOf(manager).getNotification(3));
    }

    @Test
    public void failedDownloadTapsToStartAgain() throws Exception {
        // /lost.apk has no handler, so the server answers 404 and the download fails.
        FileInfo info = new FileInfo(4, "lost", url + "/lost.apk");
        Notification failed = run(start(app, info), 4, "下载失败：lost");
        Intent tap = shadowOf(failed.contentIntent).getSavedIntent();
        assertEquals(DownloadService.ACTION_START, tap.getAction());
        assertEquals("lost", ((FileInfo) tap.getSerializableExtra("fileInfo")).getFileName());
    }

    @Test
    public void aLaterDownloadsProgressTapCarriesNoFile() throws Exception {
        // One controller is reused, so the second download runs in the same service instance that
        // already finished the first one.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
        service.withIntent(start(app, new FileInfo(5, "game", url + "/game.apk"))).startCommand(0, 1);
        await(5, "下载完成：game");
        service.withIntent(start(app, new FileInfo(6, "slow", url + "/slow.apk"))).startCommand(0, 2);
        // The slow server is holding back the second half, so this catches the progress
        // notification of the later download.
        Notification progress = await(6, "正在下载：slow");
        assertNull(shadowOf(progress.contentIntent).getSavedIntent().getSerializableExtra("fileInfo"));
        // Releasing the latch lets the response finish, so the completed notification arrives
        // before tearDown stops the server.
        release.countDown();
        await(6, "下载完成：slow");
    }
}
