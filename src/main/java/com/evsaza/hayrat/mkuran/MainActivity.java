package com.evsaza.hayrat.mkuran;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

import DraveLin.myPager.genelPager;

/**
 * The reading screen: pages 1-604 from the page archive, the header player, the menu panels
 * ("menu") and a new bookmark on a double tap. Leaving it records the page and moves the bookmark
 * the page was opened from.
 */
public class MainActivity extends FragmentActivity implements playDurum, dinleinterface, SwipeInterface {

    genelPager pager;
    TextView txtFooter;
    View menuPanel;
    GestureDetector gestureDetector;
    /** The bookmark this screen reads on, -1 for none; the shared SureAyet fields follow whichever screen is in front. */
    int ayracId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set by the splash; a start without it (the system restoring this screen) sets it alike.
        if (MainSplash.cachedir == null) {
            MainSplash.cachedir = getApplicationContext().getCacheDir().getAbsolutePath() + "/img";
        }
        // This must come before the getInstance calls below. Repeated calls do nothing.
        DatabaseManager.init(this);
        Sesler.setdinleInterface(this);
        // It is read here, before onResume sets SureAyet.Miklep from this ayracId.
        ayracId = SureAyet.Miklep && SureAyet.Ayrac != null ? SureAyet.Ayrac.AyracId : -1;
        gestureDetector = new GestureDetector(this, new MyGestureDetector(this));
        pager = (genelPager) findViewById(R.id.sayfalar);
        txtFooter = (TextView) findViewById(R.id.txtFooter);
        menuPanel = findViewById(R.id.menuPanel);

        SayfaAyar sayfaAyar = DatabaseManager.getInstance().getSayfaAyar();
        // KuranZemin must be a colour string that parseColor accepts, or this throws.
        pager.setBackgroundColor(Color.parseColor(sayfaAyar.KuranZemin));
        txtFooter.setVisibility(sayfaAyar.FooterBilgiGoster == 1 ? View.VISIBLE : View.GONE);

