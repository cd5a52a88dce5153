package com.evsaza.hayrat.mkuran;

/**
 * List adapter of the listening screens; they only hold a field of this type.
 */
class CustomListViewAdapter {
}
