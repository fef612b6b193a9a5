/*
 * Adapts an OkHttp callback to a ResultCallback: network failures go to onError, and reply bodies
 * go to parseResponse whatever their HTTP status. A null ResultCallback turns every outcome into a
 * no-op.
 */
package app.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class JsonResponseCallback implements Callback {
    final ResultCallback resultCallback;

    JsonResponseCallback(ApiClient apiClient, ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (this.resultCallback != null) {
            this.resultCallback.onError(e);
        }

    }

    @Override
    public void onResponse(Call call, Response response) {
        if (this.resultCallback != null) {
            try {
                // Reading the body, JSON parsing and the subclass's handlers all run inside this
                // try, so an exception from any of them is reported through onError.
                String responseStr = response.body().string();
                this.resultCallback.parseResponse(responseStr);
            } catch (Exception e) {
                this.resultCallback.onError(e);
            }
        }

    }
}