        // The string is empty when no hat was saved.
        Mektep.KuranYukle(getSharedPreferences("CommonPrefs", MODE_PRIVATE).getString("hatSave", ""),
                (FrameLayout) findViewById(R.id.indir), this);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // Position p shows page p + 1, so pages run 1-604.
                return 604;
            }

            @Override
            public Fragment getItem(int position) {
                int sayfa = position + 1;
                String yol = MainSplash.cachedir + "/" + sayfa + ".png";
                // The page image is written to the cache path before the fragment is made, and the
                // fragment reads it from yol.
                Tools.resimWriteByteArray(Mektep.SayfaGosterByte(sayfa, Locale.getDefault(), getApplicationContext()), yol, true);
                ViewPagerFragment fragment = new ViewPagerFragment(true, sayfa, MainActivity.this);
                fragment.setAsset(yol, gestureDetector, sayfa);
                return fragment;
            }
        });
        // SureAyet.Index is 1-based, so page 1 is item 0.
        pager.setCurrentItem(SureAyet.Index - 1);
        // This is called by hand because the listener is added only after setCurrentItem, so
        // nothing fires for the first page.
        sayfaGoster(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                sayfaGoster(position);
            }
        });

        getSupportFragmentManager().beginTransaction().replace(R.id.header, MainHeaderFragment.newInstance("", SureAyet.Index,
                this, getSupportFragmentManager(), getApplication(), DatabaseManager.getInstance().getSureBilgileriList(), this)).commit();

        TextView txtMenu = (TextView) findViewById(R.id.menu);
        txtMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuAcKapa();
            }
        });
        findViewById(R.id.miklep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), MainMiklep.class));
            }
        });
        findViewById(R.id.txtdinle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), MainDinle.class));
            }
        });
        findViewById(R.id.ayarlar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), MainAyar.class));
            }
        });
        findViewById(R.id.ip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<SonSayfaCikilan> sonSayfalar = DatabaseManager.getInstance().getSonSayfaCikilanList();
                SureBulToSayfaNu(sonSayfalar.get(sonSayfalar.size() - 1).SayfaNu);
            }
        });
        Bicim.HeaderMenuSekil(txtMenu);
    }

    /**
     * Keeps the reading state on the shown page: SureAyet.Index and its sura, the footer line, and
     * PlayFragment loads this page's audio on the next play.
     */
    void sayfaGoster(int position) {
        SureAyet.Index = position + 1;
        SureAyet.SureBilgileri = DatabaseManager.getInstance().getSureBigileriToSayfaNu(SureAyet.Index);
        // Tells PlayFragment the page changed, so it loads this page's audio on the next play.
        PlayFragment.SesSayaci = true;
        // A page outside every sura range gives a null sura, so every page 1-604 must lie in some
        // sura's range.
        txtFooter.setText(SureAyet.SureBilgileri.getAdi() + " - " + getString(R.string.cuz) + " "
                + MainOku.cuzBulToSayfa(SureAyet.Index) + " - " + getString(R.string.sayfa) + " " + SureAyet.Index);
    }

    /**
     * Shows new menu panels (go to page/cüz/hizb, search, bookmarks, memorising) or hides them.
     */
    void menuAcKapa() {
        // A second tap hides the panel without rebuilding its fragments.
        if (menuPanel.getVisibility() == View.VISIBLE) {
            menuPanel.setVisibility(View.GONE);
            return;
        }
        // The panels are rebuilt on each opening, so they start from the current page in
        // SureAyet.Index.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.hizliPanel, MainHizliMenuFragment.newInstance(this, "anamenu"))
                .replace(R.id.araPanel, MainAraFragmentList.newInstance("anamenu", SureAyet.Index, this,
                        getSupportFragmentManager(), getApplication(), DatabaseManager.getInstance().getSureBilgileriList()))
                .replace(R.id.miklepListPanel, MainMiklepFragment.newInstance(this, "anamenu"))
                .replace(R.id.dinlePanel, MaindinleFragmentList.newInstance("anamenu", SureAyet.Index, this,
                        getSupportFragmentManager(), getApplication(), DownloadItem.getDownloadItems(this), this))
                .commit();
        menuPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every touch before the children do, so double taps on the pager pages
        // are caught. The event still goes on unchanged.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A double tap opens a new bookmark panel for the page. The sura is looked up again, since the
     * memorising panel replaces SureAyet.SureBilgileri.
     */
    @Override
    public void DoubleTouch(MotionEvent event) {
        SureAyet.SureBilgileri = DatabaseManager.getInstance().getSureBigileriToSayfaNu(SureAyet.Index);
        getSupportFragmentManager().beginTransaction().replace(R.id.miklepPanel,
                MiklepFragment.newInstance(SureAyet.SureBilgileri.getAdi(), SureAyet.Index)).commit();
    }

    /** Back in front: its own page, sura, player page and bookmark are current again. */
    @Override
    protected void onResume() {
        super.onResume();
        sayfaGoster(pager.getCurrentItem());
        // When no bookmark is found for ayracId, bookmark mode is turned off, but SureAyet.Ayrac
        // is left as it was.
        Ayrac ayrac = DatabaseManager.getInstance().getAyracToAyracId(ayracId);
        SureAyet.Miklep = ayrac != null;
        if (ayrac != null) {
            SureAyet.Ayrac = ayrac;
        }
    }

    /** Nothing jumped away from its page: a bookmark added here (MiklepFragment) is the one it reads on. */
    @Override
    protected void onPause() {
        super.onPause();
        // Index matches the shown page only when nothing moved the shared state to another page.
        if (SureAyet.Index == pager.getCurrentItem() + 1 && SureAyet.Miklep && SureAyet.Ayrac != null) {
            ayracId = SureAyet.Ayrac.AyracId;
        }
    }

    /**
     * Records the page this screen shows and moves its bookmark there, unless it is a fixed one
     * (category 3). The next screen has set the shared fields by now; they are put back after.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // The shared fields are saved because the screen now in front uses them.
        int index = SureAyet.Index;
        Ayrac ayrac = SureAyet.Ayrac;
        // SonSayfaCikilanCreate and AyracEdit read this screen's page and bookmark from the shared
        // fields, so those are swapped in first.
        SureAyet.Index = pager.getCurrentItem() + 1;
        SureAyet.Ayrac = DatabaseManager.getInstance().getAyracToAyracId(ayracId);
        try {
            DatabaseManager.getInstance().SonSayfaCikilanCreate(SureAyet.Index);
        } catch (SQLException e) {
            Tools.yaz("SonSayfaCikilanCreate hata ", e.toString());
        }
        // The value is null when this screen has no bookmark. Then only the page is recorded.
        if (SureAyet.Ayrac != null && SureAyet.Ayrac.AyracKategoriId != 3) {
            DatabaseManager.getInstance().AyracEdit();
        }
        // The fields are put back even when recording failed, since the SQLException is caught
        // above.
        SureAyet.Index = index;
        SureAyet.Ayrac = ayrac;
    }

    @Override
    public void birSonrakiSayfa() {
        // Past the last page, the pager stays on page 604.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }

    @Override
    public void pause() {
    }

    @Override
    public void play() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void update(String msj) {
        txtFooter.setText(msj);
    }

    @Override
    public void TekParmak(MotionEvent event) {
    }

    @Override
    public void IkiParmakTekTiklandi(View view, MotionEvent event) {
    }

    @Override
    public void SoldanSaga(MotionEvent event) {
    }

    @Override
    public void SagdanSola(MotionEvent event) {
    }

    @Override
    public void AsagidanYukariya(View view) {
    }

    @Override
    public void YukaridanAsagiya(View view) {
    }

    /**
     * Returns the first hizb whose CuzNu matches, or null when none does.
     */
    static Hizip HizipBul(int cuzNu) {
        for (Hizip hizip : DatabaseManager.getInstance().getHizipList()) {
            if (hizip.CuzNu == cuzNu) {
                return hizip;
            }
        }
        return null;
    }

    static void SureBulToSayfaNu(int SayfaNu) {
        MainAraFragment.SureBulToSayfaNu(SayfaNu);
    }
}
