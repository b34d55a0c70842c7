/*
 * RxJava consumer that passes each emitted value, together with the stored Kotlin function, to
 * MainPresenter.invokeBroadcastIntervalHandler.
 */
package app.rx;

import com.cb.home.presenter.MainPresenter;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class MainPresenterErrorConsumer implements Consumer {

   public final Function1 function;


   public MainPresenterErrorConsumer(Function1 function) {
      this.function = function;
   }

   @Override
   public final void accept(Object value) {
      MainPresenter.invokeBroadcastIntervalHandler(value, this.function);
   }
}
