/*
 * Declares an empty public class Ses that has no members.
 */
package com.evsaza.hayrat.mkuran;

public class Ses {
}
