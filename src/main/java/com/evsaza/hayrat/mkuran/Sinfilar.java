/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.evsaza.hayrat.mkuran;

public class Sinfilar {
}
