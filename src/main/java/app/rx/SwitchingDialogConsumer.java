/*
 * RxJava consumer serving two handlers: the selector fixed at construction sends each value, with
 * the stored function, either to MainPresenter's advertiser-id handler or to PaymentCardDialog's
 * result handler.
 */
package app.rx;

import com.cb.home.presenter.MainPresenter;
import com.cb.storeui.card.PaymentCardDialog;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class SwitchingDialogConsumer implements Consumer {

   public final Function1 function;
   // 0 selects the presenter handler, any other value the payment dialog handler
   public final int selector;


   public SwitchingDialogConsumer(int selector, Function1 function) {
      this.selector = selector;
      this.function = function;
   }

   @Override
   public final void accept(Object value) {
      switch(this.selector) {
      case 0:
         MainPresenter.invokeAdvertiserIdHandler(value, this.function);
         return;
      // Any selector other than 0, such as 1 or -1, lands here.
      default:
         PaymentCardDialog.invokeResultHandler(value, this.function);
         return;
      }

   }
}
