/*
 * Base activity that, on creation, colours the status bar by runtime mode: a golden colour when
 * mock data is enabled, a dark red when the configured server is not production, and the primary
 * dark colour otherwise.
 */
package br.com.teldelia.carroconectado.viewcontrollers.bases;

import android.annotation.SuppressLint;
import android.h;
import android.os.Bundle;
import android.support.annotation.Nullable;

import br.com.teldelia.carroconectado.R;
import br.com.teldelia.carroconectado.model.online.bases.BaseRepository;
import br.com.teldelia.carroconectado.utils.MockUtils;
import br.com.calbetor.viewcontroller.ProjectActivity;

public class BaseActivity extends ProjectActivity
{
	@Override @SuppressLint("NewApi") public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The mock check comes first, so mock mode wins even when the server is also
		// non-production.
		if(MockUtils.isMockEnable(getProjectActivity()))
		{
			setStatusBarColorInt(h.a(h.a(getProjectActivity(), R.color.goldenLib)));
		}
		else if(!BaseRepository.URL.getServer().isProduction())
		{
			setStatusBarColorInt(h.a(h.a(getProjectActivity(), R.color.redDarkLib)));
		}
		else
		{
			setStatusBarColorRes(R.color.colorPrimaryDark);
		}
	}

	@Override protected void onStart()
	{
		super.onStart();
	}
}
