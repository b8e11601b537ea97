/*
 * Decodes an embedded Base64 string into bytes when the activity is created and writes them to
 * test.pdf in the app's private files directory, logging the outcome.
 */
package com.solletor.gujarat.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.solletor.gujarat.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

public class TestActivity extends AppCompatActivity {
    private static final String FILE_NAME = "test.pdf";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        File file = new File(getFilesDir(), FILE_NAME);

        // try-with-resources closes the stream even when decoding or writing throws; any exception
        // is only logged.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            byte[] pdfAsBytes = new byte[0];
            // java.util.Base64 exists only from API 26 (O), so older devices write the initial
            // empty array and end up with a zero-length file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                pdfAsBytes = Base64.getDecoder().decode("JVBERi0xLjUKJYCBgoMKMSAwIG9iago8PC9GaWx0ZXIvRmxhdGVEZWNvZGUvRmlyc3QgMTQxL04gMjAvTGVuZ3==");
            }
            fos.write(pdfAsBytes);
            System.out.println("PDF File Saved");
            Log.d("eeeeeeeeeee", "onCreate: ");
        } catch (Exception e1) {
            e1.printStackTrace();
            Log.d("eeeeeeeeeee", "onCreate: "+e1.getLocalizedMessage());
        }
    }

}
