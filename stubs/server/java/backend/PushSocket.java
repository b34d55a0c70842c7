// The backend replacement's push socket (the WebSocket the app's WebscoketManager opens), served by OkHttp's
// MockWebServer. Frames are toheart.pb.Basic.Message: a client logs in with its
// session token, then reports its calling status (heartbeat) and whether the app is shown; the server answers each
// and pushes events to a logged-in user as PushMessage JSON {"event_type": n, "data": {...}}.
package backend;

import com.google.gson.JsonObject;
import com.google.protobuf.Any;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.ws.RealWebSocket;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;
import toheart.pb.Basic;

final class PushSocket {
    private final MockWebServer server = new MockWebServer();
    /** The open socket of each logged-in user id. */
    private final Map<String, WebSocket> sockets = new ConcurrentHashMap<>();
    /** Last reported state per user id: "Busy"/"Free" and "OnForeground"/"OnBackground". */
    final Map<String, String> callingStatus = new ConcurrentHashMap<>();
    final Map<String, String> showState = new ConcurrentHashMap<>();
    private final Function<String, JsonObject> userByToken;
    private final BiConsumer<JsonObject, String> onStatus;

    /** userByToken finds the user a token logs in (null if none); onStatus hears each heartbeat's status. */
    PushSocket(Function<String, JsonObject> userByToken, BiConsumer<JsonObject, String> onStatus) {
        this.userByToken = userByToken;
        this.onStatus = onStatus;
    }

    void start(int port) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(new Session());
            }
        });
        try {
            server.start(InetAddress.getByName("127.0.0.1"), port);
        } catch (IOException e) {
            throw new IllegalStateException("push socket cannot listen on 127.0.0.1:" + port, e);
        }
    }

    void stop() {
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

    boolean online(String userId) {
        return sockets.containsKey(userId);
    }

    /** Sends a push to the user's socket; false when the user has none. */
    boolean push(String userId, int eventType, JsonObject data) {
        WebSocket socket = sockets.get(userId);
        if (socket == null) return false;
        JsonObject json = new JsonObject();
        json.addProperty("event_type", eventType);
        json.add("data", data);
        return send(socket, Basic.PbNum.Push, Basic.PushMessage.newBuilder().setMsg(json.toString()).build());
    }

    /** Drops the user's connection (the server cuts it, as a lost network would); false when the user has none. */
    boolean drop(String userId) {
        WebSocket socket = sockets.remove(userId);
        if (socket != null) ((RealWebSocket) socket).failWebSocket(new IOException("dropped"), null);
        return socket != null;
    }

    private static boolean send(WebSocket socket, Basic.PbNum pn, com.google.protobuf.Message msg) {
        Basic.Message frame = Basic.Message.newBuilder().setPn(pn).setMsg(Any.pack(msg)).build();
        return socket.send(ByteString.of(frame.toByteArray()));
    }

    private static Basic.ErrorResponse error(Basic.ErrorCode code) {
        return Basic.ErrorResponse.newBuilder().setErrorCode(code).build();
    }

    /** One client connection. */
    private final class Session extends WebSocketListener {
        private JsonObject user;

        @Override
        public void onMessage(WebSocket socket, ByteString bytes) {
            try {
                Basic.Message frame = Basic.Message.parseFrom(bytes.toByteArray());
                switch (frame.getPn()) {
                    case Login -> {
                        user = userByToken.apply(frame.getMsg().unpack(Basic.LoginRequest.class).getToken());
                        if (user == null) {
                            send(socket, Basic.PbNum.Error, error(Basic.ErrorCode.InvalidToken));
                            return;
                        }
                        sockets.put(user.get("id").getAsString(), socket);
                        send(socket, Basic.PbNum.Login, Basic.LoginResponse.newBuilder().setUid(user.get("id").getAsLong()).build());
                    }
                    case HeartBeat -> {
                        if (user == null) {
                            send(socket, Basic.PbNum.Error, error(Basic.ErrorCode.NotLoggedIn));
                            return;
                        }
                        String status = frame.getMsg().unpack(Basic.HeartBeatRequest.class).getCallingStatus().name();
                        callingStatus.put(user.get("id").getAsString(), status);
                        onStatus.accept(user, status);
                        send(socket, Basic.PbNum.HeartBeat, Basic.HeartBeatResponse.getDefaultInstance());
                    }
                    case AppState -> {
                        if (user == null) {
                            send(socket, Basic.PbNum.Error, error(Basic.ErrorCode.NotLoggedIn));
                            return;
                        }
                        showState.put(user.get("id").getAsString(),
                                frame.getMsg().unpack(Basic.AppShowStateRequest.class).getAppShowState().name());
                        send(socket, Basic.PbNum.AppState, Basic.AppShowStateResponse.getDefaultInstance());
                    }
                    default -> send(socket, Basic.PbNum.Error, error(Basic.ErrorCode.Unknown));
                }
            } catch (InvalidProtocolBufferException e) {
                send(socket, Basic.PbNum.Error, error(Basic.ErrorCode.Unknown));
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(code, null);
            forget(socket);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            forget(socket);
        }

        private void forget(WebSocket socket) {
            if (user != null) sockets.remove(user.get("id").getAsString(), socket);
        }
    }
}
