/*
 * Callback contract for touch gestures, declaring an onCreate taking a saved Bundle and seven
 * handlers: four take only the MotionEvent, one takes the View and the event, and two take only
 * the View.
 */
package com.evsaza.hayrat.mkuran;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

public interface SwipeInterface
{
    void onCreate(Bundle savedInstanceState);
    //Dokunulan anı belırtıyor
    void TekParmak(MotionEvent event);

    void DoubleTouch(MotionEvent event);

    void IkiParmakTekTiklandi(View view, MotionEvent event);

    //Soldan sağa geçiş
    void SoldanSaga(MotionEvent event);

    void SagdanSola(MotionEvent event);

    void AsagidanYukariya(View view);

    void YukaridanAsagiya(View view);
}
