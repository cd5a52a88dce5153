/*
 * Turns touches on a view into SwipeInterface callbacks. DOWN stores the start point; UP reports a
 * horizontal swipe, else a vertical one, else a tap, and a tap within a second of the previous tap
 * also reports DoubleTouch. Every path returns false.
 */
package com.evsaza.hayrat.mkuran;

import android.view.MotionEvent;
import android.view.View;

import java.util.Date;

public class ActivitySwipe implements View.OnTouchListener{

    private float downX = 0,downY = 0,upX = 0,upY = 0;
    /**
     * Travel must exceed this, so a move of exactly 100 counts as a tap.
     */
    static final int mesafe = 100;
    private long eskiSaat = 0;
    private SwipeInterface swipeInterface;

    public ActivitySwipe(SwipeInterface s){
        swipeInterface = s;
    }

    @Override
    public boolean onTouch(View v,MotionEvent event) {
        int parmak=event.getPointerCount();
        int olay=event.getActionMasked();

         Tools.Log("aktiffff "+olay+" parmak "+parmak);

        switch(olay){

            case MotionEvent.ACTION_DOWN:
                //for single touch, when the finger is pressed down
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                //for single touch, when the finger is lifted up
                upX = event.getX();
                upY = event.getY();
                // Positive deltaX means the finger moved left: down at 300 and up at 150 gives
                // 150, which is over 100, so SagdanSola fires.
                float deltaX = downX - upX;
                float deltaY = downY - upY;

                Tools.Log("deltaX " + Math.abs(deltaX) + " "+ mesafe);
                if (Math.abs(deltaX)>mesafe){
                    if(deltaX>0) {swipeInterface.SagdanSola(event); Tools.Log("soldan"); return false;}
                    if(deltaX<0) {Tools.Log("sağdan");swipeInterface.SoldanSaga(event); return false;}
                }

                // Tested only when horizontal travel stayed within the threshold, so a diagonal
                // drag counts as horizontal.
                if (Math.abs(deltaY)>mesafe){
                    if(deltaY<0) {swipeInterface.YukaridanAsagiya(v); return false;}
                    if(deltaY>0) {swipeInterface.AsagidanYukariya(v); return false;}
                }
                v.performClick();
                swipeInterface.TekParmak(event);
                break;
        }

        if(olay == MotionEvent.ACTION_UP) {

            Date date = new Date();
            long fark = date.getTime() - eskiSaat;

            eskiSaat = date.getTime();
            // Only taps reach here, as swipes returned above, so TekParmak has already fired for
            // this tap. Resetting to 0 stops a third quick tap pairing with the second.
            if (fark < 1000) {
                eskiSaat = 0;
                swipeInterface.DoubleTouch(event);
                return false;
            }
        }

        // The pointer count still includes the lifting finger, so 2 means exactly two fingers were
        // down.
        if(olay==MotionEvent.ACTION_POINTER_UP){
            if(parmak==2)
            {
                swipeInterface.IkiParmakTekTiklandi(v,event);
                Tools.Log("iki parmak");
            }
        }
        else {
            Tools.Log("Olay " + event.getAction());
            Tools.Log("OlayIn " + event.getActionIndex());
            Tools.Log("Sonnnn");
        }
        return false;
    }


}
