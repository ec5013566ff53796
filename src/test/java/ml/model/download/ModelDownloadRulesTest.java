package ml.model.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import c.d.b.c.h.i.H;
import c.d.b.c.h.i.Mb;
import c.d.b.c.h.i.Xa;
import c.d.b.c.h.i.ka;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.common.FirebaseMLException;
import com.google.firebase.ml.common.modeldownload.FirebaseModelDownloadConditions;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class ModelDownloadRulesTest {

    private static class Reports extends Mb {
        final List<ka.a_2> statuses = new ArrayList<>();

        @Override
        public void a(H.a_2 request, Xa event) {
            statuses.add(request.modelDownload.b.status);
        }
    }

    private final Reports reports = new Reports();
    private final ModelDownloadManager manager = new ModelDownloadManager(reports,
            new ModelDownloadManager.Options("en_es", new FirebaseModelDownloadConditions.Builder().build()));

    @Test
    public void backOffDoublesFromHalfASecondCapsAtAMinuteBeforeJitterAndResetsOnSuccess() throws Exception {
        DownloadRetryListener retry = new DownloadRetryListener(manager);
        manager.backoff.delaySeconds = 0.2;
        failAttempt(retry);
        assertTrue(manager.backoff.delaySeconds >= 1 && manager.backoff.delaySeconds < 2);
        for (int i = 0; i < 8; i++) {
            double base = Math.min(manager.backoff.delaySeconds * 2, 60);
            failAttempt(retry);
            assertTrue(manager.backoff.delaySeconds >= base && manager.backoff.delaySeconds < 2 * base);
        }
        assertTrue(manager.backoff.delaySeconds >= 60 && manager.backoff.delaySeconds < 120);

        manager.pendingTask = Tasks.forResult(Boolean.TRUE);
        retry.then(manager.pendingTask);
        assertEquals(0, manager.backoff.delaySeconds, 0);
        assertNull(manager.pendingTask);
        assertEquals(ka.a_2.NO_ERROR, reports.statuses.get(reports.statuses.size() - 1));
    }

    @Test
    public void unknownStatusCodeFallsBackToTheUnknownStatusReport() {
        manager.reporter.reportStatusCode(1006);
        manager.reporter.reportStatusCode(4242);
        assertEquals(ka.a_2.DOWNLOAD_MANAGER_INSUFFICIENT_SPACE, reports.statuses.get(0));
        assertEquals(ka.a_2.DOWNLOAD_MANAGER_HTTP_UNKNOWN_STATUS, reports.statuses.get(1));
    }

    @Test
    public void xmlDefaultsKeepValidEntriesSkipIncompleteOnesAndLetARepeatedKeyWin() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        RemoteConfigManager.FirebaseConfigSource shipped =
                new RemoteConfigManager.FirebaseConfigSource(new RemoteConfigComponent(app));
        assertEquals("true", shipped.getString("translate_enabled"));
        assertEquals("", shipped.getString("missing"));

        RemoteConfigManager.FirebaseConfigSource fed = new RemoteConfigManager.FirebaseConfigSource(
                new RemoteConfigComponent(contextReading("<defaultsMap>"
                        + "<entry><key>a</key><value>1</value></entry>"
                        + "<entry><key>b</key></entry>"
                        + "<entry><value>2</value></entry>"
                        + "<entry><key>c</key></entry>"
                        + "<entry><key>a</key><value>3</value></entry>"
                        + "<entry><key>d</key><value>4</value></entry>"
                        + "</defaultsMap>")));
        assertEquals("3", fed.getString("a"));
        assertEquals("", fed.getString("b"));
        assertEquals("", fed.getString("c"));
        assertEquals("4", fed.getString("d"));
    }

    @Test
    public void writeFileReplacesContentAndDeletesTheFileForEmptyData() throws Exception {
        File dir = Files.createTempDirectory("model").toFile();
        File file = new File(dir, "model.chk");
        RemoteConfigManager.writeFile(dir, "model.chk", "first, longer content");
        RemoteConfigManager.writeFile(dir, "model.chk", "second");
        assertEquals("second", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        RemoteConfigManager.writeFile(dir, "model.chk", "");
        assertFalse(file.exists());
        RemoteConfigManager.writeFile(dir, "model.chk", "again");
        RemoteConfigManager.writeFile(dir, "model.chk", null);
        assertFalse(file.exists());
    }

    private void failAttempt(DownloadRetryListener retry) {
        manager.pendingTask = Tasks.forException(new Exception("offline"));
        try {
            retry.then(manager.pendingTask);
            fail("a failed attempt must throw");
        } catch (FirebaseMLException e) {
            assertEquals(FirebaseMLException.INTERNAL, e.getCode());
        }
        assertNull(manager.pendingTask);
    }

    /** A context whose resources answer any XML with the given text, parsed as the app's resource would be. */
    private static Context contextReading(String xml) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        XmlResourceParser resourceParser = (XmlResourceParser) Proxy.newProxyInstance(
                XmlResourceParser.class.getClassLoader(), new Class<?>[] {XmlResourceParser.class},
                (proxy, method, args) -> XmlPullParser.class.getMethod(method.getName(), method.getParameterTypes())
                        .invoke(parser, args));
        Resources base = app.getResources();
        Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public XmlResourceParser getXml(int id) {
                return resourceParser;
            }
        };
        return new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }
}
