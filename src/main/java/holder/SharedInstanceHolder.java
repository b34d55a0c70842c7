/*
 * Loading this class builds INSTANCE, whose constructor lazily creates the shared Manager.INSTANCE
 * using double-checked locking on Manager.class.
 */
package holder;

import core.Manager;

public final class SharedInstanceHolder {
    public static SharedInstanceHolder INSTANCE = new SharedInstanceHolder();

    public SharedInstanceHolder() {
        if (Manager.INSTANCE == null) {
            synchronized (Manager.class) {
                if (Manager.INSTANCE == null) {
                    Manager.INSTANCE = new Manager();
                }
            }
        }
        Manager.INSTANCE.getClass();
    }

}
