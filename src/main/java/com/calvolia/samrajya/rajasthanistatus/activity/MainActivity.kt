/*
 * Runs a full-screen splash that prepares shared configuration and then hands over to
 * MainHomeActivity after a delay. On creation it passes a value from the native library into
 * AppConfig, starts Mobile Ads and compares today's date with the date saved in SettingsManager.
 * On the same day, the saved token is reused. Otherwise the Firebase "users" node is read once,
 * and the token cut from it is stored along with today's date. Both paths then check the storage,
 * network and task permissions, request any that are missing, and navigate either straight away or
 * after the permission result.
 */
package com.calvolia.samrajya.rajasthanistatus.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.calvolia.samrajya.rajasthanistatus.R

import com.google.android.gms.ads.MobileAds

import utils.AppConfig
import util.SettingsManager

import java.text.SimpleDateFormat
import java.util.Date

class MainActivity : AppCompatActivity() {

    private var context: Context? = null
    var settingsManager: SettingsManager? = null;
    private var database: FirebaseDatabase? = null
    private var dbReference: DatabaseReference? = null
    private var permissions: Array<String>? = null
    /**
     * Links the request made in this class to the check in onRequestPermissionsResult. Results
     * that carry any other code are ignored.
     */
    private val permissionRequestCode = 111;

    var todayDate: String? = null

    /**
     * Implemented in the native library that the companion object loads.
     */
    private external fun stringFromJNI(): String;

    companion object {
        /**
         * Runs when the class is first initialized, so the library is loaded before onCreate calls
         * stringFromJNI.
         */
        init {
            System.loadLibrary("native-lib")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to come before setContentView, which is why the window setup
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        context = this
        setContentView(R.layout.activity_main)
        AppConfig.setNativeValue(stringFromJNI())
        MobileAds.initialize(this)
        settingsManager = SettingsManager.getInstance(context!!)
        settingsManager?.load()

        database = FirebaseDatabase.getInstance()
        dbReference = database?.getReference("users")

        permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.GET_TASKS
        )

        // Only day, month and year are kept, so every launch on the same calendar day produces the
        // same string and takes the cached path.
        todayDate = SimpleDateFormat("dd/MM/yyyy").format((Date()))
        // The fallback is used when no date has been saved yet, so a first launch normally differs
        // from todayDate and goes to fetchUserData.
        val oldDate = settingsManager?.getString(SettingsManager.dateKey(), "01/01/2000")

        if (oldDate?.equals(todayDate)!!) {
            AppConfig.setToken( settingsManager?.getString(SettingsManager.tokenKey(), "tokan")!!)
            if (hasAllPermissions())
                scheduleNavigation()
            else
                ActivityCompat.requestPermissions(this, permissions!!, permissionRequestCode)
        } else {
            fetchUserData();
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                   grantResults: IntArray)
    { super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // Navigates whatever grantResults holds, so a denied permission still leads on to
            // MainHomeActivity.
            scheduleNavigation()
        } }

    private fun scheduleNavigation() {
        // Handler() binds to the calling thread's looper, here the main thread, and runs the block
        // after 1500 ms.
        Handler().postDelayed({ // on below line we are creating a new intent.
            startActivity(Intent(this, MainHomeActivity::class.java))
            // below line is used to finish or current activity.
            this.finish()
        }, 1500)
    }


    private fun fetchUserData() {
        // Does nothing when onCreate obtained no reference.
        if (dbReference != null) {
            // A single-value listener fires once with the current data and then detaches, so later
            // changes to the node do not call it again.
            dbReference!!.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // The token is the snapshot's string form with its first seven characters and
                    // its last character removed. For example, a 20-character string keeps indices
                    // 7 to 18, which is 12 characters. A string shorter than seven characters
                    // makes subSequence throw.
                    AppConfig.setToken(
                        dataSnapshot.value.toString()
                            .subSequence(7, dataSnapshot.value.toString().length - 1).toString()
                    )
                    // The same cut value is saved, so later launches on the same day can skip the
                    // database read.
                    settingsManager?.putString(
                        SettingsManager.tokenKey(), dataSnapshot.value.toString()
                            .subSequence(7, dataSnapshot.value.toString().length - 1).toString()
                    )
                    // Saving the date marks this day as fetched, and the date check in onCreate
                    // relies on it.
                    settingsManager?.putString(
                        SettingsManager.dateKey(), todayDate!!
                    )
                    if (hasAllPermissions())
                        scheduleNavigation()
                    else
                        ActivityCompat.requestPermissions(this@MainActivity, permissions!!, permissionRequestCode)
                }

                override fun onCancelled(error: DatabaseError) {

                }
            })
        }
    }


    /**
     * Stops at the first permission that is not granted. Returns true only when all four are
     * granted.
     */
    private fun hasAllPermissions(): Boolean { for (permission in permissions!!) { if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED
            ) return false } ; return true }

    /**
     * The empty body gives the back button no effect while the splash waits to navigate.
     */
    override fun onBackPressed() {

    }

}
