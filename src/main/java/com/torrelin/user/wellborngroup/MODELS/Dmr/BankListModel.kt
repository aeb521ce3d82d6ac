/*
 * Holds one bank name and IFSC string pair; the constructor and both setters throw when given
 * null.
 */
package com.torrelin.user.wellborngroup.MODELS.Dmr

class BankListModel{
    var bank:String
        private set
    var ifsc:String
        private set

    constructor(bank: String?, ifsc: String?) {
        this.bank = bank!!
        this.ifsc = ifsc!!
    }

    fun setbank(bank: String?) {
        this.bank = bank!!
    }

    fun setIfsc(ifsc: String?) {
        this.ifsc = ifsc!!
    }

}
