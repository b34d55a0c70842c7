/*
 * Base Firebase messaging service that creates a Gson instance on start, filters incoming data
 * messages, and hands subclasses only the payload text or new registration tokens. A message is
 * dropped when it or its data map is null, when the data contains the af-uinstall-tracking key, or
 * when payload_message is empty or absent; otherwise that value goes to handlePayload.
 */
package app.push;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Map;

public abstract class PushMessagingService extends FirebaseMessagingService {

   public Gson gson;


   @Override
   public final void onCreate() {
      super.onCreate();
      // Must be set before any message arrives, because onMessageReceived calls it without a null
      // check.
      this.gson = new Gson();
   }

   @Override
   public final void onMessageReceived(@NonNull RemoteMessage message) {
      super.onMessageReceived(message);
      if(message == null) {
         return;
      }
      Map<String, String> data = message.getData();
      if(data == null) {
         return;
      }
      this.gson.toJson(data);
      // Checked before the payload, so a message carrying both keys is still ignored.
      if(data.containsKey("af-uinstall-tracking")) {
         return;
      }
      if(TextUtils.isEmpty(data.get("payload_message"))) {
         return;
      }
      // The map is read a second time here; the value was already known to be non-empty.
      this.handlePayload(data.get("payload_message"));
   }

   @Override
   public final void onNewToken(@NonNull String token) {
      super.onNewToken(token);
      // Each new token goes to the subclass after the base class has handled it.
      this.handleNewToken(token);
   }

   public abstract void handlePayload(String payload);

   public abstract void handleNewToken(String token);
}
