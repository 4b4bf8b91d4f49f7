/*
 * Uses ViewProductTest's helpers to run a single launch without assertions; the products file can
 * be chosen with the products system property and defaults to stubs/products.csv.
 */
package com.torririx.com;

import static com.torririx.com.ViewProductTest.waitFor;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// Starts the app as the README says: the backend stand-in, then ViewProduct; prints what the screen shows.
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Backend backend = ViewProductTest.backend(System.getProperty("products", "stubs/products.csv"));
        ViewProduct activity = ViewProductTest.launch();
        // Waits for the device registration plus either a list or a toast, the latter being what
        // an empty products file gives; after about 15 seconds waitFor fails the run.
        waitFor(() -> !backend.deviceids.isEmpty() && (activity.litproducts.getAdapter() != null || ShadowToast.getLatestToast() != null));
        System.out.println("Registered device id: " + backend.deviceids);
        for (ModelProduct row : activity.modelproducts) {
            // Type 2 rows carry no name or image, so only a marker is printed.
            System.out.println(row.getViewType() == 2 ? "(type 2 row)" : row.getProdname() + "  " + row.getProdimage());
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        backend.stop();
    }
}
