/*
 * Shows the smart services menu: the back control leaves the screen and the birth certificate
 * entry opens BirthCertificateActivity.
 */
package com.solletor.gujarat.activity.SmartServices

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.ActivitySmartServicesBinding
import com.solletor.gujarat.activity.SmartServices.birthCertificate.BirthCertificateActivity

class SmartServicesActivity : AppCompatActivity() {
    lateinit var binding: ActivitySmartServicesBinding

    private fun attachViews() {

        binding = ActivitySmartServicesBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    private fun listeners() {
        binding.back.setOnClickListener { onBackPressed() }
        binding.birthCertificate.setOnClickListener { startActivity(Intent(this, BirthCertificateActivity::class.java)) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // attachViews must run before listeners, because listeners reads the binding that
        // attachViews inflates and sets as the content view.
        attachViews()
        listeners()
    }
}
