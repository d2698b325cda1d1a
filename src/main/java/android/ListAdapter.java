/*
 * BaseRecyclerAdapter under another name; its Callback type adds nothing, so the layout, holder,
 * view type and binding all come from the callback, and binding errors go to its onError.
 */
package android;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import br.com.calbetor.viewcontroller.ProjectActivity;

public class ListAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<T, VH>
{
    public ListAdapter(ProjectActivity activity, ArrayList<T> list, Callback<T, VH> callback)
    {
        super(activity, list, callback);
    }

    public abstract static class Callback<T, VH> extends BaseRecyclerAdapter.Callbacks<T, VH>
    {
    }
}
