package com.facebook;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Facebook's Graph API (graph.facebook.com can't be reached here): it replaces the
 * SDK's task that sends a batch of Graph requests in the background. A request for the signed-in
 * person's own profile ("me") with an access token this stand-in knows is answered from the
 * profiles it holds, with the fields the request asks for, on the batch's callback handler as the
 * SDK answers; any other batch is sent as the SDK sends it (and fails without a network).
 */
public class GraphRequestAsyncTask extends AsyncTask<Void, Void, List<GraphResponse>> {
    /** The Facebook profiles this stand-in holds, by access token. */
    private static final Map<String, String> PROFILES = Map.of(
            "facebook-new-person", "{\"id\":\"8\",\"first_name\":\"Fay\",\"last_name\":\"Moss\",\"email\":\"fay@facebook.test\"}");

    private final HttpURLConnection connection;
    private final GraphRequestBatch requests;

    public GraphRequestAsyncTask(HttpURLConnection connection, GraphRequestBatch requests) {
        this.connection = connection;
        this.requests = requests;
    }

    public GraphRequestAsyncTask(GraphRequestBatch requests) {
        this(null, requests);
    }

    @Override
    protected void onPreExecute() {
        if (requests.getCallbackHandler() == null) {
            requests.setCallbackHandler(Thread.currentThread() instanceof HandlerThread ? new Handler() : new Handler(Looper.getMainLooper()));
        }
    }

    @Override
    protected List<GraphResponse> doInBackground(Void... params) {
        List<GraphResponse> responses = new ArrayList<>();
        for (GraphRequest request : requests.getRequests()) {
            String profile = "me".equals(request.getGraphPath()) && request.getAccessToken() != null
                    ? PROFILES.get(request.getAccessToken().getToken()) : null;
            if (profile == null) {
                return connection == null ? GraphRequest.executeBatchAndWait(requests) : GraphRequest.executeConnectionAndWait(connection, requests);
            }
            try {
                JSONObject all = new JSONObject(profile);
                JSONObject answer = new JSONObject();
                for (String field : request.getParameters().getString("fields", "id").split(",")) {
                    answer.putOpt(field, all.opt(field));
                }
                responses.add(new GraphResponse(request, connection, answer.toString(), answer));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        for (GraphResponse response : responses) {
            GraphRequest.Callback callback = response.getRequest().getCallback();
            if (callback != null) {
                requests.getCallbackHandler().post(() -> callback.onCompleted(response));
            }
        }
        return responses;
    }
}
