package com.talnodex.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import com.talnodex.config.ApiConfig;
import com.talnodex.data.AppInfo;
import com.talnodex.debugsetting.model.DebugSettings;
import com.talnodex.debugsetting.model.DefaultDebugSettings;
import com.talnodex.debugsetting.model.local.PrefsDebugSettings;
import com.talnodex.standin.server.StandInServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.w3c.dom.Element;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Starts the server stand-in and points the app at it through the app's own setting, the
 * {@code debug_settings} preferences that DefaultDebugSettings reads and ApiConfig's static
 * initializer turns into the host (they apply when their version_code equals the installed
 * versionCode).
 * <p>
 * Use it in a Robolectric test class annotated {@code @LazyApplication(LazyLoad.ON)}: the rule then
 * writes {@code shared_prefs/debug_settings.xml} into the app's data folder before the Application
 * (and so ApiConfig) is created, and creates the Application itself. The server is kept for the
 * sandbox class loader, like ApiConfig's host, and {@link StandInServer#reset() reset} before each
 * test. If the Application or ApiConfig already exists in this class loader (a class without lazy
 * loading, or an earlier test that did not use the rule), the preferences are written through the
 * app's DebugSettings setters (what the debug settings screen saves) and ApiConfig gets the two calls
 * its static initializer makes, standing in for the restart that screen asks for.
 */
public class StandInServerRule extends ExternalResource {

    /** One per sandbox class loader, like ApiConfig's host. */
    private static StandInServer server;

    private String packageName;
    private int versionCode;

    @Override
    protected void before() throws Throwable {
        if (server == null) {
            server = StandInServer.start();
        }
        server.reset();
        server.setVerbose(false);
        readManifest();
        if (RuntimeEnvironment.application == null) {
            writeDebugSettings();
            beforeApplication(server);
        }
        RuntimeEnvironment.getApplication();
        pointApiConfig();
    }

    /**
     * Runs after the debug settings are written and before the Application is created (only when
     * the test class loads the Application lazily): a place for other preferences a test needs at
     * start.
     */
    protected void beforeApplication(StandInServer server) throws Exception {
    }

    public StandInServer server() {
        return server;
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's data folder, where Robolectric puts it ({@code <temp>/<package>-dataDir}). */
    public File dataDir() {
        return RuntimeEnvironment.getTempDirectory().createIfNotExists(packageName + "-dataDir").toFile();
    }

    private void writeDebugSettings() throws Exception {
        String url = server.getBaseUrl();
        File prefs = new File(dataDir(), "shared_prefs");
        prefs.mkdirs();
        Writer out = new OutputStreamWriter(
                Files.newOutputStream(new File(prefs, DebugSettings.DEBUG_SETTINGS + ".xml").toPath()), "UTF-8");
        try {
            out.write("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n");
            out.write("    <string name=\"" + PrefsDebugSettings.SERVER + "\">" + xml(url) + "</string>\n");
            out.write("    <string name=\"" + PrefsDebugSettings.H5_SERVER + "\">" + xml(h5Url(url)) + "</string>\n");
            out.write("    <string name=\"" + PrefsDebugSettings.IM_ACCOUNT + "\">"
                    + xml(DebugSettings.MOB_ACCOUNT_DEFAULT) + "</string>\n");
            out.write("    <boolean name=\"" + PrefsDebugSettings.TAR_CACHE_ENABLE + "\" value=\""
                    + DebugSettings.TAR_CACHE_ENABLE_DEFAULT + "\" />\n");
            out.write("    <int name=\"" + PrefsDebugSettings.VERSION_CODE + "\" value=\"" + versionCode + "\" />\n");
            out.write("</map>\n");
        } finally {
            out.close();
        }
    }

    /** Checks ApiConfig took the stand-in; otherwise sets it through the app's own setting path. */
    private void pointApiConfig() {
        String url = server.getBaseUrl();
        if (url.equals(ApiConfig.getHost()) && h5Url(url).equals(ApiConfig.getPluginHost())) {
            return;
        }
        System.out.println("[stand-in] the app was set up before the debug_settings file was written"
                + " (no @LazyApplication, or ApiConfig loaded by an earlier test); saving them through"
                + " DebugSettings and giving ApiConfig the new hosts");
        DebugSettings settings = DefaultDebugSettings.getInstance();
        settings.setVersionCode(AppInfo.getInstance().getVersionCode());
        settings.setServer(url);
        settings.setH5Server(h5Url(url));
        ApiConfig.setHost(settings.getServer());
        ApiConfig.setPluginHost(settings.getH5Server());
    }

    /** The H5 plugin host: the stand-in serves no H5 pages, but the app needs a host of its own. */
    private static String h5Url(String url) {
        return url + "h5mobile/";
    }

    /** Package and versionCode of the manifest Robolectric runs (test_config.properties). */
    private void readManifest() throws Exception {
        if (packageName != null) {
            return;
        }
        String manifest = "src/main/AndroidManifest.xml";
        InputStream config = getClass().getResourceAsStream("/com/android/tools/test_config.properties");
        if (config != null) {
            Properties p = new Properties();
            try {
                p.load(config);
            } finally {
                config.close();
            }
            manifest = p.getProperty("android_merged_manifest", manifest);
        }
        InputStream in = new FileInputStream(manifest);
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            packageName = root.getAttribute("package");
            String code = root.getAttribute("android:versionCode");
            versionCode = code.isEmpty() ? 0 : Integer.parseInt(code);
        } finally {
            in.close();
        }
    }

    /**
     * Runs the app (its looper and its calls to the stand-in) until the condition holds, for at most 20 s of
     * real time; the test's own assertions then tell what is missing.
     */
    public void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!holds(condition) && System.currentTimeMillis() < end) {
            idle(100);
        }
        idle(100);
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException notYet) {
            return false;
        }
    }

    /**
     * Lets the app's background work (its HTTP calls to the stand-in, its threads) finish for about
     * the given real time while the main looper runs.
     */
    public void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            runLooper(STEP);
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    protected static final Duration STEP = Duration.ofMillis(100);

    /**
     * Runs the main looper's tasks due within the given span of its clock, and those due by the time each ran,
     * one at a time, the clock a millisecond on after each: a task that posts itself again at once (a scroll
     * run frame by frame, as the pull-to-refresh layouts do) sees its time pass and ends, where the looper's
     * own idle() would run it for ever at one instant.
     */
    public static void runLooper(Duration span) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + span.toMillis();
        for (;;) {
            Duration next = looper.getNextScheduledTaskTime();
            if (next.isZero() || next.toMillis() > Math.max(end, SystemClock.uptimeMillis())) {
                break;
            }
            if (next.toMillis() > SystemClock.uptimeMillis()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(next.toMillis() - SystemClock.uptimeMillis()));
            }
            looper.runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
        if (SystemClock.uptimeMillis() < end) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()));
        }
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
