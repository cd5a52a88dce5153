/*
 * Touch listener that feeds every event into its own GestureDetector and maps the gestures it
 * recognizes onto abstract callbacks for a subclass. Those callbacks cover the four fling
 * directions, a confirmed single tap and a double tap. Flings must be longer than 60 pixels and
 * faster than 100 pixels per second. onlongPress is declared but not called from this class.
 */
package com.evsaza.hayrat.mkuran;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnFlingGestureListener implements View.OnTouchListener {

    /**
     * Created once per listener, and the detector keeps gesture state across calls, so it must
     * receive one view's events in order.
     */
    private final GestureDetector gdt = new GestureDetector(new GestureListener());

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        // Returns true only when the detector consumed the event as part of a gesture.
        return gdt.onTouchEvent(event);
    }

    public abstract void onRightToLeft();

    public abstract void onLeftToRight();

    public abstract void onBottomToTop();

    public abstract void onTopToBottom();
    
    public abstract void onTekTiklama();
    
    public abstract void onCiftTiklama();
    
    public abstract void onlongPress();

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {


        private static final int SWIPE_MIN_DISTANCE = 60;
        private static final int SWIPE_THRESHOLD_VELOCITY = 100;

        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX,
                               final float velocityY) {
            boolean result = false;
            final float xDistance = e1.getX() - e2.getX();
            final float yDistance = e1.getY() - e2.getY();
            // Positive xDistance means the finger moved left. For example, 300 to 220 gives 80,
            // more than 60; with velocityX of -150 the speed 150 exceeds 100, so onRightToLeft
            // runs. Horizontal wins over vertical when both qualify.
            if (xDistance > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                onRightToLeft();
                result = true;
            } else if (-xDistance > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                onLeftToRight();
                result = true;
            } else if (yDistance > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                // Positive yDistance means the finger moved up the screen.
                onBottomToTop();
                result = true;
            } else if (-yDistance > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                onTopToBottom();
                result = true;
            }
            return result;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        	// Only the superclass behaviour runs here, so a long press reaches no abstract
        	// callback.
        	super.onLongPress(e);
        	
        }
        
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
        	// Called only once no second tap follows, so a double tap runs onCiftTiklama alone.
        	onTekTiklama();
        	return true;
        }
        
        @Override
        public boolean onDoubleTap(MotionEvent e) {
        	onCiftTiklama();
            return true;
        }
        
        //-- end of inner class
    }
}
