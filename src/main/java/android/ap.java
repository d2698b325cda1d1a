package android;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.calbetor.viewcontroller.ProjectActivity;

/**
 * View holder that finds its views on creation and, when given a listener, reports a click on the
 * item view with the holder's adapter position.
 */
public abstract class ap extends RecyclerView.ViewHolder
{
    public ap(ProjectActivity activity, View itemView, int totalDataSize, final aw listener)
    {
        super(itemView);
        findViewByIds(itemView);
        if (listener != null)
        {
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    listener.onItemClicked(view, getAdapterPosition());
                }
            });
        }
    }

    protected abstract void findViewByIds(View itemView);
}
