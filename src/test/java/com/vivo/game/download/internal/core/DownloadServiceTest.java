/*
 * Checks that binding the download service and calling download() works off every pending job in
 * the download database. Before each test, a loopback HTTP server on a free port serves 20000
 * seeded random bytes at /game.apk, and it is stopped after each test. The test queues one job for
 * that file and one for /missing.apk, a path the server has no context for. It then waits until no
 * job is pending or running. Finally it checks the finished job's stored file byte for byte, and
 * the other job's task status and failure count.
 */
package com.vivo.game.download.internal.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.vivo.apf.server.AppStart;
import com.vivo.game.download.internal.db.DownloadDao;
import com.vivo.game.download.internal.db.DownloadDatabase;
import com.vivo.game.download.internal.db.DownloadStatus;
import com.vivo.game.download.internal.db.DownloadTaskEntity;
import com.vivo.game.download.internal.db.JobEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    /**
     * Filled once per test in serveAFile. It is both the response body and the expected size and
     * content of the downloaded file.
     */
    private final byte[] apk = new byte[20000];
    private HttpServer server;

    @Before
    public void serveAFile() throws Exception {
        // Seed 7 yields the same 20000 bytes on every run, so a failing comparison can be
        // reproduced.
        new Random(7).nextBytes(apk);
        // Port 0 lets the system pick a free port, which the test reads back with
        // getAddress().getPort(); a backlog of 0 keeps the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only this path has a context, so the request for /missing.apk gets the server's 404
        // answer instead of a body.
        server.createContext("/game.apk", exchange -> {
            // A length above zero makes the response a fixed-length body of exactly 20000 bytes,
            // and it has to be sent before the body stream is written.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void aBoundServiceDownloadsThePendingJobs() throws Exception {
        // The service is expected to read this same singleton database, so the rows inserted here
        // are the ones it must pick up.
        DownloadDao dao = DownloadDatabase.getInstance().getDownloadDao();
        String url = "http://localhost:" + server.getAddress().getPort();
        dao.insertJob(new JobEntity("com.example.game", "d1", 1, url + "/game.apk", apk.length, null,
                DownloadStatus.PENDING, 0, null, 0, 0, 0));
        dao.insertJob(new JobEntity("com.example.gone", "d2", 1, url + "/missing.apk", 0, null,
                DownloadStatus.PENDING, 0, null, 0, 0, 0));

        // create() runs the service's onCreate before onBind, and the binder returned for an empty
        // Intent is cast to DownloadBinder.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        ((DownloadService.DownloadBinder) service.onBind(new Intent())).download();
        // download() is not expected to block, so the test polls until no row is PENDING or
        // RUNNING; this holds for success and failure alike.
        AppStart.await("both jobs done", () -> dao.getJobsByStatus(DownloadStatus.PENDING).isEmpty()
                && dao.getJobsByStatus(DownloadStatus.RUNNING).isEmpty());

        JobEntity job = dao.getJob("com.example.game");
        assertEquals(DownloadStatus.SUCCESS, job.getStatus());
        assertEquals(apk.length, job.getCurrentBytes());
        DownloadTaskEntity task = dao.getDownloadTasks("com.example.game").get(0);
        assertEquals(DownloadStatus.SUCCESS, task.getTaskStatus());
        assertEquals(apk.length, task.getFileSize());
        assertArrayEquals(apk, Files.readAllBytes(new File(task.getFilePath()).toPath()));

        DownloadTaskEntity failed = dao.getDownloadTasks("com.example.gone").get(0);
        assertEquals(DownloadStatus.FAILED, failed.getTaskStatus());
        // One recorded failure for the 404 job means the attempt was counted once and the job
        // itself also ended FAILED.
        assertEquals(1, failed.getFailedCount());
        assertEquals(DownloadStatus.FAILED, dao.getJob("com.example.gone").getStatus());
    }
}
