/*
 * Turns gestures reported by a GestureDetector into calls on a SwipeInterface. A horizontal fling
 * longer than 120 pixels at a speed above 200 pixels per second becomes SagdanSola or SoldanSaga.
 * A single tap becomes TekParmak and a double tap becomes DoubleTouch. Vertical flings are
 * consumed without any callback.
 */
package com.evsaza.hayrat.mkuran;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Genisletilmis Dokunma Basma islemleri */
class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	SwipeInterface swipeInterface;

	public MyGestureDetector(SwipeInterface swipeInterface) {
		this.swipeInterface = swipeInterface;
		Tools.Log("MyGestureDetector");
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Any exception thrown while checking or calling back is logged, and the fling is reported
		// as not handled.
		try {

			// Start minus end X is positive when the finger moved left. For example, 400 to 250
			// gives 150, more than 120; with velocityX of -900 the absolute speed 900 exceeds 200,
			// so SagdanSola runs. Horizontal is tested first, so a fast diagonal fling counts as
			// horizontal.
			if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				// Sagdan sola kaydir
				swipeInterface.SagdanSola(e1);
				return true;
			} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				// Soldan saga kaydir
				swipeInterface.SoldanSaga(e1);
				return true;
			} else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
				// asagidan yukari kaydir
				return true;
			} else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
				// yukardan asagi kaydir
				return true;
			}

		} catch (Exception e) {
			Tools.Log(" hata onFling: " + e.toString());
		}
		return false;

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Fires without waiting to rule out a double tap, so the first tap of a double tap also
		// reaches TekParmak.
		swipeInterface.TekParmak(e);
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		swipeInterface.DoubleTouch(e);
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return true;
	}

};
