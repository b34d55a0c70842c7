/*
 * RxJava consumer serving two handlers: the selector fixed at construction sends each value, with
 * the stored function, either to MainPresenter's receive-event handler or to CallActivity's
 * match-tips tick.
 */
package app.rx;

import com.cb.home.presenter.MainPresenter;
import com.cb.videocall.activity.CallActivity;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class SwitchingActivityConsumer implements Consumer {

   public final Function1 function;
   // 0 selects the presenter handler, any other value the call activity handler
   public final int selector;


   public SwitchingActivityConsumer(int selector, Function1 function) {
      this.selector = selector;
      this.function = function;
   }

   @Override
   public final void accept(Object value) {
      switch(this.selector) {
      case 0:
         MainPresenter.invokeReceiveEventHandler(value, this.function);
         return;
      // Any selector other than 0, such as 1 or -1, lands here.
      default:
         CallActivity.runShowMatchTipsTick(value, this.function);
         return;
      }

   }
}
