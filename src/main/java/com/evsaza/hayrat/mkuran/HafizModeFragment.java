/*
 * Hosts a memorisation player screen. onCreateView builds the downloadable entries, drops the
 * first and the database entry, and starts a background task that keeps only the reciters whose
 * file opens as a zip. init then runs on the main thread. It shows either a single warning page or
 * a swipeable pager of reciter images, where the selected page sets Sesler.HocaIndex. The play,
 * stop and favourite buttons turn the page range and repeat count typed into the three fields into
 * static state on Sesler, SureAyet and Dinle, then load, play, stop or save that range. The
 * PlayTikSay flag decides whether a play press reloads the audio or only plays again.
 */
package com.evsaza.hayrat.mkuran;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class HafizModeFragment extends Fragment {
    /**
     * These statics are shared by every instance: newInstance fills them and onCreate sets the
     * host-derived ones again.
     */
    static Activity activity;
    static Application application;
    private static Context context;
    /**
     * After onCreateView this holds the seven reciter entries, originally at positions 1 to 7;
     * mHocaAdapter reads it by HocaIndex.
     */
    static List<DownloadItem> downloadItems = null;
    static List<DownloadItem> hocaList;


    public List<SureBilgileri> sureBilgileriList;
    public  ImageView footerImage;
    ImageView favori;


    mHocaAdapter _mHocaAdapter;
    EditText editSayfaBas;
    EditText editSayfaBit;
    EditText editTekrar;
    int SayfaNu;

    CharSequence durum;

    TextView textViewBilgi;
    public   RelativeLayout lnFooter;
    public LinearLayout lnImage,rlBtn;

    TextView txtMenu, txtMiklep, txtdinle, txtIp,txtAyarlar;

    RelativeLayout rlTek;

    List<items> rowItems;

    public int NEW_MENU_ITEM = 1;
    protected String txtFooterBilgi = "";

    CustomListViewAdapter adapter;
    ImageView play;
    ImageView stop;

    private android.widget.SeekBar prnext;

   ViewPager viewPager;


    /**
     * Filled by TestAsynch in downloadItems order; pager page p shows HocaItemList.get(p), so an
     * empty list selects the warning-page branch of init.
     */
    List<DownloadItem> HocaItemList = new LinkedList<DownloadItem>();

    /**
     * The reciter currently selected in the pager; it stays null until init picks the first entry,
     * and play refuses to run while it is null.
     */
    DownloadItem downloadItem = null;
    List<MainDinleHocaDinle> mainDinleHocaDinleList = null;
    /**
     * While false, the next play press loads the audio as a new run; a page change and stop reset
     * it, and the first load sets it.
     */
    private boolean PlayTikSay = false;

    /**
     * Only durum and SayfaNu go into the arguments Bundle. The other parameters are stored in
     * static fields; onCreate sets context, activity and application again from the host, so a
     * fragment the system recreates has them too.
     */
    static HafizModeFragment newInstance(CharSequence durum, int SayfaNu, Context _context, Activity _activity, List<DownloadItem> _hocaList, Application application1) {
        HafizModeFragment f = new HafizModeFragment();
        Bundle b = new Bundle();
        b.putCharSequence("durum", durum);
        b.putInt("SayfaNu", SayfaNu);

        f.setArguments(b);


        // Static assignments, so the most recent newInstance call decides them for every existing
        // instance.
        context = _context;
        activity = _activity;
        hocaList = _hocaList;
        application = application1;
        return f;
    }


    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The current field value is the default, so a missing key leaves durum null and
            // SayfaNu 0.
            durum = args.getCharSequence("durum", durum);
            SayfaNu = args.getInt("SayfaNu",SayfaNu);
        }
        // Reset from the attached host so that a fragment the system recreated without newInstance
        // still has them.
        context = getActivity();
        activity = getActivity();
        application = getActivity().getApplication();


        // Runs before onCreateView calls DatabaseManager.getInstance().
        DatabaseManager.init(getActivity().getApplicationContext());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.hafizmode, container, false);


                sureBilgileriList = DatabaseManager.getInstance().getSureBilgileriList();
                lnImage = (LinearLayout) v.findViewById(R.id.lnImage);
                rlTek = (RelativeLayout) v.findViewById(R.id.rlTek);
                rlBtn =  (LinearLayout) v.findViewById(R.id.rlBtn);
                lnFooter = (RelativeLayout) v.findViewById(R.id.lnFooter);
                footerImage = (ImageView) v.findViewById(R.id.imageView4);
                textViewBilgi = (TextView) v.findViewById(R.id.textViewBilgi);
                txtMenu = (TextView) v.findViewById(R.id.menu);
                txtMiklep = (TextView) v.findViewById(R.id.miklep);
                txtdinle = (TextView) v.findViewById(R.id.txtdinle);
                txtIp = (TextView) v.findViewById(R.id.ip);
                txtAyarlar = (TextView) v.findViewById(R.id.ayarlar);
                editSayfaBas= (EditText) v.findViewById(R.id.editText);
                editSayfaBit= (EditText) v.findViewById(R.id.editText2);
                editTekrar= (EditText) v.findViewById(R.id.editText3);
                play = (ImageView) v.findViewById(R.id.play);
                stop = (ImageView) v.findViewById(R.id.stop);
                favori = (ImageView) v.findViewById(R.id.favori);
                viewPager = (ViewPager) v.findViewById(R.id.pager);
                prnext = (SeekBar) v.findViewById(R.id.prnext);

        DatabaseManager.init(context);
        // getDownloadItems also points DownloadItem.context at this context.
        downloadItems = DownloadItem.getDownloadItems(context);
        // Removing index 0 first shifts every later item down by one, so the database item
        // (originally 8) is then at 7; the originals 1–7 are left.
        downloadItems.remove(0);
        downloadItems.remove(7);


        Tools.yaz("yüklendi  HafizModeFragment fragman");
        // The task appends to this list, so without clearing it a second onCreateView on the same
        // instance would show each reciter twice.
        HocaItemList.clear();
        // The zip checks run off the main thread, and the views are touched only in onPostExecute
        // through init, after the list is complete.
        TestAsynch ta = new TestAsynch();
        ta.execute();

        return v;
    }


    /**
     * Called only from onPostExecute, once HocaItemList is final and every view field is bound.
     */
    private void init() {
        Tools.yaz("init");

        sureBilgileriList = DatabaseManager.getInstance().getSureBilgileriList();
        if (HocaItemList.size() <= 0) {
            Toast.makeText(context, "Ayarlar > İndirme Bölümümden İndirmek İstediğiniz Hocayı Seçiniz.. !", Toast.LENGTH_LONG).show();
            lnImage.setVisibility(View.VISIBLE);
            rlTek.setVisibility(View.VISIBLE);
            rlBtn.setVisibility(View.VISIBLE);
            footerImage.setVisibility(View.GONE);
            lnFooter.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            // A one-page adapter whose page is a plain TextView repeating the warning.
            viewPager.setAdapter(new PagerAdapter() {

                @Override
                public int getCount() {
                    return 1;
                }

                @Override
                public boolean isViewFromObject(View view, Object o) {
                    return view == o;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    TextView uyar = new TextView(context);
                    uyar.setText("Ayarlar > İndirme Bölümümden İndirmek İstediğiniz Hocayı Seçiniz.. !");
                    uyar.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    uyar.setPadding(40, 40, 40, 40);
                    uyar.setTextColor(Color.WHITE);

                    Typeface type = Typeface.defaultFromStyle(Typeface.BOLD);
                    uyar.setTypeface(type);


                    // These WRAP_CONTENT params replace the MATCH_PARENT ones set above, so the
                    // text keeps its own size.
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    uyar.setLayoutParams(lp);

                    // The view itself is returned as the page key, which is what lets the identity
                    // check in isViewFromObject match it.
                    container.addView(uyar, 0);


                    return uyar;
                }


                @Override
                public void destroyItem(ViewGroup ssContainer, int ssPosition, Object ssObject) {
                    ((ViewPager) ssContainer).removeView((View) ssObject);
                }
            });


        } else {


            LayoutInflater systemService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // One page per available reciter, each showing that item's large image, resimgenis.
            viewPager.setAdapter(new PagerAdapter() {

                @Override
                public int getCount() {
                    return HocaItemList.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object o) {
                    return view == o;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    DownloadItem rowItem = HocaItemList.get(position);
                    LayoutInflater layoutInflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = layoutInflater.inflate(R.layout.listitemdinle, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.icon);
                    imageView.setImageResource(rowItem.resimgenis);


                    container.addView(view, 0);


                    Tools.yaz("test ", rowItem.showDosyaIsım);
                    return view;
                }


                @Override
                public void destroyItem(ViewGroup ssContainer, int ssPosition, Object ssObject) {
                    ((ViewPager) ssContainer).removeView((View) ssObject);
                }
            });


            // Keeps up to two pages on each side of the current one alive instead of inflating
            // them again.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Choosing a page switches the reciter and clears PlayTikSay, so the next play
                    // press loads that reciter's audio.
                    downloadItem = HocaItemList.get(position);
                    if (downloadItem != null) {
                        Toast.makeText(context, downloadItem.showDosyaIsım, Toast.LENGTH_SHORT).show();
                        Sesler.HocaIndex =downloadItem.index;
                        SureAyet.SesAktif = true;
                        PlayTikSay = false;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Page 0 is shown without onPageSelected firing, so the first reciter is selected here
            // by hand.
            Sesler.HocaIndex = HocaItemList.get(0).index;
            SureAyet.SesAktif=true;
            PlayTikSay=false;
            downloadItem = HocaItemList.get(0);
            Tools.yaz("init 1", downloadItem.usbDosyaIsim);
            Sesler.sesBulSet(HocaItemList);



            Sesler.HocaIndex =HocaItemList.get(0).index;
            SureAyet.SesAktif = true;
            PlayTikSay = false;
            downloadItem = HocaItemList.get(0);
            Sesler.sesBulSet(HocaItemList);

            // Sesler receives the application and context before SeekBarYukle and any load or play
            // call.
            Sesler.application = application;
            Sesler.context = context;
            // A fresh holder for the start and end pages; play fills it, and favori reads it.
            SureAyet.SureBilgileri = new SureBilgileri();
            Sesler.SeekBarYukle(prnext);
            SureAyet.SesAktif = true;



            play.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        if (editSayfaBas.getText().equals(null) || editSayfaBit.getText().equals(null) || editTekrar.getText().equals(null))
                            return;

                        // parseInt throws on empty or non-numeric text; the catch below only logs
                        // it, so a press with a blank field does nothing visible.
                        int basSayfaNu= Integer.parseInt(editSayfaBas.getText().toString());
                        int bitisSayfaNu= Integer.parseInt(editSayfaBit.getText().toString());
                        int tekrar= Integer.parseInt(editTekrar.getText().toString());
                        Tools.yaz(basSayfaNu,bitisSayfaNu,tekrar,Sesler.HocaIndex);

                        // Example: start 12 and end 8 shows this message and stops; start 8 and
                        // end 8 is allowed.
                        if (basSayfaNu > bitisSayfaNu) {
                            Toast.makeText(context, "Sure başlangıç sayfası bitiş sayfasından büyük olamaz", Toast.LENGTH_LONG).show();
                            return;
                        }



                        if (downloadItem == null) {
                            Toast.makeText(context, "Hoca Seçimi Yapmalısınız!", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // A Sesler.HocaIndex of -1 is taken to mean that no reciter is chosen.
                        if (Sesler.HocaIndex == -1) {
                            Toast.makeText(context, "Dikkat Hoca Seçimi Yapmalısınız!", Toast.LENGTH_LONG).show();
                            return;
                        }

                        SureAyet.SureBilgileri.setSayfaBas(basSayfaNu);
                        SureAyet.SureBilgileri.setSayfaBit(bitisSayfaNu);
                        Sesler.Tekrar = tekrar;
                        SureAyet.Index = basSayfaNu;
                        Dinle.SayfaBas = basSayfaNu;
                        Dinle.SayfaBit = bitisSayfaNu;
                        Dinle.SayfaTekrar = tekrar;


                        Dinle.SesAktif = true;
                        // Example: for title T, pages 5 to 10 and repeat 3, the footer reads "T
                        // 5-10 Arası Sayfalar 3".
                        txtFooterBilgi = downloadItem.showDosyaIsım + " " + String.valueOf(basSayfaNu) + "-" + String.valueOf(bitisSayfaNu) + " Arası Sayfalar " + String.valueOf(tekrar);

                        textViewBilgi.setText(txtFooterBilgi);


                      // Audio is loaded, as a new run, on the first press after a reciter change,
                      // a stop or a finished run. Later presses just call the play method again.
                      if (!PlayTikSay || Sesler.stopmu) {
                        Sesler.tekrarCount = 1;
                        SureAyet.SesAktif = true;
                        Sesler.MainDinleSesYukle();
                        PlayTikSay = true;
                    }

                        // The icon below follows SureAyet.SesAktif as it stands after this call
                        // returns: pcal while it is true, pcalpause otherwise.
                        Sesler.MainDinleSesCal();
                        if(SureAyet.SesAktif)
                        {
                            play.setImageResource(R.drawable.pcal);
                        } else if (!SureAyet.SesAktif) {
                            play.setImageResource(R.drawable.pcalpause);
                        }


                    } catch (Exception ex) {
                        Tools.yaz("  play.setOnClickListener hafizmode hata  : " + ex.toString());
                    }
                }
            });

            stop.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Stops the player and clears the three inputs; the next play press reloads
                    // the audio.
                    Sesler.mp.stop();
                    PlayTikSay = false;
                    editSayfaBas.setText("");
                    editSayfaBit.setText("");
                    editTekrar.setText("");
                    play.setImageResource(R.drawable.pcal);
                    favori.setImageResource(R.drawable.playerfavorinoaktif);
                }
            });





            favori.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    Tools.yaz("bas " + SureAyet.SureBilgileri.getSayfaBas() + " bitis " + SureAyet.SureBilgileri.getSayfaBit());
                    // Saves the reciter's original array index, the start and end pages and the
                    // repeat count as last stored by play; before any play press the pages come
                    // from the fresh holder made in init.
                    DatabaseManager.getInstance().MainDinleHocaDinleCreateD(Sesler.HocaIndex, SureAyet.SureBilgileri.getSayfaBas(), SureAyet.SureBilgileri.getSayfaBit(), Sesler.Tekrar);

                    favori.setImageResource(R.drawable.playerfavoriaktif);
                    Toast.makeText(context, "Listeye Eklendi", Toast.LENGTH_LONG).show();

                }
            });


        }
    }

    void goster() {
    }

    void gizle() {
    }


    /**
     * Builds HocaItemList in the background, then calls init; the params and the progress step are
     * not used.
     */
    class TestAsynch extends AsyncTask<List<DownloadItem>, List<DownloadItem>, List<DownloadItem>> {
        /**
         * Created with the static activity when the task object is built, which happens in
         * onCreateView.
         */
        ProgressDialog progressDialog = new ProgressDialog(activity);

        @Override
        protected void onPreExecute() {
            progressDialog.setTitle("Sesler Yükleniyor..");
            progressDialog.show();

        }

        @Override
        protected List<DownloadItem> doInBackground(List<DownloadItem>... params) {

            // A reciter is kept only when its file exists and opens as a zip archive.
            for (DownloadItem downloadItem : downloadItems) {
                File file = new File(downloadItem.usbPath + downloadItem.usbDosyaIsim);
                if (isValidZip(file)) {
                    HocaItemList.add(downloadItem);
                }
            }


            // Returns the same list object; onPostExecute ignores the result, and init reads the
            // field instead.
            return HocaItemList;
        }

        @Override
        protected void onProgressUpdate(List<DownloadItem>... values) {

        }

        @Override
        protected void onPostExecute(List<DownloadItem> result) {
            progressDialog.dismiss();

            init();

        }
    }

    /**
     * Opening a ZipFile reads the archive's central directory, so a missing, unreadable or non-zip
     * file throws and leaves valid false; the finally block closes an archive that did open.
     */
    static boolean isValidZip(File file) {
        boolean valid = false;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(file);
            valid = true;
        } catch (ZipException e) {
        } catch (IOException e) {
        } finally {
            try {
                if (zipfile != null) {
                    zipfile.close();
                }
            } catch (IOException e) {
            }
        }
        return valid;
    }


    /**
     * Shows mainDinleHocaDinleList rows, each with a reciter title, "SayfaBas - SayfaBit Sayfa"
     * and that entry's image, and reuses row views through ViewHolder tags.
     */
    private class mHocaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mainDinleHocaDinleList.size();
        }

        @Override
        public MainDinleHocaDinle getItem(int position) {
            return mainDinleHocaDinleList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                MainDinleHocaDinle rowItem = mainDinleHocaDinleList.get(position);

                LayoutInflater mInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Replaced in both branches: a new holder is stored as the tag of a fresh row, and
                // a recycled row supplies its stored one.
                ViewHolder holder = new ViewHolder();
                if (convertView == null) {

                    convertView = mInflater.inflate(R.layout.listitemsuredinle, null);

                    holder = new ViewHolder();

                    holder.txtDesc = (TextView) convertView.findViewById(R.id.desc);

                    holder.txtTitle = (TextView) convertView.findViewById(R.id.title);




                    holder.imageView = (ImageView) convertView.findViewById(R.id.icon);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                Tools.yaz("atanan getView Hocandex " + String.valueOf(rowItem.HocaIndex));

                holder.txtTitle.setText(downloadItems.get(rowItem.HocaIndex).showDosyaIsım);
                holder.txtDesc.setText(String.valueOf(rowItem.SayfaBas) + " - " + String.valueOf(rowItem.SayfaBit) + " Sayfa");
                holder.imageView.setImageResource(DownloadItem.images[rowItem.HocaIndex]);
            } catch (Exception ex) {
                Tools.yaz("maindinle getView hata  : " + ex.toString());
            }
            return convertView;
        }
    }

    /**
     * Caches a row's three child views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView imageView;
        TextView txtDesc;
        TextView txtTitle;

    }

}
