package android;

public class r
{
    /** Told when a load ends: null on success, else what went wrong. */
    public interface a
    {
        void taskComplete(Throwable throwable);
    }
}
