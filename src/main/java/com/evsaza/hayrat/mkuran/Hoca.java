/*
 * Plain holder of an id, a name and a photo value, all set once by the constructor.
 */
package com.evsaza.hayrat.mkuran;

class Hoca {
	public int Id;
	public String Isim;
	public String Foto;
	
	public Hoca(int id, String isim,String foto) {
		Id = id;
		Isim = isim;
		Foto = foto;
	}
}
