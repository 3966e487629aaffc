/*
 * Shows the app's contact links and a company-profile form that is locked until an admin password
 * is accepted. onCreateView inflates the binding, wires the links and listeners, then fills the
 * form from PreferenceUtils. Tapping the edit checkbox either asks for the password and unlocks
 * the fields, or validates and saves them back to PreferenceUtils and locks them again. A logo
 * picked from the gallery or camera goes to a temporary file and shows as a preview; it is copied
 * into internal storage only on a successful save.
 */
package com.alrelix.developer.gtpllabel.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.alrelix.developer.gtpllabel.MainActivity
import com.alrelix.developer.gtpllabel.R
import com.alrelix.developer.gtpllabel.databinding.FragmentContactUsBinding
import com.alrelix.developer.gtpllabel.utils.Constant
import com.alrelix.developer.gtpllabel.utils.Debugger
import com.alrelix.developer.gtpllabel.utils.PreferenceUtils
import com.alrelix.developer.gtpllabel.utils.Utils
import com.bumptech.glide.Glide

class ContactUsFragment : BaseFragment(), CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Path of the logo: first the saved one from preferences, then a temporary file after a pick,
     * then the internal-storage copy after saving.
     */
    private var selected_image_path: String? = null
    private var selected_image_uri: Uri? = null
    /**
     * Set by either pick result and read by isValidAndSave; nothing in this class sets it back to
     * false.
     */
    private var isImageChanged: Boolean = false

    private var _binding: FragmentContactUsBinding? = null
    /**
     * Valid only after onCreateView has inflated _binding; reading it earlier throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        try {
            // Records this fragment's fully qualified class name in a shared global as the current
            // screen.
            Constant.WHICH_SCREEN = javaClass.name
            _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_us, null, false)

            setTitleOnHeader(getString(R.string.contact_us))
            showMenuOnHeader()
            setSideMenuSelection(MainActivity.tv_sidemenu_contact_us)
            // initActions runs before initData, so links and listeners are in place before the
            // stored values are filled in.
            initActions()
            initData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return binding.root
    }

    /**
     * Each link span is built from the text the TextView holds at this moment, so link text set
     * after this call loses its span.
     */
    fun initActions() {
        try {
            setTextClickable(binding.tvWebsite)
            setTextClickable(binding.tvEmail1)
            setTextClickable(binding.tvEmail2)
            setTextClickable(binding.tvContact)

            binding.cbCompanyEdit.setOnClickListener(this)
            binding.ivCompanyImage.setOnClickListener(this)

            // The logo stays untappable until the password dialog unlocks the form.
            binding.ivCompanyImage.isEnabled = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initData() {
        binding.edtCompanyName.setText(PreferenceUtils.getInstance().companyName)
        binding.edtCompanyAddress.setText(PreferenceUtils.getInstance().companyAddress)
        binding.edtCompanyEmail.setText(PreferenceUtils.getInstance().companyEmail)
        binding.edtCompanyContact.setText(PreferenceUtils.getInstance().companyNumber)
        selected_image_path = PreferenceUtils.getInstance().companyImage
        // If the stored path is null or fails to load, Glide shows place_holder instead.
        Glide.with(getMainActivity()).load(selected_image_path).error(R.drawable.place_holder)
                .placeholder(R.drawable.place_holder).into(binding.ivCompanyImage)

        // The switch states are only read back and saved in isValidAndSave.
        binding.swShowCompanyName.isChecked = PreferenceUtils.getInstance().showCompanyName
        binding.swShowCompanyLogo.isChecked = PreferenceUtils.getInstance().showCompanyLogo


    }

    // ------------------------- Make text view link start from here -----------------------///
    private fun setTextClickable(textView: TextView) {

        val whole_text = textView.text.toString()

        val span = SpannableString(whole_text)

        val clickableSpan = object : ClickableSpan() {
            // Becomes true on the first tap and is never cleared, so the link keeps the accent
            // color from then on; each TextView gets its own span, and so its own flag.
            internal var isPressed: Boolean = false

            // Selects the action by the view that was tapped, not the span, because one span class
            // is shared by all four links.
            override fun onClick(widget: View) {
                isPressed = true
                when (widget.id) {
                    R.id.tv_website -> {
                        try {
                            val url = "http://" + binding.tvWebsite.text
                            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            startActivity(browserIntent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                    R.id.tv_email1 -> try {
                        // The recipient comes from the shown address, the subject is the app name
                        // and the body is empty; the chooser lets the user pick a mail app.
                        val i = Intent(Intent.ACTION_SEND)
                        i.type = "message/rfc822"
                        i.putExtra(Intent.EXTRA_EMAIL, arrayOf(binding.tvEmail1.text.toString()))
                        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                        i.putExtra(Intent.EXTRA_TEXT, "")
                        startActivity(Intent.createChooser(i, "Send Email"))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    R.id.tv_email2 -> try {
                        val i = Intent(Intent.ACTION_SEND)
                        i.type = "message/rfc822"
                        i.putExtra(Intent.EXTRA_EMAIL, arrayOf(binding.tvEmail2.text.toString()))
                        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                        i.putExtra(Intent.EXTRA_TEXT, "")
                        startActivity(Intent.createChooser(i, "Send Email"))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    R.id.tv_contact -> try {
                        // ACTION_DIAL only fills in the dialer, so no call permission is needed;
                        // the number comes from this code, not from tvContact's text.
                        val i = Intent(Intent.ACTION_DIAL)
                        i.data = Uri.parse("tel:+15555550100")
                        startActivity(i)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                if (isPressed) {
                    ds.color = ContextCompat.getColor(getMainActivity(), R.color.colorAccent)
                } else {
                    ds.color = ContextCompat.getColor(getMainActivity(), R.color.Blue)
                }

                ds.isUnderlineText = true

            }
        }
        // The contact link starts at offset 10, so the first ten characters stay plain. For a
        // 25-character text the span covers offsets 10 to 24, and the text must have at least 10
        // characters or setSpan throws.
        if (textView == binding.tvContact) {
            span.setSpan(clickableSpan, 10, whole_text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            span.setSpan(clickableSpan, 0, whole_text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = span
        textView.movementMethod = LinkMovementMethod.getInstance()
        // Hides the background LinkMovementMethod draws behind a tapped span.
        textView.highlightColor = Color.TRANSPARENT
    }
    // ------------------------- Make text view link end from here -----------------------///

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            // Passes the edit checkbox's new state to the same handler that onClick uses.
            R.id.cb_company_edit -> handleEditDoneButton(isChecked)
        }
    }

    /**
     * True means the user asks to edit and must pass the password dialog; false means the user
     * asks to finish, which saves and locks the form only if validation passes.
     */
    private fun handleEditDoneButton(isChecked: Boolean) {
        if (isChecked) {
            try {
                Utils.DefaultDialogAdminPassword(getMainActivity(),
                        getString(R.string.plz_enter_password),
                        "",
                        getString(R.string.yes),
                        { view ->
                            try {
                                binding.edtCompanyName.isEnabled = true
                                binding.edtCompanyAddress.isEnabled = true
                                binding.edtCompanyEmail.isEnabled = true
                                binding.edtCompanyContact.isEnabled = true
                                binding.ivCompanyImage.isEnabled = true
                                binding.swShowCompanyName.isEnabled = true
                                binding.swShowCompanyLogo.isEnabled = true
                            } catch (e1: Exception) {
                                e1.printStackTrace()
                            }
                        },
                        getString(R.string.no),
                        { view -> binding.cbCompanyEdit.isChecked = !binding.cbCompanyEdit.isChecked }
                )


            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            if (isValidAndSave()) {
                binding.edtCompanyName.isEnabled = false
                binding.edtCompanyAddress.isEnabled = false
                binding.edtCompanyEmail.isEnabled = false
                binding.edtCompanyContact.isEnabled = false
                binding.ivCompanyImage.isEnabled = false
                binding.swShowCompanyName.isEnabled = false
                binding.swShowCompanyLogo.isEnabled = false
            } else {
                // Validation failed, so the checkbox goes back to checked and the form stays in
                // edit mode with the field error showing.
                binding.cbCompanyEdit.isChecked = !binding.cbCompanyEdit.isChecked
            }
        }
    }

    /**
     * Checks the fields in order and stops at the first failure, so only one error shows. If both
     * name and email are empty, only the name gets an error. Any string that passes the checks is
     * saved, even if it is blank but not empty.
     */
    private fun isValidAndSave(): Boolean {
        val s_CompanyName = binding.edtCompanyName.text.toString()
        val s_CompanyAddress = binding.edtCompanyAddress.text.toString()
        val s_CompanyEmail = binding.edtCompanyEmail.text.toString()
        val s_CompanyContact = binding.edtCompanyContact.text.toString()

        if (TextUtils.isEmpty(s_CompanyName)) {
            binding.edtCompanyName.error = getString(R.string.plz_enter_company_name)
            return false
        } else if (TextUtils.isEmpty(s_CompanyAddress)) {
            binding.edtCompanyAddress.error = getString(R.string.plz_enter_company_address)
            return false
        } else if (TextUtils.isEmpty(s_CompanyEmail)) {
            binding.edtCompanyEmail.error = getString(R.string.plz_enter_company_email)
            return false
        } else if (!Utils.isEmailValid(s_CompanyEmail)) {
            binding.edtCompanyEmail.error = getString(R.string.plz_enter_valid_email)
            return false
        } else if (TextUtils.isEmpty(s_CompanyContact)) {
            binding.edtCompanyContact.error = getString(R.string.plz_enter_company_number)
            return false
        }

        // The text values and switch states are stored before the logo step, so they persist even
        // if the logo step below fails.
        PreferenceUtils.getInstance().companyName = s_CompanyName
        PreferenceUtils.getInstance().companyAddress = s_CompanyAddress
        PreferenceUtils.getInstance().companyEmail = s_CompanyEmail
        PreferenceUtils.getInstance().companyNumber = s_CompanyContact
        PreferenceUtils.getInstance().showCompanyName = binding.swShowCompanyName.isChecked
        PreferenceUtils.getInstance().showCompanyLogo = binding.swShowCompanyLogo.isChecked

        try {
            // The logo is rewritten only when a new image was picked in this session. A failure
            // here shows a message and returns false, so the form stays in edit mode; the text
            // fields stay saved.
            if (isImageChanged && selected_image_path != null) {
                // Shrinks the picked file, writes it to internal storage and keeps the new path,
                // so the saved logo no longer depends on the temporary file.
                selected_image_path = Utils.saveToInternalStorage(activity, Utils.ShrinkBitmap(selected_image_path)!!)
                PreferenceUtils.getInstance().companyImage = selected_image_path
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Utils.ShowToast(activity, getString(R.string.something_went_wrong))
            return false
        }

        return true
    }

    override fun onClick(v: View) {
        when (v.id) {
            // CompoundButton toggles its state before calling the click listener, so isChecked
            // here is the state after the tap.
            R.id.cb_company_edit -> handleEditDoneButton(binding.cbCompanyEdit.isChecked)
            // The picker opens only if the storage permission is already granted; otherwise this
            // tap only asks for it, and the user taps again to pick.
            R.id.iv_company_image -> if ((activity as MainActivity).checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                val i = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                startActivityForResult(i, REQUEST_GALLERY_IMAGE)
            } else {
                (activity as MainActivity).askSinglePermission(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Constant.REQUEST_WRITE_PERMISSION)
            }
        }
    }

    /**
     * Show a picker ie. gallery or camera
     */
    private fun showImagePickerDialog() {
        try {
            // image browse dialog
            val gallery_camera_dialog = AlertDialog.Builder(getMainActivity())
            gallery_camera_dialog.setTitle(R.string.choose_img_source)
            val dialog_items = arrayOf<CharSequence>(getString(R.string.gallery), getString(R.string.camera))

            gallery_camera_dialog.setItems(dialog_items) { dialog, which ->
                when (which) {
                    0 -> {
                        val i = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        startActivityForResult(i, REQUEST_GALLERY_IMAGE)
                    }
                    1 -> //Take picture using camera
                        try {
                            val imageCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            // No EXTRA_OUTPUT is given, so the camera app returns a small bitmap
                            // in the "data" extra, which REQUEST_CAMERA reads.
                            startActivityForResult(imageCaptureIntent, REQUEST_CAMERA)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                }
            }
            gallery_camera_dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Debugger.logE("onActivityResult ..." + requestCode)
        // A cancelled pick changes nothing, so the previous preview and path remain.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {


                REQUEST_GALLERY_IMAGE -> try {
                    // The content URI is resolved to a file path, shrunk, and copied into a new
                    // temporary file, so the preview does not depend on the gallery file.
                    selected_image_uri = data!!.data
                    selected_image_path = Utils.getPathFromUri(getMainActivity(), selected_image_uri!!)
                    Debugger.logE("selected_image_path : " + selected_image_path)
                    val shrunkBitmap = Utils.ShrinkBitmap(selected_image_path)
                    val file = Utils.createTempImageFile(getMainActivity())
                    selected_image_path = Utils.saveBitmapToFile(shrunkBitmap!!, file!!.absolutePath)
                    Glide.with(getMainActivity()).load(selected_image_path).error(R.drawable.place_holder)
                            .placeholder(R.drawable.place_holder).into(binding.ivCompanyImage)
                    // Set last, so a failure earlier in this chain leaves the flag as it was.
                    isImageChanged = true
                    Debugger.logE("selected_image_path : " + selected_image_path)
                    Debugger.logE("data : " + data!!.data)
                } catch (e: Exception) {
                    e.printStackTrace()
                }


                REQUEST_CAMERA -> try {
                    val extras = data!!.extras
                    // Saved to a temporary file as it is; it is shrunk only when isValidAndSave
                    // copies it into internal storage.
                    val imageBitmap = extras!!.get("data") as Bitmap

                    var file = Utils.createTempImageFile(getMainActivity())
                    selected_image_path = Utils.saveBitmapToFile(imageBitmap, file!!.absolutePath)

                    Glide.with(getMainActivity()).load(selected_image_path).error(R.drawable.place_holder)
                            .placeholder(R.drawable.place_holder).into(binding.ivCompanyImage)
                    isImageChanged = true
                    Debugger.logE("", "selected_image_path : " + selected_image_path)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * The request codes tell the gallery and camera results apart in onActivityResult, so the two
     * values must differ.
     */
    companion object {
        private val REQUEST_GALLERY_IMAGE = 1001

        private val REQUEST_CAMERA = 1002
    }

}
