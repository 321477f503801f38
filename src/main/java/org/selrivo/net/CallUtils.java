/*
 * Retrofit service for the About-us GET, relative to the base url, with platformId sent as a query
 * parameter.
 */
package org.selrivo.net;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class CallUtils {
	public interface getAboutUs {
		@GET("getAboutUs")
		Call<ResponseBody> getCall(@Query("platformId") String platformId);
	}
}
