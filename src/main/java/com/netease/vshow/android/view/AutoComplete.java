/*
 * An AutoCompleteTextView that draws a one-pixel line along its bottom edge and gets its
 * suggestions from an AutoCompleteAdapter, which an EmailSuffixTextWatcher is given as text
 * changes. Both constructors run initView, which sets up the paint, adapter and watcher.
 * onFocusChanged keeps the paint's alpha in step with focus, and onDraw draws with that paint.
 * showDropDown reaches the private popup field by reflection to remove list dividers once the
 * popup is shown.
 */
package com.netease.vshow.android.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;

import java.lang.reflect.Field;

public class AutoComplete extends AutoCompleteTextView{
	
	private Paint borderPaint;
    public AutoComplete(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public AutoComplete(Context context) {
		super(context);
		initView(context);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initView(Context context){
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
	    borderPaint.setColor(0x888888);
	    // The starting alpha follows the current focus state: 255 when focused, 150 otherwise.
	    // onFocusChanged applies the same rule later.
	    if (hasFocus()){
		    borderPaint.setAlpha(255);
	    }else{
		    borderPaint.setAlpha(150);
	    }
		// The same adapter instance is handed to the text watcher, so the watcher works on the
		// adapter the drop-down reads from.
		AutoCompleteAdapter adapter = new AutoCompleteAdapter(this,context);
		setAdapter(adapter);
		
		setDropDownHeight(290);
		addTextChangedListener(new EmailSuffixTextWatcher(this,adapter));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The line runs from x=0 to width-1 at y=height-1, the last pixel row inside the view
		// bounds.
		canvas.drawLine(0, getHeight()-1,
                getWidth()-1, getHeight()-1, borderPaint);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
	    // Only the alpha changes here; the new value is picked up on the next onDraw.
	    if (focused){
		    borderPaint.setAlpha(255);
	    }else{
		    borderPaint.setAlpha(150);
	    }
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void showDropDown() {
		// The popup has to be shown before its list view can be fetched, so the reflection runs
		// after super.showDropDown.
		super.showDropDown();
		
		try {   
            Field field = AutoCompleteTextView.class.getDeclaredField("mPopup");   
            if (!field.isAccessible()){
            	field.setAccessible(true);  
            }
            Object popupWindow = field.get(this);   
            // ListPopupWindow exists only from API level 11, hence the version check before the
            // instanceof test.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            	if(popupWindow instanceof ListPopupWindow){
            		((ListPopupWindow)popupWindow).getListView().setDividerHeight(0);
            	}
            }
        } 
        catch (SecurityException e) {   
            e.printStackTrace();   
            }   
        catch (NoSuchFieldException e) {   
            e.printStackTrace();   
            }   
        catch (IllegalArgumentException e) {   
            e.printStackTrace();   
            }   
        catch (IllegalAccessException e) {   
            e.printStackTrace();   
            }

	}
}
