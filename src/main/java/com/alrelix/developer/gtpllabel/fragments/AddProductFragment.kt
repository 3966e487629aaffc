/*
 * Drives a form screen that either creates a new product record or edits one passed in through the
 * fragment arguments as JSON. onCreate decodes the arguments and sets edit mode, onCreateView sets
 * up the header for that mode, and onViewCreated wires the Save and Clear buttons and fills the
 * form. A Save click first runs validateData, which parses the text fields into the numeric fields
 * held on this fragment. Only after a valid parse does saveData ask for confirmation, copy those
 * values into the ItemData, and call the items manager to update it or add it.
 */
package com.alrelix.developer.gtpllabel.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.alrelix.developer.gtpllabel.MainActivity
import com.alrelix.developer.gtpllabel.R
import com.alrelix.developer.gtpllabel.adapter.SpinnerAdapter
import com.alrelix.developer.gtpllabel.databinding.FragmentAddProductBinding
import com.alrelix.developer.gtpllabel.pojo.ItemData
import com.alrelix.developer.gtpllabel.utils.Constant
import com.alrelix.developer.gtpllabel.utils.PreferenceUtils
import com.alrelix.developer.gtpllabel.utils.Utils
import java.util.ArrayList
import java.util.Calendar

class AddProductFragment : BaseFragment(), View.OnClickListener {

    private var _binding: FragmentAddProductBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    private var unitAdapter: SpinnerAdapter? = null
    private var itemData: ItemData? = null

    private var isEditing = false

