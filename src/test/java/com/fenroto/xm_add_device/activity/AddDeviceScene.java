/*
 * Test fixture for the add-device tests. The constructor starts LocalHosts, points the app at
 * them, seeds the account and advertises a BleCamera stub that knows two networks, and stop()
 * shuts both down. Instance helpers follow the user's path in order: main() logs in,
 * openAddDevice() opens the add screen, toWifiPage() reaches step 5 and bind() confirms a network
 * to reach step 6. Static helpers find views by their id names, lay out and tap list rows, and
 * advance the main looper in 100 ms slices.
 */
package com.fenroto.xm_add_device.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.ChoiceHandler;
import com.fenroto.stubs.LocalHosts;
import com.fenroto.stubs.Start;
import com.fenroto.stubs.ble.BleCamera;
import com.fenroto.xm_add_device.page_view.BasePageView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The scene of the add-device tests: the hosts, an account, a BLE camera in reach, and the steps a user takes. */
final class AddDeviceScene {
    static final String EMAIL = "me@example.com";
    static final String PASSWORD = "secret123";
    final Application app = RuntimeEnvironment.getApplication();
    final LocalHosts hosts;
    final BleCamera camera;

    AddDeviceScene() throws Exception {
        hosts = LocalHosts.start();
        // pointApp makes the app send its requests to the local hosts, so it has to run before any
        // activity starts.
        hosts.pointApp(app);
        hosts.cloud.seedAccount(EMAIL, PASSWORD);
        // The camera advertises XM_CAM_1234 and serial SN0001 and registers HomeNet with wifipass1
        // and Cafe with an empty password; toWifiPage waits for exactly these two networks.
        camera = new BleCamera(hosts.cloud, "XM_CAM_1234", "AA:BB:CC:DD:EE:01", "SN0001")
                .hears("HomeNet", 3, "wifipass1").hears("Cafe", 0, "");
        // Bluetooth is enabled before the camera advertises; the Bluetooth-off test switches it
        // off again afterwards.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        camera.advertise();
    }

    void stop() {
        // Shut down in reverse order of creation, the camera first, since it was built on
        // hosts.cloud.
        camera.stop();
        hosts.stop();
    }

    /** Launches the app, logs in and returns the main screen. */
    Activity main() throws InterruptedException {
        // The app's own launcher intent; settle starts it, and logIn signs in with the seeded
        // account.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Start.logIn(app, Start.settle(app, launcher), EMAIL, PASSWORD);
    }

    /** From the main screen: the device list's add button. */
    AddDeviceActivity openAddDevice() throws InterruptedException {
        Activity main = main();
        Start.find(main, "ib_add").performClick();
        // Start.follow waits up to 1000 ms and returns the activity that main started.
        return (AddDeviceActivity) Start.follow(app, main, 1000);
    }

    /** Advances the main looper's clock by ms, letting HTTP replies come in. */
    static void run(long ms) throws InterruptedException {
        // The condition is never true, so the loop runs the whole span: run(300) is three 100 ms
        // slices.
        until(() -> false, ms);
    }

    static void until(BooleanSupplier done, long ms) throws InterruptedException {
        // The condition is checked before each slice, so a true condition passes no time, and ms
        // of 0 or less does nothing; the time rounds up to whole slices, so until(c, 250) can
        // advance 300 ms.
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Sleeping 10 ms of real time each slice lets the host and stub threads post their
            // replies.
            Thread.sleep(10);
        }
    }

    /** The user's answer to the system's permission dialog. */
    void answerPermissions(Activity activity, boolean grant) {
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // One result for each requested permission, all granted or all denied.
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // A grant is recorded on the application first so later permission checks see it; the
        // callback then goes straight to the fragment tagged ChoiceHandler.FRAGMENT_TAG with its
        // REQUEST_CODE.
        if (grant) {
            shadowOf(app).grantPermissions(asked);
        }
        ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(ChoiceHandler.FRAGMENT_TAG)
                .onRequestPermissionsResult(ChoiceHandler.REQUEST_CODE, asked, results);
    }

    static View view(BasePageView page, String id) {
        // Resolves an id name within the page's package and searches only inside that page.
        return page.findViewById(page.getResources().getIdentifier(id, "id", page.getContext().getPackageName()));
    }

    /** Lays the list out as the screen would, then taps its row (none for -1). */
    static void clickRow(RecyclerView list, int row) {
        // An exact 1000 by 2000 measure and layout give the list a size so it creates its rows;
        // getChildAt then counts only laid-out rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        if (row >= 0) {
            list.getChildAt(row).performClick();
        }
    }

    static BasePageView page(AddDeviceActivity add, int step) {
        // The step is asserted before the page is returned, so a flow that took a wrong step fails
        // right here.
        assertEquals(step, add.currentStep);
        return (BasePageView) add.pageMap.get(step);
    }

    /** Camera route, its tips, location and Bluetooth permissions granted, the camera picked: the Wi-Fi page. */
    BasePageView toWifiPage(AddDeviceActivity add) throws InterruptedException {
        Start.find(add, "iv_camera_rote").performClick();
        run(300);
        view(page(add, 1), "bt_next").performClick();
        run(300);
        answerPermissions(add, true);
        // Waits for page 3's list to show at least one found camera, then taps the first.
        until(() -> view(page(add, 3), "recycler_view").isShown()
                && ((RecyclerView) view(page(add, 3), "recycler_view")).getAdapter().getItemCount() > 0, 3000);
        clickRow((RecyclerView) view(page(add, 3), "recycler_view"), 0);
        until(() -> add.currentStep == 5, 3000);
        BasePageView wifi = page(add, 5);
        // Up to 10000 ms for the Wi-Fi page to list the two networks the camera knows.
        until(() -> ((RecyclerView) view(wifi, "recycler_view")).getAdapter().getItemCount() == 2, 10000);
        return wifi;
    }

    /** Picks the listed network in row, types its password and confirms: the bind page. */
    BasePageView bind(AddDeviceActivity add, BasePageView wifi, int row, String password) throws InterruptedException {
        clickRow((RecyclerView) view(wifi, "recycler_view"), row);
        // 300 ms lets the chosen network's password field appear before it is typed into.
        run(300);
        ((EditText) Start.find(add, "et_text")).setText(password);
        Start.find(add, "tv_confirm").performClick();
        run(300);
        // page() asserts the flow moved to step 6 after the confirm.
        return page(add, 6);
    }
}
