/*
 * Date input field that opens a DatePickerDialog when the user lifts a finger from it. On touch,
 * the dialog is seeded from the date parsed from the current text, or from today when that fails.
 * Choosing a date stores year, month and day and rewrites the text through updateText. The
 * dialogOpen flag blocks a second dialog while one is showing and is cleared on set, cancel and
 * dismiss. getDate and updateText both use the format field, so setFormat changes how text is read
 * and written.
 */
package br.com.calbetor.utils.android.components;

import android.app.DatePickerDialog;
import android.ay;
import android.bd;
import android.content.Context;
import android.content.DialogInterface;
import android.f;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import br.com.calbetor.utils.android.androidtools.DateFormatTextWatcher;

import java.util.Calendar;
import java.util.Date;

/**
 * Campo de texto para datas, que abre um seletor de data ao ser tocado.
 */
public class DateText extends EditText implements DatePickerDialog.OnDateSetListener, View.OnTouchListener {
    
    private static final String TAG = DateText.class.getSimpleName();
    
    /**
     * Month is zero-based, as in Calendar.MONTH and the picker's monthOfYear; updateText adds 1
     * before building the text.
     */
    private int year;
    private int month;
    private int day;
    
    /**
     * Matches the slashes the attached DateFormatTextWatcher inserts after the second and fifth
     * characters.
     */
    private String format = "dd/MM/yyyy";
    
    private boolean dialogOpen;
    
    public DateText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    public DateText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public DateText(Context context) {
        super(context);
        setup();
    }
    
    /**
     * Called from every constructor. The watcher's constructor also registers itself as this
     * field's key listener, and the touch listener is set last.
     */
    private void setup() {		
        addTextChangedListener(new DateFormatTextWatcher(this));
        
        setSingleLine();
        
        setOnTouchListener(this);
    }
    
    private void updateText() {
        // Builds an unpadded day/month/year string first: day 5 with month index 2 gives text
        // starting "5/3/", which is then passed through ay.a together with the current format.
        setText(ay.a(ay.a(this.day + "/" + (this.month + 1)
                + "/" + this.year), getFormat()));
    }
    
    private String getFormat() {
        return this.format;
    }
    
    /**
     * Returns null when bd.a reports true for the text, or when parsing with the current format
     * throws; the exception is only logged.
     */
    public Date getDate() {						
        String text = getText().toString();		
        Date date = null;
        
        boolean empty = false;		
        
        empty = bd.a(text);
        
        if (!empty) {
            try {
                date = ay.a(text, this.format);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        
        return date;
    }
    
    /**
     * Affects later getDate and updateText calls only; text already shown is not rewritten.
     */
    public void setFormat(String format) {
        this.format = format;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        
        dialogOpen = false;		
        
        this.year = year;
        this.month = monthOfYear;
        this.day = dayOfMonth;			

        // Rewrites the text from the three fields just stored.
        updateText();
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean intercept = false;
        // Only the finger-up event is handled; other actions return false so normal EditText touch
        // handling still runs.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (dialogOpen) {
                // Consumes the touch without opening another dialog while one is showing.
                intercept = true;
            } else {
                f.a(getContext(), this);
                
                dialogOpen = true;
                
                // Falls back to the current date when the text is empty or cannot be parsed.
                final Calendar cal = Calendar.getInstance();
                
                Date date = getDate();
                if (date != null) {
                    cal.setTime(date);
                }												
                
                
                // The fields are overwritten with the seed values, so the dialog opens on the
                // shown date or on today.
                this.year = cal.get(Calendar.YEAR);
                this.month = cal.get(Calendar.MONTH);
                this.day = cal.get(Calendar.DAY_OF_MONTH);
                
                DatePickerDialog datePicker = new DatePickerDialog(
                        getContext(),
                        android.R.style.Theme_Holo_Panel,
                        this, 
                        this.year,
                        this.month,
                        this.day
                        );
                // Both cancel and dismiss clear the flag, so the field can open the picker again
                // however the dialog closes.
                datePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialogOpen = false;		
                    }
                });
                
                datePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {						
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialogOpen = false;				
                    }
                });
                
                datePicker.show();
                intercept = true;
            }
        }
        return intercept;	
    }
}
