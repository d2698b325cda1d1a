/*
 * Count, item and id come straight from the backing list, and each row is built by the
 * ItemRenderer; the list is kept by reference, not copied, so changes to it appear only after
 * notifyDataSetChanged.
 */
package android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * ListView adapter over a list whose rows are drawn by an ItemRenderer.
 */
public class ObjectAdapter<T> extends BaseAdapter
{
    private final ArrayList<T> list;
    private final ItemRenderer renderer;

    public ObjectAdapter(ArrayList<T> list, ItemRenderer renderer)
    {
        this.list = list;
        this.renderer = renderer;
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public T getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row id is just the position, so an item's id changes when rows are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // convertView is a recycled row to reuse, or null when none is free; the renderer must
        // handle both cases.
        return renderer.getView(position, convertView, parent, list.get(position));
    }

    public interface ItemRenderer
    {
        /**
         * The item arrives as Object, so the renderer casts it to the element type itself.
         */
        View getView(int position, View convertView, ViewGroup parent, Object item);
    }
}
