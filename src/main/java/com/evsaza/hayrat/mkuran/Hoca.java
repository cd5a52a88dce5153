package com.evsaza.hayrat.mkuran;

class Hoca {
	public static int Id;
	public static String Isim;
	public static String Foto;
	
	public Hoca(int id, String isim,String foto) {
		// Because the fields are static, each new Hoca replaces the values every other instance
		// reads.
		Id = id;
		Isim = isim;
		Foto = foto;
	}
}
