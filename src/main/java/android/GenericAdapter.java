/*
 * BaseRecyclerAdapter under another name; its Callbacks subclass adds nothing, so the constructor
 * only takes callbacks declared as GenericAdapter.Callbacks, which still supply the layout, the
 * holder and the binding.
 */
package android;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import br.com.calbetor.viewcontroller.ProjectActivity;

public class GenericAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<T, VH>
{
    public GenericAdapter(ProjectActivity activity, ArrayList<T> list, Callbacks<T, VH> callbacks)
    {
        super(activity, list, callbacks);
    }

    public abstract static class Callbacks<T, VH> extends BaseRecyclerAdapter.Callbacks<T, VH>
    {
    }
}
