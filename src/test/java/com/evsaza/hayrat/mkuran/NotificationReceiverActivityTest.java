/*
 * Checks that NotificationReceiverActivity, once created, started and resumed, immediately starts
 * MainAyar, judged by the class name of the component in the next started intent.
 */
package com.evsaza.hayrat.mkuran;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverActivityTest {
    @Test
    public void notificationOpensSettings() {
        NotificationReceiverActivity activity = Robolectric.buildActivity(NotificationReceiverActivity.class).setup().get();
        assertEquals(MainAyar.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
