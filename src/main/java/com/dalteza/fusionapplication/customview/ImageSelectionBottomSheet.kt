/*
 * Shows a bottom sheet that returns image Uris to an ImageSelectionListener, either picked from
 * the system photo picker or captured with the camera, and can also show one extra action button.
 * newInstance sets the listener, the selection limit and the extra action before the sheet is
 * shown. onCreate then registers a single-image or multi-image picker depending on that limit. A
 * capture first checks permissions and creates a target Uri, either a MediaStore row on Android Q
 * and later or a file in public DCIM before that. The shared photoURI and file fields carry that
 * target into the TakePicture callback, which publishes the image, reports it and dismisses the
 * sheet.
 */
package com.dalteza.fusionapplication.customview

import android.Manifest
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.FileProvider
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.SheetImageSelectionBinding
import com.dalteza.fusionapplication.utility.getTakePhotoPermissions
import com.dalteza.fusionapplication.utility.permissionsDenied
import com.dalteza.fusionapplication.utility.shouldShowRequestPermissionsRationale
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.listener.SimpleDialogListener
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class ImageSelectionBottomSheet :
    CustomBottomSheet(R.layout.sheet_image_selection) {

    private val binding by viewBinding(SheetImageSelectionBinding::bind)

    private var selectionListener: ImageSelectionListener?=null
    /**
     * Picks the picker contract in onCreate: 1 or less gives the single picker, 2 or more the
     * multiple picker with this value as its limit.
     */
    private var maxSelections:Int=1

    override val rootView: CoordinatorLayout
        get() = binding.root

    private var onOtherAction:ImageSelectionOtherAction? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // maxSelections is restored before pickMedia is chosen below, so a recreated sheet
        // registers the same contract it had before.
        savedInstanceState?.let { state ->
            maxSelections = state.getInt(KEY_MAX_SELECTIONS, maxSelections)
            state.getParcelable<Uri>(KEY_PHOTO_URI)?.let { photoURI = it }
            state.getString(KEY_FILE_PATH)?.let { file = File(it) }
        }

        // Registered in onCreate because launchers must be registered before the fragment is
        // started.
        pickMedia =
            if(maxSelections > 1){
                // The multi-picker hands back a list that is empty on cancel, and the listener is
                // still called with it.
                registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(maxSelections)) { uri ->
                    selectionListener?.onSelection(ArrayList(uri))
                    dismiss()
                }
            }else{
                // A cancelled single pick gives a null uri, which becomes an empty list, so the
                // listener always gets a non-null list.
                registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
                    selectionListener?.let {
                        it.onSelection(
                            uri?.let { arrayListOf(it) } ?: arrayListOf()
                        )
                    }
                    dismiss()
                }
            }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_MAX_SELECTIONS, maxSelections)
        if (::photoURI.isInitialized) outState.putParcelable(KEY_PHOTO_URI, photoURI)
        // The isInitialized guards skip values not yet set, since reading an unset lateinit
        // property throws.
        if (::file.isInitialized) outState.putString(KEY_FILE_PATH, file.absolutePath)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnGallery.setOnClickListener { dispatchGalleryIntent() }
        binding.btnCamera.setOnClickListener { checkCameraPermissions() }
        // The let block returns VISIBLE only when an extra action was given; with none, the elvis
        // makes the button GONE and no click listener is set.
        binding.btnOthers.visibility = onOtherAction?.let {
            binding.btnOthers.setOnClickListener {
                onOtherAction?.onSelected()
                dismiss()
            }
            binding.btnOthers.text = it.title
            return@let View.VISIBLE
        }?: View.GONE

    }

    companion object {
        private const val KEY_MAX_SELECTIONS = "max_selections"
        private const val KEY_PHOTO_URI = "photo_uri"
        private const val KEY_FILE_PATH = "file_path"

        @JvmStatic
        fun newInstance(selectionListener: ImageSelectionListener?=null,
                        maxSelections:Int=1,
                        onOtherAction: ImageSelectionOtherAction? = null)= ImageSelectionBottomSheet().also {
            it.selectionListener = selectionListener
            it.maxSelections = maxSelections
            it.onOtherAction = onOtherAction
        }
    }


    /**
     * Set just before the camera is launched and read again in takePicture's callback.
     */
    private lateinit var photoURI: Uri
    /**
     * Only set on the legacy path before Q, where it is passed to the media scanner after capture.
     */
    private lateinit var file: File
    private val requiredPermissions = getTakePhotoPermissions()

    private lateinit var pickMedia:ActivityResultLauncher<PickVisualMediaRequest>

    private fun dispatchGalleryIntent() {
        pickMedia.launch(PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build())
    }

    private fun dispatchTakePictureIntent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) dispatchTakePictureIntentScoped()
        else dispatchTakePictureIntentLegacy()
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun dispatchTakePictureIntentScoped() {
        // If the MediaStore insert returns null, nothing is launched and the sheet stays open.
        val uri = createImageScoped()
        uri?.let {
            photoURI = it
            takePicture.launch(it)
        }
    }

    private fun dispatchTakePictureIntentLegacy() {
        var file: File? = null
        try {
            // On IOException or a null result, file stays null and no camera is launched.
            file = createImageLegacy()
        } catch (ex: IOException) {

            Timber.e(ex)
        }

        file?.let {
            this.file = it
            photoURI = FileProvider.getUriForFile(
                requireContext(),
                "it.monte.rosa.provider", this.file
            )
            takePicture.launch(photoURI)
        }

    }


    @Throws(IOException::class)
    private fun createImageLegacy(): File? {
        // Create an image file name
        val storageDir: File? =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        storageDir?.let {
            val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())

            // createTempFile puts extra characters between the timestamp prefix and the .jpg
            // suffix, so two captures in the same second still get distinct files.
            return File.createTempFile("${timeStamp}", ".jpg", storageDir)
        }
        // Reached when the public DCIM directory is unavailable.
        return null
    }


    /**
     * Registered as a property initializer so it exists before the fragment starts; it runs after
     * one of the dispatch methods has set photoURI.
     */
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture(),
        ActivityResultCallback { result ->
            if (result) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    addPhotoToGalleryScoped(photoURI)
                } else {
                    addPhotoToGalleryLegacy(photoURI, file)
                }
                selectionListener?.onSelection(arrayListOf(photoURI))
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Q and later a failed or cancelled capture deletes the MediaStore row made in
                // createImageScoped; the legacy file is left in place.
                context?.contentResolver?.delete(photoURI, null, null)
            }
            // Dismisses in every case, after the listener has been called on success.
            dismiss()
        })

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun createImageScoped(): Uri? {
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(
            Date()
        )
        val displayName = "${timeStamp}.jpg"

        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            // The image goes under DCIM in a folder named after the app's app_name string.
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + getString(
                R.string.app_name))
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.IS_PENDING, 0)
        }

        // The row is inserted before capture so the camera app writes its JPEG straight into the
        // returned content Uri.
        val contentUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)

        return context?.contentResolver
            ?.insert(contentUri, contentValues)
    }


    @JvmName("addPhotoToGalleryLegacy")
    private fun addPhotoToGalleryLegacy(photoUri: Uri, file: File) {
        // Announces the new file through both a broadcast and MediaScannerConnection; the scan
        // callback is left empty.
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = photoUri
        context?.sendBroadcast(intent)
        MediaScannerConnection.scanFile(
            context,
            arrayOf(file.absolutePath),
            arrayOf("image/jpeg"),
        ) { _, _ ->
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    @JvmName("addPhotoToGalleryScoped")
    private fun addPhotoToGalleryScoped(photoUri: Uri) {
        // Writes IS_PENDING 0 to the captured row through the content resolver.
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.IS_PENDING, 0)
        }

        context?.contentResolver
            ?.update(photoUri, contentValues, null, null)
    }

    private val requestPermission =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
            ActivityResultCallback { result ->
                if (result.containsValue(false)) {
                    showError(getString(R.string.tsr_camera_permission_denied))
                } else {
                    dispatchTakePictureIntent()
                }
            })

    private fun checkCameraPermissions() {
        // Only CAMERA is checked here, but when it is denied the full requiredPermissions set is
        // requested.
        if (permissionsDenied(requireActivity(), arrayOf(Manifest.permission.CAMERA))) {
            if (shouldShowRequestPermissionsRationale(
                    requireActivity(),
                    requiredPermissions
                )
            ) {
                // Shows the rationale dialog first; only the positive button is overridden, and it
                // goes on to request the permissions.
                Utility.getConfirmDialog(
                    this.context, "", getString(R.string.tsr_camera_permission_denied),
                    getString(R.string.continue_button),
                    getString(R.string.dismiss_button_text), true,
                    object : SimpleDialogListener() {
                        override fun positiveMethod(dialog: DialogInterface?, id: Int) {
                            requestPermission.launch(requiredPermissions)
                        }
                    })
            } else {
                requestPermission.launch(requiredPermissions)
            }
        } else {
            // CAMERA is already granted, so the capture starts without asking again.
            dispatchTakePictureIntent()
        }
    }
}
