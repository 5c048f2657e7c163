/*
 * Runs a screen with camera, gallery and saved-images actions, plus a native ad slot. Camera and
 * gallery actions first call ensurePermission. When it returns false, a request or rationale
 * dialog is pending, and onRequestPermissionsResult re-runs openCamera or openGallery under
 * request codes 11 or 12 once the permission is granted. The camera path creates a timestamped PNG
 * file in ImageStorage.directory, turns it into a FileProvider URI and launches the capture. The
 * launchers' results go to callbacks registered at construction. The ad slot follows the
 * is_ad_removed preference and the adListener that onResume installs.
 */
package com.raldabex.englishurdutranslator

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import lib.base.activities.CameraClickListener
import lib.base.activities.CameraResultCallback
import lib.base.activities.GalleryClickListener
import lib.base.activities.GalleryResultCallback
import lib.base.activities.PermissionCallback
import lib.base.activities.SavedImagesClickListener
import lib.base.activities.databinding.ActivityUrduTextOnPhotoBinding
import lib.base.storage.ImageStorage

import app.translator.helper.DialogHelper
import core.app.ads.AdsManager
import core.app.listener.AdListener
import core.app.prefs.SharedPrefs
import core.app.ui.BaseActivity
import core.app.ui.NavigationClickListener
import core.app.util.AppHelper

import java.io.File
import java.util.Calendar
import java.util.HashMap

class UrduTextOnPhotoActivity : BaseActivity() {
    var tempFile: File? = null
    var tempUri: Uri? = null
    /**
     * Target file and its content URI for a camera capture; openCamera sets both before launching
     * cameraLauncher, and photoFile is null if the image directory could not be created.
     */
    var photoFile: File? = null
    var photoUri: Uri? = null

    /**
     * Assigned only in createContentView; every later use dereferences it with !!, so those uses
     * assume createContentView has already run.
     */
    var binding: ActivityUrduTextOnPhotoBinding? = null

    /**
     * Keeps the binding and returns its root view; setupViews and the ad callbacks dereference
     * binding, so they rely on this having run.
     */
    override fun createContentView(): View {
        binding = ActivityUrduTextOnPhotoBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun init(savedInstanceState: Bundle?) {
        // loadNativeAd does nothing while interstitialAd is null, so ads load only after this
        // assignment.
        interstitialAd = AdsManager(this)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        setSupportActionBar(binding!!.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.title = null
        }
        binding!!.toolbar.setTitle(R.string.text_on_photo)
        binding!!.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding!!.toolbar.setNavigationOnClickListener(NavigationClickListener(this))

        // With is_ad_removed true the ad area is hidden and nothing is requested; otherwise it is
        // shown before loading, and adListener hides it again if the load fails.
        if (SharedPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            binding!!.adsLayout.visibility = View.GONE
        } else {
            binding!!.adsLayout.visibility = View.VISIBLE

            loadNativeAd()
        }

        binding!!.cameraCl.setOnClickListener(CameraClickListener(this))
        binding!!.galleryCl.setOnClickListener(GalleryClickListener(this))
        binding!!.savedImagesCl.setOnClickListener(SavedImagesClickListener(this))
    }

    /**
     * Returns true when the permission is held, and also below API 23, where no runtime request is
     * made. Otherwise it shows a rationale dialog whose PermissionCallback receives the permission
     * and code, or requests the permission directly, and returns false so the caller stops; the
     * answer arrives in onRequestPermissionsResult under permCode.
     */
    fun ensurePermission(permission: String?, permCode: Int): Boolean {
        if (ContextCompat.checkSelfPermission(this, permission!!) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (shouldShowRequestPermissionRationale(permission)) {

                    val title: String = getString(R.string.title_storage_permission)
                    val message: String = getString(R.string.message_storage_permission)
                    val posBtn: String = getString(R.string.grant)
                    val negBtn: String = getString(R.string.cancel)
                    val map: HashMap<String, String> = DialogHelper.getInstance().buildDialogTexts(posBtn, negBtn, title, message)

                    DialogHelper.getInstance().showDialog(this, true, map, PermissionCallback(this, permission, permCode))
                } else {
                    requestPermissions(
                        arrayOf(permission),
                        permCode
                    )
                }
                return false
            }
        }
        return true
    }

