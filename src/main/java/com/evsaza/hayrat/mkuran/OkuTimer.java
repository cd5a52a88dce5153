/*
 * Holds a name together with an integer value.
 */
package com.evsaza.hayrat.mkuran;

class OkuTimer
	{
		public String isim;
		public int deger;

		public OkuTimer(String _isim, Integer _deger)
		{
			isim = _isim;
			deger = _deger;
		}

		public OkuTimer()
		{

		}

	}
