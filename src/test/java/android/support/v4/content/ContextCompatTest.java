/*
 * Calls ContextCompat's static and instance helpers against the Robolectric application and its
 * real resources. Most results are checked against the matching platform or JDK call. Started
 * activities are read back from the application's shadow, one per getNextStartedActivity call, and
 * each call removes the intent it returns.
 */
package android.support.v4.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;

import cn.sylatec.hematology.R;
import cn.sylatec.hematology.ui.activity.MainActivity;
import cn.sylatec.hematology.ui.activity.StartupActivity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.Inflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContextCompatTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appendParamsEncodesPairsAndDropsTheTrailingSeparator() {
        // LinkedHashMap keeps insertion order, so the expected query lists q before empty.
        Map params = new LinkedHashMap();
        params.put("q", "b c&d");
        params.put("empty", null);
        // The space before ? is dropped. Values are form-encoded, so the space becomes + and &
        // becomes %26. A null value gives an empty value, and no & trails the result.
        assertEquals("http://h/p?q=b+c%26d&empty=", ContextCompat.appendParams("http://h/p ?", params));
        // With no params, a URL that already ends in & only loses that separator.
        assertEquals("u?x=1", ContextCompat.appendParams("u?x=1&", new LinkedHashMap()));
    }

    @Test
    public void headersComeBackAfterACallerClearsThem() {
        // Clearing the map a caller receives must not empty what the next call returns;
        // Accept-Encoding is still gzip.
        ContextCompat.getHeaders().clear();
        assertEquals("gzip", ContextCompat.getHeaders().get("Accept-Encoding"));
    }

    @Test
    public void encodeBytesDeflatesSoThatInflaterReadsItBack() throws Exception {
        // The repeated words make the text compress well, and the Chinese part checks that the
        // named charset is used.
        String text = "血液学计算器 hematology hematology hematology";
        byte[] packed = ContextCompat.encodeBytes(text, "UTF-8");
        // byteCount must equal the length of the array just returned.
        assertEquals(packed.length, ContextCompat.byteCount);
        Inflater inflater = new Inflater();
        inflater.setInput(packed);
        byte[] out = new byte[256];
        // 256 bytes hold the whole text, so one inflate call returns it all; n is the count of
        // bytes written.
        int n = inflater.inflate(out);
        assertEquals(text, new String(out, 0, n, "UTF-8"));
        // Empty input gives null rather than an empty stream, in both the string form and the byte
        // form.
        assertNull(ContextCompat.encodeBytes("", "UTF-8"));
        assertNull(ContextCompat.deflate(new byte[0]));
    }

    @Test
    public void md5DecodePathAndShortClassTag() {
        // The digest comes back as uppercase hex, and null input gives null.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", ContextCompat.md5("abc"));
        assertNull(ContextCompat.md5(null));
        // Each ^$^ separator becomes a slash.
        assertEquals("a/b/c", ContextCompat.decodePath("a^$^b^$^c"));
        Object anonymous = new Object() { };
        StringBuilder tag = new StringBuilder();
        ContextCompat.buildShortClassTag(anonymous, tag);
        // The tag is the simple class name, including the $1 of the anonymous class, then { and
        // the identity hash in hex, with no closing brace.
        assertEquals("ContextCompatTest$1{" + Integer.toHexString(System.identityHashCode(anonymous)),
                tag.toString());
        StringBuilder none = new StringBuilder();
        ContextCompat.buildShortClassTag(null, none);
        assertEquals("null", none.toString());
    }

    @Test
    public void resourcesAndDirsOfTheApp() {
        // Colors compare as full ARGB ints. For the selector, 0 is only the fallback used when no
        // state matches.
        assertEquals(0xFF757575, ContextCompat.getColor(app, R.color.tab_text));
        ColorStateList tabs = ContextCompat.getColorStateList(app, R.color.tab_text_selector);
        assertEquals(0xFF1E88E5, tabs.getColorForState(new int[] {android.R.attr.state_selected}, 0));
        assertNotNull(ContextCompat.getDrawable(app, R.drawable.list_bone));
        // Each directory helper must return exactly what the application's own Context method
        // returns.
        assertArrayEquals(app.getExternalCacheDirs(), ContextCompat.getExternalCacheDirs(app));
        assertArrayEquals(app.getExternalFilesDirs(null), ContextCompat.getExternalFilesDirs(app, null));
        assertArrayEquals(app.getObbDirs(), ContextCompat.getObbDirs(app));
        // These two are instance methods, so an instance is made for each call.
        assertEquals(app.getCodeCacheDir(), new ContextCompat().getCodeCacheDir(app));
        assertEquals(app.getNoBackupFilesDir(), new ContextCompat().getNoBackupFilesDir(app));
    }

    @Test(expected = IllegalArgumentException.class)
    public void checkSelfPermissionRefusesNull() {
        ContextCompat.checkSelfPermission(app, null);
    }

    @Test
    public void checkSelfPermissionAsksThePlatform() {
        String camera = android.Manifest.permission.CAMERA;
        // Robolectric grants nothing at first, so the check is denied before grantPermissions and
        // granted after it.
        assertEquals(PackageManager.PERMISSION_DENIED, ContextCompat.checkSelfPermission(app, camera));
        shadowOf(app).grantPermissions(camera);
        assertEquals(PackageManager.PERMISSION_GRANTED, ContextCompat.checkSelfPermission(app, camera));
    }

    @Test
    public void startsActivitiesUrlsAndApps() {
        ComponentName main = new ComponentName(app, MainActivity.class);
        Intent launcher = ContextCompat.makeMainActivity(main);
        assertEquals(Intent.ACTION_MAIN, launcher.getAction());
        assertTrue(launcher.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(main, launcher.getComponent());

        Intent first = new Intent(app, StartupActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The started intents come back last first: the launcher intent, then the StartupActivity
        // one.
        assertTrue(ContextCompat.tryStartActivities(app, new Intent[] {first, launcher}));
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
        assertEquals(first.getComponent(), shadowOf(app).getNextStartedActivity().getComponent());

        // openApp starts the package's launcher activity, which is StartupActivity here.
        ContextCompat.openApp(app, app.getPackageName());
        assertEquals(StartupActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // With checkActivities on, the shadow refuses intents that no activity resolves, so
        // openUrl reports false for the unknown scheme. With it off, the start succeeds and the
        // URL lands in the intent's data.
        shadowOf(app).checkActivities(true);
        assertFalse(ContextCompat.openUrl(app, "nothing-opens://this"));
        shadowOf(app).checkActivities(false);
        assertTrue(ContextCompat.openUrl(app, "https://example.org/"));
        assertEquals("https://example.org/", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void shortMessageShowsNoToastForEmptyText() {
        // Empty text shows no toast at all, so the count stays 0.
        ContextCompat.showShortMessage(app, "");
        assertEquals(0, ShadowToast.shownToastCount());
        ContextCompat.showShortMessage(app, "已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationIdsAreFoundByName() {
        // Each getter finds its view id by resource name, and the result must equal the compiled R
        // constant.
        assertEquals(R.id.umeng_common_progress_text, ContextCompat.getProgressTextId(app));
        assertEquals(R.id.umeng_common_icon_view, ContextCompat.getIconViewId(app));
        assertEquals(R.id.umeng_common_title, ContextCompat.getTitleId(app));
        assertEquals(R.id.umeng_common_rich_notification_continue, ContextCompat.getContinueId(app));
        assertEquals(R.id.umeng_common_rich_notification_cancel, ContextCompat.getCancelId(app));
        assertEquals(R.id.umeng_common_progress_bar, ContextCompat.getProgressBarId(app));
    }
}
