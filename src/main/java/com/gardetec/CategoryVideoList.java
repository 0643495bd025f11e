/*
 * Shows a two-column grid of the videos in one category, named by the "masterCat", "cateId" and
 * "Name" extras of the launching intent, and loads them from the server one page at a time with
 * Retrofit. Each page is appended to mVideoItems, the same list the adapter draws from. A scroll
 * listener asks for the next page when the grid nears its end, and the pageNumber, previousTotal,
 * loading and totalItems fields carry that state between scrolls and responses. Tapping a cell
 * opens VideoStatusDetail. A banner is placed at the bottom, and an interstitial is loaded so it
 * can be shown on back press.
 */
package com.gardetec;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.gardetec.Utility.CommanClass;
import com.gardetec.Utility.GridSpacingItemDecoration;
import com.gardetec.Utility.RecyclerTouchListener;
import com.gardetec.adapter.AdapterCategoryVideo;
import com.gardetec.callback.ApiClient;
import com.gardetec.callback.ApiInterface;
import com.gardetec.model.SubCategoryList;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CategoryVideoList extends AppCompatActivity {
    RecyclerView mRecyclerView;
    AdView adView;

    /**
     * The adapter holds this same list. Items are only appended and never cleared, so a grid
     * position is also an index into this list.
     */
    List<SubCategoryList.HDVIDEOBean> mVideoItems = new ArrayList<SubCategoryList.HDVIDEOBean>();
    AdapterCategoryVideo mAlbumAdapter;
    InterstitialAd mInterstitialAd;
    LinearLayout admoblayout;
    Toolbar toolbar;
    // Paginate
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Starts at 1. Only the scroll listener increments it, and the request callbacks step it back.
     */
    private int pageNumber = 1;
    /**
     * Overwritten with the server's total on each successful page; 10 is only used until the first
     * response.
     */
    private int totalItems = 10;
    private int previousTotal = 0; // The total number of items in the
    // dataset after the last load
    private boolean loading = true; // True if we are still waiting for the
    // last set of data to load.
    private int visibleThreshold = 1; // The minimum amount of items to have
    // below your current scroll position
    // before loading more.
    int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Each request replaces this with a new dialog. The callbacks and onDestroy dismiss whichever
     * one is current.
     */
    ProgressDialog pd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_category_list);
        setToolbar();
        initialization();

        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(CategoryVideoList.this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Gson gson = new Gson();

                Intent mIntent = new Intent(CategoryVideoList.this, VideoStatusDetail.class);
                // Sends the whole list loaded so far as JSON, together with the tapped index and
                // the paging state, so the detail screen gets every loaded item and not just the
                // tapped one.
                mIntent.putExtra("Object", gson.toJson(mVideoItems));
                mIntent.putExtra("index", position);
                // Assumes the launching intent carried extras; getExtras() is read here without a
                // null check.
                mIntent.putExtra("masterCat", getIntent().getExtras().getString("masterCat"));
                mIntent.putExtra("pagenumber", pageNumber);
                mIntent.putExtra("totalItems", totalItems);
                startActivity(mIntent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The child count is the number of cells on screen, and getItemCount is everything
                // loaded.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mLinearLayoutManager.getItemCount();
                firstVisibleItem = mLinearLayoutManager
                        .findFirstVisibleItemPosition();
                if (loading) {
                    // The `loading` flag clears once the item count grows past the last recorded
                    // total, or when a page brings no videos. This keeps one fetch per page while
                    // scrolling fires many times.
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // Example: with 20 items loaded, 6 on screen and the first visible at position 13,
                // 20 - 6 = 14 <= 13 + 1, so the next page is requested.
                if (!loading
                        && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {

                    // End has been reached
                    loading = true;
                    // Stops paging once the adapter holds the server's total. The size check makes
                    // sure the first page has already arrived before page 2 is asked for.
                    if (totalItems != mAlbumAdapter.getItemCount()) {
                        if (totalItems > mAlbumAdapter.getItemCount()
                                && mVideoItems.size() > 0) {
                            // The page number advances before the request and steps back if the
                            // call brings no videos. It is also passed to the detail screen.
                            pageNumber++;
                            getVideoListCategoryWise(getIntent().getExtras().getString("masterCat"), getIntent().getExtras().getString("cateId"), pageNumber);
                        }
                    }

                }
            }
        });

        adMobInterstitialAd();
    }

    private void initialization() {
        mRecyclerView = findViewById(R.id.my_recycler_view);
        admoblayout = findViewById(R.id.admoblayout);
        mAlbumAdapter = new AdapterCategoryVideo(CategoryVideoList.this, mVideoItems);
        // GridLayoutManager extends LinearLayoutManager, so the scroll listener can call
        // findFirstVisibleItemPosition on this field.
        mLinearLayoutManager = new GridLayoutManager(getApplicationContext(), 2);

        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 1, true));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAlbumAdapter);
        // Without a network nothing is requested and the grid stays empty. With no items the
        // scroll check never fires, so no later page is fetched either.
        if (CommanClass.isNetworkAvailable(getApplicationContext())) {
            getVideoListCategoryWise(getIntent().getExtras().getString("masterCat"), getIntent().getExtras().getString("cateId"), pageNumber);

        }

    }

    private void setToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getExtras().getString("Name"));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown only if it finished loading; the activity closes either way.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The pageNumber parameter shadows the field. The callbacks use the parameter to reset the
     * field to the page before the one requested.
     */
    private void getVideoListCategoryWise(String mastercatid, String cateid, int pageNumber) {

        pd = CommanClass.getLoading(this);
        pd.show();
        ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<SubCategoryList> call = mApiInterface.getCategoryWiseList(mastercatid, cateid, pageNumber);
        call.enqueue(new retrofit2.Callback<SubCategoryList>() {
            @Override
            public void onResponse(Call<SubCategoryList> call, Response<SubCategoryList> response) {

                if (pd != null) {
                    pd.dismiss();
                }
                try {
                    if (response.body() != null) {
                        if (response.body().getHD_VIDEO() != null) {
                            // A non-numeric total throws here before addAll runs, and the catch
                            // then leaves the list unchanged for this page.
                            totalItems = Integer.parseInt(response.body().getTotal_Video());
                            mVideoItems.addAll(response.body().getHD_VIDEO());
                            mAlbumAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // previousTotal is the item count recorded before this page was asked for. An
                // unchanged size means nothing was added.
                if (mVideoItems.size() == previousTotal) {
                    // No videos arrived: the same page is asked again on the next scroll.
                    loading = false;
                    CategoryVideoList.this.pageNumber = pageNumber - 1;
                }
            }

            @Override
            public void onFailure(Call<SubCategoryList> call, Throwable t) {
                Toast.makeText(getApplicationContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                if (pd != null) {
                    pd.dismiss();
                }
                loading = false;
                // Same rollback as an empty page: the next scroll asks again for the page that
                // failed.
                CategoryVideoList.this.pageNumber = pageNumber - 1;

            }
        });
    }

    /**
     * The banner is built in code and added to the admoblayout container. The interstitial starts
     * loading here so it may be ready by the time back is pressed.
     */
    private void adMobInterstitialAd() {

        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getResources().getString(R.string.bannerId));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        admoblayout.addView(mAdView);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.facebookIndastrial));
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(interstitialAdRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a pending request's dialog from staying attached to a finished
        // activity.
        if (pd != null) {
            pd.dismiss();
        }
    }
}