    /**
     * These six values are filled by validateData and read later by saveData, so they always
     * reflect the last validation run rather than live text.
     */
    private var pluNo = 0
    private var rate = 0.0
    private var stock = 0.0
    private var gstPerc = 0.0
    private var discPerc = 0.0
    private var expiryDays = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Any non-null arguments bundle switches on edit mode, whatever keys it holds.
            itemData = Utils.getObjectFromJson(it.getString("item_data"), ItemData::class.java) as ItemData
            isEditing = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        Constant.WHICH_SCREEN = this::class.java.name
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_product, container, false)
        if (isEditing) {
            setTitleOnHeader(getString(R.string.edit_product))
            showBackOnHeader()
        } else {
            setTitleOnHeader(getString(R.string.add_product))
            showMenuOnHeader()
            // Only add mode highlights a side-menu entry; edit mode shows a back control instead.
            setSideMenuSelection(MainActivity.tv_sidemenu_add_product)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialization()
    }

    private fun initialization() {
        initActions()
        initData()
    }

    private fun initActions() {
        binding.btnSave.setOnClickListener(this)
        binding.btnClear.setOnClickListener(this)
    }

    private fun initData() {
        try {
            // For the LED scale type the extra-details section is hidden, but saveData still
            // stores whatever those hidden fields hold.
            if (PreferenceUtils.getInstance().scaleType == Constant.LED_SCALE) {
                binding.lnrOtherDetails.visibility = View.GONE
            } else {
                binding.lnrOtherDetails.visibility = View.VISIBLE
            }
            unitAdapter = SpinnerAdapter(getMainActivity()!!, R.id.tv_item, ArrayList(resources.getStringArray(R.array.scale_units).toList()))
            binding.spUnit.adapter = unitAdapter
            // Runs after layout so measuredWidth is set, making the dropdown as wide as the
            // spinner itself.
            binding.spUnit.post {
                binding.spUnit.dropDownWidth = binding.spUnit.measuredWidth
            }
            if (isEditing && itemData != null) {
                val item = this.itemData!!
                binding.edtPluNo.setText(item.pluNo.toString())
                binding.edtName.setText(item.name)
                binding.edtRate.setText(Utils.formatDecimal(item.rate))
                binding.edtStock.setText(Utils.formatDecimal(item.stock))
                binding.edtGstPerc.setText(Utils.formatDecimal(item.gstPerc))
                binding.edtDiscPerc.setText(Utils.formatDecimal(item.discPerc))
                binding.edtBarcode.setText(item.barcode)
                binding.edtExpiryDays.setText(item.expiryDays.toString())
                // Unit is stored as a position in the scale_units array, the same index saveData
                // reads back from the spinner.
                binding.spUnit.setSelection(item.unit)
                // Flags are stored as 1 or 0 integers, so any other stored value shows as
                // unchecked.
                binding.cbGstEnabled.isChecked = (item.gstEnabled == 1)
                binding.cbGstInc.isChecked = (item.gstInc == 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        // The keyboard is hidden before either action runs.
        Utils.hideSoftKeyboard(v, getMainActivity()!!)
        when (v.id) {
            R.id.btn_clear -> Utils.DefaultConfirmDialog(getMainActivity()!!, getString(R.string.clear_data), getString(R.string.clear_data_confirmation), getString(R.string.yes), { clearOutAndRefresh() }, getString(R.string.no), { })
            R.id.btn_save -> if (validateData()) {
                saveData()
            }
        }
    }

    private fun saveData() {
        // Nothing is written unless the user picks yes; picking no runs an empty action.
        Utils.DefaultConfirmDialog(getMainActivity()!!, getString(R.string.save_data), getString(R.string.save_data_confirmation), getString(R.string.yes), {
            try {
                // In add mode the object created on the first save is kept, so later saves
                // overwrite its fields and ids with new ones.
                if (itemData == null) itemData = ItemData()
                val item = itemData!!
                item.pluNo = pluNo
                // This trim predicate strips spaces and all control characters at both ends.
                item.name = binding.edtName.text.toString().trim { it <= ' ' }
                item.unit = binding.spUnit.selectedItemPosition
                item.rate = rate
                item.stock = stock
                item.gstEnabled = if (binding.cbGstEnabled.isChecked) 1 else 0
                item.gstPerc = gstPerc
                item.gstInc = if (binding.cbGstInc.isChecked) 1 else 0
                item.discPerc = discPerc
                item.barcode = binding.edtBarcode.text.toString().trim { it <= ' ' }
                item.expiryDays = expiryDays
                item.updatedDate = Utils.getFormattedDate(Calendar.getInstance().time, "yyyy-MM-dd HH:mm:ss")

                // Success means a positive result: the converted return of updateItem when
                // editing, or the id returned by addItem when adding.
                val result = if (isEditing) {
                    MainActivity.getItemsManager(getMainActivity()!!).updateItem(item).toInt()
                } else {
                    // The new item id is one past the current maximum, computed as a Long and then
                    // narrowed, e.g. a maximum of 41 gives 42.
                    item.itemId = (MainActivity.getItemsManager(getMainActivity()!!).getMaxId() + 1L).toInt()
                    item.createdDate = Utils.getFormattedDate(Calendar.getInstance().time, "yyyy-MM-dd HH:mm:ss")
                    item.id = MainActivity.getItemsManager(getMainActivity()!!).addItem(item).toInt()
                    item.id
                }

                if (result > 0) {
                    showSnackbarSuccess(getString(R.string.data_saved_successfully))
                    // After an edit the form keeps its values; after an add it is cleared for the
                    // next entry.
                    if (!isEditing) clearOutAndRefresh()
                } else {
                    showSnackbarFailed(getString(R.string.something_went_wrong))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, getString(R.string.no), { })
    }

    private fun validateData(): Boolean {
        var isValid = true
        // An empty PLU field becomes 0, which the range check below then rejects.
        pluNo = if (!TextUtils.isEmpty(binding.edtPluNo.text.toString().trim { it <= ' ' })) binding.edtPluNo.text.toString().trim { it <= ' ' }.toInt() else 0
        // A lone "." counts as 0.0, so "." gives 0.0 while "12.5" gives 12.5; the same rule
        // applies to the next four fields.
        rate = if (!TextUtils.isEmpty(binding.edtRate.text.toString().trim { it <= ' ' })) if ((binding.edtRate.text.toString().trim { it <= ' ' } == ".")) 0.0 else binding.edtRate.text.toString().trim { it <= ' ' }.toDouble() else 0.0
        stock = if (!TextUtils.isEmpty(binding.edtStock.text.toString().trim { it <= ' ' })) if ((binding.edtStock.text.toString().trim { it <= ' ' } == ".")) 0.0 else binding.edtStock.text.toString().trim { it <= ' ' }.toDouble() else 0.0
        gstPerc = if (!TextUtils.isEmpty(binding.edtGstPerc.text.toString().trim { it <= ' ' })) if ((binding.edtGstPerc.text.toString().trim { it <= ' ' } == ".")) 0.0 else binding.edtGstPerc.text.toString().trim { it <= ' ' }.toDouble() else 0.0
        discPerc = if (!TextUtils.isEmpty(binding.edtDiscPerc.text.toString().trim { it <= ' ' })) if ((binding.edtDiscPerc.text.toString().trim { it <= ' ' } == ".")) 0.0 else binding.edtDiscPerc.text.toString().trim { it <= ' ' }.toDouble() else 0.0
        expiryDays = if (!TextUtils.isEmpty(binding.edtExpiryDays.text.toString().trim { it <= ' ' })) if ((binding.edtExpiryDays.text.toString().trim { it <= ' ' } == ".")) 0 else binding.edtExpiryDays.text.toString().trim { it <= ' ' }.toInt() else 0

        // A PLU must be in 1 to 2000; for example, 0 and 2001 are both rejected.
        if (pluNo <= 0 || pluNo > 2000) {
            binding.edtPluNo.error = getString(R.string.plz_enter_valid_plu_no)
            isValid = false
        } else if (isEditing && pluNo == itemData!!.pluNo) {
            binding.edtPluNo.error = null
        } else if (MainActivity.getItemsManager(getMainActivity()!!).isPLUNoExists(pluNo)) {
            binding.edtPluNo.error = getString(R.string.plu_no_already_exists)
            isValid = false
        } else {
            binding.edtPluNo.error = null
        }

        // Rate must be positive; stock, GST, discount and expiry days have no limits here.
        if (rate <= 0) {
            binding.edtRate.error = getString(R.string.plz_enter_rate)
            isValid = false
        } else {
            binding.edtRate.error = null
        }
        // Both checks always run, so PLU and rate errors can show at the same time.
        return isValid
    }

    /**
     * Resets the text, the spinner, the checkboxes and the cached numbers, but leaves itemData and
     * edit mode unchanged.
     */
    private fun clearOutAndRefresh() {
        binding.edtPluNo.setText("")
        binding.edtName.setText("")
        binding.edtRate.setText("")
        binding.edtStock.setText("")
        binding.edtGstPerc.setText("")
        binding.edtDiscPerc.setText("")
        binding.edtBarcode.setText("")
        binding.edtExpiryDays.setText("")
        binding.spUnit.setSelection(0)
        binding.cbGstInc.isChecked = false
        binding.cbGstEnabled.isChecked = false
        pluNo = 0
        rate = 0.0
        stock = 0.0
        gstPerc = 0.0
        discPerc = 0.0
        expiryDays = 0
    }

    fun updateWeight(weightString: String?) {
    }
}
