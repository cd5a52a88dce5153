/*
 * Declares play, pause and stop controls plus an update call carrying a message string.
 */
package com.evsaza.hayrat.mkuran;

interface dinleinterface {
	void play();
	void pause();
	void stop();
	void update(String msj);
}
