/*
 * Holds one user account row as seven read-only strings; StockTransferActivity fills its list with
 * these and searches name, account and mobile.
 */
package com.torrelin.user.wellborngroup.MODELS.Reports

class UserListModel{
    private var name:String
    private var acc:String
    private var code:String
    private var type:String
    private var mobile:String
    private var stock:String
    private var dmr:String

    /**
     * Every argument must be non-null; !! throws NullPointerException on the first null.
     */
    constructor(
        name: String?,
        acc: String?,
        code: String?,
        type: String?,
        mobile: String?,
        stock: String?,
        dmr: String?
    ) {
        this.name = name!!
        this.acc = acc!!
        this.code = code!!
        this.type = type!!
        this.mobile = mobile!!
        this.stock = stock!!
        this.dmr = dmr!!
    }

    fun getname(): String {
        return name
    }

    fun getacc(): String {
        return acc
    }

    fun getcode(): String {
        return code
    }

    fun gettype(): String {
        return type
    }

    /**
     * The search in StockTransferActivity matches this value without lowercasing it, unlike name
     * and account.
     */
    fun getmobile(): String {
        return mobile
    }

    fun getstock(): String {
        return stock
    }

    fun getdmr(): String {
        return dmr
    }
}
