/*
 * Base for notification handlers. Each subclass parses a raw body string and reports a numeric
 * type.
 */
package app.notify

abstract class NotifyHandler {
    abstract fun handle(notifyBody: String?)

    abstract fun getType(): Int
}
