package com.torririx.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import backend.Backend;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewProductTest {
    Backend backend;

    static Backend backend(String products) throws IOException {
        // Only the port of server_url is used; the host is always localhost, and images are served
        // from the products file's folder.
        return new Backend(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort(), products);
    }

    static ViewProduct launch() {
        // setup() runs create, start, resume and makes the activity visible, so whatever onCreate
        // requests is already sent when this returns.
        return Robolectric.buildActivity(ViewProduct.class).setup().get();
    }

    // Idles the main looper, where the answers arrive, until done, for about 15 seconds at most.
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds: each advances the looper clock by 300 ms so posted and delayed work
        // runs, then sleeps 50 ms of real time for the HTTP threads, about 300 × 50 ms = 15 s in
        // all.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(50);
        }
        // Turns a timeout into a failed test instead of a silent pass.
        assertTrue(done.getAsBoolean());
    }

    @After
    public void stop() {
        // Null in tests that started no backend.
        if (backend != null) backend.stop();
    }

    @Test
    public void contactUsPopupOpensAndCloses() {
        ViewProduct activity = launch();
        activity.contactus.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.crossshare).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void backFinishes() {
        ViewProduct activity = launch();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registersStoredDeviceTokenOrZero() throws Exception {
        backend = backend("stubs/products.csv");
        launch();
        waitFor(() -> backend.deviceids.size() == 1);
        // commit() writes at once, so the second launch below reads the stored token.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("devicetoken", "token-1").commit();
        launch();
        waitFor(() -> backend.deviceids.size() == 2);
        // CopyOnWriteArrayList keeps arrival order: the first launch, with no stored token, sent
        // "0", and the second sent the stored one.
        assertEquals(Arrays.asList("0", "token-1"), backend.deviceids);
    }

    @Test
    public void backendDownLeavesScreenWithoutList() throws Exception {
        ViewProduct activity = launch();
        // No backend runs here, so requests to server_url fail; the test waits for two "Not Login"
        // lines under the tag info before checking the screen.
        waitFor(() -> ShadowLog.getLogsForTag("info").stream().filter(log -> log.msg.equals("Not Login")).count() == 2);
        assertFalse(activity.isFinishing());
        assertNull(activity.litproducts.getAdapter());
        assertFalse(activity.dialog.isShowing());
    }

    @Test
    public void listsProductsWithTypeTwoRowsAndReplacesThemOnNextAnswer() throws Exception {
        backend = backend("stubs/products.csv");
        ViewProduct activity = launch();
        waitFor(() -> activity.litproducts.getAdapter() != null);
        ImageView image = activity.litproducts.getChildAt(0).findViewById(R.id.prodimage);
        waitFor(() -> image.getDrawable() != null);
        // A null marks where a type 2 row is expected; the names and their order follow
        // stubs/products.csv.
        String[] rows = {"Red Mug", null, "Green Mug", "Blue Shirt", null, "Yellow Shirt"};
        assertEquals(rows.length, activity.litproducts.getChildCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i] == null ? 2 : 1, activity.litproducts.getAdapter().getItemViewType(i));
            if (rows[i] != null) {
                assertEquals(rows[i], ((TextView) activity.litproducts.getChildAt(i).findViewById(R.id.prodname)).getText().toString());
            }
        }
        // Kept by identity: a second answer installs a new adapter rather than changing this one.
        RecyclerView.Adapter first = activity.litproducts.getAdapter();
        activity.getpro();
        waitFor(() -> activity.litproducts.getAdapter() != first);
        // The count stays at six, so the new answer replaced the rows instead of being appended to
        // the old ones.
        assertEquals(rows.length, activity.litproducts.getAdapter().getItemCount());
    }

    @Test
    public void noProductsShowsToastAndNoList() throws Exception {
        backend = backend(File.createTempFile("products", ".csv").getPath());
        ViewProduct activity = launch();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Products Not Avaliable", ShadowToast.getTextOfLatestToast());
        assertNull(activity.litproducts.getAdapter());
    }
}
