/*
 * Reads a zip archive holding one work: its bilgi.xml entry supplies the metadata, and other
 * entries supply page images and audio, read on demand. DosyayiYukle, or the one-argument
 * constructor, must run first, because it sets the archive path and fills the metadata. The Guid
 * read there names the two SQLite databases that getSayfa and getMehaz query for page text, sura
 * details, prostration verses and note boxes. Each read reopens the archive by its path, so no zip
 * handle is kept between calls. Sayfa holds one page's data, and Mehaz holds one note box rescaled
 * to the screen width.
 */
package com.evsaza.hayrat.mkuran;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class mktpFileFormat
{
    /**
     * Used only by DosyaUrl, to find the first download item when no archive path has been set
     * yet.
     */
    public Context context;
    public static byte BImg[];

    /**
     * Shared by all instances and overwritten by each KuranDbUrl or VeritabaniUrl call, so it
     * holds whichever database path was built last.
     */
    public static String dbPath = "";

    public mktpFileFormat()
    {
        super();
    }

    /**
     * Loads the metadata at once; check hata afterwards, because a failed load cannot be reported
     * through the constructor.
     */
    public mktpFileFormat(String Dosya)
    {
        super();
        DosyayiYukle(Dosya);
    }

    /**
     * Swaps the first 50 bytes of a stored image for the 8-byte PNG signature so BitmapFactory can
     * decode it. For example, a 1000-byte entry becomes 8 + 950 = 958 bytes. A null input gives
     * null, and an input shorter than 50 bytes throws from the allocation or the copy.
     */
    private static byte[] ResimSifreCoz(byte[] eski)
    {
        byte[] ret;

        if (eski == null)
            ret = null;
        else
        {
            final int KAREKTER_SAYISI = 50; // İlk 50 karakter sahte byte.
            byte[] PNGHeader = {(byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A};
            ret = new byte[PNGHeader.length + eski.length - KAREKTER_SAYISI];
            System.arraycopy(PNGHeader, 0, ret, 0, PNGHeader.length);
            System.arraycopy(eski, KAREKTER_SAYISI, ret, PNGHeader.length, eski.length - KAREKTER_SAYISI);
        }
        return ret;
    }

    public String Kod()
    {
        return m_Kod;
    }

    public String Kategori() {
        return m_Kategori;
    }

    public int Tur() {
        return m_Tur;
    }

    public int Genislik() {
        return m_Genislik;
    }

    public int Sira() {
        return m_Sira;
    }

    public String LatinceEser()
    {
        return m_LatinceEser;
    }

    public String OsmanlicaEser()
    {
        return m_OsmanlicaEser;
    }

    public String Guid()
    {
        return m_Guid;
    }

    public String Versiyon()
    {
        return m_Versiyon;
    }

    public String OlusturmaTarihi()
    {
        return m_OlusturmaTarihi;
    }

    public String GuncellemeTarihi()
    {
        return m_GuncellemeTarihi;
    }

    public Integer IlkSayfa()
    {
        return m_IlkSayfa;
    }

    public Integer SonSayfa()
    {
        return m_SonSayfa;
    }

    public Integer Yetki()
    {
        return m_Yetki;
    }

    public String Izinliler()
    {
        return m_Izinliler;
    }

    public String Etiketler()
    {
        return m_Etiketler;
    }

    public boolean hata = false;

    private String m_DosyaUrl = "";
    private String m_Kod = "";
    private int m_Tur = 0;
    private String m_LatinceEser = "";
    private String m_OsmanlicaEser = "";
    private String m_Guid = "";
    private String m_Versiyon = "";
    private String m_OlusturmaTarihi = "";
    private String m_GuncellemeTarihi = "";
    private Integer m_IlkSayfa = 0;
    private Integer m_SonSayfa = 0;
    private Integer m_Yetki = 0;
    private String m_Izinliler = "";
    private String m_Etiketler = "";
    private int m_Genislik = 0;
    private String m_Kategori = "";

    private Integer m_Sira = 0;

    /**
     * While no archive path has been set, builds one from the first download item by joining
     * usbPath and usbDosyaIsim, and caches it in m_DosyaUrl. It needs context to be set and at
     * least one download item.
     */
    public String DosyaUrl()
    {
        if (m_DosyaUrl == "")
            m_DosyaUrl = DownloadItem.getDownloadItems(context).get(0).usbPath + DownloadItem.getDownloadItems(context).get(0).usbDosyaIsim;
        return m_DosyaUrl;
    }

    public String KapakUrl()
    {
        return MecTabApplication.KapakKlasoru() + Guid() + ".png";
    }

    /**
     * Appends "_HayratKuranDb" to the app database path named after the Guid. If that path is
     * /x/databases/abc, the result is /x/databases/abc_HayratKuranDb. The Guid must already be
     * loaded, or the name is built from an empty string.
     */
    public String KuranDbUrl()
    {
        String path = String.format("%s_HayratKuranDb", MecTabApplication.getContext().getDatabasePath(Guid()).getPath());
        return (dbPath = path);
    }
    /**
     * The page database is the app database file whose name is the Guid read from bilgi.xml.
     */
    public String VeritabaniUrl()
    {
        return (dbPath = MecTabApplication.getContext().getDatabasePath(Guid()).getPath());
    }

    /**
     * Returns true on failure and false on success, and also sets hata when the metadata could not
     * be read. The map passed on to the extraction is empty, so that call returns at its empty
     * check without opening the archive.
     */
    public boolean DosyayiYukle(String Dosya)
    {
        this.m_DosyaUrl = Dosya;

        if (!BilgiyiYukle())
        {
            Tools.Log("BilgiyiYukle hata  : ");
            hata = true;
            return true;
        }

        HashMap<String, String> dosyalar = new HashMap<>();

        ExtractZipToFile(dosyalar);

        return false;
    }

    /**
     * Wraps a single entry-name to destination-path pair for the map-based overload.
     */
    private void ExtractZipToFile(String kaynak, String hedef)
    {
        HashMap<String, String> dosyalar = new HashMap<>();

        dosyalar.put(kaynak, hedef);

        ExtractZipToFile(dosyalar);
    }

    /**
     * Keys are entry names inside the archive and values are destination file paths. Destinations
     * that already exist are dropped first, and existing files are never overwritten. Each match
     * is copied in 102222-byte chunks after its parent folder is created. A failure on one entry
     * is swallowed so the others still get copied, while a failure to open the archive is logged.
     */
    private void ExtractZipToFile(HashMap<String, String> TeklifEdilenDosyalar)
    {
        HashMap<String, String> dosyalar = new HashMap<>();

        Set<Map.Entry<String, String>> set = TeklifEdilenDosyalar.entrySet();

        for (Map.Entry<String, String> me : set)
            if (!new File(me.getValue()).exists())
                dosyalar.put(me.getKey(), me.getValue());

        // Returning here avoids opening the archive when every destination file already exists.
        if (dosyalar.isEmpty()) // bütün dosyalar varsa yapacak bir şey yok
            return;

        try
        {
            ZipFile zipfile = new ZipFile(DosyaUrl());
            Enumeration e = zipfile.entries();

            while (e.hasMoreElements())
            {
                ZipEntry entry = (ZipEntry) e.nextElement();

                // Entry names are compared exactly, including case and folder separators.
                for (Map.Entry<String, String> me : dosyalar.entrySet())
                    if (me.getKey().equals(entry.getName()))
                    {
                        File file = new File(me.getValue());
                        Tools.UstKlasorOlustur(me.getValue());
                        if (!file.exists())
                        {
                            try
                            {
                                BufferedInputStream is = new BufferedInputStream(zipfile.getInputStream(entry));
                                int currentByte;
                                int BUFFER_SIZE = 102222;
                                byte data[] = new byte[BUFFER_SIZE];
                                FileOutputStream fOut = new FileOutputStream(file);
                                while ((currentByte = is.read(data, 0, BUFFER_SIZE)) != -1)
                                {
                                    fOut.write(data, 0, currentByte);
                                }
                                is.close();
                                fOut.flush();
                                fOut.close();
                            } catch (Exception ex) {
                            }
                        }
                    }
            }
            zipfile.close();
        } catch (Exception ex) {
            Tools.Log("hata dosya açma : " + ex.getMessage());
        }
    }

    /**
     * Fills the metadata fields from the attributes of the first Eser element in the entry named
     * exactly bilgi.xml. It returns false only when an exception occurs. If the archive has no
     * such entry it still returns true, and the fields keep their empty or zero defaults.
     */
    private boolean BilgiyiYukle()
    {
        try
        {
            ZipFile zipfile = new ZipFile(DosyaUrl());
            Enumeration e = zipfile.entries();

            while (e.hasMoreElements())
            {
                ZipEntry entry = (ZipEntry) e.nextElement();
                if (entry.getName().equals("bilgi.xml"))
                {
                    BufferedInputStream is = new BufferedInputStream(zipfile.getInputStream(entry));

                    if (!entry.isDirectory())
                    {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        // Entity references are left as nodes in the parsed tree rather than
                        // replaced by their text.
                        dbf.setExpandEntityReferences(false);
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        Document doc = db.parse(is);
                        doc.getDocumentElement().normalize();

                        Node eser = doc.getDocumentElement().getElementsByTagName("Eser").item(0);

                        m_Kod = Tools.xmlOzellik(eser, "Kod");
                        m_LatinceEser = Tools.xmlOzellik(eser, "LatinceEser");
                        m_OsmanlicaEser = Tools.xmlOzellik(eser, "OsmanlicaEser");
                        m_Guid = Tools.xmlOzellik(eser, "Guid");
                        m_Versiyon = Tools.xmlOzellik(eser, "Versiyon");
                        m_OlusturmaTarihi = Tools.xmlOzellik(eser, "OlusturmaTarihi");
                        m_GuncellemeTarihi = Tools.xmlOzellik(eser, "GuncellemeTarihi");
                        m_Izinliler = Tools.xmlOzellik(eser, "Izinliler");
                        m_Etiketler = Tools.xmlOzellik(eser, "Etiketler");
                        m_Kategori = Tools.xmlOzellik(eser, "Kategori");

                        // Integer attributes go through xmlOzellikInt, and string attributes
                        // through xmlOzellik.
                        m_Tur = Tools.xmlOzellikInt(eser, "Tur");
                        m_IlkSayfa = Tools.xmlOzellikInt(eser, "IlkSayfa");
                        m_SonSayfa = Tools.xmlOzellikInt(eser, "SonSayfa");
                        m_Sira = Tools.xmlOzellikInt(eser, "Sira");
                        m_Yetki = Tools.xmlOzellikInt(eser, "Yetki");
                        m_Genislik = Tools.xmlOzellikInt(eser, "Genislik");
                    }

                    is.close();
                    // Only the first bilgi.xml entry is read.
                    break;
                }
            }
            zipfile.close();
            return true;
        }
        catch (Exception ex){
            Tools.Log("dosya " + DosyaUrl());
        }
        return false;
    }
    /**
     * Reads only the Guid from bilgi.xml of the archive at the given path, without touching this
     * instance's fields. Returns null when the entry is missing or any exception occurs, so
     * callers can use it to test whether a file is a readable archive.
     */
    public String BilgiyiYukleControl(String url){
        String qt=null;
        try {
            ZipFile zipfile = new ZipFile(url);
            Enumeration e = zipfile.entries();
            while (e.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) e.nextElement();
                if (entry.getName().equals("bilgi.xml")) {
                    BufferedInputStream is = new BufferedInputStream(zipfile.getInputStream(entry));

                    if (!entry.isDirectory()) {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        dbf.setExpandEntityReferences(false);
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        Document doc = db.parse(is);
                        doc.getDocumentElement().normalize();

                        Node eser = doc.getDocumentElement().getElementsByTagName("Eser").item(0);
                        qt=(Tools.xmlOzellik(eser, "Guid"));

                    }

                    is.close();
                    break;
                }
            }
            zipfile.close();

        }
        catch (Exception ex){
            Tools.yaz("BilgiyiYukleControl "+url);
            qt=null;
        }
        return qt;
    }
    /**
     * Reads an entry, restores its PNG header and decodes it at full size in ARGB_8888. inScaled
     * is false, so the screen density does not resize it. Returns null when the entry is missing,
     * the bytes do not decode, or memory runs out.
     */
    public Bitmap ResimGetirBitmap(String dosya) {
        Bitmap bitmap = null;
        byte[] bImg = ResimGetirByte(dosya);
        if (bImg != null)
        {
            try
            {
                // inSampleSize
                // bu ozelligi 1 den buyuk yapilirsa oto olcekleme yapar.
                // i.e. if inSampleSize=4 returns an image that is 1/4 the
                // width/height of the original image.
                // inJustDecodeBounds
                // bu ozelligi true yapınca resim decode olmaz ama height
                // ve widht gibi varyableler deger alir.

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inScaled = false;

                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inPurgeable = true;
                bitmap = BitmapFactory.decodeByteArray(bImg, 0, bImg.length, options);
            }
            catch (OutOfMemoryError e)
            {
                Tools.Log("hata Out of memory error catched  ResimGetirBitmap");
            }
        }
        return bitmap; // Burda null dönmesinde bir beis yok
    }

    /**
     * Builds the page image name from the folder and a page number padded to three digits. For
     * example, folder "kuran" and page 7 give "kuran/007.syf" with a "/" separator. Pages from
     * 1000 up get four digits.
     */
    public Bitmap ResimGetirBitmap(String klasor, int sayfaNu)
    {
        String urlSayfa = String.format("%s%s%03d.syf", klasor, File.separator, sayfaNu);
        return (ResimGetirBitmap(urlSayfa));
    }

    /**
     * Reads the whole of the first entry with this exact name into memory. Returns null if no
     * entry matches, the read fails or memory runs out. The archive is opened and closed on every
     * call.
     */
    public byte[] DosyaGetirByte(String dosya) // null dönmesinde bir beis yok
    {
        byte bRet[] = null;

        try
        {
            String localPath = DosyaUrl();
            ZipFile zipfile = new ZipFile(localPath);
            Enumeration e = zipfile.entries();

            while (e.hasMoreElements())
            {
                ZipEntry entry = (ZipEntry) e.nextElement();
                if (entry.getName().equals(dosya))
                {
                    try
                    {
                        BufferedInputStream is = new BufferedInputStream(zipfile.getInputStream(entry));
                        int currentByte;
                        int BUFFER_SIZE = 102222;
                        byte data[] = new byte[BUFFER_SIZE];
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        while ((currentByte = is.read(data, 0, BUFFER_SIZE)) != -1)
                        {
                            bos.write(data, 0, currentByte);
                        }
                        bRet = bos.toByteArray();
                    } catch (Exception ex) {
                        Tools.yaz("hata DosyaGetirByte" + ex.toString());
                    }
                    catch (OutOfMemoryError ex) {
                        Tools.yaz("hata DosyaGetirByte OutOfMemoryError" + ex.toString());
                    }
                    break;
                }
            }
            zipfile.close();
        } catch (Exception e) {
            e.printStackTrace();
            Tools.yaz("hata DosyaGetirByte " + e.toString());
        }
        return bRet;
    }
    public byte[] ResimGetirByte(String dosya)
    {
        return ResimSifreCoz(DosyaGetirByte(dosya));
    }

    /**
     * Audio sits in a sibling folder with a "-ses" suffix. For example, folder "kuran" and page 12
     * give "kuran-ses/012.ses". The Turkish locale is passed to the formatter.
     */
    public byte[] SesGetirByte(String klasor, int sayfaNu) {
        String  AP=File.separator;
        String urlSayfa = String.format(new Locale("tr"),"%s-ses"+ AP+"%03d.ses", klasor, sayfaNu);
        Tools.yaz("alınacak mktp ses url : "+urlSayfa);
        return SesGetirByte(urlSayfa);
    }
    public byte[] SesGetirByte(String dosya)
    {
        return DosyaGetirByte(dosya);
    }
    /**
     * Returns false when the audio entry is missing. Otherwise it records the target path in
     * Sesler.sesFulYol, hands the bytes to Tools.WriteByteArray and returns true; true means only
     * that the bytes were found and passed on.
     */
    public boolean SesiDosyayaYaz(String klasor, int sayfaNu,String dosya)
    {boolean TReturn = false;
        byte[] ses=SesGetirByte(klasor, sayfaNu);
        if(ses==null){
            Tools.yaz("ses mktp den okunamadı "+klasor+" "+sayfaNu);

        }
        else{
            Tools.yaz("bulunan ses byter :"+ses.length+" yazılacak dosya yolu "+dosya);
            Sesler.sesFulYol=dosya;
            Tools.WriteByteArray(ses,dosya,true);
            TReturn=true;

        }
        return  TReturn;
    }
    /**
     * A null byte array gives false without calling Tools.
     */
    public boolean ResmiDosyayaYaz(byte[] res, String dosya)
    {
        return ((res == null) ? false : Tools.resimWriteByteArray(res, dosya, true));
    }
    /**
     * Combines the row for one page from "<klasor>_sayfa" in the page database with prostration
     * and sura data from the Kuran database. Returns null when the page has no row or any query
     * throws. Image, note boxes, glossary and images bytes are passed as null, meal and hasiye as
     * empty, and the juz number as 0. Both databases are opened on every call and closed on each
     * return path.
     */
    public Sayfa getSayfa(String klasor, int sayfaNu)
    {
        String metin = "";
        String arama = "";
        Bitmap lugat = null;
        byte[] res = null;
        String meal = "";
        String hasiye = "";
        boolean mekki = false;
        boolean secde = false;
        int secdeAyetNu = -1;
        String secdeAciklama = "";
        int Genislik = 0;
        int Yuksekliki = 0;
        Bitmap resm=null;
         SQLiteDatabase db = SQLiteDatabase.openDatabase(VeritabaniUrl(), null, SQLiteDatabase.OPEN_READWRITE);
         SQLiteDatabase kur = SQLiteDatabase.openDatabase(KuranDbUrl(), null, SQLiteDatabase.OPEN_READWRITE);

        try
        {
            // The table name comes from klasor, so klasor must match a table prefix in the page
            // database. Only the page number is bound as a parameter.
            String sql = "SELECT * FROM " + klasor + "_sayfa where SayfaNu=?";
            Cursor crs = db.rawQuery(sql, new String[] { Integer.toString(sayfaNu) });

            if (crs.getCount() == 0)
            {
                crs.close();
                db.close();
                kur.close();
                return null;
            } else {
                crs.moveToFirst();
                metin = crs.getString(crs.getColumnIndex("Metin"));
                arama = crs.getString(crs.getColumnIndex("Arama"));
                Genislik = crs.getInt(crs.getColumnIndex("Genislik"));
                Yuksekliki = crs.getInt(crs.getColumnIndex("Yukseklik"));


                meal = "";
                hasiye = "";

                // Only the first Secde row for the page is used. Column 2 is AyetNu and column 4
                // is SureIsim, following the projection order.
                Cursor crsSecde = kur.query("Secde", new String[]{"rowid", "ID", "AyetNu", "SayfaNu", "SureIsim"},
                        "SayfaNu=?", new String[]{String.valueOf(sayfaNu)}, null, null, null, null);
                if (crsSecde.getCount() == 0) {
                    crsSecde.close();
                } else {
                    Tools.Log("secde ayeti bulundu . .. . ." + sayfaNu);
                    crsSecde.moveToFirst();
                    secde = true;
                    if (crsSecde.moveToFirst()) {

                        secdeAyetNu = crsSecde.getInt(2);
                        // For example, SureIsim "X" and AyetNu 15 give "X suresi 15. ayet secde
                        // ayetidir".
                        secdeAciklama = crsSecde.getString(4) + " suresi " + secdeAyetNu + ". ayet secde ayetidir";
                    }
                    crsSecde.close();
                }


                // Groups the page's verses by sura, giving one row per sura on the page. Columns
                // by index: 0 SureNu, 2 Isim, 3 AyetSayisi, 4 IlkSayfa, 5 MekkiMi.
                String sureSQL = "SELECT [Ayet].[SureNu],\n" +
                        "  [Ayet].[SayfaNu],\n" +
                        "  [SureBilgileri].[Isim],\n" +
                        "  [SureBilgileri].[AyetSayisi],\n" +
                        "  [SureBilgileri].[IlkSayfa],\n" +
                        "  [SureBilgileri].[MekkiMi]\n" +
                        "FROM [SureBilgileri]\n" +
                        "  INNER JOIN [Ayet] ON [SureBilgileri].[SureNu] = [Ayet].[SureNu] WHERE [Ayet].[SayfaNu]=?\n" +
                        "   GROUP BY [Ayet].[SureNu],\n" +
                        "  [SureBilgileri].[Isim],\n" +
                        "  [SureBilgileri].[AyetSayisi],\n" +
                        "  [SureBilgileri].[IlkSayfa],\n" +
                        "  [SureBilgileri].[MekkiMi]";
                Cursor sureCr = kur.rawQuery(sureSQL, new String[]{Integer.toString(sayfaNu)});

                if (sureCr.getCount() == 0) {
                    Tools.Log("sorgu boş");
                }

                // Only the first sura row is used. On an empty result, the getInt below throws,
                // and the catch turns that into a null page.
                sureCr.moveToFirst();
                sureCr.getCount();
                // MekkiMi 0 means false and 1 means true. Any other value leaves mekki false.
                if (sureCr.getInt(5) == 0) {
                    mekki = false;
                } else {
                    if (sureCr.getInt(5) == 1)
                    {
                        mekki = true;
                    }
                }
                int SureNu = sureCr.getInt(0);
                int CuzNo=0;
                Sayfa sayfa = new Sayfa(crs.getInt(crs.getColumnIndex("SayfaNu")), SureNu, metin, arama, Genislik,
                        Yuksekliki, resm, null, lugat, res, meal, hasiye, mekki, secde, secdeAyetNu
                        , secdeAciklama, sureCr.getString(2), sureCr.getInt(3), sureCr.getInt(4),CuzNo);
                crs.close();
                sureCr.close();
                db.close();
                kur.close();
                return sayfa;
            }
        }
        catch (Exception ex)
        {
            Tools.Log("hata getSayfa" + ex.toString());
            db.close();
            kur.close();
            return null;
        }
    }

    /**
     * Reads the note boxes for a page from "<TABLO>_mehaz" and scales each one from the source
     * width Genislik to the screen width. Returns null when the page has no rows. If a row fails
     * part way through, the boxes collected so far are returned, possibly as an empty array.
     */
    public Mehaz[] getMehaz(String TABLO, int sayfaNu, int Genislik)
    {
        Mehaz[] mehazs = null;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(VeritabaniUrl(), null, SQLiteDatabase.OPEN_READWRITE);
        ArrayList<Mehaz> mehazlar = new ArrayList<Mehaz>();
        try
        {
            String sql = "SELECT * FROM " + TABLO + "_mehaz where SayfaNu=?";
            Cursor crs = db.rawQuery(sql, new String[] { Integer.toString(sayfaNu) });

            if (crs.getCount() == 0)
            {
                crs.close();
                db.close();
                return mehazs;
            }

            while (crs.moveToNext())
            {
                Mehaz mhz = new Mehaz(crs.getString(crs.getColumnIndex("Metin")), crs.getString(crs.getColumnIndex("Konum")));
                mhz.KonumlariGuncelle(Genislik, MecTabApplication.EkranGenislik());
                mehazlar.add(mhz);
            }
            crs.close();

        }
        catch (Exception ex)
        {
            Tools.Log("hata getMehaz" + ex.toString());
        }
        db.close();

        mehazs = mehazlar.toArray(new Mehaz[mehazlar.size()]);

        return mehazs;
    }

    /**
     * Holds one page's values exactly as passed to the constructor, with getters only.
     */
    public class Sayfa
    {
        private int m_SayfaNu = 0;
        private int m_SureNu = 0;
        private int m_Cuz = 0;
        private String m_Metin = "";
        private String m_Arama = "";
        private int m_Genislik = 0;
        private int m_Yukseklik = 0;
        private Bitmap m_Resim = null;
        private Bitmap m_Lugat = null;
        private String m_Meal = "";
        private String m_Hasiye = "";
        private boolean m_Mekkimi = false;
        private boolean m_Secde = false;
        private int m_SecdeAyetNu = 0;
        private String m_SecdeAciklama = "";
        private byte[] resimBt = null;
        private String m_isim = "";
        private int m_ayet_sayi = 0;
        private int m_ilksayfa = 0;

        public Sayfa(int sayfanu,int surenu , String metin, String arama,int genislik,int yukseklik, Bitmap resim, Mehaz[] mehazlar, Bitmap lugat, byte[] res,String meal,  String hasiye, boolean mekki,boolean secde,int secdeayetNu
                ,String secdeAciklama,String sureisim,int ayetsayisi,int ilksayfa,int cuzno)
        {
            m_SayfaNu = sayfanu;
            m_Metin = metin;
            m_Arama = arama;
            m_Genislik= genislik;
            m_Yukseklik= yukseklik;
            m_Resim = resim;
            m_Mehazlar = mehazlar;
            m_Lugat = lugat;
            resimBt = res;
            m_Meal = meal;
            m_Hasiye = hasiye;
            m_Mekkimi = mekki;
            m_Secde = secde;
            m_SecdeAyetNu = secdeayetNu;
            m_SecdeAciklama = secdeAciklama;
            m_SureNu = surenu;
            m_isim=sureisim;
            m_ayet_sayi=ayetsayisi;
            m_ilksayfa=ilksayfa;
            m_Cuz=cuzno;
        }

        public String Meal()
        {
            return m_Meal;
        }
        public String Hasiye()
        {
            return m_Hasiye;
        }
        public Boolean Mekkimi()
        {
            return m_Mekkimi;
        }

        public Bitmap Resim()
        {
            return m_Resim;
        }
        public Bitmap Lugat()
        {
            return m_Lugat;
        }

        public int SayfaNu()
        {
            return m_SayfaNu;
        }

        public int SureNu()
        {
            return m_SureNu;
        }
        public int CuzNo()
        {
            return m_Cuz;
        }

        public int Genislik()
        {
            return m_Genislik;
        }

        public int Yukseklik()
        {
            return m_Yukseklik;
        }

        public String Metin()
        {
            return m_Metin;
        }

        public String Arama()
        {
            return m_Arama;
        }

        private Mehaz[] m_Mehazlar = null;
        public  Mehaz[] Mehazlar()
        {
            return m_Mehazlar;
        }

        public boolean Secde()
        {
            return m_Secde;
        }

        public int SecdeAyetNu() {
            return m_SecdeAyetNu;
        }

        public String SecdeAciklama() {
            return m_SecdeAciklama;
        }

        public String Isim() {
            return m_isim;
        }

        public int AyetSayisi() {
            return m_ayet_sayi;
        }
        public int  IlkSayfa() {
            return m_ilksayfa;
        }
    }

    /**
     * One note box. The values from the database are kept in the O fields so that every rescale
     * starts from the originals, and repeated KonumlariGuncelle calls do not compound.
     */
    public class Mehaz {
        private String m_Metin = "";
        private int m_X1 = 0;
        private int m_X2 = 0;
        private int m_Y1 = 0;
        private int m_Y2 = 0;

        private int m_OX1 = 0;
        private int m_OX2 = 0;
        private int m_OY1 = 0;
        private int m_OY2 = 0;

        public Mehaz() {

        }

        public Mehaz(String metin, int x1, int y1, int x2, int y2) {
            m_Metin = metin;
            m_X1 = x1;
            m_X2 = x2;
            m_Y1 = y1;
            m_Y2 = y2;

            m_OX1 = x1;
            m_OX2 = x2;
            m_OY1 = y1;
            m_OY2 = y2;
        }

        /**
         * Konum is "x1,y1,x2,y2". A string that does not split into exactly four parts is logged,
         * and all coordinates stay 0. A part that is not an integer throws NumberFormatException.
         */
        public Mehaz(String metin, String konum) {
            m_Metin = metin;

            String konumlar[] = konum.split(",");

            if (konumlar.length == 4) {
                m_X1 = Integer.parseInt(konumlar[0]);
                m_Y1 = Integer.parseInt(konumlar[1]);

                m_X2 = Integer.parseInt(konumlar[2]);
                m_Y2 = Integer.parseInt(konumlar[3]);

                m_OX1 = m_X1;
                m_OX2 = m_X2;
                m_OY1 = m_Y1;
                m_OY2 = m_Y2;
            } else {
                Tools.Log("Konumlarda problem var: " + konum);
            }
        }

        /**
         * Scales both axes by YeniGenislik / OrjinalGenislik, keeping the box's proportions. Width
         * 1000 to 500 with box 100,200,300,260 gives a ratio of 0.5, so the box becomes
         * 50,100,150,130. The compound assignments truncate toward zero. A zero OrjinalGenislik
         * makes the ratio infinite or NaN, and the int conversions then give 0 or an int limit.
         */
        public void KonumlariGuncelle(int OrjinalGenislik, int YeniGenislik) {
            double oran = (double) YeniGenislik / OrjinalGenislik;

            m_X1 = m_OX1;
            m_X2 = m_OX2;
            m_Y1 = m_OY1;
            m_Y2 = m_OY2;

            double xFark = (m_X2 - m_X1) * oran;
            double yFark = (m_Y2 - m_Y1) * oran;

            m_X1 *= oran;
            m_Y1 *= oran;

            m_X2 = m_X1 + (int) xFark;
            m_Y2 = m_Y1 + (int) yFark;
        }

        public int X1() {
            return m_X1;
        }

        public int X2() {
            return m_X2;
        }

        public int Y1() {
            return m_Y1;
        }

        public int Y2() {
            return m_Y2;
        }

        public String Metin() {
            return m_Metin;
        }

        /**
         * Uses the same x1,y1,x2,y2 order as the Konum input, but prints the current, rescaled
         * values.
         */
        @Override
        public String toString() {
            return String.format("%d,%d,%d,%d", m_X1, m_Y1, m_X2, m_Y2);
        }
    }
}
