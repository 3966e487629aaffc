package com.alrelix.developer.gtpllabel

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText

import com.alrelix.developer.gtpllabel.utils.PreferenceUtils

/**
 * Password screen opened after logout. The password is checked against the stored user password
 * (PreferenceUtils.userPassword, "admin" until changed), as the password dialogs in Utils do.
 */
class LoginActivity : BaseActivity() {

    private lateinit var edt_password: EditText
    private lateinit var btn_login: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        edt_password = findViewById(R.id.edt_password)
        btn_login = findViewById(R.id.btn_login)
        btn_login.setOnClickListener { performLogin() }
    }

    /**
     * An empty or wrong password sets an error on the field and stays here. The right one stores
     * the login state, opens MainActivity and finishes, so Back does not return to this screen.
     */
    private fun performLogin() {
        try {
            val password = edt_password.text.toString()
            if (TextUtils.isEmpty(password)) {
                edt_password.error = getString(R.string.plz_enter_password)
            } else if (password != PreferenceUtils.getInstance().userPassword) {
                edt_password.error = getString(R.string.password_wrong)
            } else {
                PreferenceUtils.getInstance().loginStatus = true
                startActivity(Intent(context, MainActivity::class.java))
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
