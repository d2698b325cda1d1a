package android;

import android.support.v7.widget.RecyclerView;

public class RecyclerUtils
{
    /** Rebinds the adapter's rows and lays the list out again. */
    public static void refreshLayout(RecyclerView recyclerView)
    {
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.requestLayout();
    }
}
