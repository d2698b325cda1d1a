/*
 * ListView meant to sit inside a ScrollView: when the height spec is not EXACTLY, onMeasure
 * reports the summed height of its first 99 adapter views plus dividers instead of a scrolling
 * viewport. The view registers itself as its own scroll and touch listener, and both callbacks
 * read the scrollState field before nudging the scroll position by one pixel on lists longer than
 * 99 items.
 */
package br.com.calbetor.utils.android.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Lista para uso aninhado em um ScrollView.
 */
public class NestedListView extends ListView implements View.OnTouchListener,
		AbsListView.OnScrollListener {
	private int scrollState = -1;

	public NestedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
		setOnTouchListener(this);
	}

	// -----------------------------------------
	// Implementacoes de ListView
	// -----------------------------------------
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Called first so the measured width and the EXACTLY height come from the ListView's own
		// pass.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// Recuperamos a especificação da altura
		int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
		int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);

		// Se a altura não é exata, somamos a altura dos filhos
		int totalHeight;
		if (heightSpecMode == MeasureSpec.EXACTLY) {
			totalHeight = getMeasuredHeight();
		} else {
			// Calcula cada child da List View:
			ListAdapter listAdapter = getAdapter();
			// A null or empty adapter gives a height of 0.
			if (listAdapter != null && !listAdapter.isEmpty()) {
				totalHeight = 0;
				// Soma a altura de até 99 filhos
				int i = 0;
				// Each row is created fresh with a null convert view and measured with the list's
				// own specs; at index 99 the loop breaks, so a 150-item list counts only 99 rows.
				for (; i < listAdapter.getCount(); i++) {
					if (i < 99) {
						View childView = listAdapter.getView(i, null, this);
						if (childView instanceof ViewGroup) {
							childView
									.setLayoutParams(new ViewGroup.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT,
											ViewGroup.LayoutParams.WRAP_CONTENT));
						}

						// Recuperando as dimensoes da View
						childView.measure(widthMeasureSpec, heightMeasureSpec);
						totalHeight += childView.getMeasuredHeight();
					} else {
						break;
					}
				}

				// One divider is added per measured row: three 40-pixel rows with 2-pixel dividers
				// give 120 + 3 * 2 = 126.
				totalHeight += i * getDividerHeight();
			} else {
				totalHeight = 0;
			}

			// AT_MOST caps the sum at the offered size; UNSPECIFIED, as a ScrollView usually
			// gives, keeps the full sum.
			if (heightSpecMode == MeasureSpec.AT_MOST) {
				if (totalHeight > heightSize) {
					totalHeight = heightSize;
				}
			}
		}

		// seta as dimensões calculadas finalmente
		setMeasuredDimension(getMeasuredWidth(), totalHeight);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (getAdapter() != null && (getAdapter().getCount() > 99)
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			scrollBy(0, -1);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (getAdapter() != null && (getAdapter().getCount() > 99)
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			scrollBy(0, 1);
		}
		// Returning false leaves the touch to the ListView's normal handling.
		return false;
	}
}
