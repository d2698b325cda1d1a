package br.com.calbetor.utils.android.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * Uma ListView que não tem scroll
 * 
 * Os eventos de movimento do toque são consumidos sem serem tratados
 */
public class ListViewNoScroll extends ListView {
    
    public ListViewNoScroll(Context context) {
        super(context);
    }

    public ListViewNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewNoScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Move events are swallowed so dragging never scrolls the list; down and up still reach
        // super, so taps keep working. A null event goes to super.
        return ev != null && ev.getAction() == MotionEvent.ACTION_MOVE ? true
                : super.dispatchTouchEvent(ev);
    }

}
