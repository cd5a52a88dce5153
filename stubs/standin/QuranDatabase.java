// Stand-in for the database file that the app's download server serves (HayratKuran_V2.db).
// Builds an SQLite file with every table and column that the app's ORMLite entities map, filled
// from the small text files in stubs/data (sura rows, verse rows of some pages, placeholder meal and
// hasiye texts) and rows generated here (hizb pages, Konum rectangles, settings), then padded with a
// filler table to the size that MainSplash accepts.
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class QuranDatabase {

    /** MainSplash deletes a downloaded database smaller than this. */
    static final long MIN_SIZE = 13604864L;
    static final File DATA = new File("stubs/data");

    /** Page image width the Konum coordinates refer to, and the text lines of a page. */
    static final int LINES = 15, TOP = 120, LINE_HEIGHT = 96, LEFT = 52, RIGHT = 972;

    static final String[] SCHEMA = {
            "CREATE TABLE android_metadata (locale TEXT)",
            "CREATE TABLE `SureBilgileri` (`TemizAdi` VARCHAR , `CuzNumarasi` INTEGER , `MekkiMi` BOOLEAN , "
                    + "`SureBilgileriId` INTEGER , `Adi` VARCHAR , `AyetSayisi` INTEGER , `SayfaBas` INTEGER , "
                    + "`SayfaBit` INTEGER , PRIMARY KEY (`SureBilgileriId`) )",
            "CREATE TABLE `Ayet` (`AyetId` INTEGER , `SureNu` INTEGER , `AyetNu` INTEGER , `SayfaNu` INTEGER , "
                    + "`MealHtml` VARCHAR , `MealText` VARCHAR , `MealTemiz` VARCHAR , `HasiyeHtml` VARCHAR , "
                    + "`HasiyeText` VARCHAR , `HasiyeTemiz` VARCHAR , `MetinAyetId` INTEGER , PRIMARY KEY (`AyetId`) )",
            "CREATE TABLE `Ayar` (`SureNu` INTEGER , `AyetNu` INTEGER , `SayfaNu` INTEGER )",
            "CREATE TABLE `Ayrac` (`AyracId` INTEGER PRIMARY KEY AUTOINCREMENT , `AyracKategoriId` INTEGER , "
                    + "`OzelIsim` VARCHAR , `SureNu` INTEGER , `SayfaNo` INTEGER , `Tarih` VARCHAR )",
            "CREATE TABLE `EksikAyetler` (`AyetNu` INTEGER , `SayfaNu` INTEGER , `SureNu` INTEGER )",
            "CREATE TABLE `Hizip` (`HizipId` INTEGER , `CuzNu` INTEGER , `HizipBir` INTEGER , `HizipIki` INTEGER , "
                    + "`HizipUc` INTEGER , `HizipDort` INTEGER )",
            "CREATE TABLE `Konum` (`SayfaNu` INTEGER , `SureNu` INTEGER , `AyetNu` INTEGER , `X1` INTEGER , "
                    + "`X2` INTEGER , `Y1` INTEGER , `Y2` INTEGER )",
            "CREATE TABLE `MainDinleHocaDinle` (`MainDinleId` INTEGER PRIMARY KEY AUTOINCREMENT , `SayfaBas` INTEGER , "
                    + "`SayfaBit` INTEGER , `Tekrar` INTEGER , `HocaIndex` INTEGER )",
            "CREATE TABLE `SayfaAyar` (`SayfaAyarId` INTEGER , `KuranZemin` VARCHAR , `MealZemin` VARCHAR , "
                    + "`KuranFontSize` INTEGER , `MealFontSize` INTEGER , `FooterBilgiGoster` INTEGER , "
                    + "PRIMARY KEY (`SayfaAyarId`) )",
            "CREATE TABLE `Secde` (`SecdeId` INTEGER PRIMARY KEY AUTOINCREMENT , `SureIsim` INTEGER , "
                    + "`AyetNu` INTEGER , `SayfaNu` INTEGER )",
            "CREATE TABLE `SonSayfaCikilan` (`SonSayfaCikilanId` INTEGER PRIMARY KEY AUTOINCREMENT , `SayfaNu` INTEGER )",
            "CREATE TABLE `DataBaseDosyaYol` (`id` INTEGER PRIMARY KEY AUTOINCREMENT , `UsbFullPath` VARCHAR , "
                    + "`DosyaId` INTEGER )",
            "CREATE TABLE Dolgu (Veri BLOB)",
    };

    static void build(File target) throws IOException {
        try {
            Class.forName("org.sqlite.JDBC");
            Connection c = DriverManager.getConnection("jdbc:sqlite:" + target.getPath());
            try {
                c.setAutoCommit(false);
                Statement st = c.createStatement();
                for (String sql : SCHEMA) {
                    st.execute(sql);
                }
                st.execute("INSERT INTO android_metadata VALUES ('en_US')");
                st.execute("INSERT INTO SayfaAyar VALUES (1, '#fcf7c3', '#fcf7c3', 14, 14, 1)");
                st.execute("INSERT INTO SonSayfaCikilan (SayfaNu) VALUES (1)");
                st.execute("INSERT INTO Secde (SureIsim, AyetNu, SayfaNu) VALUES (7, 206, 175)");
                st.execute("INSERT INTO Secde (SureIsim, AyetNu, SayfaNu) VALUES (96, 19, 597)");
                List<String[]> sureler = rows("sureler.txt");
                sureler(c, sureler);
                hizipler(c);
                ayetler(c, sureler);
                c.commit();
                dolgu(c);
                c.setAutoCommit(true);
                st.execute("PRAGMA user_version = 1");
                st.close();
            } finally {
                c.close();
            }
        } catch (SQLException | ClassNotFoundException e) {
            throw new IOException("stand-in database: " + e, e);
        }
    }

    /** One row per sura; a sura ends on the page before the next one starts, or on its own first page. */
    static void sureler(Connection c, List<String[]> sureler) throws SQLException {
        PreparedStatement ps = c.prepareStatement("INSERT INTO SureBilgileri VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
        for (int i = 0; i < sureler.size(); i++) {
            String[] s = sureler.get(i);
            int bas = Integer.parseInt(s[3]);
            int bit = i + 1 < sureler.size() ? Math.max(bas, Integer.parseInt(sureler.get(i + 1)[3]) - 1) : 604;
            ps.setString(1, temiz(s[1]));
            ps.setInt(2, cuz(bas));
            ps.setBoolean(3, s[4].equals("m"));
            ps.setInt(4, Integer.parseInt(s[0]));
            ps.setString(5, s[1]);
            ps.setInt(6, Integer.parseInt(s[2]));
            ps.setInt(7, bas);
            ps.setInt(8, bit);
            ps.executeUpdate();
        }
        ps.close();
    }

    /** Cuz n covers pages 20n-19 .. 20n (cuz 30 runs to 604); its four hizb quarters start every 5 pages. */
    static void hizipler(Connection c) throws SQLException {
        PreparedStatement ps = c.prepareStatement("INSERT INTO Hizip VALUES (?, ?, ?, ?, ?, ?)");
        for (int n = 1; n <= 30; n++) {
            int bas = 20 * n - 19;
            ps.setInt(1, n);
            ps.setInt(2, n);
            for (int h = 0; h < 4; h++) {
                ps.setInt(3 + h, bas + 5 * h);
            }
            ps.executeUpdate();
        }
        ps.close();
    }

    static void ayetler(Connection c, List<String[]> sureler) throws SQLException, IOException {
        Map<String, String[]> metinler = new HashMap<String, String[]>();
        for (String[] m : rows("ayetler.txt")) {
            metinler.put(m[0] + ":" + m[1], m);
        }
        int[] onceki = new int[sureler.size() + 1];
        for (int i = 1; i < sureler.size(); i++) {
            onceki[i + 1] = onceki[i] + Integer.parseInt(sureler.get(i - 1)[2]);
        }
        Map<Integer, List<int[]>> sayfalar = new HashMap<Integer, List<int[]>>();
        List<Integer> sira = new ArrayList<Integer>();
        for (String[] r : rows("sayfalar.txt")) {
            int sayfa = Integer.parseInt(r[0]), sure = Integer.parseInt(r[1]);
            if (!sayfalar.containsKey(sayfa)) {
                sayfalar.put(sayfa, new ArrayList<int[]>());
                sira.add(sayfa);
            }
            for (int a = Integer.parseInt(r[2]); a <= Integer.parseInt(r[3]); a++) {
                sayfalar.get(sayfa).add(new int[]{sure, a});
            }
        }
        PreparedStatement ayet = c.prepareStatement("INSERT INTO Ayet VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        PreparedStatement konum = c.prepareStatement("INSERT INTO Konum VALUES (?, ?, ?, ?, ?, ?, ?)");
        for (int sayfa : sira) {
            List<int[]> liste = sayfalar.get(sayfa);
            for (int i = 0; i < liste.size(); i++) {
                int sure = liste.get(i)[0], nu = liste.get(i)[1];
                int id = onceki[sure] + nu;
                String[] m = metinler.get(sure + ":" + nu);
                String meal = m != null ? m[2] : sureler.get(sure - 1)[1] + " sûresinin " + nu + ". âyetinin yer tutucu meali.";
                String hasiye = m != null && m.length > 3 && !m[3].isEmpty() ? m[3] : null;
                ayet.setInt(1, id);
                ayet.setInt(2, sure);
                ayet.setInt(3, nu);
                ayet.setInt(4, sayfa);
                ayet.setString(5, "<p>" + meal + "</p>");
                ayet.setString(6, meal);
                ayet.setString(7, kucuk(meal));
                ayet.setString(8, hasiye == null ? null : "<p>" + hasiye + "</p>");
                ayet.setString(9, hasiye);
                ayet.setString(10, hasiye == null ? null : kucuk(hasiye));
                ayet.setInt(11, id);
                ayet.executeUpdate();
                if (liste.size() <= LINES) {
                    for (int satir = i * LINES / liste.size(); satir < (i + 1) * LINES / liste.size(); satir++) {
                        int y = TOP + satir * LINE_HEIGHT;
                        konum.setInt(1, sayfa);
                        konum.setInt(2, sure);
                        konum.setInt(3, nu);
                        konum.setInt(4, LEFT);
                        konum.setInt(5, RIGHT);
                        konum.setInt(6, y);
                        konum.setInt(7, y + LINE_HEIGHT - 6);
                        konum.executeUpdate();
                    }
                }
            }
        }
        ayet.close();
        konum.close();
    }

    /** Zero blobs until the file holds at least MIN_SIZE bytes. */
    static void dolgu(Connection c) throws SQLException {
        Statement st = c.createStatement();
        long sayfaBoyu = tek(st, "PRAGMA page_size");
        while (tek(st, "PRAGMA page_count") * sayfaBoyu < MIN_SIZE + 16 * 1024) {
            st.execute("INSERT INTO Dolgu SELECT zeroblob(32768) FROM (SELECT 1 UNION ALL SELECT 2 UNION ALL SELECT 3 "
                    + "UNION ALL SELECT 4 UNION ALL SELECT 5 UNION ALL SELECT 6 UNION ALL SELECT 7 UNION ALL SELECT 8)");
        }
        st.close();
    }

    static long tek(Statement st, String sql) throws SQLException {
        ResultSet rs = st.executeQuery(sql);
        try {
            rs.next();
            return rs.getLong(1);
        } finally {
            rs.close();
        }
    }

    static int cuz(int sayfa) {
        return Math.min(30, (sayfa - 1) / 20 + 1);
    }

    /** Lower case, plain ascii letters and digits, single spaces: "Âl-i İmrân" gives "al-i imran". */
    /** A verse text as the search reads it: Turkish lower case, without punctuation. */
    static String kucuk(String metin) {
        return metin.toLowerCase(new Locale("tr")).replaceAll("[^\\p{L}0-9' ]", " ").replaceAll("\\s+", " ").trim();
    }

    static String temiz(String metin) {
        String s = metin.toLowerCase(new Locale("tr")).replace('ı', 'i');
        s = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return s.replaceAll("[^a-z0-9' -]", " ").replaceAll("\\s+", " ").trim();
    }

    /** Lines of a data file split at '|', leaving out comments and blank lines. */
    static List<String[]> rows(String name) throws IOException {
        List<String[]> list = new ArrayList<String[]>();
        for (String line : Files.readAllLines(new File(DATA, name).toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                list.add(line.split("\\|", -1));
            }
        }
        return list;
    }
}
