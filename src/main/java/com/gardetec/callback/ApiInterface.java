package com.gardetec.callback;

import com.gardetec.model.CategoryEntity;
import com.gardetec.model.SubCategoryList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * This call should have setup the request type and link
 * We can also pass the parameter in this
 */
public interface ApiInterface {

    /**
     * Retrofit adds master_id and page to the fixed cat_list query, and page selects which page is
     * fetched.
     */
    @GET("api.php?cat_list")
    Call<CategoryEntity> getCategoryList(@Query("master_id") String master_id, @Query("page") int page);

    /**
     * This endpoint fetches the items of one category, paged by page.
     */
    @GET("api.php?")
    Call<SubCategoryList> getCategoryWiseList(@Query("master_id") String master_id, @Query("cat_id") String cat_id, @Query("page") int page);

}
