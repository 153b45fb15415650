// Stand-in for the outside library's crash handler: ˇ(au) installs it as the default
// uncaught-exception handler; a crash goes to the callback, then to the handler that was there
// before.
package u.aly;

public final class ao implements Thread.UncaughtExceptionHandler
{
    private au callback;
    private Thread.UncaughtExceptionHandler previous;

    public void ˇ(au callback)
    {
        this.callback = callback;
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable)
    {
        callback.ˇ(throwable);
        if(previous != null)
            previous.uncaughtException(thread, throwable);
    }
}
