/*
 * Holds a text with a rectangle given by the corners (x1,y1) and (x2,y2) and an ayah number,
 * keeping the original corners separate from the current ones. KonumlariGuncelle always rescales
 * from the originals, so repeated calls with different widths never compound rounding. toString
 * writes the same x1,y1,x2,y2 order that the string constructor parses.
 */
package com.evsaza.hayrat.mkuran;

public class Mehaz
{
    private String m_Metin = "";
    private int m_X1 = 0;
    private int m_X2 = 0;
    private int m_Y1 = 0;
    private int m_Y2 = 0;

    // Orijinal Konumlar.
    private int m_OX1 = 0;
    private int m_OX2 = 0;
    private int m_OY1 = 0;
    private int m_OY2 = 0;

    public int AyetNu;

    public Mehaz()
    {
    }

    public Mehaz(String metin, int x1, int y1, int x2, int y2, int ayetNu)
    {
        this.m_Metin = metin;
        this.m_X1 = x1;
        this.m_X2 = x2;
        this.m_Y1 = y1;
        this.m_Y2 = y2;

        // Orijinal Konumlar
        this.m_OX1 = x1;
        this.m_OX2 = x2;
        this.m_OY1 = y1;
        this.m_OY2 = y2;

        this.AyetNu = ayetNu;
    }

    /**
     * Expects exactly four comma-separated integers. Any other count leaves every corner at 0 and
     * only logs, while a non-numeric part throws NumberFormatException.
     */
    public Mehaz(String metin, String konum)
    {
        this.m_Metin = metin;

        String[] konumlar = konum.split(",");
        if (konumlar.length == 4)
        {
            this.m_X1 = Integer.parseInt(konumlar[0]);
            this.m_Y1 = Integer.parseInt(konumlar[1]);
            this.m_X2 = Integer.parseInt(konumlar[2]);
            this.m_Y2 = Integer.parseInt(konumlar[3]);

            this.m_OX1 = this.m_X1;
            this.m_OX2 = this.m_X2;
            this.m_OY1 = this.m_Y1;
            this.m_OY2 = this.m_Y2;
        }
        else
            Tools.Log("Konumlarda problem var: " + konum);
    }

    /**
     * For example, originals 100,200,300,260 with width going from 1000 to 500 give oran 0.5, X1
     * 50 and Y1 100, and sizes 100 and 30, so X2 is 150 and Y2 is 130.
     */
    public void KonumlariGuncelle(int OrjinalGenislik, int YeniGenislik)
    {
        double oran = (double) YeniGenislik / OrjinalGenislik;

        m_X1 = m_OX1;
        m_X2 = m_OX2;
        m_Y1 = m_OY1;
        m_Y2 = m_OY2;

        double xFark = (m_X2 - m_X1) * oran;
        double yFark = (m_Y2 - m_Y1) * oran;

        m_X1 = (int)(m_X1 * oran);
        m_Y1 = (int)(m_Y1 * oran);
        m_X2 = m_X1 + (int)xFark;
        m_Y2 = m_Y1 + (int)yFark;
    }

    public int X1()
    { return this.m_X1; }

    public int X2()
    { return this.m_X2; }

    public int Y1()
    { return this.m_Y1; }

    public int Y2()
    { return this.m_Y2; }

    public String Metin()
    { return this.m_Metin; }

    @Override
    public String toString()
    {
        return String.format("%d,%d,%d,%d", this.m_X1, this.m_Y1, this.m_X2, this.m_Y2);
    }
}
