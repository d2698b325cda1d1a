/*
 * Abstract dialog fragment base that, each time it starts, fills the shared no-data views from the
 * subclass's parameters: the message text, plus a refresh control that is hidden when no click
 * handler is supplied.
 */
package br.com.teldelia.carroconectado.viewcontrollers.bases;

import android.bf;
import android.p;
import android.view.View;
import android.widget.TextView;

import br.com.teldelia.carroconectado.R;
import br.com.teldelia.carroconectado.utils.interfaces.IHaveNoDataParams;

public abstract class BaseDialogFragment extends bf
{
	protected abstract IHaveNoDataParams getHaveNoDataParams();

	@Override public abstract String getThisTag();

	@Override public void onStart()
	{
		super.onStart();
		setHaveNoDataParams();
	}

	protected void setHaveNoDataParams()
	{
		// A null parameter object leaves both no-data views untouched, so a subclass without an
		// empty state can return null.
		if(getHaveNoDataParams() != null)
		{
			TextView tvHaveNoData = (TextView) p.a(getView(), R.id.tvHaveNoData);

			setText(tvHaveNoData, getHaveNoDataParams().getNoDataMessage());

			View tvHaveNoDataRefresh = p.a(getView(), R.id.tvHaveNoDataRefresh);
			if(getHaveNoDataParams().getOnClickRefresh() == null)
			{
				goneView(tvHaveNoDataRefresh);
			}
			else
			{
				setOnClickListener(tvHaveNoDataRefresh, getHaveNoDataParams().getOnClickRefresh());
			}
		}
	}
}
