/*
 * Fills the personal-record screen from the profile held in the app session and lets the user
 * replace the profile image from the camera or the gallery. A picked image is shown at once,
 * stored in imageUri or imageBitmap, and then handed to an upload loader whose success callback
 * writes the returned URL back into the session profile. The certification button follows LiveData
 * from a fragment-scoped view model, and its fetch starts only after the observer is attached.
 */
package app.personalrecord

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import app.api.ApiResult
import app.certification.ProgramCertification
import app.api.ResultLoader.ResultCallback
import com.squareup.picasso.Picasso
import com.selmetec.dls.DlsApp
import com.selmetec.dls.features.listing.ListingActivity
import com.selmetec.itacademy.R
import android.widget.ImageView
import android.widget.TextView
import retrofit2.Response

class PersonalRecordFragment : Fragment() {
    /**
     * Created on first access and scoped to this fragment, so repeated view creations share one
     * CertificationViewModel.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(CertificationViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_personal_record_1, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val student = (context?.applicationContext as DlsApp).session
        // A missing profile returns before any field, image listener, button or observer is set
        // up.
        val profile = student.profile ?: return

        // The photo URL (phone) is passed on only when profile.hasPhone() is true.
        if (profile.hasPhone())
            // The phone value is used as the image URL; with no such value, the view keeps its
            // layout image.
            Picasso.get()
                .load(profile.phone)
                .into(requireView().findViewById<ImageView>(R.id.imgPersonalRecordProfileImage)!!, null)

        requireView().findViewById<TextView>(R.id.editPersonalRecordFirstName)!!.setText(profile.firstName)
        requireView().findViewById<TextView>(R.id.editPersonalRecordLastName)!!.setText(profile.lastName)
        requireView().findViewById<TextView>(R.id.editPersonalRecordUsername)!!.setText(profile.username)
        requireView().findViewById<TextView>(R.id.editPersonalRecordEmail)!!.setText(profile.email)

        requireView().findViewById<ImageView>(R.id.imgPersonalRecordProfileImage)!!.setOnClickListener {
            val popup = PopupMenu(context!!, it)

            popup.menuInflater.inflate(R.menu.activity_personal_record, popup.menu)

            popup.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item ->
                when(item.itemId) {
                    R.id.menu_personal_record_camera ->
                    {
                        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        if (cameraIntent.resolveActivity(context!!.packageManager) != null) {
                            // This request code is matched in onActivityResult; with no camera app
                            // the tap is still reported as handled.
                            startActivityForResult(cameraIntent, 64334)
                        }
                        return@OnMenuItemClickListener true
                    }

                    R.id.menu_personal_record_gallery ->
                    {
                        val intent = Intent(Intent.ACTION_GET_CONTENT)
                        intent.addCategory(Intent.CATEGORY_OPENABLE)
                        intent.type = "image/*"
                        // Matched by the gallery branch in onActivityResult, which reads the
                        // picked content URI.
                        startActivityForResult(intent, 15463)
                        return@OnMenuItemClickListener true
                    }

                    else -> return@OnMenuItemClickListener false
                }
            })

            popup.show()
        }

        // Listing button
        requireView().findViewById<View>(R.id.listingButton)!!.visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.listingButton)!!.setOnClickListener(ListingClickListener.instance)

        // Program Certification button
        viewModel.certificationLiveData.observe(viewLifecycleOwner, Observer { certification: ProgramCertification? ->
            if(certification != null){
                // A null certification leaves the button as the layout set it, and only canRequest
                // decides between shown and gone.
                if(certification.canRequest) {
                    requireView().findViewById<View>(R.id.programCertButton)!!.visibility = View.VISIBLE

                    requireView().findViewById<View>(R.id.programCertButton)!!.setOnClickListener(CertificationClickListener(certification))
                }
                else{
                    requireView().findViewById<View>(R.id.programCertButton)!!.visibility = View.GONE
                }
            }
        })
        // Called after observe so the observer already receives whatever value the fetch posts.
        viewModel.fetchCertification()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed pick returns here, so no upload loader is restarted.
        if (resultCode != Activity.RESULT_OK) return

        when(requestCode) {
            15463 -> {
                val uri = data?.data
                if (uri != null) {
                    Picasso.get().load(uri)
                        .into(requireView().findViewById<ImageView>(R.id.imgPersonalRecordProfileImage)!!, null)
                    imageUri = uri
                }
            }

            64334 -> {
                // The camera result carries its image as a Bitmap extra under "data"; if it is
                // absent, the method returns before the upload.
                val imageBitmap = data?.extras?.get("data") as? Bitmap ?: return
                requireView().findViewById<ImageView>(R.id.imgPersonalRecordProfileImage)!!.setImageBitmap(imageBitmap)
                this.imageBitmap = imageBitmap
            }
        }

        // restartLoader with id 0 discards any earlier loader under that id and calls
        // onCreateLoader again, so each accepted pick starts a new upload with the current fields.
        LoaderManager.getInstance(this).restartLoader(0, null, StudentLoaderCallbacks())
    }

    inner class StudentLoaderCallbacks : ResultCallback<ProfilePhoto>() {
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<Response<ApiResult<ProfilePhoto>>> {
            // Reads imageUri and imageBitmap at the time the loader is created, so both must be
            // set before restartLoader.
            return UploadProfilePhotoTask(context!!, imageUri, imageBitmap)
        }

        override fun onSuccess(result: ProfilePhoto) {
            val student = (context?.applicationContext as DlsApp).session
            val profile = student.profile ?: return

            // The returned URL goes into phone, which the next onViewCreated loads into the image
            // view.
            profile.phone = result.url
            // Set after the photo URL so the flag comes from the updated profile.
            profile.photoChanged = profile.hasPhone()
        }

        /**
         * Upload errors are dropped without any message to the user.
         */
        override fun showError(message: String) = Unit
    }

    /**
     * Written by onActivityResult and read only when StudentLoaderCallbacks creates the upload
     * task.
     */
    private var imageUri: Uri? = null
    private var imageBitmap: Bitmap? = null

    class ListingClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            val context = view.context
            context.startActivity(Intent(context, ListingActivity::class.java))
        }

        companion object {
            /**
             * One stateless instance is shared, since onClick takes its context from the clicked
             * view.
             */
            val instance = ListingClickListener()
        }
    }
}
