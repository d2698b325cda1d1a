package android;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import br.com.calbetor.viewcontroller.ProjectActivity;

/**
 * Recycler adapter over a list that leaves the layout, the holder, the view type and the binding to
 * its callbacks. An exception thrown while binding goes to the callbacks' onError.
 */
public class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
{
    private final ProjectActivity activity;
    private final ArrayList<T> list;
    private final Callbacks<T, VH> callbacks;

    public BaseRecyclerAdapter(ProjectActivity activity, ArrayList<T> list, Callbacks<T, VH> callbacks)
    {
        this.activity = activity;
        this.list = list;
        this.callbacks = callbacks;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(activity).inflate(callbacks.getAdapterLayoutId(viewType), parent, false);
        return callbacks.getViewHolder(view, list, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position)
    {
        try
        {
            callbacks.onBindViewHolder(holder, position, list);
        }
        catch (Exception e)
        {
            callbacks.onError(e);
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        return callbacks.getViewType(list, position);
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    public abstract static class Callbacks<T, VH>
    {
        public abstract int getAdapterLayoutId(int viewType);

        public abstract VH getViewHolder(View view, ArrayList<T> list, int viewType);

        public abstract void onBindViewHolder(VH holder, int position, ArrayList<T> list);

        /** One view type unless overridden. */
        public int getViewType(ArrayList<T> list, int position)
        {
            return 0;
        }

        /** Rethrows unless overridden, so a callback without onError fails as if not caught. */
        public void onError(Exception e)
        {
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    public abstract static class Listener<T, VH> extends Callbacks<T, VH>
    {
    }
}
