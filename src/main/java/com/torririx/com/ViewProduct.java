/*
 * Loads a product list from the server into a RecyclerView and registers the device at startup. It
 * also shows a contact popup and a full-screen interstitial ad when the user leaves with back.
 * onCreate starts the ad load and fires two independent GET requests through Server, calldata and
 * getpro, which share one ProgressDialog. On success, getpro turns the numbered entries of the
 * JSON response into ModelProduct rows and attaches a fresh RecyclerViewAdopter. onBackPressed
 * shows the ad if it has loaded and then closes the activity.
 */
package com.torririx.com;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewProduct extends Activity {
    RecyclerView litproducts;
    TextView contactus;
    /**
     * Backs the adapter built in getpro; it is cleared and refilled on every successful product
     * response, so rows never accumulate across calls.
     */
    ArrayList<ModelProduct> modelproducts;
    InterstitialAd mInterstitialAd;
    /**
     * One progress dialog shared by both requests; each onStart shows it only if it is not already
     * visible, and each success or failure dismisses it.
     */
    ProgressDialog dialog;
    String category_id = "";
    String product_img;
    String name;
    Spinner spinnercat;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_product);
        contactus = findViewById(R.id.contactus);
        litproducts = findViewById(R.id.litproducts);

        modelproducts = new ArrayList<>();

        dialog = new ProgressDialog(ViewProduct.this);
        dialog.setMessage("Please wait.....");

        // The ad is requested here, at creation, so it has time to load before the user presses
        // back.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder()

                .build();
        mInterstitialAd.loadAd(adRequest);

        // Both requests run at once and share one dialog. Whichever ends first dismisses it,
        // even if the other is still pending.
        calldata();
        getpro();
        contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built anew on every tap; the close icon dismisses only this instance, and the
                // window is sized full-width with a transparent background so the popup layout
                // supplies its own frame.
                final Dialog newdialog = new Dialog(ViewProduct.this);
                newdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                newdialog.setContentView(R.layout.contactpop);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(newdialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                newdialog.getWindow().setAttributes(lp);
                newdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                newdialog.show();

                ImageView closeimgbtn = newdialog.findViewById(R.id.crossshare);
                closeimgbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        newdialog.dismiss();
                    }
                });


            }
        });
    }

    /**
     * Requests the product list and, on a "success" value of "1", rebuilds modelproducts and a new
     * adapter; any other value shows a toast and leaves the current list untouched.
     */
    public void getpro() {
        RequestParams params = new RequestParams();
        params.put("request_for", "view_pro");
        Server.get(getApplicationContext(), "", params,new JsonHttpResponseHandler(){
            @Override
            public void onStart() {
                Log.e("response1", "" + params.toString());
                // Without this check the second request's onStart would call show() again on the
                // already visible dialog.
                if (!dialog.isShowing()) {
                    dialog.show();
                    // Back cannot cancel the dialog, so the user waits until a request finishes.
                    dialog.setCancelable(false);
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                Log.e("response1", "" + response.toString());
                dialog.dismiss();
                try {
                    final String success = response.getString("success");
                    if (success.equalsIgnoreCase("1")) {
                        modelproducts.clear();
                        // Expects every key except "success" to be a number string from "1"
                        // upward, since the loop bound is the total key count. For example, keys
                        // success, "1", "2", "3" give a length of 4, so i runs 1 to 3.
                        for (int i = 1; i < response.length(); i++) {
                            String prodname = response.getJSONObject(i + "").getString("name");
                            String prod_img = response.getJSONObject(i + "").getString("product_img");
                            String cat_id = response.getJSONObject(i + "").getString("cat_id");
                            String id = response.getJSONObject(i + "").getString("id");
                            // Before each even-numbered product, an extra entry of view type 2
                            // with no product data is added. For products 1 to 4 this gives P1,
                            // type 2, P2, P3, type 2, P4.
                            if (i%2 == 0) {
                                final ModelProduct category_model = new ModelProduct();
                                category_model.setViewType(2);
                                modelproducts.add(category_model);


                            }
                            final ModelProduct modelProduct = new ModelProduct();
                            modelProduct.setProdimage(prod_img);
                            modelProduct.setProdname(prodname);
                            modelProduct.setId(id);
                            modelProduct.setCat_id(cat_id);
                            modelProduct.setViewType(1);
                            modelproducts.add(modelProduct);

                        }
                        // A new adapter and layout manager are created on each success rather than
                        // updating an existing adapter.
                        RecyclerViewAdopter mAdapter = new RecyclerViewAdopter(getApplicationContext(), ViewProduct.this, modelproducts, "");
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ViewProduct.this, LinearLayoutManager.VERTICAL, false);
                        litproducts.setLayoutManager(mLayoutManager);
                        litproducts.getLayoutManager().setMeasurementCacheEnabled(false);
                        litproducts.setItemAnimator(new DefaultItemAnimator());
                        litproducts.setHasFixedSize(true);
                        litproducts.setAdapter(mAdapter);

                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "Products Not Avaliable",Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // errorResponse is null when the failure carried no JSON body; both branches only
                // log.
                dialog.dismiss();
                Log.e("info", String.valueOf(errorResponse));
                if (errorResponse != null) {
                    Log.e("Login successfully..", String.valueOf(errorResponse));


                } else {
                    Log.e("info", "Not Login");
                }

            }
        });

    }

    /**
     * If the ad has not finished loading, nothing is shown and the call returns at once.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {

            mInterstitialAd.show();
        }
    }

    /**
     * Back does not call super; finish() closes the activity, and the ad, if already loaded, is
     * shown over it.
     */
    public void onBackPressed() {
        showInterstitial();
        finish();
        // A loaded ad shows at once; the listener is set after finish(), so a load that completes
        // after this press triggers showInterstitial() too.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();

            }

        });

    }

    /**
     * Reads the private "pref" store and returns "0" when the key is absent, so callers always get
     * a non-null string.
     */
    private String getpreferences(String key) {
        String pref = "pref";
        SharedPreferences preferences = getSharedPreferences(pref, MODE_PRIVATE);
        return preferences.getString(key, "0");
    }

    /**
     * Sends a "user_register" request with the stored device token. The reply is only parsed for
     * "success" and logged; the result changes no state beyond dismissing the shared dialog.
     */
    public void calldata() {
        RequestParams params = new RequestParams();
        params.put("request_for", "user_register");
        // When no "devicetoken" has been saved yet, the request carries "0" as the device id.
        params.put("deviceid", getpreferences("devicetoken"));
        Server.get(getApplicationContext(), "", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                Log.e("response1", "" + params.toString());
                if (!dialog.isShowing()) {
                    dialog.show();
                    dialog.setCancelable(false);
                }


            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("response1", "" + response.toString());

                dialog.dismiss();
                try {
                    // A reply without a "success" key throws JSONException, which is caught and
                    // printed below.
                    final String success = response.getString("success");
                    if (success.equalsIgnoreCase("1")) {
                    } else {

                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Dismisses the shared dialog even if getpro is still running, matching the
                // success path.
                dialog.dismiss();
                Log.e("info", String.valueOf(errorResponse));
                if (errorResponse != null) {
                    Log.e("Login successfully..", String.valueOf(errorResponse));


                } else {
                    Log.e("info", "Not Login");
                }

            }
        });
    }
}
