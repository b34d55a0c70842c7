/*
 * Completion listener for a token request that forwards the string result to the stored callback.
 * An unsuccessful or null task, a null result or a null callback all end without any call.
 */
package app.push;

import callback.TokenCallback;
import com.cb.home.presenter.MainPresenter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TokenCompleteListener implements OnCompleteListener {

   public final TokenCallback callback;


   /**
    * Accepts the presenter's PushTokenCallback and keeps it as a TokenCallback.
    */
   public TokenCompleteListener(MainPresenter.PushTokenCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onComplete(Task task) {
      TokenCallback tokenCallback = this.callback;
      if(task != null && task.isSuccessful()) {
         // A result that is not a String throws ClassCastException here.
         String result = (String)task.getResult();
         if(result != null && tokenCallback != null) {
            tokenCallback.onToken(result);
         }
      }
   }
}
