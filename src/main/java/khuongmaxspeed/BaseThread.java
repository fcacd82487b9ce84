package khuongmaxspeed;

/**
 * The thread base of the mod's workers.
 */
public class BaseThread extends Thread {
    /**
     * Both constructors only pass through to Thread; the work comes from a subclass or the given
     * Runnable.
     */
    public BaseThread() {
        super();
    }

    public BaseThread(Runnable runnable) {
        super(runnable);
    }
}
