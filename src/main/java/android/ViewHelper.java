/*
 * Mostly forwards view chores to ViewUtils, and handles a few directly against the Android view
 * and input APIs: it checks whether a text is truncated, undoes animation leftovers, sets a
 * ListView adapter and opens the soft keyboard.
 */
package android;

import android.content.Context;
import android.text.Layout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

public class ViewHelper
{
    public static <T extends View> T find(View root, int id)
    {
        // T is inferred from the caller's target type, so no cast is written; a view of the wrong
        // type fails with a ClassCastException at the caller's assignment.
        return ViewUtils.findView(root, id);
    }

    public static View findView(View root, int id)
    {
        return ViewUtils.findViewById(root, id);
    }

    /** True when the laid-out text is ellipsized or needs more lines than the view shows. */
    public static boolean isTextTruncated(TextView textView)
    {
        Layout layout = textView.getLayout();
        // getLayout is null until the view has been laid out, so a text that has not been measured
        // yet counts as not truncated.
        if (layout == null)
        {
            return false;
        }
        int lines = layout.getLineCount();
        // Either of two cases makes it true: more lines than maxLines, or an ellipsized last line;
        // for example 3 lines with maxLines 2 is true, and so is 1 line with an ellipsis count of
        // 5.
        return lines > textView.getMaxLines() || (lines > 0 && layout.getEllipsisCount(lines - 1) > 0);
    }

    public static void preventDoubleClick(View view)
    {
        ViewUtils.preventDoubleClick(view);
    }

    /** Clears any animation and puts the view back at full opacity and its laid-out place. */
    public static void resetView(View view)
    {
        // clearAnimation ends any view animation, such as ViewUtils' fades, and the property
        // resets below then undo earlier alpha or translation changes.
        view.clearAnimation();
        view.setAlpha(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    public static void setAdapter(ListView listView, ObjectAdapter<?> adapter)
    {
        listView.setAdapter(adapter);
    }

    public static void hideKeyboard(View view)
    {
        ViewUtils.hideKeyboard(view);
    }

    public static void showKeyboard(EditText editText)
    {
        // showSoftInput only opens the keyboard for the view that has input focus, so the field
        // takes focus first; SHOW_IMPLICIT marks the request as not made directly by the user.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
