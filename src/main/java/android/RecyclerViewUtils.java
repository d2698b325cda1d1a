/*
 * Forwards to RecyclerUtils.refreshLayout, which rebinds every row and asks for a new layout; the
 * view must already have an adapter.
 */
package android;

import android.support.v7.widget.RecyclerView;

public class RecyclerViewUtils
{
    public static void update(RecyclerView recyclerView)
    {
        RecyclerUtils.refreshLayout(recyclerView);
    }
}
