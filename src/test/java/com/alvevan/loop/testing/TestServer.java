package com.alvevan.loop.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Choreographer;

import androidx.core.content.FileProvider;

import com.alvevan.loop.httpapi.ActivityHttpApi;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.common.support.utils.AbUserCenter;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.config.UrlHostConfig;
import com.dorvono.dorvono.utils.AbDoubleClickUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.kakao.club.httpapi.LinkApi;
import com.kakao.secretary.repository.SecretaryDataSource;
import com.kakao.secretary.repository.basic.EnvironmentalConfig;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

/**
 * The stand-in server for tests: started once per Robolectric sandbox on a free port of this machine, reset
 * to the data of stubs/server/data on each get(), named by the setting loop.server, and the app's hosts
 * pointed at it again the way the app's own environment switch does. What earlier tests of the run left in
 * the process (open screens, their event listeners, the cached user, the last click time, preferences,
 * file-provider paths of their data folders) is cleared, as a new start of the app would have it.
 */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        try {
            if (server == null) {
                server = StubServer.start(0);
            } else {
                // answers to the last test's requests that land now run before its state is cleared
                for (int i = 0; i < 5; i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                AbSharedUtil.getDefaultSharedPreferences().edit().clear().commit();
                server.reset();
            }
            KJActivityManager.create().finishAllActivity();
            Field watchers = TViewWatcher.class.getDeclaredField("mWatchers");
            watchers.setAccessible(true);
            ((List<?>) watchers.get(TViewWatcher.newInstance())).clear();
            Field user = AbUserCenter.class.getDeclaredField("userInfoBean");
            user.setAccessible(true);
            user.set(null, null);
            Field lastClick = AbDoubleClickUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.set(null, 0L);
            // Robolectric gives each test new storage folders, but PhotoUtil.DIR keeps the one of the test
            // that first loaded it: the storage is put where it points, as on a device
            ShadowEnvironment.setExternalStorageDirectory(new File(PhotoUtil.DIR).getParentFile().toPath());
            Field paths = FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((Map<?, ?>) paths.get(null)).clear();
        } catch (IOException | ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("loop.server", server.url());
        // as ChangeEnvironmentActivity does when the environment changes
        UrlHostConfig.init("release");
        EnvironmentalConfig.init("release");
        LinkHttpApi.getInstance().ipHostChange();
        LinkApi.getInstance().ipHostChange();
        ActivityHttpApi.getInstance().ipHostChange();
        SecretaryDataSource.reInitInstance();
        // the crash reporter the app starts ends the process on an uncaught error; an answer to an ended
        // test's request that fails in the next test's start is printed instead, and the run goes on
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        StaleWorkDropper.choreographer = Choreographer.getInstance();
        return server;
    }
}
