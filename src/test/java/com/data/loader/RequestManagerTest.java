/*
 * Tests RequestManager's setup, its opening of clicked ads through ContextCompat.handleClick, and
 * how request and CacheUpdateCallback report back to a LoadCallback. Each answer the callback
 * receives is appended to answers as a status and list pair. Tests read answers by position and
 * wait on the list's size for work finished on a background task. setUp clears the singleton by
 * reflection so each test's new Robolectric application gets its own initialised manager.
 */
package com.data.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;

import cn.sylatec.hematology.Host;
import cn.sylatec.hematology.ui.activity.StartupActivity;

import com.data.loader.ads.core.model.AdItem;
import com.data.loader.internal.core.request.PrefsKeys;
import com.data.loader.internal.core.request.RequestData;
import com.data.loader.internal.core.request.RequestInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    /**
     * This application is the first context passed to init, so it is the one the manager should
     * keep.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private RequestManager manager;
    private final List<Object[]> answers = new ArrayList<Object[]>();
    /**
     * Records every result in arrival order; the cache tests depend on that order when they read
     * answers by index.
     */
    private final LoadCallback caller = new LoadCallback() {
        @Override
        public void onResult(int status, List infos) {
            answers.add(new Object[] {status, infos});
        }
    };

    @Before
    public void initOnThisApplication() throws Exception {
        // The manager is a process-wide singleton; each test's application gets a fresh one.
        Field instance = RequestManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The receiver is null because the field is static; clearing it makes getInstance build a
        // new manager.
        instance.set(null, null);
        manager = RequestManager.getInstance();
        manager.init(app);
    }

    /**
     * Sets only the fields a click reads. Every ad shares the same clickUrl, so a URL launch can
     * be recognised by its data string.
     */
    private static AdItem ad(String packageName, String deepLink, int clickType) {
        AdItem item = new AdItem();
        item.packageName = packageName;
        item.deepLink = deepLink;
        item.clickType = clickType;
        item.clickUrl = "https://example.org/ad";
        return item;
    }

    private void click(AdItem item) {
        // Each click gets a new ad request object, and the last two arguments are false and 0 in
        // every test.
        ContextCompat.handleClick(item, new com.data.loader.ads.core.model.RequestData(), false, 0);
    }

    @Test
    public void secondInitKeepsTheFirstContext() {
        // A second init with an activity is expected to be ignored, leaving the application as the
        // context.
        manager.init(Robolectric.setupActivity(StartupActivity.class));
        assertSame(app, manager.getContext());
    }

    @Test
    public void installedAppOpensItsDeepLinkOrItsLaunchIntent() {
        // The app's own package counts as installed because the store asks the PackageManager.
        // With a deep link, the started intent carries that link as its data.
        click(ad(app.getPackageName(), "hematology://calculate", 3));
        assertEquals("hematology://calculate", shadowOf(app).getNextStartedActivity().getDataString());
        // Without a deep link, the installed app's launch intent is started, which resolves to
        // StartupActivity here.
        click(ad(app.getPackageName(), null, 3));
        assertEquals(StartupActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherAppsFollowTheClickType() {
        // For a package that is not installed, type 1 starts no activity and shows no toast.
        click(ad("com.example.absent", null, 1));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, ShadowToast.shownToastCount());

        // Type 3 starts an activity whose data is the ad's clickUrl.
        click(ad("com.example.absent", null, 3));
        assertEquals("https://example.org/ad", shadowOf(app).getNextStartedActivity().getDataString());

        // From here on, Robolectric throws ActivityNotFoundException for an intent that nothing
        // resolves. The browser launch for type 4 then ends in the toast checked below.
        shadowOf(app).checkActivities(true);
        click(ad("com.example.absent", null, 4));
        assertEquals("无法找到浏览器.", ShadowToast.getTextOfLatestToast());

        // A type that no branch handles gets its own toast instead.
        click(ad("com.example.absent", null, 9));
        assertEquals("不支持该点击.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestAnswersTheCallerInModeZeroAndInModeOne() throws Exception {
        RequestData data = new RequestData();
        // The answer arrives from a background task, so the test waits until the callback has been
        // called once.
        manager.request(data, caller);
        Host.runUntil(() -> answers.size() == 1);
        assertEquals(0, answers.get(0)[0]);

        PrefsKeys keys = new RequestInfo(data).getKeys();
        // Stores mode 1 under this request's mode key, in the preferences file the manager reads,
        // so the second request takes the mode-1 path.
        app.getSharedPreferences(keys.getPrefsName(), 0).edit().putInt(keys.getModeKey(), 1).commit();
        manager.request(data, caller);
        Host.runUntil(() -> answers.size() == 2);
        assertEquals(0, answers.get(1)[0]);
        // Both modes end in status 0 with an empty list, since the loader task answers nothing
        // else.
        assertTrue(((List) answers.get(1)[1]).isEmpty());
    }

    @Test
    public void cacheUpdatePassesStatusOneOnAndClearsTheEntryBeforeItsRefresh() {
        // cacheKey is left null, so the keys are built from the text null, for example entry_null.
        // Both sides use this same RequestInfo, so their keys match.
        RequestInfo info = new RequestInfo(new RequestData());
        PrefsKeys keys = info.getKeys();
        SharedPreferences prefs = app.getSharedPreferences(keys.getPrefsName(), 0);
        // Seeds an entry so the test can see whether the callback removes it.
        prefs.edit().putString(keys.getEntryKey(), "cached").commit();
        List items = Arrays.asList("ad");

        // With the flag false, the status 1 result is still passed on as answers[0], but the
        // cached entry stays.
        new CacheUpdateCallback(manager, caller, false, info).onResult(1, items);
        assertTrue(prefs.contains(keys.getEntryKey()));
        // With the flag true, the same list object is passed on as the second answer, and the
        // entry is removed.
        new CacheUpdateCallback(manager, caller, true, info).onResult(1, items);
        assertEquals(1, answers.get(1)[0]);
        assertSame(items, answers.get(1)[1]);
        assertFalse(prefs.contains(keys.getEntryKey()));
    }

    @Test
    public void cacheUpdateReissuesAnyOtherStatus() throws Exception {
        RequestInfo info = new RequestInfo(new RequestData());
        // A status other than 1 is not passed on: answers is still empty right after the call, and
        // a new request is issued whose answer comes later.
        new CacheUpdateCallback(manager, caller, true, info).onResult(0, Arrays.asList("stale"));
        assertTrue(answers.isEmpty());
        Host.runUntil(() -> answers.size() == 1);
        // The reissued request is answered by the loader task, which returns an empty list.
        assertTrue(((List) answers.get(0)[1]).isEmpty());
    }
}