    fun openGallery() {
        try {
            // Code 12 (defaultCode 0 + 12) routes a later grant back to openGallery.
            if (!ensurePermission(Manifest.permission.READ_EXTERNAL_STORAGE, defaultCode + 12)) {
                return
            }
            // Any image type can be picked; galleryLauncher hands the result to
            // GalleryResultCallback.
            val intent = Intent()
            intent.action = Intent.ACTION_GET_CONTENT
            intent.type = "image/*"
            galleryLauncher.launch(intent)
        } catch (ex: Exception) {
            ex.printStackTrace()
            AppHelper.getInstance().showToast(this, getString(R.string.error_occurred_general_msg))
        }
    }

    /**
     * Registered during construction, because the Activity Result API requires registration before
     * the activity reaches STARTED.
     */
    val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        GalleryResultCallback(this)
    )

    /**
     * TakePicture writes into the content URI passed to launch and reports success as a Boolean to
     * CameraResultCallback.
     */
    val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture(),
        CameraResultCallback(this)
    )

    fun loadNativeAd() {
        if (interstitialAd != null && !SharedPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            // Destroys any earlier native ad first, so repeated calls from setupViews and onResume
            // replace the ad instead of adding another. With ads removed, none is requested.
            interstitialAd!!.destroyNativeAd()
            val adUnitId: String = getString(R.string.admob_native_id_photo_index)

            interstitialAd!!.loadNativeAd(
                adUnitId,
                "ad_size_two_twenty",
                binding!!.adplaceholderFl,
                ContextCompat.getColor(context, R.color.white),
                ContextCompat.getColor(context, R.color.dark_grey_1),
                ContextCompat.getColor(context, R.color.colorPrimary),
                ContextCompat.getColor(context, R.color.white)
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // An empty grantResults means the request was cancelled, so nothing re-runs; on a
            // grant the original action restarts, and ensurePermission then returns true.
            defaultCode + 11 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera()
            }

            defaultCode + 12 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-installed every time the screen comes to the front, so ad load results toggle this
        // screen's adsLayout.
        AppHelper.getInstance().adListener = adListener

        loadNativeAd()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops AppHelper's shared listener if it still points at this screen.
        if (AppHelper.getInstance().adListener === adListener) AppHelper.getInstance().adListener = null
    }

    /**
     * Shows or hides the whole ad area by load outcome, whatever adType is.
     */
    val adListener = object : AdListener {
        override fun onAdFailed(adType: Int) {
            binding!!.adsLayout.visibility = View.GONE
        }

        override fun onAdLoaded(adType: Int) {
            binding!!.adsLayout.visibility = View.VISIBLE
        }
    }

    fun openCamera() {
        try {
            // Ensure that the camera permission has been granted.
            if (!ensurePermission(Manifest.permission.CAMERA, defaultCode + 11)) {
                // If camera permission has not been granted, it will be requested along with the permission rationale message.
                return
            }
            val name = ""
            // For example, 123456 ms gives 123456.png; while name is empty, this timestamp name is
            // kept.
            val milliSeconds = Calendar.getInstance().timeInMillis.toString()
            val fileExt: String = ".png"
            var fileName = milliSeconds + fileExt

            // A given name gets the .png extension unless it already has an image extension.
            if (!TextUtils.isEmpty(name)) {
                fileName =
                    if (name.endsWith(".jpg") || name.endsWith(".png")) {
                        name
                    } else {
                        name + ".png"
                    }
            }
            // If mkdirs returns false, photoFile stays null, so photoFile!! below throws and the
            // catch shows the error toast.
            val dirReady = if (!ImageStorage.directory.exists()) ImageStorage.directory.mkdirs() else true
            photoFile = if (dirReady) File(
                ImageStorage.directory.absolutePath,
                fileName
            ) else null
            // The authority must match a provider declared for the app, or getUriForFile throws
            // IllegalArgumentException, which also ends in the toast.
            photoUri = FileProvider.getUriForFile(
                this,
                "com.raldabex.englishurdutranslator.provider", photoFile!!
            )
            cameraLauncher.launch(photoUri)
        } catch (ex: Exception) {
            ex.printStackTrace()
            AppHelper.getInstance().showToast(this, getString(R.string.error_occurred_general_msg))
        }
    }

    companion object {
        /**
         * Base for the request codes: camera uses 11 and storage uses 12.
         */
        const val defaultCode = 0
    }
}
