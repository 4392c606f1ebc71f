/*
 * Declares a Retrofit call that reports a push record to stat/pushrec and returns the response
 * body as a String through the Retrofit instance's converter. It can run through execute() or
 * enqueue(), and it sends the source id under the lowercase key sourceid.
 */
package com.solvivo.lib_apidata.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PushAPI {
    @GET("stat/pushrec")
    Call<String> getPushRec(@Query("tid") String tid,
                            @Query("from") String from,
                            @Query("atype") String atype,
                            @Query("sourceid") String sourceId,
                            @Query("pushon") String pushon,
                            @Query("apushon") String apushon,
                            @Query("pmodel") String pmodel,
                            @Query("osversion") String osversion,
                            @Query("val") String val);
}
