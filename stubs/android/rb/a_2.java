// Part of the card-stack replacement (com.ui.view.cardstack; the library is not served here): the short name and
// shape under which callers implement its listener. d(position) = a card came to the top of the stack;
// a() = the top card is being dragged, b() = swiped away, c() = rewound, e() = the drag was cancelled,
// f() = a card left the top.
package rb;

public interface a_2 {
    void a();

    void b();

    void c();

    void d(int position);

    void e();

    void f();
}
