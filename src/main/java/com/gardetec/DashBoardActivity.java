/*
 * Serves as the full-screen start screen: it shows a two-column grid of categories for the master
 * category and fetches a single page of them from the server with Retrofit. Tapping a category
 * opens CategoryVideoList with that category's id and name and the master category id. The master
 * category id is written to the static Constant.MASTER_CATEGORY_ID during initialization, before
 * the fetch reads it. The screen also initializes Mobile Ads, adds a banner, and on Android Q and
 * later asks for storage read/write permissions.
 */
package com.gardetec;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.gardetec.Utility.CommanClass;
import com.gardetec.Utility.Constant;
import com.gardetec.Utility.GridSpacingItemDecoration;
import com.gardetec.Utility.RecyclerTouchListener;
import com.gardetec.adapter.DashboardAdapter;
import com.gardetec.callback.ApiClient;
import com.gardetec.callback.ApiInterface;
import com.gardetec.model.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class DashBoardActivity extends AppCompatActivity {

    AdView adView;
    InterstitialAd mInterstitialAd;
    ProgressDialog pd;
    public DashboardAdapter adapter;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    int pagenumber = 1;
    private LinearLayout admoblayout;

    List<CategoryEntity.HDVIDEOBean> mVideoItems = new ArrayList<CategoryEntity.HDVIDEOBean>();
    private int REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Ads are initialized before this screen or any later one loads a banner or interstitial.
        MobileAds.initialize(this, getResources().getString(R.string.admobAppId));
        // Window features must be requested before setContentView, so the no-title and fullscreen
        // flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // initialization sets Constant.MASTER_CATEGORY_ID, so it has to run before the
        // getCategoryList call below, which passes that value.
        initialization();
        setListeners();

        if (CommanClass.isNetworkAvailable(getApplicationContext())) {
            getCategoryList(Constant.MASTER_CATEGORY_ID, pagenumber);

        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_pleasecheck_internet),
                    Toast.LENGTH_LONG).show();
        }
        adMobBannerAd();


        // Only devices on API level 29 (Q) or later are asked for storage permissions here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the permission request is cancelled, so the length is checked
        // before the first entry is read.
        if (grantResults.length > 0) {
            int writePermission = grantResults[0];
        }
    }

    private void setListeners() {

        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(DashBoardActivity.this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                Gson gson = new Gson();
                Intent iNext = new Intent(DashBoardActivity.this, CategoryVideoList.class);
                // The id and name come from the adapter's mPlaylist at the tapped position and are
                // read by CategoryVideoList as "cateId" and "Name".
                iNext.putExtra("cateId", adapter.mPlaylist.get(position).getCid());
                iNext.putExtra("masterCat", Constant.MASTER_CATEGORY_ID);
                iNext.putExtra("Name", adapter.mPlaylist.get(position).getCategory_name());
                startActivity(iNext);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    private void initialization() {
        mRecyclerView = findViewById(R.id.my_recycler_view);
        admoblayout = findViewById(R.id.layoutAds);

        adapter = new DashboardAdapter(DashBoardActivity.this, mVideoItems);
        mLinearLayoutManager = new GridLayoutManager(getApplicationContext(), 2);

        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 4, true));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
        // Stored in the static Constant so other screens see the same master category. It is also
        // passed on explicitly as "masterCat".
        Constant.MASTER_CATEGORY_ID = Constant.MyType.RAMADAN_VIDEOS_STATUS.toString();


    }

    /**
     * Loads only the page it is given. onCreate passes 1, and this screen has no scroll paging.
     */
    private void getCategoryList(String mastercategoryId, int pagenumber) {
        pd = CommanClass.getLoading(DashBoardActivity.this);
        pd.show();


        ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<CategoryEntity> call = mApiInterface.getCategoryList(mastercategoryId, pagenumber);
        call.enqueue(new retrofit2.Callback<CategoryEntity>() {
            @Override
            public void onResponse(Call<CategoryEntity> call, Response<CategoryEntity> response) {
                try {
                    Log.d("res", "----->>" + response);
                    if (response.body() != null) {
                        if (response.body().getHD_VIDEO() != null) {
                            // New categories are appended to mVideoItems, the list the adapter was
                            // built with, and the grid is then told to redraw.
                            mVideoItems.addAll(response.body().getHD_VIDEO());
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The dialog is dismissed after the body is handled, even when handling it threw.
                if (pd != null) {
                    pd.dismiss();
                }
            }

            @Override
            public void onFailure(Call<CategoryEntity> call, Throwable t) {
                Toast.makeText(getApplicationContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                if (pd != null) {
                    pd.dismiss();
                }

            }
        });
    }


    /**
     * Places a banner ad built in code into the layoutAds container.
     */
    private void adMobBannerAd() {
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getResources().getString(R.string.bannerId));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        admoblayout.addView(mAdView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The field may be null, so it is checked first. When it is set and loaded, the ad is
        // shown every time this screen pauses.
        if (mInterstitialAd != null) {

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog left open by a request that has not yet answered, so it does not outlive
        // the activity.
        if (pd != null) {
            pd.dismiss();
        }
    }
}
