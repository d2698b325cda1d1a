/*
 * Supplies the empty-state message and an optional refresh click handler for a screen to display.
 */
package br.com.teldelia.carroconectado.utils.interfaces;

import android.view.View;

import java.io.Serializable;

public interface IHaveNoDataParams extends Serializable {
    String getNoDataMessage();
    View.OnClickListener getOnClickRefresh();
}
