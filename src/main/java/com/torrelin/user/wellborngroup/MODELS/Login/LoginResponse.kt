/*
 * Gson fills the MESSAGE and RESULT keys of a login reply into lateinit fields.
 */
package com.torrelin.user.wellborngroup.MODELS.Login

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LoginResponse  {
    @Expose
    @SerializedName("MESSAGE")
    private lateinit var message: String

    @Expose
    @SerializedName("RESULT")
    private lateinit var result: List<Result>

    /**
     * If RESULT was missing and no setter ran, reading this throws
     * UninitializedPropertyAccessException.
     */
    fun getResult(): List<Result> {
        return result
    }

    /**
     * A null argument is ignored, so any earlier value is kept.
     */
    fun setResult(result: List<Result>?) {
        if (result != null) this.result = result
    }

    fun getMessage(): String {
        return message
    }

    /**
     * A null argument is ignored here too.
     */
    fun setMessage(message: String?) {
        if (message != null) this.message = message
    }

}
