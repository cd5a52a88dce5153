/*
 * Plain holder pairing a heading string with its content string.
 */
package com.evsaza.hayrat.mkuran;

class ListItem {
    public String heading;
    public String content;
}
