/*
 * Drives FeesActivity against the local school server as a logged-in student. Each test waits for
 * every request to finish before asserting on views, toasts and started intents. open logs in,
 * builds the screen and settles. select changes the month spinner and idles the main looper, so
 * the selection listener has run.
 */
package com.dortatia.titikshapublicschool.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.dortatia.titikshapublicschool.R;
import com.razorpay.PaymentData;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class FeesActivityTest extends AppTest {
    /**
     * Always logs in as user "201" with the given child. Child "101" has dues and a receipt, "102"
     * has neither, and "999" is unknown.
     */
    private FeesActivity open(String childId) throws InterruptedException {
        login(true, "201", childId);
        FeesActivity activity = Robolectric.buildActivity(FeesActivity.class).setup().get();
        settle();
        return activity;
    }

    /**
     * setSelection posts its listener call, so the looper must idle before amounts are read.
     */
    private static void select(FeesActivity activity, int position) {
        activity.spinnerMonth.setSelection(position);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * PaymentData's setters are not public, so they are reached by reflection with setAccessible
     * before being invoked.
     */
    private static PaymentData payment(String signature) throws Exception {
        PaymentData payment = new PaymentData();
        for (String[] value : new String[][]{{"setOrderId", "order_1"}, {"setPaymentId", "pay_1"}, {"setSignature", signature}}) {
            Method setter = PaymentData.class.getDeclaredMethod(value[0], String.class);
            setter.setAccessible(true);
            setter.invoke(payment, value[1]);
        }
        return payment;
    }

    @Test
    public void dueFeesAddUpToTheChosenMonth() throws Exception {
        FeesActivity activity = open("101");
        assertEquals("Fees Detail", activity.getSupportActionBar().getTitle());
        // The spinner starts on the current month's full name, so the expected values depend on
        // the day the test runs.
        assertEquals(new SimpleDateFormat("MMMM").format(new Date()), activity.spinnerMonth.getSelectedItem());
        // The amount and row count cover every month up to the chosen one. If the current month
        // sits at position 3, months is 4, the amount is "6000" and there are 4 rows.
        int months = activity.spinnerMonth.getSelectedItemPosition() + 1;
        assertEquals(String.valueOf(1500 * months), activity.tvfeesAmount.getText().toString());
        assertEquals(months, activity.recyclerviewDuefees.getAdapter().getItemCount());

        // Position 1 covers two months: 2 × 1500 = 3000, plus a due of 300, for a total of 3300.
        select(activity, 1);
        assertEquals("3000", activity.tvfeesAmount.getText().toString());
        assertEquals("300", activity.tvDueAmount.getText().toString());
        assertEquals("3300", activity.tvTotalAmount.getText().toString());
        View may = row(activity.recyclerviewDuefees, 1);
        assertEquals("May", text(may, R.id.txtTitle));
        // Row 1 reaches DueFeesParentAdapter, which pairs each fee with its type by index and
        // trims the final newline.
        assertEquals("Tuition Fee: 1000\nTransport Fee: 500", text(may, R.id.txtDetail));
    }

    @Test
    public void paidFeesListReceiptsThatWereNotCancelled() throws Exception {
        FeesActivity activity = open("101");
        assertEquals(1, activity.recyclerviewFees.getAdapter().getItemCount());
        View receipt = row(activity.recyclerviewFees, 0);
        assertEquals("Receipt 9001", text(receipt, R.id.txtTitle));
        // Tapping passes the receipt id on as the "id" extra. The receipt screen built from that
        // same intent must show it.
        receipt.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("9001", intent.getStringExtra("id"));
        PaymentReceiptActivity receiptScreen = Robolectric.buildActivity(PaymentReceiptActivity.class, intent).setup().get();
        assertNotNull(find(receiptScreen, "Receipt 9001"));
    }

    @Test
    public void aStudentWithoutDuesOrReceiptsIsToldSo() throws Exception {
        FeesActivity activity = open("102");
        assertEquals("No Dues", activity.tvNodata.getText().toString());
        assertEquals(View.VISIBLE, activity.tvNodata.getVisibility());
        assertEquals("No Receipt Found", activity.txtNoDataFees.getText().toString());
        assertEquals(View.VISIBLE, activity.txtNoDataFees.getVisibility());

        // A second screen is opened for an unknown child; only the latest toast is checked.
        open("999");
        assertEquals("Student not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsSwitchPanesAndColours() throws Exception {
        FeesActivity activity = open("101");
        // getColor(int) is the single-argument form; the expected colours come from the same
        // resources the screen uses.
        int primary = activity.getResources().getColor(R.color.colorPrimary);
        int white = activity.getResources().getColor(R.color.whiteColor);
        activity.txtPaidFeeOnClick.performClick();
        assertEquals(View.VISIBLE, activity.layoutFees.getVisibility());
        assertEquals(View.GONE, activity.layoutDueFees.getVisibility());
        assertEquals(View.VISIBLE, activity.txtPaidIndicator.getVisibility());
        assertEquals(primary, activity.txtPaidFeeOnClick.getCurrentTextColor());
        assertEquals(white, activity.txtDueFeeOnClick.getCurrentTextColor());

        activity.txtDueFeeOnClick.performClick();
        assertEquals(View.VISIBLE, activity.layoutDueFees.getVisibility());
        assertEquals(View.GONE, activity.layoutFees.getVisibility());
        assertEquals(View.GONE, activity.txtPaidIndicator.getVisibility());
        assertEquals(primary, activity.txtDueFeeOnClick.getCurrentTextColor());
        assertEquals(white, activity.txtPaidFeeOnClick.getCurrentTextColor());
    }

    @Test
    public void aScreenRecreatedWhileLoadingLeavesNoDialog() throws Exception {
        login(true, "201", "101");
        // Holds the server object's lock while the screen is built and recreated. The dialog taken
        // before recreate must not be showing afterwards.
        synchronized (server) {
            ActivityController<FeesActivity> screen = Robolectric.buildActivity(FeesActivity.class).setup();
            ProgressDialog dialog = screen.get().pd;
            screen.recreate();
            assertFalse(dialog.isShowing());
        }
        // Settles outside the lock, so requests still in flight finish before the server stops.
        settle();
    }

    @Test
    public void payNeedsTheGatewayKey() throws Exception {
        FeesActivity activity = open("101");
        // AsyncTask work now runs at once on the calling thread, so the tap's background step ends
        // before the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity.tvPay.performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(ShadowToast.showedToast("Payment Gateway Not Available"));
        // Razorpay's server is not here: no order, so no checkout opens.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Removing the gateway entry and reopening the screen makes the key request fail, and the
        // tap then gives the toast.
        server.data.remove("gateway");
        activity = open("101");
        activity.tvPay.performClick();
        assertEquals("Payment Gateway Not Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSignedPaymentIsRecorded() throws Exception {
        FeesActivity activity = open("101");
        select(activity, 0);
        // Position 0 is the month paid for. The signature must match what the screen checks, or no
        // success toast appears.
        activity.onPaymentSuccess("pay_1", payment("02d16e91253efa41954f632efd0e0dd4591b6987462bb957cf06b9709aba34d3"));
        assertTrue(ShadowToast.showedToast("payment is successful"));
        settle();
        assertEquals("Payment received", ShadowToast.getTextOfLatestToast());
        activity = open("101");
        // After the payment the paid month has left the list, so "May" comes first and a second
        // receipt shows.
        assertEquals("May", activity.spinnerMonth.getItemAtPosition(0));
        assertEquals(2, activity.recyclerviewFees.getAdapter().getItemCount());
    }

    @Test
    public void aWrongSignatureOrAnErrorIsNoSuccess() throws Exception {
        FeesActivity activity = open("101");
        // The error toast starts with a space, and the assertion keeps it.
        activity.onPaymentError(0, "cancelled", payment(""));
        assertEquals(" Transaction failed", ShadowToast.getTextOfLatestToast());
        // A signature that does not match gives no success toast, and after settling no "Payment
        // received" either.
        activity.onPaymentSuccess("pay_1", payment("0000"));
        assertFalse(ShadowToast.showedToast("payment is successful"));
        settle();
        assertFalse(ShadowToast.showedToast("Payment received"));
    }
}
