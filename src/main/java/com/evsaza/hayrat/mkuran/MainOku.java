package com.evsaza.hayrat.mkuran;

/**
 * Reading helpers. Each cüz is 20 pages (its first page is 20 * cüz - 19); the last pages belong
 * to cüz 30.
 */
class MainOku {
    static int cuzBulToSayfa(int SayfaNu) {
        // Example: page 21 gives cüz 2. Page 604 gives cüz 30, not 31.
        return Math.min(30, (SayfaNu - 1) / 20 + 1);
    }
}
