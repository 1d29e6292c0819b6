/*
 * Builds its whole screen in code as one padded TextView, so it needs no layout resource.
 */
package com.dortatia.titikshapublicschool.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the fee receipt whose id it is given.
 */
public class PaymentReceiptActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView receipt = new TextView(this);
        receipt.setPadding(32, 32, 32, 32);
        // When the intent has no "id" extra, getStringExtra gives null and the text reads "Receipt
        // null".
        receipt.setText("Receipt " + getIntent().getStringExtra("id"));
        setContentView(receipt);
    }
}
