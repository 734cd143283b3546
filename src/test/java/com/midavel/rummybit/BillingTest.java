/*
 * Checks that the manifest registers exactly one receiver, an IabBroadcastReceiver, for the
 * billing purchases-updated action, and that delivering that intent starts no activity. Also
 * checks that an IabException's message is the message it was built with.
 */
package com.midavel.rummybit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;

import com.midavel.rummybit.Util.IabBroadcastReceiver;
import com.midavel.rummybit.Util.IabException;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Test
    public void manifestReceiverAcceptsAnIntentWithoutEffect() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(intent);
        assertEquals(1, receivers.size());
        assertEquals(IabBroadcastReceiver.class, receivers.get(0).getClass());

        // onReceive is called directly with the same intent; no activity may start as a result.
        receivers.get(0).onReceive(app, intent);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void exceptionMessageIsItsResultMessage() {
        assertEquals("no billing", new IabException(3, "no billing").getMessage());
    }
}
