/*
 * Named base for view holders that passes everything to ap; the three-argument constructor passes
 * a null listener, so ap installs no click handler on the item view.
 */
package android;

import android.view.View;

import br.com.calbetor.viewcontroller.ProjectActivity;

public abstract class BaseViewHolder extends ap
{
    public BaseViewHolder(ProjectActivity activity, View itemView, int totalDataSize, OnItemClickListener listener)
    {
        super(activity, itemView, totalDataSize, listener);
    }

    public BaseViewHolder(ProjectActivity activity, View itemView, int totalDataSize)
    {
        super(activity, itemView, totalDataSize, null);
    }
}
