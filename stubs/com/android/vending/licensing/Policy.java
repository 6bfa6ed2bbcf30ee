/*
 * Stand-in for the licensing library's policy interface (com.android.vending.licensing), which
 * is not served on any registry. A policy records the server's answers and decides on access.
 */
package com.android.vending.licensing;

public interface Policy {

	int LICENSED = 0x0100;
	int NOT_LICENSED = 0x0231;

	/** Records an answer of the licence server. */
	void processServerResponse(int response);

	/** Whether the recorded answers allow the use of the application. */
	boolean allowAccess();
}
