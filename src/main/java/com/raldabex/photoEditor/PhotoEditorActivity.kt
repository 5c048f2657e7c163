/*
 * open passes the photo's Uri as the intent data. setupViews decodes it into photo, toasts and
 * finishes if nothing decodes, and otherwise shows the photo and wires the text field to the
 * in-app keyboard. save needs photo and textEt from setupViews. It draws the field's lines on a
 * copy, writes a PNG, toasts and finishes.
 */
package com.raldabex.photoEditor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.raldabex.englishurdutranslator.R
import com.selmelor.inApp_keyboard.InAppKeyboard

import core.app.ui.BaseActivity
import core.app.util.AppHelper
import lib.base.storage.ImageStorage

import java.io.File
import java.io.FileOutputStream

/**
 * The photo editor: shows the photo it is opened with, takes Urdu text from the in-app keyboard and
 * saves the photo with the text drawn on it as a PNG in ImageStorage.directory.
 */
class PhotoEditorActivity : BaseActivity() {
    var photo: Bitmap? = null
    lateinit var textEt: EditText

    override fun createContentView(): View = layoutInflater.inflate(R.layout.activity_photo_editor, null, false)

    override fun setupViews(savedInstanceState: Bundle?) {
        // A missing Uri, a null stream or undecodable data all leave photo null. use closes the
        // stream after decoding.
        photo = intent.data?.let { uri -> contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }
        if (photo == null) {
            AppHelper.getInstance().showToast(this, getString(R.string.error_occurred_general_msg))
            finish()
            return
        }
        findViewById<ImageView>(R.id.photo_img)!!.setImageBitmap(photo)
        textEt = findViewById<EditText>(R.id.text_et)!!
        // Keeps the system soft keyboard from opening on focus, so only the in-app keyboard types
        // into the field.
        textEt.showSoftInputOnFocus = false
        findViewById<InAppKeyboard>(R.id.keyboard_view)!!.setInputConnection(textEt)
        findViewById<View>(R.id.save_btn)!!.setOnClickListener { save() }
    }

    /** Draws the text, line by line, over the lower part of the photo and saves the result. */
    fun save(): File {
        val bitmap = photo!!.copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.WHITE
        // Scales the text with the photo: a photo 1200 pixels wide gets 100-pixel text.
        paint.textSize = bitmap.width / 12f
        paint.textAlign = Paint.Align.CENTER
        paint.setShadowLayer(4f, 2f, 2f, Color.BLACK)
        val canvas = Canvas(bitmap)
        val lines = textEt.text.toString().split("\n")
        // Baselines rise from the bottom in steps of 1.2 text sizes. For example, two lines at
        // size 100 on a photo 1600 pixels tall land at 1360 and 1480. An empty field still draws
        // one empty line.
        lines.forEachIndexed { i, line ->
            canvas.drawText(line, bitmap.width / 2f, bitmap.height - (lines.size - i) * paint.textSize * 1.2f, paint)
        }
        ImageStorage.directory.mkdirs()
        val file = File(ImageStorage.directory, "${System.currentTimeMillis()}.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        AppHelper.getInstance().showToast(this, getString(R.string.image_saved))
        finish()
        return file
    }

    companion object {
        @JvmStatic
        fun open(activity: Activity, photo: Uri) {
            activity.startActivity(Intent(activity, PhotoEditorActivity::class.java).setData(photo))
        }
    }
}
