/*
 * Base class for the Robolectric screen tests that fakes the device around the app. It installs
 * labelled packages with icons, stores notifications directly or posts them through one listener
 * service instance, and grants listener access through secure settings. It also replays started
 * services by hand. Tests call runServices after any action that starts a service. settle keeps
 * idling the main looper until a condition holds, because screen loaders finish on background
 * threads.
 */
package com.telrelix.joymobileappmonitoring;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import com.telrelix.joymobileappmonitoring.dao.NotificationDao;
import com.telrelix.joymobileappmonitoring.entity.NotificationInfo;
import com.telrelix.joymobileappmonitoring.service.MonitoringService;
import com.telrelix.joymobileappmonitoring.service.SimpleNotificationListenerService;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What the app monitor screen tests share: installed apps, notifications, and the host's side of services. */
public abstract class MonitorTestSupport {
    /**
     * Set by setUpApp before each test; subclasses use it for the package manager, the content
     * resolver and the shadow lookups.
     */
    protected Application app;
    /**
     * Created lazily and then kept for the whole test, so posted notifications, the
     * active-notification list and start commands all reach the same instance.
     */
    private SimpleNotificationListenerService listener;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
    }

    protected PackageInfo install(String pkg, String... permissions) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.requestedPermissions = permissions;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        // The label is the last dot-separated segment, so "com.example.chatty" gives "chatty". A
        // name without a dot keeps its whole text, because lastIndexOf returns -1.
        pi.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        shadowOf(app.getPackageManager()).installPackage(pi);
        shadowOf(app.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(0xff00897b));
        return pi;
    }

    protected void store(String pkg, String title) {
        // Writes straight to the store and skips the listener. The content text is the title plus
        // " text", so "one" gives "one text".
        NotificationDao.insert(app, new NotificationInfo(pkg, title, title + " text"));
    }

    /** The one running listener service, as the system keeps it. */
    protected SimpleNotificationListenerService listener() {
        if (listener == null) {
            listener = Robolectric.buildService(SimpleNotificationListenerService.class).create().get();
        }
        return listener;
    }

    /** Posts another app's notification to the listener service as the system does. */
    protected void post(String pkg, int id, String title, String text) {
        Notification n = new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title).setContentText(text).build();
        // Both the id and the post time are set to id, the uid is fixed at 10101 and the tag is
        // null.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, 10101, 0, n, Process.myUserHandle(), null, id);
        // The notification joins the shadow's active list before onNotificationPosted, so code
        // that reads or cancels active notifications inside the callback finds it.
        shadowOf(listener()).addActiveNotification(sbn);
        listener().onNotificationPosted(sbn);
    }

    protected void grantNotificationAccess() {
        // Writes the listener's component into the secure setting for enabled listeners, as the
        // package name, a slash and the class name.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + SimpleNotificationListenerService.class.getName());
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done holds: loaders run on background threads. */
    protected void settle(Callable<Boolean> done) throws Exception {
        // At most 500 rounds of idle, check and a 10 ms sleep, which is about five seconds before
        // the test fails.
        for (int i = 0; i < 500; i++) {
            idle();
            // The condition is checked after idling, so main-thread callbacks posted by finished
            // background work have already run.
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not reached");
    }

    /** Runs the started services as the host would; returns the intents started for other services. */
    protected List<Intent> runServices() throws Exception {
        idle();
        // onHandleIntent is not reachable from this package, so reflection opens it. Each request
        // then runs synchronously on the test thread instead of on a worker.
        Method handle = MonitoringService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        // One service instance handles every queued request in this pass.
        MonitoringService monitoring = Robolectric.buildService(MonitoringService.class).create().get();
        List<Intent> others = new ArrayList<Intent>();
        // getNextStartedService removes each intent it returns. The loop therefore ends on an
        // empty queue, and requests started while others are being handled are run too.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            // Intents without a component get an empty class name, so they fall through to the
            // others list.
            String cls = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
            if (cls.equals(MonitoringService.class.getName())) {
                handle.invoke(monitoring, intent);
            } else {
                if (cls.equals(SimpleNotificationListenerService.class.getName())) {
                    // Listener intents are delivered to the cached listener and are also returned,
                    // so tests can assert on their action and extras.
                    listener().onStartCommand(intent, 0, 1);
                }
                others.add(intent);
            }
        }
        // A second idle runs main-thread work posted by the handled requests, such as view
        // updates.
        idle();
        return others;
    }

    protected Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected String nextActivityClass() {
        // Throws NullPointerException when no activity was started or the intent has no component.
        return nextActivity().getComponent().getClassName();
    }
}
