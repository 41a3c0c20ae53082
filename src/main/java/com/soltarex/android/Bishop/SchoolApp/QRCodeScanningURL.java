package com.soltarex.android.Bishop.SchoolApp;

import android.content.Intent;

/**
 * Shows the page of a scanned QR code (extra "INAPPURL", built by QrCodeScannerActivity) the
 * same way InAppURLActivity shows its pages. Back returns to the scanner for the next code.
 */
public class QRCodeScanningURL extends InAppURLActivity {

    @Override
    public void onBackPressed() {
        Util.vcard = true;
        // QrCodeScannerActivity sets the flag just before it opens this page
        startActivity(new Intent(this, Util.QrCodeScannerActivity ? QrCodeScannerActivity.class : Dashboard.class));
        finish();
    }
}
