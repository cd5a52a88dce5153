package com.evsaza.hayrat.mkuran;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class NotificationReceiverActivity extends Activity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The layout is set even though the activity moves on to MainAyar straight away.
      setContentView(R.layout.result);
       
      //Read the data passed in as an extra in the notification
      getIntent().getStringExtra("data");
      //Open MainAyar after reading the data from the notification
      Intent i = new Intent(getApplicationContext(),MainAyar.class);
      startActivity(i);
  }
  
}
