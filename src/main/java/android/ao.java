/*
 * The same adapter as BaseRecyclerAdapter, but limited to ap holders, which find their own views
 * and wire up item clicks when created; b adds nothing to the callbacks.
 */
package android;

import java.util.ArrayList;

import br.com.calbetor.viewcontroller.ProjectActivity;

public class ao<T, VH extends ap> extends BaseRecyclerAdapter<T, VH>
{
    public ao(ProjectActivity activity, ArrayList<T> list, b<T, VH> callbacks)
    {
        super(activity, list, callbacks);
    }

    public abstract static class b<T, VH> extends BaseRecyclerAdapter.Callbacks<T, VH>
    {
    }
}
