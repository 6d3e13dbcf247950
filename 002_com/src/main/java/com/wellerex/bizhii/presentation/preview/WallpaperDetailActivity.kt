/*
 * Shows one wallpaper full screen and lets the user favorite it, save it to the gallery, set it as
 * home or lock screen wallpaper, or watch a rewarded ad that then triggers a save. onCreate looks
 * up the artwork and decodes its bitmap in a coroutine, and every later action needs that decoded
 * bitmap. A shared busy flag, set through applyBusyState, lets only one decode, save or set run at
 * a time and disables the action buttons while one is running. Saves and wallpaper changes all go
 * through runArtworkOperation, which does the work on the IO dispatcher and reports the result
 * with a toast.
 */
package com.wellerex.bizhii.presentation.preview

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.wellerex.bizhii.databinding.ActivityWallpaperDetailBinding
import com.wellerex.bizhii.databinding.BottomSheetSetWallpaperBinding
import com.wellerex.bizhii.platform.ArtworkDecoder
import com.wellerex.bizhii.platform.ImageSaver
import com.wellerex.bizhii.platform.SystemBarsHelper
import com.wellerex.bizhii.platform.WallpaperSetter
import com.wellerex.bizhii.platform.WallpaperTarget
import ads.AdManager
import res.StringRes
import data.WallpaperRepository
import x0.Artwork
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WallpaperDetailActivity : AppCompatActivity() {
    private lateinit var binding: ActivityWallpaperDetailBinding
    private lateinit var artwork: Artwork

    /**
     * Stays null until decoding succeeds, and every action returns early while it is null.
     */
    private var previewBitmap: Bitmap? = null
    /**
     * True while a decode, save or set is running, and checked by every entry point so that taps
     * during work are ignored.
     */
    private var busy = false
    private var sheetDialog: BottomSheetDialog? = null

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * activity is started, and a grant continues straight into saveImage.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        if (granted) saveImage() else showToast(StringRes.permissionDenied)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra looks up -1, and a null result finishes the activity before any view or
        // lateinit field is set up.
        val visibleArtwork = WallpaperRepository.findArtwork(intent.getIntExtra("wallpaper_id", -1))
        if (visibleArtwork == null) { finish(); return }
        artwork = visibleArtwork

        SystemBarsHelper.configure(this, light = false)
        binding = ActivityWallpaperDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemBarsHelper.applyPadding(binding.imageView1, top = true)
        SystemBarsHelper.applyPadding(binding.linearLayout, bottom = true)

        binding.imageView3.contentDescription = getString(artwork.titleRes)
        binding.textView2.setText(artwork.titleRes)
        binding.textView1.setText(artwork.subtitleRes)
        refreshFavoriteState()
        binding.imageView1.setOnClickListener { finish() }
        binding.button1.setOnClickListener { saveToGallery() }
        binding.button3.setOnClickListener { showAdThenRetry() }
        binding.button2.setOnClickListener { showSetDialog() }
        binding.imageView2.setOnClickListener {
            WallpaperRepository.toggleFavorite(artwork.id)
            refreshFavoriteState()
        }

        // The buttons stay disabled during decoding, and the finally block enables them only if a
        // bitmap was actually produced.
        applyBusyState(true)
        lifecycleScope.launch {
            try {
                previewBitmap = ArtworkDecoder.decode(resources, artwork.resId)
                binding.imageView3.setImageBitmap(previewBitmap)
                if (previewBitmap == null) showToast(StringRes.loadFailed)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                showToast(StringRes.loadFailed)
            } finally {
                applyBusyState(false)
            }
        }
        // The rewarded video is loaded early so that it can already be ready when button3 is
        // tapped.
        AdManager.loadRewardVideo(applicationContext)
    }

    fun saveToGallery() {
        if (busy || previewBitmap == null) return
        // Up to Android 9 writing to shared storage needs the legacy storage permission.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            saveImage()
        }
    }

    // Shows a rewarded video and saves the image once it has been watched.
    fun showAdThenRetry() {
        // The reward callback checks again that the activity is still alive, because the ad may
        // finish after the user has left.
        if (busy || previewBitmap == null) return
        val shown = AdManager.showRewardVideo(this) {
            if (!isFinishing && !isDestroyed) saveToGallery()
        }
        // If no ad could be shown, a new one is requested so that a later tap can succeed.
        if (!shown) {
            AdManager.loadRewardVideo(applicationContext)
            showToast(StringRes.adNotReady)
        }
    }

    fun showSetDialog() {
        if (busy || previewBitmap == null) return
        // A double tap reuses the sheet that is already showing instead of stacking a second one.
        sheetDialog?.let { if (it.isShowing) return }
        val itemBinding = BottomSheetSetWallpaperBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this)
        sheetDialog = dialog
        dialog.setContentView(itemBinding.root)
        itemBinding.secondLayout.setOnClickListener { applySetTarget(dialog, WallpaperTarget.HOME_SCREEN) }
        itemBinding.thirdLayout.setOnClickListener { applySetTarget(dialog, WallpaperTarget.LOCK_SCREEN) }
        itemBinding.firstLayout.setOnClickListener { applySetTarget(dialog, WallpaperTarget.BOTH) }
        itemBinding.titleView.setOnClickListener { dialog.dismiss() }
        // Clearing the reference on any dismissal lets the next call build a fresh sheet.
        dialog.setOnDismissListener { sheetDialog = null }
        dialog.show()
    }

    private fun applySetTarget(
        dialog: BottomSheetDialog,
        target: WallpaperTarget,
    ) {
        dialog.dismiss()
        val success = when (target) {
            WallpaperTarget.HOME_SCREEN -> StringRes.setHomeSuccess
            WallpaperTarget.LOCK_SCREEN -> StringRes.setLockSuccess
            WallpaperTarget.BOTH -> StringRes.setBothSuccess
        }
        runArtworkOperation(success, StringRes.setWallpaperFailed) { setWallpaperBitmap(target, it) }
    }

    private fun saveImage() {
        // The name combines the artwork id and the current time, so artwork 12 saved twice gets
        // two different file names.
        val name = "KeerWallpaper_${artwork.id}_${System.currentTimeMillis()}.png"
        runArtworkOperation(StringRes.saveSuccess, StringRes.saveFailed) { bitmap ->
            ImageSaver(applicationContext).save(bitmap, name)
        }
    }

    private fun setWallpaperBitmap(target: WallpaperTarget, bitmap: Bitmap) = WallpaperSetter(applicationContext).set(bitmap, target)

    private fun runArtworkOperation(
        successRes: Int,
        failureRes: Int,
        operation: (Bitmap) -> Boolean,
    ) {
        // The bitmap and the busy flag are checked again because permission results and ad rewards
        // arrive asynchronously.
        val bitmap = previewBitmap ?: return
        if (busy) return
        // The progress text is chosen from the failure string: the set-wallpaper failure selects
        // "setting", and anything else selects "saving".
        applyBusyState(true, if (failureRes == StringRes.setWallpaperFailed) StringRes.settingWallpaper else StringRes.savingImage)
        lifecycleScope.launch {
            try {
                // The operation runs off the main thread, and lifecycleScope resumes on the main
                // thread for the toast and UI updates.
                val success = withContext(Dispatchers.IO) { operation(bitmap) }
                showToast(if (success) successRes else failureRes)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                // A thrown exception is reported the same way as a false result.
                showToast(failureRes)
            } finally {
                applyBusyState(false)
            }
        }
    }

    private fun applyBusyState(isBusy: Boolean, message: Int = StringRes.loading) {
        // Setting the description also when hiding resets it to the default loading text.
        binding.progressBar.contentDescription = getString(message)
        busy = isBusy
        binding.progressBar.visibility = if (isBusy) View.VISIBLE else View.GONE
        // Buttons stay disabled after a failed decode even once busy is cleared.
        val enabled = !isBusy && previewBitmap != null
        binding.button2.isEnabled = enabled
        binding.button1.isEnabled = enabled
        binding.button3.isEnabled = enabled
    }

    private fun showToast(messageRes: Int) {
        // Skipped while finishing or destroyed, because coroutine and ad callbacks can arrive
        // after the screen is gone.
        if (isFinishing || isDestroyed) return
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
    }

    private fun refreshFavoriteState() {
        // The repository is queried again after each toggle, and a missing entry counts as not
        // favorite.
        val favorite = WallpaperRepository.findArtwork(artwork.id)?.isFavorite == true
        binding.imageView2.isSelected = favorite
        binding.imageView2.contentDescription =
            getString(if (favorite) StringRes.removeFavorite else StringRes.addFavorite)
    }

    override fun onDestroy() {
        // Dismissing the sheet here keeps an open dialog from outliving its activity window.
        sheetDialog?.dismiss()
        super.onDestroy()
    }
}
