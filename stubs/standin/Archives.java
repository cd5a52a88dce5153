// Stand-in for the archives that the app's download server serves: the page archive
// HayratKuranV3.zip and the reciter archives (sudeys.zip and the others).
// The page archive holds sag/NNN.syf for pages 1..604, each 50 filler bytes and then a plain PNG
// (one solid colour a page, 1024x1680) without its 8 signature bytes, as mktpFileFormat reads it,
// and is padded with a stored filler entry to the exact length MainSplash accepts. A reciter archive
// holds sag-ses/NNN.ses for pages 1..604, each a short WAV tone that the app writes out and plays.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Archives {

    static final long PAGE_ARCHIVE_SIZE = 90037419L;
    static final int PAGES = 604, WIDTH = 1024, HEIGHT = 1680, FILLER = 50;
    static final long TIME = 1577836800000L;
    static final String[] RECITERS = {
            "sudeys.zip", "ishakdanis.zip", "kabeimamlari.zip", "medineimamlari.zip", "saadelghamidi.zip", "abdussamed.zip"};

    /** Pages, then a stored run of zero bytes that brings the file to exactly PAGE_ARCHIVE_SIZE. */
    static void buildPages(File target) throws IOException {
        ByteArrayOutputStream sayfalar = new ByteArrayOutputStream();
        writePages(sayfalar, 0);
        long dolgu = PAGE_ARCHIVE_SIZE - sayfalar.size();
        OutputStream out = new FileOutputStream(target);
        try {
            writePages(out, dolgu);
        } finally {
            out.close();
        }
        if (target.length() != PAGE_ARCHIVE_SIZE) {
            throw new IOException("page archive is " + target.length() + " bytes");
        }
    }

    static void writePages(OutputStream out, long dolgu) throws IOException {
        ZipOutputStream zip = new ZipOutputStream(out);
        byte[] idat = idat();
        for (int sayfa = 1; sayfa <= PAGES; sayfa++) {
            byte[] png = png(renk(sayfa), idat);
            byte[] syf = new byte[FILLER + png.length - 8];
            System.arraycopy(png, 8, syf, FILLER, png.length - 8);
            put(zip, String.format("sag/%03d.syf", sayfa), syf);
        }
        byte[] sifir = new byte[1 << 16];
        CRC32 crc = new CRC32();
        for (long kalan = dolgu; kalan > 0; kalan -= sifir.length) {
            crc.update(sifir, 0, (int) Math.min(kalan, sifir.length));
        }
        ZipEntry e = new ZipEntry("dolgu.bin");
        e.setTime(TIME);
        e.setMethod(ZipEntry.STORED);
        e.setSize(dolgu);
        e.setCompressedSize(dolgu);
        e.setCrc(crc.getValue());
        zip.putNextEntry(e);
        for (long kalan = dolgu; kalan > 0; kalan -= sifir.length) {
            zip.write(sifir, 0, (int) Math.min(kalan, sifir.length));
        }
        zip.closeEntry();
        zip.close();
    }

    /** A distinct light colour for every page: the page number's bits spread over red, green and blue. */
    static int renk(int sayfa) {
        int r = 0xB0 + ((sayfa >> 6) & 0xF) * 5;
        int g = 0xB4 + ((sayfa >> 3) & 7) * 9;
        int b = 0xB4 + (sayfa & 7) * 9;
        return (r << 16) | (g << 8) | b;
    }

    /** Image data of a 1-bit palette image whose pixels are all palette entry 0; shared by every page. */
    static byte[] idat() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(b, new Deflater(9));
        byte[] satir = new byte[1 + WIDTH / 8];
        for (int y = 0; y < HEIGHT; y++) {
            z.write(satir);
        }
        z.close();
        return b.toByteArray();
    }

    static byte[] png(int rgb, byte[] idat) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(ihdr);
        h.writeInt(WIDTH);
        h.writeInt(HEIGHT);
        h.write(new byte[]{1, 3, 0, 0, 0});
        chunk(d, "IHDR", ihdr.toByteArray());
        chunk(d, "PLTE", new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
        chunk(d, "IDAT", idat);
        chunk(d, "IEND", new byte[0]);
        return b.toByteArray();
    }

    static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** Reciter n (0 = sudeys.zip) sounds every page at its own pitch. */
    static void buildReciter(File target, int hoca) throws IOException {
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(target));
        try {
            byte[] ses = wav(330 + 110 * hoca);
            for (int sayfa = 1; sayfa <= PAGES; sayfa++) {
                put(zip, String.format("sag-ses/%03d.ses", sayfa), ses);
            }
        } finally {
            zip.close();
        }
    }

    /** 0.3 s of a sine tone, 8 kHz mono 16-bit PCM, in a WAV file. */
    static byte[] wav(int hz) throws IOException {
        int rate = 8000, n = rate * 3 / 10;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        d.writeBytes("RIFF");
        d.writeInt(Integer.reverseBytes(36 + 2 * n));
        d.writeBytes("WAVEfmt ");
        d.writeInt(Integer.reverseBytes(16));
        d.writeShort(Short.reverseBytes((short) 1));
        d.writeShort(Short.reverseBytes((short) 1));
        d.writeInt(Integer.reverseBytes(rate));
        d.writeInt(Integer.reverseBytes(rate * 2));
        d.writeShort(Short.reverseBytes((short) 2));
        d.writeShort(Short.reverseBytes((short) 16));
        d.writeBytes("data");
        d.writeInt(Integer.reverseBytes(2 * n));
        for (int i = 0; i < n; i++) {
            double zarf = Math.min(1.0, Math.min(i, n - 1 - i) / 400.0);
            d.writeShort(Short.reverseBytes((short) Math.round(8000 * zarf * Math.sin(2 * Math.PI * hz * i / rate))));
        }
        return b.toByteArray();
    }

    static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
        ZipEntry e = new ZipEntry(name);
        e.setTime(TIME);
        zip.putNextEntry(e);
        zip.write(data);
        zip.closeEntry();
    }
}
