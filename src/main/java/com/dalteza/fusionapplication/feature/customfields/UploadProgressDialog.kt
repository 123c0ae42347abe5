/*
 * Shows a progress dialog that uploads several batches of images one after another and reports
 * each result to a listener. uploadFiles stores the batch list and starts batch 0. Each batch's
 * URIs are decoded, resized and saved to files, then handed to the view model, whose state is
 * observed from onCreate. A success reports the returned ids and starts the next batch, or calls
 * onComplete after the last one; a failure reports the error and starts no further batch.
 */
package com.dalteza.fusionapplication.feature.customfields

import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.UploadProgressDialogBinding
import com.dalteza.fusionapplication.utility.extensions.resize
import com.dalteza.fusionapplication.utility.extensions.save
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.Job
import timber.log.Timber

@AndroidEntryPoint(CbreDialogFragment::class)
class UploadProgressDialog :
    Hilt_UploadProgressDialog(R.layout.upload_progress_dialog) {

    companion object {

        fun newInstance(): UploadProgressDialog {
            return UploadProgressDialog()
        }
    }

    private val binding by viewBinding(UploadProgressDialogBinding::bind)
    private val viewModel: UploadViewModel by viewModels()
    /**
     * Index into filesToUpload of the batch in flight; handleData advances it before choosing the
     * next batch.
     */
    private var currentIndex:Int = 0
    private lateinit var filesToUpload: List<Pair<String, List<Uri>>>
    private var apiCallsJob: Job? = null
    /**
     * Id of the batch in flight, passed back in onSuccess and onCancel so the listener can tell
     * batches apart.
     */
    private var currentUploadId: String = ""

    interface UploadSuccessListener {
        fun onSuccess(uploadId: String, fileIds: List<Long>)
        fun onCancel(uploadId: String)
        fun onError(message:String)
        fun onComplete()
    }

    var listener: UploadSuccessListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment as owner rather than the view's lifecycle, so results are
        // still handled while the dialog's view is being recreated.
        viewModel.state.observe(this) { handleState(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.setCanceledOnTouchOutside(false)

        binding.progressBar.indeterminateDrawable.colorFilter =
            PorterDuffColorFilter(
                cbreConfig.theme.mobileLight,
                PorterDuff.Mode.SRC_ATOP
            )

        binding.progressBar.scaleY = 3f

        binding.btnCancelUpload.setOnClickListener {
            // Cancelling drops the running request, and no state change reaches handleData, so no
            // later batch is started.
            apiCallsJob?.cancel()
            apiCallsJob = null
            listener?.onCancel(currentUploadId)
        }
    }

    /**
     * The list must not be empty: indexing element 0 throws otherwise. The fragment must already
     * be attached, since the view model and a context are needed.
     */
    fun uploadFiles(uploadJobs: List<Pair<String, List<Uri>>>) {
        filesToUpload = uploadJobs
        currentIndex = 0
        uploadBatch(uploadJobs[currentIndex].first, uploadJobs[currentIndex].second)
    }
    private fun uploadBatch(uploadId: String, fileUris: List<Uri>) {
        currentUploadId = uploadId
        // URIs that cannot be opened or decoded come back null and are dropped, so the view model
        // may receive fewer files than URIs, or none.
        apiCallsJob = viewModel.uploadFiles(fileUris.mapNotNull {
            resizeIfNecessary(it)
        })
    }

    private fun handleState(state: Resource<List<Long>>) {
        when (state) {
            is Resource.Success -> {
                handleData(state.data)
            }
            is Resource.Failure -> {
                handleError(state.throwable?.localizedMessage)
            }
            is Resource.Loading -> {
                // IGNORE
            }
        }
    }

    private fun handleData(data: List<Long>) {
        listener?.onSuccess(
            currentUploadId,
            data,
        )
        // Pre-increment: with 3 batches, finishing index 2 makes it 3, which is not less than 3,
        // so onComplete fires.
        if(++currentIndex < filesToUpload.size){
            uploadBatch(
                filesToUpload[currentIndex].first,
                filesToUpload[currentIndex].second
            )
        }else{
            listener?.onComplete()
        }

    }
    private fun handleError(errorMessage: String?) {
        errorMessage?.let {
            Timber.e(it)
        }
        // Falls back to a generic string when the throwable or its message is null.
        listener?.onError(errorMessage?:getString(R.string.common_something_went_wrong))
    }

    /**
     * Returns null when the stream cannot be opened, because the URI is missing or access is
     * denied, or when the data is not a decodable image. use closes the stream, and decodeStream
     * returns null for a null stream.
     */
    fun resizeIfNecessary(uri: Uri): File? {
        val fis = try {
            context?.contentResolver?.openInputStream(uri)
        } catch (e: FileNotFoundException) {
            null
        } catch (e: SecurityException) {
            null
        }
        return fis.use {
            BitmapFactory.decodeStream(fis, null, BitmapFactory.Options())
                ?.resize(2000)
                ?.let {
                    it.save(requireContext())
                }
        }
    }
}
