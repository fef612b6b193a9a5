/*
 * Streams an HTTP media resource for ExoPlayer through a shared OkHttp Call.Factory. Factory hands
 * each load its own OkHttpDataSource. open builds the request from the DataSpec, adds a Range
 * header, runs the call and positions the body stream. read then drains that stream and counts the
 * bytes left. close reports the end of the transfer and releases the response, so one open must be
 * followed by reads and then a close before the next open.
 */
package com.zalnenia.playerkit.exo;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * ExoPlayer data source that loads media over HTTP through the player kit's OkHttp client, so
 * that media requests share its headers, DNS and certificates.
 */
public class OkHttpDataSource extends BaseDataSource {

    /**
     * Every createDataSource call yields a new data source over the same call factory, because one
     * instance holds the response and stream of a single open at a time.
     */
    public static final class Factory implements DataSource.Factory {
        private final Call.Factory callFactory;

        public Factory(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        @Override
        public DataSource createDataSource() {
            return new OkHttpDataSource(callFactory);
        }
    }

    private final Call.Factory callFactory;
    private DataSpec dataSpec;
    private Response response;
    private InputStream stream;
    private long bytesRemaining;
    private boolean opened;

    private OkHttpDataSource(Call.Factory callFactory) {
        // True marks the source as network-backed, so BaseDataSource passes that flag to the
        // transfer listeners.
        super(true);
        this.callFactory = callFactory;
    }

    @Override
    public long open(DataSpec spec) throws IOException {
        dataSpec = spec;
        // The listener events follow a fixed order around one open: transferInitializing here,
        // transferStarted once the body is ready, and transferEnded in close.
        transferInitializing(spec);
        Request.Builder builder = new Request.Builder().url(spec.uri.toString());
        for (Map.Entry<String, String> header : spec.httpRequestHeaders.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // A Range header is sent only for a partial request. Position 100 with length 50 gives
        // "bytes=100-149", and position 100 with no length gives "bytes=100-"; position 0 with no
        // length sends none.
        if (spec.position != 0 || spec.length != C.LENGTH_UNSET) {
            String range = "bytes=" + spec.position + "-" + (spec.length == C.LENGTH_UNSET ? "" : String.valueOf(spec.position + spec.length - 1));
            builder.header("Range", range);
        }
        // The call runs synchronously on the calling thread, which is a loader thread under
        // ExoPlayer.
        response = callFactory.newCall(builder.build()).execute();
        ResponseBody body = response.body();
        // On a non-2xx code or a missing body, the response is closed before throwing, so close
        // never sees a half-open state.
        if (!response.isSuccessful() || body == null) {
            int code = response.code();
            closeResponse();
            throw new IOException("HTTP " + code + " for " + spec.uri);
        }
        stream = body.byteStream();
        // A server that ignores the range answers 200 with the whole file: skip to the position.
        if (response.code() == 200 && spec.position > 0) {
            long skipped = 0;
            while (skipped < spec.position) {
                long n = stream.skip(spec.position - skipped);
                if (n <= 0) {
                    throw new IOException("short body for " + spec.uri);
                }
                skipped += n;
            }
        }
        // A requested length bounds the read directly. Without one, the remaining size comes from
        // Content-Length: a 206 body is already the range, while a 200 body is the whole file
        // minus the skipped start. For example, 10000 bytes from position 4000 leaves 6000. An
        // unknown length stays LENGTH_UNSET.
        if (spec.length != C.LENGTH_UNSET) {
            bytesRemaining = spec.length;
        } else {
            long contentLength = body.contentLength();
            bytesRemaining = contentLength == -1 ? C.LENGTH_UNSET
                    : (response.code() == 200 ? contentLength - spec.position : contentLength);
        }
        opened = true;
        transferStarted(spec);
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        if (bytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        // The cast is within range because the minimum is never above the int length.
        int toRead = bytesRemaining == C.LENGTH_UNSET ? length : (int) Math.min(length, bytesRemaining);
        int read = stream.read(buffer, offset, toRead);
        if (read == -1) {
            return C.RESULT_END_OF_INPUT;
        }
        // With an unknown length the count is not tracked, and the end comes only from the stream
        // returning -1.
        if (bytesRemaining != C.LENGTH_UNSET) {
            bytesRemaining -= read;
        }
        bytesTransferred(read);
        return read;
    }

    @Override
    public Uri getUri() {
        // After open this is the URL of the final request, which differs from the DataSpec URI
        // when OkHttp followed redirects; before open it falls back to the spec's URI.
        return response == null ? (dataSpec == null ? null : dataSpec.uri) : Uri.parse(response.request().url().toString());
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return response == null ? Collections.<String, List<String>>emptyMap() : response.headers().toMultimap();
    }

    @Override
    public void close() {
        // The opened flag keeps transferEnded paired with a single transferStarted, so a close
        // after a failed open or a second close reports nothing.
        if (opened) {
            opened = false;
            transferEnded();
        }
        closeResponse();
    }

    /**
     * Shared by close and the failed-open path; it empties both fields so read cannot touch a
     * closed body.
     */
    private void closeResponse() {
        if (response != null) {
            response.close();
            response = null;
        }
        stream = null;
    }
}
