/*
 * Builds Retrofit services against NetConfiguration's server url with connect and read timeouts,
 * and runs their calls asynchronously. Each outcome goes to a Handler as one Message: createApi
 * makes the service, Request enqueues its call, and the handler's looper receives the answer.
 */
package org.selrivo.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetrofitUtils {
	public static <T> T createApi(Context context, Class<T> service) {
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(NetConfiguration.TIMEOUT, TimeUnit.MILLISECONDS)
				.readTimeout(NetConfiguration.TIMEOUT, TimeUnit.MILLISECONDS)
				.build();
		// Each createApi call builds a fresh client and Retrofit instance; Retrofit rejects a base
		// url whose path does not end in '/'.
		Retrofit retrofit = new Retrofit.Builder().baseUrl(NetConfiguration.server_api_url).client(client).build();
		return retrofit.create(service);
	}

	/**
	 * Sends the handler one message whose data holds "type", "state" and "content": NET_RESULT_OK
	 * with the answer's text, or NET_RESULT_ERROR_SERVER when the server could not be reached.
	 */
	public static void Request(Context context, final int type, Call<ResponseBody> call, final Handler handler) {
		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				// A non-2xx answer still reports NET_RESULT_OK, with the error body's text, so the
				// handler must judge the content itself.
				ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
				try {
					send(handler, type, NetConfiguration.NET_RESULT_OK, body == null ? "" : body.string());
				} catch (IOException e) {
					send(handler, type, NetConfiguration.NET_RESULT_ERROR_SERVER, null);
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				// Any transport failure, such as a timeout or a refused connection, ends here with
				// null content.
				send(handler, type, NetConfiguration.NET_RESULT_ERROR_SERVER, null);
			}
		});
	}

	private static void send(Handler handler, int type, int state, String content) {
		// obtainMessage binds the message to this handler, so it is handled on that handler's
		// looper.
		Message msg = handler.obtainMessage();
		Bundle data = new Bundle();
		data.putInt("type", type);
		data.putInt("state", state);
		data.putString("content", content);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
