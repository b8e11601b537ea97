/*
 * Looks up a birth registration by hospital reference number, mobile number and year, shows the
 * returned record, and lets the user open its PDF or submit English and Gujarati child names when
 * none is on file. Submit checks the three inputs, then birthSmartServiceApi stores them in the
 * lateinit fields and posts them with event type B. A successful response goes to bindViews, which
 * fills the details panel and installs the download and add-name click handlers. The add-name
 * dialog passes the same stored fields plus the typed names to AddChildNameAPI, which on a 200
 * shows the server's result and finishes the activity. Each request builds its own OkHttp client
 * and Retrofit instance, and callbacks are delivered on the main thread.
 */
package com.solletor.gujarat.activity.SmartServices.birthCertificate

import android.app.Dialog
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.binding.ActivityBirthCertificateBinding
import app.model.AddChildNameRequest
import app.model.AddChildNameResponseList
import app.model.BirthSmartServiceList
import app.model.BirthSmartServiceRequest
import app.util.AppUtils
import com.solletor.gujarat.R
import com.solletor.gujarat.common.CustomEditText
import com.solletor.gujarat.webservice.MyInterfaceKotlin
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class BirthCertificateActivity : AppCompatActivity() {
    lateinit var binding: ActivityBirthCertificateBinding

    /**
     * Written only by birthSmartServiceApi and, for the two name fields, by the add-name dialog;
     * bindViews and the dialog read them, which works because bindViews only runs after a search
     * has set them, and reading one earlier would throw.
     */
    lateinit var eventType: String
    lateinit var regYear: String
    lateinit var tempApplicationNumber: String
    lateinit var mobileNo: String
    lateinit var childNameE: String
    lateinit var childNameG: String

    private fun initBinding() {
        binding = ActivityBirthCertificateBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    private fun setupListeners() {
        binding.back.setOnClickListener {
            onBackPressed()
        }
        binding.submit.setOnClickListener {
            // Fields are checked in screen order and only the first empty one is flagged; the
            // check is on raw length, so text made only of spaces passes here and becomes empty
            // after trimming in birthSmartServiceApi.
            if (binding.edtHospitalReferenceNumber.text.isEmpty()) {
                binding.edtHospitalReferenceNumber.showDefaultError()
                return@setOnClickListener
            }
            if (binding.edtMobileNumber.text.isEmpty()) {
                binding.edtMobileNumber.showDefaultError()
                return@setOnClickListener
            }
            if (binding.edtYear.text.isEmpty()) {
                binding.edtYear.showDefaultError()
                return@setOnClickListener
            }
            AppUtils.hideKeyboard(this)

            birthSmartServiceApi()
        }
    }

    private fun birthSmartServiceApi() {
        // The progress bar stays visible until bindViews or one of the error branches below hides
        // it.
        binding.progressBar.visibility = View.VISIBLE

        // The interceptor adds the authkey header to every request sent through this client; a new
        // client and Retrofit instance are built on each submit.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val original: Request = chain.request()
            val request: Request = original.newBuilder()
                .header("authkey", "YOUR_AUTH_KEY")
                .build()


            return@addInterceptor chain.proceed(request)
        }.build()

        val retrofit: Retrofit =
            Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(this))
                .baseUrl(System.getProperty("app.birthBaseUrl", "https://certificates.example/digiweb/api/")).client(client)
                .build()

        val api = retrofit.create(MyInterfaceKotlin::class.java)

        // The trimmed inputs are kept in activity fields because bindViews displays them and the
        // add-name dialog resends them; a value typed with surrounding spaces is both sent and
        // shown without them.
        eventType = "B"
        regYear = binding.edtYear.text.toString().trim()
        tempApplicationNumber = binding.edtHospitalReferenceNumber.text.toString().trim()
        mobileNo = binding.edtMobileNumber.text.toString().trim()

        val call =
            api.getBirthDeathCertificateDetails(

                BirthSmartServiceRequest(
                    eventType,
                    regYear,
                    tempApplicationNumber,
                    mobileNo
                )
            )

        // enqueue runs the call asynchronously, so this method returns at once and the screen
        // stays in its loading state until a callback fires.
        call.enqueue(object : Callback<BirthSmartServiceList> {
            override fun onResponse(
                call: Call<BirthSmartServiceList>,
                response: Response<BirthSmartServiceList>
            ) {
                // Only a 200 with a non-empty list is bound. Each item rebinds the screen, so with
                // two items the second one's values and click handlers win. Any other outcome
                // shows a message and hides the progress bar.
                if (response.code() == 200 && !response.body().isNullOrEmpty()) {
                    for (myData in response.body()!!) {
                        bindViews(myData)
                    }
                } else {
                    Toast.makeText(this@BirthCertificateActivity, "Data not found", Toast.LENGTH_LONG)
                        .show()
                    binding.progressBar.visibility = View.GONE
                }
            }

            // Network errors and response parsing failures arrive here and are reported with the
            // same message as an empty result.
            override fun onFailure(call: Call<BirthSmartServiceList>, t: Throwable) {
                Toast.makeText(this@BirthCertificateActivity, "Data not found", Toast.LENGTH_LONG)
                    .show()
                binding.progressBar.visibility = View.GONE
            }
        })

    }

    /**
     * Sends the child names for the record identified by event type, year, application number and
     * mobile number, and uses the dialog's own progress bar rather than the screen's.
     */
    private fun AddChildNameAPI(
        myDialog: Dialog,
        bar: ProgressBar,
        eventType: String,
        regYear: String,
        tempApplicationNumber: String,
        mobileNo: String,
        childNameE: String,
        childNameG: String
    ) {
        AppUtils.hideKeyboard(this)
        bar.visibility = View.VISIBLE
        Log.d("dddddddd", " Event_Type : $eventType")
        Log.d("dddddddd", " RegYear : $regYear")
        Log.d("dddddddd", " TempApplicationNumber : $tempApplicationNumber")
        Log.d("dddddddd", " Mobileno : $mobileNo")
        Log.d("dddddddd", " ChildnameE : $childNameE")
        Log.d("dddddddd", " ChildnameG : $childNameG")

        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val original: Request = chain.request()
            val request: Request = original.newBuilder()
                .header("authkey", "YOUR_AUTH_KEY")
                .build()
            return@addInterceptor chain.proceed(request)
        }.build()

        val retrofit: Retrofit =
            Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(this))
                .baseUrl(System.getProperty("app.birthBaseUrl", "https://certificates.example/digiweb/api/") + "childRetrive/").client(client)
                .build()

        val api = retrofit.create(MyInterfaceKotlin::class.java)

        val call =
            api.AddChildName(
                AddChildNameRequest(
                    eventType,
                    regYear,
                    tempApplicationNumber,
                    mobileNo,
                    childNameE,
                    childNameG
                )
            )

        call.enqueue(object : Callback<AddChildNameResponseList> {
            override fun onResponse(
                call: Call<AddChildNameResponseList>,
                response: Response<AddChildNameResponseList>
            ) {

                // Only a 200 is acted on: the dialog bar is hidden, the dialog closed, and each
                // item in the body is reported. The body is dereferenced with !!, so a 200 must
                // carry one.
                if (response.code() == 200) {
                    bar.visibility = View.GONE
                    myDialog.dismiss()
                    Log.d("addChildLog","response.code : "+response.code())
                    Log.d("addChildLog","response.body : "+response.body().toString())

                    for (myData in response.body()!!) {

                        // A null result is shown as a failed update; any other result is shown as
                        // the server's text.
                        if (myData.result == null) {
                            Toast.makeText(
                                this@BirthCertificateActivity,
                                "Child name not updated",
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            Toast.makeText(
                                this@BirthCertificateActivity,
                                myData.result.toString(),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        // finish() closes this screen after the message; the toast still appears
                        // because it is not tied to the activity window.
                        BirthCertificateActivity@ finish()
                    }
                }
            }

            // A failed call leaves the dialog open, so the user can try again or close it.
            override fun onFailure(
                call: Call<AddChildNameResponseList>,
                t: Throwable
            ) {
                Toast.makeText(this@BirthCertificateActivity, "Data not found", Toast.LENGTH_LONG)
                    .show()
                binding.progressBar.visibility = View.GONE
            }
        })
    }

    @SuppressLint("MissingInflatedId")
    private fun bindViews(myData: BirthSmartServiceList.BirthSmartServiceItem) {
        binding.tvEnteredApplicationNumber.text = tempApplicationNumber
        binding.tvEnteredMobileNumber.text = mobileNo
        binding.tvEnteredYear.text = regYear
        binding.tvSrNo.text = myData.getSrNo().toString()
        binding.tvRegNo.text = myData.getRegNo().toString()
        binding.tvTempApplicationNo.text = myData.getTempApplicationNo().toString()
        binding.tvRegistrationUnitVillage.text = myData.getRegistrationUnitVillage().toString()
        binding.tvDob.text = myData.getDob().toString()
        binding.tvRegDate.text = myData.getRegDate().toString()
        binding.tvChildName.text = myData.getChildName().toString()
        binding.tvChildName.text = myData.getChildName().toString()
        binding.tvFatherName.text = myData.getFatherName().toString()
        binding.tvMotherName.text = myData.getMotherName().toString()
        binding.tvGender.text = myData.getGender().toString()
        binding.tvHospital.text = myData.getHospital().toString()
        binding.tvYear.text = myData.getYear().toString()
        binding.progressBar.visibility = View.GONE
        binding.certificateDetails.visibility = View.VISIBLE

        //For Downloading PDF
        binding.downloadCertificate.setOnClickListener {
            // The PDF is offered only when the item's download flag equals the text true;
            // otherwise the user is asked to add a child name first.
            if (myData.getDownload().contentEquals("true")) {
                // getPdf() holds the document as Base64 text, which is decoded to bytes and
                // written to BirthCertificate.pdf; Base64.decode throws IllegalArgumentException
                // on malformed input.
                val pdfBytes: ByteArray = Base64.decode(myData.getPdf(), Base64.DEFAULT)
                val file: File? = AppUtils.saveBytesToFile(pdfBytes, "BirthCertificate.pdf")
                // If the file could not be written or is empty, nothing happens and no message is
                // shown.
                if (file != null && file.exists() && file.length() > 0) {
                    // file saved properly
                    val uri: Uri = FileProvider.getUriForFile(
                        this,
                        "com.solletor.gujarat.provider",
                        file
                    )

                    Toast.makeText(this, getString(R.string.docDownload), Toast.LENGTH_LONG).show()
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(uri, "application/pdf")
                    // FLAG_GRANT_READ_URI_PERMISSION lets the receiving PDF viewer read the
                    // content URI, and FLAG_ACTIVITY_NO_HISTORY keeps the viewer off the back
                    // stack once the user leaves it. startActivity throws
                    // ActivityNotFoundException when no app handles application/pdf.
                    intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    startActivity(intent)
                }
            } else {
                Toast.makeText(this, "Please Add Child name...!", Toast.LENGTH_LONG).show()
            }

        }

        //For Adding Child Name
        binding.addChildName.setOnClickListener {
            // A non-empty child name on the item blocks the dialog, so names can only be added to
            // records returned without one.
            if (myData.getChildName().isNotEmpty()) {
                Toast.makeText(this, "Child Name already available...!", Toast.LENGTH_LONG).show()
                return@setOnClickListener

            } else {

                // Inflated with a null parent, so the root's layout params are dropped. The dialog
                // is not cancelable, so back presses and outside touches do not close it; only the
                // two close controls or a 200 from AddChildNameAPI dismiss it.
                val dialog = layoutInflater.inflate(R.layout.dialog_add_child, null)
                val myDialog = Dialog(this)

                myDialog.setContentView(dialog)
                myDialog.setCancelable(false)
                val window = myDialog.window
                // A transparent window background lets the layout's own shape show instead of the
                // default dialog frame.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                myDialog.show()
                val btnClose = dialog.findViewById<Button>(R.id.btnClose)
                val close = dialog.findViewById<ImageView>(R.id.close)
                val btnAddChildName = dialog.findViewById<Button>(R.id.btnAddChildName)
                val bar = dialog.findViewById<ProgressBar>(R.id.progressBarDialog)
                val childnameE = dialog.findViewById<CustomEditText>(R.id.edtChildnameE)
                val childnameG = dialog.findViewById<CustomEditText>(R.id.edtChildnameG)

                close.setOnClickListener {
                    myDialog.dismiss()
                }

                btnClose.setOnClickListener {
                    myDialog.dismiss()
                }

                btnAddChildName.setOnClickListener {
                    // English is checked before Gujarati and only the first missing name is
                    // reported; names are not trimmed, so spaces count as text.
                    if (childnameE.text.isEmpty()) {
                        Toast.makeText(
                            this,
                            "Please enter child name in English",
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        if (childnameG.text.isEmpty()) {
                            Toast.makeText(
                                this,
                                "Please enter child name in Gujarati",
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            // The typed names are stored and sent with the search values saved by
                            // birthSmartServiceApi, so the update targets the record from the last
                            // search.
                            childNameE = childnameE.text.toString()
                            childNameG = childnameG.text.toString()
                            AddChildNameAPI(
                                myDialog,
                                bar,
                                eventType,
                                regYear,
                                tempApplicationNumber,
                                mobileNo,
                                childNameE,
                                childNameG
                            )
                        }
                    }

                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated and set as content before setupListeners reads its views.
        initBinding()
        setupListeners()
    }
}
