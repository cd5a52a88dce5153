package com.evsaza.hayrat.mkuran;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Makes a launcher shortcut for a bookmark: the shortcut opens MainMiklep with the bookmark's
 * AyracId, and MainMiklep then opens the bookmark's page.
 */
public class KisayolAktivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() is null when the intent has no extras. Callers must send OzelIsim, SayfaNu
        // and AyracId.
        Bundle extras = getIntent().getExtras();
        String OzelIsim = extras.getString("OzelIsim");
        int SayfaNu = extras.getInt("SayfaNu");
        int AyracId = extras.getInt("AyracId");

        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, KisayolFragment.newInstance(OzelIsim, SayfaNu)).commit();

        // The shortcut is made only when the extra olustur equals "olustur". Otherwise only the
        // panel is shown. Comparing from the constant also covers a missing extra.
        if ("olustur".equals(extras.getString("olustur"))) {
            Intent shortcutIntent = new Intent(getApplicationContext(), MainMiklep.class);
            shortcutIntent.setAction(Intent.ACTION_MAIN);
            // Only the bookmark id travels with the shortcut. MainMiklep looks the page up, so
            // later moves of the bookmark are followed.
            shortcutIntent.putExtra("AyracId", AyracId);

            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, OzelIsim);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(
                            getApplicationContext(), R.drawable.ic_launcher));

            // This is a broadcast for launchers that accept the action. No result comes back here.
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            getApplicationContext().sendBroadcast(addIntent);
        }
    }

    /**
     * The panel is on screen once the activity is resumed; the shortcut is asked for, so it is done.
     */
    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }
}
