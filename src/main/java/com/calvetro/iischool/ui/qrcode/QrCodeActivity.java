/*
 * Shows a QR code for a number text: the intent's uid extra, or, when that extra is absent, the
 * current user's Iinum from VCardCompat. The text goes into a label, is encoded by ZXing into a
 * 240 by 240 matrix, and is turned pixel by pixel into a black-and-white bitmap for the image
 * view.
 */
package com.calvetro.iischool.ui.qrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetro.compat.VCardCompat;
import com.calvetro.iischool.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welridex.core.Lite;

/**
 * 我的二维码:extras sid,uid(学校号);没有时为当前用户的学校号
 */
public class QrCodeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        String uid = getIntent().getStringExtra("uid");
        // The null check guards the second userVCard call, so a missing card leaves uid null.
        if (uid == null && VCardCompat.userVCard() != null) {
            uid = VCardCompat.userVCard().getIinum();
        }
        ((TextView) findViewById(R.id.qrcode_number)).setText(uid);
        // With no number there is nothing to encode; the label already holds null text and the
        // image stays empty.
        if (uid == null) {
            return;
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(uid, BarcodeFormat.QR_CODE, 240, 240);
            // Row-major packing: module (x, y) goes to index y * width + x, so in a 240-wide
            // matrix module (3, 2) lands at 483.
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap code = Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            ((ImageView) findViewById(R.id.qrcode_image)).setImageBitmap(code);
        } catch (WriterException e) {
            // Encoding failure is only logged; the image view keeps whatever the layout gave it.
            Lite.logger.e("QrCodeActivity", "encode: " + e);
        }
    }
}
