/*
 * Item-click callback; ap calls it with the clicked view and the holder's adapter position, which
 * can be -1 (NO_POSITION) while the layout is changing.
 */
package android;

import android.view.View;

public interface aw
{
    void onItemClicked(View view, int position);
}
