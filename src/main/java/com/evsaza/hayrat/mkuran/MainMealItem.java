package com.evsaza.hayrat.mkuran;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity that only displays the mainmailitem layout; it has no logic or state.
 */
public class MainMealItem extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainmailitem);
	}
}
