package com.evsaza.hayrat.mkuran;

/**
 * Download notifications; MainSplash only holds a field of this type.
 */
class NotificationHelper {
}
