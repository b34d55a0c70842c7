/*
 * Lets an RxJava stream hand each emitted value, with the stored Kotlin function, to one of two
 * static handlers chosen by the kind fixed at construction.
 */
package app.clicklistener;

import com.cb.chat.adapter.ChattingAdapter;
import com.cb.discover.dialog.MatchSuccessDialog;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ActionConsumer implements Consumer {
    public final int kind;
    public final Function1 function;

    public ActionConsumer(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(Object value) {
        // Only 0 selects the chat adapter; every other kind falls to the match dialog.
        switch (kind) {
            case 0:
                ChattingAdapter.invokeFunction(value, function);
                break;
            default:
                MatchSuccessDialog.invokeFunction(value, function);
        }
    }
}
